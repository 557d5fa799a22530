/*
 * Keeps the local player's buddy state in memory and in database tables reached through DAOs: the
 * friend list, pending friend requests, recommendation lists, friend-point info and the blacklist.
 * A single lazily created instance holds the in-memory fields, while lookups such as isBuddy,
 * isBlack and buddyRemark read the tables directly. synInitData takes the init response, replaces
 * the stored blacklist and sets the group limit. Saving or adding a friend goes through
 * deleteRequestPlayer, which drops that id from both the request table and the in-memory request
 * list. Most methods read the current user from CommonDataManager, so that user must be loaded
 * before they are called.
 */
package com.talvilin.buddy.data;

import com.evvevia.entity.FriendInitProto;
import com.google.gson.Gson;
import com.talvilin.buddy.data.database.BuddyDatabase;
import com.talvilin.buddy.data.database.buddy.DataBlackList;
import com.talvilin.buddy.data.database.buddy.DataBuddyInfo;
import com.talvilin.buddy.data.database.buddy.DataFriendList;
import com.talvilin.buddy.data.database.buddy.DataPlayerExtend;
import com.talvilin.buddy.data.database.buddy.DataRequestList;
import com.talvilin.buddy.data.database.buddy.dao.DataBlackListDao;
import com.talvilin.buddy.data.database.buddy.dao.DataBuddyInfoDao;
import com.talvilin.buddy.data.database.buddy.dao.DataFriendListDao;
import com.talvilin.buddy.data.database.buddy.dao.DataPlayerExtendDao;
import com.talvilin.buddy.data.database.buddy.dao.DataRequestDao;
import com.talvilin.buddy.data.entity.BuddyBlackListEntity;
import com.talvilin.buddy.data.entity.FriendListRspEntity;
import com.talvilin.buddy.data.entity.FriendRemarkEntity;
import com.talvilin.buddy.data.entity.PlayerBuddyEntity;
import com.talvilin.buddy.data.entity.PlayerSearchEntity;
import com.talvilin.buddy.unity.UnityData;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.LocalDataEntity;
import com.solvevex.commonLibrary.data.PlayerInfoDao;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Thread-safety is not uniform: only synInitData is synchronized, and the in-memory fields are
 * read and replaced without locking.
 */
public class BuddyDataManager {
    private static final String TAG = "DataManager";

    //    好友操作
    public static final int FRIEND_DELETE = 0;
    /**
     * Together with FRIEND_DELETE these are the friendOper codes that updateFriendList branches
     * on; any other value changes nothing and still returns true.
     */
    public static final int FRIEND_ADD = 1;
    public static final int FRIEND_REJECT = 2;

    //    好友请求操作
    public static final int FRIEND_REQ_CANCEL = 0;
    public static final int FRIEND_REQ = 1;

    //    好友点数操作
    public static final int FRIEND_POINT_GIVE = 0;
    /**
     * Operation codes for updatePoint: 0 marks a point as given, 2 marks one as received and
     * raises the counters; any other value, such as 1, only finds or creates the entry for the
     * friend without changing it.
     */
    public static final int FRIEND_POINT_GAIN = 2;

    //    Buddy
    public static final int PLAYER_IS_NOT_FRIEND = 0;
    /**
     * Results of isBuddy; a player who is both in the friend table and the request table is
     * reported as PLAYER_IS_FRIEND, since the friend check runs first.
     */
    public static final int PLAYER_IS_FRIEND = 1;
    public static final int PLAYER_IS_REQUESTED = 2;

    //    黑名单外其他数据的缓存标识
    private static final String BLACK_LIST_TYPE = "BUDDY_TYPE_PREFIX_BLACK_LIMIT";
    /**
     * Key, type and tag together address the one cached BuddyBlackListEntity record, so
     * saveBlackOtherData and getBlackOtherData must pass the same three values.
     */
    private static final String BLACK_LIST_TAG = "BUDDY_TAG_PREFIX_BLACK_LIMIT";
    private static final String BLACK_LIST_KEY = "BUDDY_KEY_PREFIX_BLACK_LIMIT";

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialization makes that creation happen once.
     */
    private static final class DataManagerHolder {
        private static final BuddyDataManager DATA_MANAGER = new BuddyDataManager();
    }

    /**
     * Static and public, so it is shared by all callers and can be written directly as well as
     * through setFriendGroupLimit; synInitData sets it from the init response.
     */
    public static int FRIEND_GROUP_LIMIT;

    public static BuddyDataManager getInstance() {
        return DataManagerHolder.DATA_MANAGER;
    }

    public static int getFriendGroupLimit() {
        return FRIEND_GROUP_LIMIT;
    }

    public static void setFriendGroupLimit(int limit) {
        FRIEND_GROUP_LIMIT = limit;
    }

    /**
     * Each blacklisted player becomes a row owned by the current user; the current user must be
     * loaded, or getPlayerId throws on null.
     */
    public synchronized void synInitData(FriendInitProto.FriendInitRsp rspData) {
        List<FriendInitProto.FriendBlackPlayer> playerList = rspData.getBlackListList();
        List<DataBlackList> localBlackList = new ArrayList<>();
        PlayerInfoEntity currentUser = CommonDataManager.getInstance().getLocalUserData();
        for (FriendInitProto.FriendBlackPlayer black : playerList) {
            localBlackList.add(
                    DataBlackList.DataBlackListBuilder.aDataBlackList()
                            .withPlayerId(black.getPlayer().getPlayerId())
                            .withFromPlayerId(currentUser.getPlayerId().longValue())
                            .build()
            );
        }
        // saveAndCleanBlackList deletes every stored row first, so an init response with an empty
        // blacklist clears the table.
        saveAndCleanBlackList(localBlackList);
        setFriendGroupLimit(rspData.getFriendGroupLimit());
    }

//    --------------------------------- Buddy ------------------------------------

    //好友列表信息
    private FriendListRspEntity localBuddyInfo;
    //已请求好友列表（待审核列表）
    private List<Long> requestedList;
    //个人推荐列表
    private List<PlayerSearchEntity> playerRecommendList;
    //战队推荐列表
    private List<PlayerSearchEntity> teamRecommendList;
    //    好友赠送和接受点数信息
    private UnityData.FSFriendPointInfo friendPointInfo;

    public void setLocalBuddyInfo(FriendListRspEntity entity) {
        localBuddyInfo = entity;
    }

    public FriendListRspEntity getLocalBuddyInfo() {
        return localBuddyInfo;
    }

    public List<Long> getRequestedList() {
        return requestedList;
    }

    public void setRequestedList(List<Long> players) {
        requestedList = players;
    }

    public List<PlayerSearchEntity> getPlayerRecommendList() {
        return playerRecommendList;
    }

    public void setPlayerRecommendList(List<PlayerSearchEntity> players) {
        playerRecommendList = players;
    }

    public List<PlayerSearchEntity> getTeamRecommendList() {
        return teamRecommendList;
    }

    public void setTeamRecommendList(List<PlayerSearchEntity> players) {
        teamRecommendList = players;
    }

    public UnityData.FSFriendPointInfo getFriendPointInfo() {
        return friendPointInfo;
    }

    public void setFriendPointInfo(UnityData.FSFriendPointInfo info) {
        friendPointInfo = info;
    }

    //    存储好友列表
    public void saveFriendList(FriendListRspEntity entity) {
        DataBuddyInfoDao buddyInfoDao = BuddyDatabase.getDatabase().dataBuddyInfoDao();
        DataFriendListDao friendListDao = BuddyDatabase.getDatabase().dataFriendListDao();
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        PlayerInfoDao playerInfoDao = CommonDataBase.getDataBase().playerInfoDao();
        // Only the buddy summary and friend rows are cleared; the extend and player info tables
        // are added to, not emptied, so rows for former friends are not removed here.
        buddyInfoDao.deleteAll();
        friendListDao.deleteAll();
        DataBuddyInfo buddyInfo = new DataBuddyInfo.Builder()
                .friendNum(entity.getFriendNum())
                .friendLimitNums(entity.getFriendLimitNums())
                .friendApply(entity.isFriendApply())
                .build();
        List<DataFriendList> friendList = new ArrayList<>();
        List<DataPlayerExtend> extendList = new ArrayList<>();
        int len = entity.getPlayerBuddyEntities().size();
        PlayerBuddyEntity buddy;
        // Null entries are skipped, but a non-null buddy must carry a friend extend entity with
        // player info, or the loop throws.
        for (int i = 0; i < len; i++) {
            buddy = entity.getPlayerBuddyEntities().get(i);
            if (buddy != null) {
                PlayerInfoEntity friend = buddy.getFriendExtendEntity().getPlayerInfoEntity();
                Long playerId = friend.getPlayerId();
                PlayerInfoEntity currentUser = CommonDataManager.getInstance().getLocalUserData();
                friendList.add(
                        new DataFriendList.Builder()
                                .playerId(playerId)
                                .localUser(currentUser.getPlayerId())
                                .build()
                );
                extendList.add(DataPlayerExtend.friendExtendEntityToDataPlayerExtend(buddy.getFriendExtendEntity()));
                playerInfoDao.insert(DataPlayerInfo.playerInfoEntityToDataPlayerInfo(friend));
                // Removing each new friend from the request table and in-memory list keeps a
                // player from being both friend and requested; each call reloads the whole request
                // table.
                deleteRequestPlayer(playerId);
            }
        }
        // Extend, summary and friend rows are inserted in batches after the loop, while player
        // info was inserted one friend at a time inside it.
        playerExtendDao.insert(extendList);
        buddyInfoDao.insert(buddyInfo);
        friendListDao.insert(friendList);
        // The in-memory copy is the caller's entity object itself, not a copy.
        setLocalBuddyInfo(entity);
    }

    //    存储好友变化信息
    public boolean updateFriendList(long playerId, int friendOper) {
        DataFriendListDao friendListDao = BuddyDatabase.getDatabase().dataFriendListDao();
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        // FRIEND_ADD stores a friend row and an extend row holding only the playerId, with no
        // player info, so until player info for that id exists getFriendList returns null and
        // getBuddyList skips the friend.
        if (friendOper == FRIEND_ADD) {
//                    缓存好友id信息
            List<DataFriendList> list = new ArrayList<>();
            // The row is tied to the current local user, as in saveFriendList.
            list.add(new DataFriendList.Builder()
                    .playerId(playerId)
                    .localUser(CommonDataManager.getInstance().getLocalUserData().getPlayerId())
                    .build()
            );
            deleteRequestPlayer(playerId);
            friendListDao.insert(list);
            DataPlayerExtend playerExtend = new DataPlayerExtend.Builder()
                    .playerId(playerId)
                    .build();
            playerExtendDao.insert(playerExtend);
        } else if (friendOper == FRIEND_DELETE) {
//                    删除好友id信息
            DataFriendList friendData = friendListDao.findFriendDataByPlayerId(playerId);
            // The friend row is found by playerId alone, without matching the local user.
            if (friendData != null) {
                friendListDao.delete(friendData);
            }
            // deleteFriendRemark removes the whole extend row, not just the remark, so server id,
            // power and status for that player go too.
            deleteFriendRemark(playerId);
        } else if (friendOper == FRIEND_REJECT) {
            // Rejecting only clears the pending request; no friend or extend rows are touched.
            deleteRequestPlayer(playerId);
        }
        return true;
    }

    //    获取本地好友列表
    public FriendListRspEntity getFriendList() {
        // Returns null when there is no summary row, no friend row, or when any friend kept for
        // this user lacks a player info or extend row; one missing row voids the whole list,
        // unlike getBuddyList, which skips such friends.
        DataBuddyInfoDao buddyInfoDao = BuddyDatabase.getDatabase().dataBuddyInfoDao();
        DataFriendListDao friendListDao = BuddyDatabase.getDatabase().dataFriendListDao();
        PlayerInfoDao playerInfoDao = CommonDataBase.getDataBase().playerInfoDao();
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        List<DataBuddyInfo> buddyInfoList = buddyInfoDao.getBuddyInfo();
        if (buddyInfoList == null || buddyInfoList.size() == 0) return null;
        List<DataFriendList> list = friendListDao.getAllFriends();
        if (list == null || list.size() == 0) return null;
        List<PlayerBuddyEntity> playerBuddyEntities = new ArrayList<>();
        for (DataFriendList friend : list) {
            // Rows whose localUser is null are kept for every local user.
            if (friend.localUser != null && !friend.localUser.equals(CommonDataManager.getInstance().getLocalUserData().getPlayerId()))
                continue;
            DataPlayerInfo dataPlayer = playerInfoDao.getChatPlayerInfo(friend.playerId);
            DataPlayerExtend dataExtend = playerExtendDao.getPlayerExtendById(friend.playerId);
            // Returning null here throws away friends already collected in earlier iterations.
            if (dataPlayer == null || dataExtend == null)
                return null;
            PlayerInfoEntity player = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(dataPlayer);
            PlayerInfoExtendEntity extendEntity = DataPlayerExtend.dataPlayerExtendToFriendExtendEntity(dataExtend);
            extendEntity.setPlayerInfoEntity(player);
            PlayerBuddyEntity playerBuddy = new PlayerBuddyEntity.Builder()
                    .friendExtendEntity(extendEntity)
                    .build();
            playerBuddyEntities.add(playerBuddy);
        }
        // Counts come from the first summary row; saveFriendList clears that table before
        // inserting, so it normally holds one row.
        return new FriendListRspEntity.Builder()
                .friendNum(buddyInfoList.get(0).friendNum)
                .friendLimitNums(buddyInfoList.get(0).friendLimitNums)
                .friendApply(buddyInfoList.get(0).friendApply)
                .playerBuddyEntities(playerBuddyEntities)
                .build();
    }

    //    更新好友备注信息
    public void updateFriendRemark(FriendRemarkEntity entity) {
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        // Only an existing extend row is updated; a remark for a player with no extend row is
        // silently dropped.
        DataPlayerExtend dataExtend = playerExtendDao.getPlayerExtendById(entity.getFriendId());
        if (dataExtend != null) {
            dataExtend.setRemark(entity.getRemark());
            playerExtendDao.update(dataExtend);
        }
    }

    //    删除好友备注信息
    public void deleteFriendRemark(long playerId) {
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        DataPlayerExtend dataExtend = playerExtendDao.getPlayerExtendById(playerId);
        if (dataExtend != null) {
            playerExtendDao.delete(dataExtend);
        }
    }

    //    接收点数信息
    public Long syncFriendPointInfo(UnityData.FSFriendPointInfo data) {
        // The reference is replaced with the caller's object; the returned 0 does not depend on
        // the input.
        setFriendPointInfo(data);
        return 0L;
    }

    //    操作点数
    public void updatePoint(Long friendId, int operation) {
        // friendPointInfo must have been set by syncFriendPointInfo and hold a non-null point
        // list, or this throws a NullPointerException.
        List<UnityData.FriendPointOperationInfo> pointInfo = friendPointInfo.getFriendPoints();
        //    修改已有好友点数信息状态
        boolean isFind = false;
        for (UnityData.FriendPointOperationInfo info : pointInfo) {
            // Entries are matched on cid and only the first match is changed because of the break
            // below; unboxing friendId throws if it is null.
            if (friendId.longValue() != info.getCid()) continue;
            isFind = true;
            if (operation == FRIEND_POINT_GIVE) {
                info.setGived(true);
            } else if (operation == FRIEND_POINT_GAIN) {
                info.setReceiveStatus(2);
                friendPointInfo.setGainNum(friendPointInfo.getGainNum() + 1);
                // Example: with gainNum 3 and sum 10, a gain sets receiveStatus to 2 and the
                // counts to 4 and 11.
                friendPointInfo.setSum(friendPointInfo.getSum() + 1);
            }
            break;
        }
        //    新增好友点数信息状态
        if (!isFind) {
            UnityData.FriendPointOperationInfo info = new UnityData.FriendPointOperationInfo().setCid(friendId);
            if (operation == FRIEND_POINT_GIVE) {
                info.setGived(true);
            } else if (operation == FRIEND_POINT_GAIN) {
                info.setReceiveStatus(2);
                friendPointInfo.setGainNum(friendPointInfo.getGainNum() + 1);
                friendPointInfo.setSum(friendPointInfo.getSum() + 1);
            }
            // The list is copied, extended by the new entry and set back, so the list returned
            // earlier by getFriendPoints is left as it was.
            List<UnityData.FriendPointOperationInfo> list = new ArrayList<>(friendPointInfo.getFriendPoints());
            list.add(info);
            friendPointInfo.setFriendPoints(list);
        }
    }

    //    缓存已请求好友id列表
    public void saveRequestList(List<Long> players) {
        // The in-memory list is the caller's list itself, set before the table is cleared; a null
        // or empty input leaves the table empty.
        setRequestedList(players);
        DataRequestDao requestDao = BuddyDatabase.getDatabase().dataRequestDao();
        requestDao.deleteAll();
        if (players == null || players.size() == 0) return;
        List<DataRequestList> requestedList = new ArrayList<>();
        for (Long item : players) {
            requestedList.add(new DataRequestList.Builder()
                    .playerId(item)
                    .build()
            );
        }
        requestDao.insert(requestedList);
    }

    //    新增已请求好友id
    public void addRequestList(long id) {
        // The table insert runs on every call, before and regardless of the in-memory duplicate
        // check below.
        BuddyDatabase.getDatabase().dataRequestDao()
                .insert(new DataRequestList.Builder()
                        .playerId(id)
                        .build());
        List<Long> list;
        // The in-memory list is replaced by an extended copy, so a list handed out by
        // getRequestedList is not changed; an id already present returns early.
        if (requestedList != null && requestedList.size() > 0) {
            if (requestedList.contains(id)) {
                return;
            }
            list = new ArrayList<>(requestedList);
        } else {
            list = new ArrayList<>();
        }
        list.add(id);
        setRequestedList(list);
    }

    //    删除已请求列表指定id
    public void deleteRequestPlayer(long playerId) {
        DataRequestDao requestDao = BuddyDatabase.getDatabase().dataRequestDao();
        List<DataRequestList> list = requestDao.getAllRequest();
        // If the table has no rows the method returns here, leaving the in-memory list untouched
        // even if it still holds this id.
        if (list == null || list.size() == 0) return;
        for (DataRequestList request : list) {
            // Every table row with this id is deleted, not only the first.
            if (playerId == request.playerId) {
                requestDao.delete(request);
            }
        }
        if (requestedList == null || requestedList.size() == 0) return;
        List<Long> players = new ArrayList<>(requestedList);
        int size = players.size();
        for (int i = 0; i < size; i++) {
            // The Long is unboxed and compared by value with playerId; only the first matching
            // entry is removed, and the list is replaced by the edited copy.
            if (players.get(i) == playerId) {
                players.remove(i);
                break;
            }
        }
        setRequestedList(players);
    }

//    -----------------------------  黑名单  --------------------------------------

    /**
     * 获取黑名单列表
     */
    public List<DataBlackList> getBlackList() {
        // Returns rows for all owners, not only the current user.
        return BuddyDatabase.getDatabase().dataBlackListDao().getBlackListAll();
    }

    /**
     * 从库中删除
     */
    public boolean removeBlackData(long playerId) {
        // Ids of zero or below are rejected before any database access.
        if (playerId <= 0) {
            return false;
        }
        DataBlackListDao blackObj = BuddyDatabase.getDatabase().dataBlackListDao();
        PlayerInfoEntity currentUser = CommonDataManager.getInstance().getLocalUserData();
        // A row is found only when both the blocked player and the current user as owner match.
        DataBlackList localBlack = blackObj.findBlackListByPlayerId(
                playerId,
                currentUser.getPlayerId()
        );
        if (localBlack != null) {
            blackObj.delete(localBlack);
            return true;
        }
        return false;
    }

    /**
     * 存库
     */
    public boolean addBlackData(long playerId) {
        if (playerId <= 0) {
            return false;
        }
        DataBlackListDao blackObj = BuddyDatabase.getDatabase().dataBlackListDao();
        PlayerInfoEntity currentUser = CommonDataManager.getInstance().getLocalUserData();
        DataBlackList localBlack = DataBlackList.DataBlackListBuilder.aDataBlackList()
                .withFromPlayerId(currentUser.getPlayerId())
                .withPlayerId(playerId)
                .build();
        // No check for an existing row is made; true is returned after the insert.
        blackObj.insert(localBlack);
        return true;
    }

    /**
     * 保存黑名单外其他的数据
     */
    public boolean saveBlackOtherData(BuddyBlackListEntity entity) {
        if (entity == null) {
            return false;
        }
        // The entity is stored as Gson JSON with the current time, under one fixed key, type and
        // tag.
        LocalDataEntity localData = new LocalDataEntity.Builder()
                .time(System.currentTimeMillis())
                .jsonData(new Gson().toJson(entity))
                .cacheType(BLACK_LIST_TYPE)
                .cacheTag(BLACK_LIST_TAG)
                .cacheKey(BLACK_LIST_KEY)
                .build();
        CommonDataBase.getDataBase().localDao()
                .insertAll(localData);
        return true;
    }

    /**
     * 获取当前的黑名单外的数据
     */
    public BuddyBlackListEntity getBlackOtherData() {
        LocalDataEntity localData = CommonDataBase.getDataBase()
                .localDao()
                .getLocalData(BLACK_LIST_KEY, BLACK_LIST_TYPE, BLACK_LIST_TAG);
        if (localData == null) {
            return null;
        }
        BuddyBlackListEntity entity = null;
        try {
            // A JSON parse failure is printed and swallowed, so the caller gets null just as when
            // nothing is stored.
            entity = new Gson().fromJson(localData.jsonData, BuddyBlackListEntity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 循环并全部清理后保存
     */
    public boolean saveAndCleanBlackList(List<DataBlackList> list) {
        // Null is refused with false and deletes nothing, while an empty list deletes every row
        // and inserts none.
        if (list == null) {
            return false;
        }
        DataBlackListDao blackObj = BuddyDatabase.getDatabase().dataBlackListDao();
        //全部清理
        List<DataBlackList> allList = blackObj.getBlackListAll();
        // Rows are deleted one at a time and then inserted one at a time, with no transaction
        // shown around the two steps.
        for (DataBlackList item : allList) {
            blackObj.delete(item);
        }
        for (DataBlackList item : list) {
            blackObj.insert(item);
        }
        return true;
    }

    /**
     * 是否在黑名单中
     */
    public boolean isBlack(long playerId) {
        // The lookup is scoped to the current user as owner, the same pair used by addBlackData
        // and removeBlackData.
        DataBlackList localBlack = BuddyDatabase.getDatabase().dataBlackListDao().findBlackListByPlayerId(
                playerId, CommonDataManager.getInstance().getLocalUserData().getPlayerId()
        );
        return localBlack != null;
    }

    /**
     * Neither lookup here filters by local user, unlike getFriendList and getBuddyList.
     */
    public int isBuddy(long playerId) {
        DataFriendListDao friendListDao = BuddyDatabase.getDatabase().dataFriendListDao();
        DataRequestDao dataRequestDao = BuddyDatabase.getDatabase().dataRequestDao();
        DataFriendList friendData = friendListDao.findFriendDataByPlayerId(playerId);
        DataRequestList dataRequestList = dataRequestDao.findRequestDataByPlayerId(playerId);
        if (friendData != null) {
            return PLAYER_IS_FRIEND;
        }
        if (dataRequestList != null) {
            return PLAYER_IS_REQUESTED;
        }
        return PLAYER_IS_NOT_FRIEND;
    }

    /**
     * Null when the player has no extend row or the row has no remark.
     */
    public String buddyRemark(long playerId) {
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        DataPlayerExtend dataExtend = playerExtendDao.getPlayerExtendById(playerId);
        return dataExtend != null && dataExtend.remark != null ? dataExtend.remark : null;
    }

    //    获取本地好友列表
    public List<PlayerInfoExtendEntity> getBuddyList() {
        // Returns null only when there are no friend rows at all; if rows exist but all are
        // filtered out or lack data, an empty list is returned.
        DataPlayerExtendDao playerExtendDao = BuddyDatabase.getDatabase().dataPlayerExtendDao();
        DataFriendListDao friendListDao = BuddyDatabase.getDatabase().dataFriendListDao();
        PlayerInfoDao playerInfoDao = CommonDataBase.getDataBase().playerInfoDao();
        List<DataFriendList> list = friendListDao.getAllFriends();
        if (list == null || list.size() == 0) return null;
        List<PlayerInfoExtendEntity> playerBuddyEntities = new ArrayList<>();
        for (DataFriendList friend : list) {
            // Rows with a null localUser are kept for every user, matching the filter in
            // getFriendList.
            Long localUser = CommonDataManager.getInstance().getLocalUserData().getPlayerId();
            if (friend.localUser != null && !friend.localUser.equals(localUser))
                continue;
            DataPlayerInfo dataPlayer = playerInfoDao.getChatPlayerInfo(friend.playerId);
            DataPlayerExtend dataExtend = playerExtendDao.getPlayerExtendById(friend.playerId);
            // Friends missing player info or an extend row are skipped rather than voiding the
            // result.
            if (dataPlayer == null || dataExtend == null)
                continue;
            PlayerInfoEntity player = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(dataPlayer);
            // The extend entity is built field by field from the stored row, with the player info
            // attached.
            PlayerInfoExtendEntity extendEntity = new PlayerInfoExtendEntity.Builder()
                    .playerInfoEntity(player)
                    .serverId(dataExtend.serverId)
                    .playerPower(dataExtend.power)
                    .status(dataExtend.status)
                    .remark(dataExtend.remark)
                    .loginOn(dataExtend.loginOn)
                    .logoutOn(dataExtend.logoutOn)
                    .build();
            playerBuddyEntities.add(extendEntity);
        }
        return playerBuddyEntities;
    }

}
