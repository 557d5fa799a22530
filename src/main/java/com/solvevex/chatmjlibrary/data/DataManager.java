/*
 * Keeps the chat module's conversation list and the local chat database in step. An in-memory list
 * of ChatGroupEntity objects mirrors the DataChatGroup rows, and most methods update a row through
 * the DAOs from ChatDataBaseManager and then patch the matching cached entity. One shared instance
 * from getInstance holds the cached list, the shown conversation and its message list, and most
 * public methods are synchronized on it. Login runs through initLoginData, which builds the list,
 * merges the server's groups, sorts the list and replays offline messages through
 * synchronizeMsgData. Each message goes through saveMessage, which finds or creates its
 * conversation, counts unread messages, stores the message and refreshes previews and order.
 */
package com.solvevex.chatmjlibrary.data;

import android.content.res.Resources;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.ChatInitProto;
import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.Gson;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatGroupInfoDao;
import com.solvevex.chatmjlibrary.data.database.chat.ChatMsgDao;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.database.chat.DataCustom;
import com.solvevex.chatmjlibrary.data.database.chat.DataGroupInfo;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNewMessageEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNoDisturbEntity;
import com.solvevex.chatmjlibrary.data.entity.VoiceEntity;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.file.FileFactory;
import com.solvevex.commonLibrary.init.InitSdk;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.util.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Most group and message methods dereference getGroupEntities(), getShowGroup() and
 * getLocalUserData() directly. They therefore need a logged-in local user and a list built by
 * initLoginData before they are called.
 */
public class DataManager {
    private static final String TAG = "DataManager";
    /**
     * Serves two purposes. In sortGroupEntities, weights strictly above 100 count as pinned. In
     * updateLocalGroup, it caps how many messages a conversation keeps. The world channel is
     * created with weight 100 and the local channel with 99, so weight alone never pins either of
     * them.
     */
    public static final int MAX_WEIGHT = 100;
    /**
     * Default page length for getGroupMessageListData, and also the number of leading rows that
     * getMsgIdToNowMssageData drops.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Cached conversation list for the UI. getGroupEntities hands out this same list,
     * sortGroupEntities reorders it in place, and initChatGroupData replaces it with a new list.
     * volatile makes a replacement visible to threads that read the field outside the monitor.
     */
    private volatile List<ChatGroupEntity> groupEntities;
    /**
     * Values for the type argument of synchronizeMsgData; they choose which notice text is
     * appended after a batch.
     */
    public static final int SYNC_MSG_HISTORY = 0;
    public static final int SYNC_MSG_OFFLINE = 1;
    /**
     * The conversation the user is viewing. saveMessage, updataGroupMsg and isShowGroup read it to
     * decide whether messages count as unread, so it has to be set before messages arrive.
     */
    private ChatGroupEntity showGroup;
    /**
     * Number of fixed channel entries (world and local) that the last run of initChatGroupData put
     * at the head of the list. Each run resets it to 0 first.
     */
    private int localsize = 0;
    /**
     * Voice messages saved by synchronizeMsgData whose audio still has to be fetched;
     * loadFileMessage drains this queue.
     */
    private List<ChatMsgEntity> loadFileMessage = new ArrayList<>();
    public static int GROUP_OPERATE_IS_REMOVED = 2;//移除群成员--->删除群组缓存
    public static int GROUP_OPERATE_IS_DISSOLVED = 3; //解散群组--->删除群组缓存
    private long CHAT_CD;//发言冷却时间不能小于的毫秒数
    private long lastMsgTime;

    /**
     * Shown conversation remembered by saveLastChatSdkData before initLoginData rebuilds the list;
     * synLastChatSdkData selects its replacement afterwards.
     */
    private ChatGroupEntity lastShowGroup;

    /**
     * Returns the single instance that DataManagerHolder creates during its class initialisation,
     * which the JVM performs once and thread-safely.
     */
    public static DataManager getInstance() {
        return DataManagerHolder.DATA_MANAGER;
    }

    public synchronized ChatGroupEntity getShowGroup() {
        return showGroup;
    }

    /**
     * Messages of the shown conversation. setShowGroup swaps in a fresh empty list each time the
     * shown conversation changes.
     */
    private List<ChatMsgEntity> showGroupMsgList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so edits made by the caller change what addShowGroupMsg
     * deduplicates against.
     */
    public List<ChatMsgEntity> getShowGroupMsgList() {
        return showGroupMsgList;
    }


    /**
     * Replaces the reference without taking the monitor; later calls to addShowGroupMsg then work
     * on the new list.
     */
    public void setShowGroupMsgList(List<ChatMsgEntity> showGroupMsgList) {
        this.showGroupMsgList = showGroupMsgList;
    }

    /**
     * 添加展示消息
     *
     * @param newShowGroupMsgList
     */
    public synchronized List<ChatMsgEntity> addShowGroupMsg(List<ChatMsgEntity> newShowGroupMsgList, int index) {
        // Collects only messages that are not already shown, inserts them at index, and returns
        // just the inserted ones. When the shown list is empty, every new message is taken without
        // any check.
        List<ChatMsgEntity> addlist = new ArrayList<>();
        if (showGroupMsgList == null || showGroupMsgList.size() <= 0) {
            addlist.addAll(newShowGroupMsgList);
        } else {
            // Ordinary messages count as duplicates when an existing message has the same msgId.
            Map<Long, Long> map = new HashMap<>();
            for (ChatMsgEntity localsg : showGroupMsgList) {
                map.put(localsg.getMsgId(), localsg.getMsgId());
            }
            // System pushes are matched by timestamp instead, and only against existing system
            // pushes. For example, an existing push stamped 5000 causes a new push stamped 5000 to
            // be skipped. A text message stamped 5000 is still kept unless its msgId is already
            // present.
            Map<Integer, Long> mapSystem = new HashMap<>();
            for (int i = 0; i < showGroupMsgList.size(); i++) {
                ChatMsgEntity localsg = showGroupMsgList.get(i);
                if (localsg.getContent_type() == ChatMsgProto.ChatMsg.ContentType.SYSTEM_PUSH) {
                    mapSystem.put(i, localsg.getTime_stamp());
                }
            }


            // New messages are checked only against the existing list, never against each other
            // within the batch.
            for (ChatMsgEntity newsg : newShowGroupMsgList) {
                if (newsg.getContent_type() == ChatMsgProto.ChatMsg.ContentType.SYSTEM_PUSH) {
                    if (!mapSystem.containsValue(newsg.getTime_stamp())) {
                        addlist.add(newsg);
                    }
                } else {
                    if (!map.containsKey(newsg.getMsgId())) {
                        addlist.add(newsg);
                    }
                }
            }
        }
        // index must lie between 0 and the size of the shown list, or addAll throws
        // IndexOutOfBoundsException. 0 puts the batch first; the list size puts it last.
        if (addlist.size() > 0) {
            showGroupMsgList.addAll(index, addlist);
        }
        return addlist;
    }

    /**
     * Chooses the query by the row's channelType number, labelled in initChatNoDisturb as 0 world,
     * 3 server, 1 group and 2 private. Types 1 and 2 page through the conversation's own id, type
     * 0 pages every channel-type-0 message, and type 3 pages channel-type-3 messages of the
     * current game service only. Any other type returns null.
     */
    public synchronized List<DataChatMsg> getGroupMessageListData(DataChatGroup chatGroup, int page, int pagesize) {

        List<DataChatMsg> datamsglist = null;
        if (chatGroup.channelType == 2 || chatGroup.channelType == 1) {
            datamsglist = ChatDataBaseManager.getInstance().chatMsgDao().
                    getMessageFomeChatGroupIdPage(chatGroup.idChatGroup, page, pagesize);
        } else if (chatGroup.channelType == 0) {
            datamsglist = ChatDataBaseManager.getInstance().chatMsgDao()
                    .getMessageFromChannelTypePage(0, page, pagesize);
        } else if (chatGroup.channelType == 3) {
            datamsglist = ChatDataBaseManager.getInstance().chatMsgDao()
                    .getMessageFromChannelTypeAddServiceIdPage(3, InitSdk.getGameServiceId(), page, pagesize);
        }
        return datamsglist;
    }

    /**
     * Same lookup with PAGE_SIZE rows per page.
     */
    public synchronized List<DataChatMsg> getGroupMessageListData(DataChatGroup chatGroup, int page) {

        return getGroupMessageListData(chatGroup, page, PAGE_SIZE);
    }


    /**
     * Deselects the previous conversation but does not select the new one; callers set that flag
     * themselves. The message list is reset so that messages of the old conversation are not kept
     * under the new one.
     */
    public synchronized void setShowGroup(ChatGroupEntity groupEntity) {
        if (showGroup != null) {
            this.showGroup.setSelect(false);
        }
        this.setShowGroupMsgList(new ArrayList<>());
        this.showGroup = groupEntity;
    }

    /**
     * Appends to the cached list without sorting; sortGroupEntities has to run to restore the
     * usual order.
     */
    public synchronized void addGroup(ChatGroupEntity groupEntity) {
        getGroupEntities().add(groupEntity);
    }

    /**
     * Inserts only when existGroup finds no matching row, and returns the new row id. An existing
     * match yields null, and so does a null argument, because existGroup treats null as existing.
     */
    public synchronized Long saveGroup(DataChatGroup chatGroup) {
        boolean existGroup = existGroup(chatGroup);
        if (!existGroup) {
            return ChatDataBaseManager.getInstance().chatGroupDao().insert(chatGroup)[0];
        } else {
            AppLog.i(TAG, "当前缓存组已存在");
        }
        return null;
    }

    /**
     * 群组成员改变
     *
     * @param memberUpdatePush
     */
    public synchronized void updateGroupMember(GroupProto.MemberUpdatePush memberUpdatePush) {
        // Applies a membership push to the stored member id list and, when the group is cached, to
        // its member info list. Nothing happens for a group without stored info.
        if (memberUpdatePush == null) return;
        DataGroupInfo chatGroupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfo(memberUpdatePush.getGroupId());
        if (chatGroupInfo == null) return;
        // The stored list is edited in place and written back at the end.
        List<Long> members = chatGroupInfo.members;
        ChatGroupEntity update = null;
        List<PlayerInfoEntity> playerInfoEntityList = new ArrayList<>();
        // Looks for the cached group conversation. If none is found, playerInfoEntityList stays a
        // fresh list that is thrown away, so only the database changes.
        for (ChatGroupEntity groupEntity : getGroupEntities()) {
            ChatMsgProto.ChatMsg.ChannelType channelType = groupEntity.getChannelType();
            GroupInfoEntity groupInfoEntity = groupEntity.getGroupInfoEntity();
            // && keeps getGroupId from being called on non-group entries, whose group info may be
            // absent.
            if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP && groupInfoEntity.getGroupId() == memberUpdatePush.getGroupId()) {
                update = groupEntity;
                playerInfoEntityList = groupInfoEntity.getMemberInfo();
                break;
            }
        }
        if (memberUpdatePush.getOperateType() == GroupProto.OperateType.MemberOperate.ADD) { //添加群成员
            List<Long> memberIds = new ArrayList<>();
            for (PlayerInfoProto.PlayerInfo pbInfo : memberUpdatePush.getMemberInfoList()) {
                // Each added member's profile is also written to the player table.
                PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder().build().pbToEntity(pbInfo);
                DataPlayerInfo dataPlayerInfo = DataPlayerInfo.playerInfoEntityToDataPlayerInfo(playerInfoEntity);
                ChatDataBaseManager.getInstance().chatPlayerInfoDao().insert(dataPlayerInfo);
                memberIds.add(pbInfo.getPlayerId());
                playerInfoEntityList.add(playerInfoEntity);
            }
            // Ids are appended without checking for existing ones, so a repeated ADD push stores
            // the same id twice.
            members.addAll(memberIds);
        } else if (memberUpdatePush.getOperateType() == GroupProto.OperateType.MemberOperate.REMOVE) { //移除群成员
            // Keyed by player id so both removal scans below look up each entry in constant time.
            Map<Long, PlayerInfoProto.PlayerInfo> idsPro = new HashMap<>();
            for (PlayerInfoProto.PlayerInfo playerInfoPro : memberUpdatePush.getMemberInfoList()) {
                idsPro.put(playerInfoPro.getPlayerId(), playerInfoPro);
            }
            int memberSize = members.size();
            // Scans from the end, so every id found in the push leaves the stored list.
            for (int i = memberSize - 1; i >= 0; i--) {
                PlayerInfoProto.PlayerInfo playerInfo = idsPro.get(members.get(i));
                if (playerInfo != null) {
                    members.remove(members.get(i));
                }
            }
            int playerSize = playerInfoEntityList.size();
            // Every player named in the push leaves the in-memory list.
            for (int i = playerSize - 1; i >= 0; i--) {
                PlayerInfoProto.PlayerInfo playerInfo = idsPro.get(playerInfoEntityList.get(i).getPlayerId());
                if (playerInfo != null) {
                    playerInfoEntityList.remove(playerInfoEntityList.get(i));
                }
            }
        }
        // Written back whether or not a cached conversation was found.
        chatGroupInfo.members = (members);
        ChatDataBaseManager.getInstance().chatGroupInfoDao().update(chatGroupInfo);
        if (update == null) return;
        // For the ADD and REMOVE paths this is the same list object that was already edited. For
        // any other operate type the list is unchanged.
        update.getGroupInfoEntity().setMemberInfo(playerInfoEntityList);
    }

    /**
     * 取消置顶消息
     *
     * @param chatGroupEntity
     * @return 成功true 失败false
     */
    public synchronized boolean cancelTopChatGroupMsg(ChatGroupEntity chatGroupEntity) {
        // Only a pinned conversation can be unpinned. It needs both the cached entity and its
        // stored row, and returns false when either is missing.
        if (!chatGroupEntity.isTop()) return false;
        ChatGroupEntity entity = DataManager.getInstance().findGroup(chatGroupEntity);
        if (entity == null) return false;
        PlayerInfoEntity localUserData = getLocalUserData();

        DataChatGroup groupByChatGroupId = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChatGroupId(entity.getChatGroupId());
        if (groupByChatGroupId == null) return false;
        // Weight 0 is below MAX_WEIGHT, so sortGroupEntities moves a non-world, non-server
        // conversation back among the time-ordered entries.
        groupByChatGroupId.groupWeights = (0);
        groupByChatGroupId.isTop = false;
        ChatDataBaseManager.getInstance().chatGroupDao().update(groupByChatGroupId);

        entity.setTop(false);
        entity.setGroupWeights(0);
        sortGroupEntities();
        return true;
    }

    /**
     * 置顶聊天消息
     *
     * @param chatGroupEntity
     * @return 成功true 失败false
     */
    public synchronized boolean topChatGroupMsg(ChatGroupEntity chatGroupEntity) {
        // Pins a conversation by giving it a weight one above the weight of the row getGroupAllMax
        // returns for the local user. For example, if that row has weight 100, the conversation
        // gets 101, which exceeds MAX_WEIGHT and places it among the pinned entries. Pinning
        // another conversation later gives it 102, which puts it ahead, because pinned entries
        // sort by weight descending.
        List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
        // The cached entity must exist, because its chat group id is read before any row lookup.
        ChatGroupEntity entity = DataManager.getInstance().findGroup(chatGroupEntity);
        PlayerInfoEntity localUserData = getLocalUserData();
        AppLog.e(TAG,"----topChatGroupMsg----11--->",Arrays.toString(groupEntities.toArray()));
        DataChatGroup groupAllMax = ChatDataBaseManager.getInstance().chatGroupDao().getGroupAllMax(localUserData.getPlayerId());
        int weights = groupAllMax.groupWeights;
        DataChatGroup groupByChatGroupId = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChatGroupId(entity.getChatGroupId());
        // Returns false without touching the cache when the conversation has no stored row.
        if (groupByChatGroupId == null) return false;
        groupByChatGroupId.groupWeights = (weights + 1);
        groupByChatGroupId.isTop = true;
        ChatDataBaseManager.getInstance().chatGroupDao().update(groupByChatGroupId);
        entity.setTop(true);
        entity.setGroupWeights(groupByChatGroupId.groupWeights);
        sortGroupEntities();
        return true;
    }

    /**
     * 显示消息失败点
     */
    public List<DataChatMsg> getMsgIdToNowMssageData(Long failMsgId) {
        // Returns null for a null id or an unknown message. Otherwise it loads whatever
        // getMessageFromChatGroupIdInTime yields for that message's conversation and timestamp,
        // and drops the first PAGE_SIZE rows in query order. For example, 25 rows leave 15, and 7
        // rows leave an empty list.
        if (failMsgId == null) return null;
        DataChatMsg data = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(failMsgId);
        if (data == null) return null;
        List<DataChatMsg> messageFromChatGroupIdInTime = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromChatGroupIdInTime(data.chatGroupId, data.timeStamp);
        for (int i = 0; i < PAGE_SIZE && messageFromChatGroupIdInTime.size() > 0; i++) {
            messageFromChatGroupIdInTime.remove(0);
        }
        return messageFromChatGroupIdInTime;
    }

    /**
     * Does nothing for a non-positive id, when there is no local user, or for the local user's own
     * id. Otherwise it resolves the buddy service through ARouter and sends a findBuddy request.
     * Both callbacks are empty, so this method reports no result.
     */
    public void findPlayer(long playerId){
        PlayerInfoEntity localUserData = getLocalUserData();
        if (playerId <= 0 || localUserData==null || playerId == localUserData.getPlayerId()) return;

        // navigation() returns the provider registered under that path, and the cast requires it
        // to implement BuddyProvider.
        BuddyProvider buddyService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData data = new RequestBuddyApiData();
        data.setPlayerId(playerId);
        buddyService.findBuddy(data, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData data) {

            }

            @Override
            public void onFailed(AppBaseError error) {

            }
        });
    }

    /**
     * Written by the success callback of getBuddyRemark and read back as that method's return
     * value.
     */
    private String buddyRemark;
    /**
     * Uses the same guards as findPlayer and returns null when they reject the id. Otherwise it
     * returns whatever buddyRemark holds when the method reaches its return statement. onSuccess
     * stores each remark it receives into that shared field whenever it runs.
     */
    public String getBuddyRemark(long playerId){
        PlayerInfoEntity localUserData = getLocalUserData();
        if (playerId <= 0 || localUserData==null || playerId == localUserData.getPlayerId()) return null;

        BuddyProvider buddyService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData data = new RequestBuddyApiData();
        data.setPlayerId(playerId);
        buddyService.getBuddyRemark(data, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData data) {
                // The result payload is cast to String; any other payload type would throw
                // ClassCastException inside the callback.
                String remarkName = (String) data.toData();
                buddyRemark = remarkName;
            }

            @Override
            public void onFailed(AppBaseError error) {

            }
        });
        return buddyRemark;
    }

    /**
     * Same guards and provider lookup as findPlayer, sending an addBuddy request whose outcome is
     * not handled here.
     */
    public void addBuddy(long playerId){
        PlayerInfoEntity localUserData = getLocalUserData();
        if (playerId <= 0 || localUserData==null || playerId == localUserData.getPlayerId()) return;

        BuddyProvider buddyService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData data = new RequestBuddyApiData();
        data.setPlayerId(playerId);
        buddyService.addBuddy(data, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData data) {

            }

            @Override
            public void onFailed(AppBaseError error) {

            }
        });
    }

    /**
     * Same guards and provider lookup as findPlayer, sending a deleteBuddy request whose outcome
     * is not handled here.
     */
    public void deleteBuddy(long playerId){
        PlayerInfoEntity localUserData = getLocalUserData();
        if (playerId <= 0 || localUserData==null || playerId == localUserData.getPlayerId()) return;

        BuddyProvider buddyService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData data = new RequestBuddyApiData();
        data.setPlayerId(playerId);
        buddyService.deleteBuddy(data, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onSuccess(ResultBuddyData data) {

            }

            @Override
            public void onFailed(AppBaseError error) {

            }
        });
    }

    /**
     * 消息已读
     *
     * @param chatGroup
     */
    public synchronized ChatGroupEntity msgHaveread(DataChatGroup chatGroup) {

        // Clears a conversation's unread state in three places: the stored row's counter, the
        // cached entity's counter, and the unreadMark of each stored unread message. Returns a
        // fresh entity built from the updated row rather than the cached one, or null when the row
        // or the cached entity is missing.
        boolean existGroup = existGroup(chatGroup);
        if (existGroup) {
            PlayerInfoEntity localUserData = getLocalUserData();
            DataChatGroup data = null;
            if (chatGroup.channelType == 0) {
                // existGroup has just run this same channel-type query under the same monitor, so
                // get(0) finds a row.
                List<DataChatGroup> groupByChannelType = ChatDataBaseManager.getInstance().chatGroupDao()
                        .getGroupByChannelType(0, localUserData.getPlayerId());
                data = groupByChannelType.get(0);
            } else if (chatGroup.channelType == 3) {
                List<DataChatGroup> groupByChannelType = ChatDataBaseManager.getInstance().chatGroupDao()
                        .getGroupByChannelType(3, localUserData.getPlayerId());
                data = groupByChannelType.get(0);
            } else {
                data = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChatGroupId(chatGroup.idChatGroup);
            }
            if (data == null) {
                return null;
            }
            data.unread = (0);
            ChatDataBaseManager.getInstance().chatGroupDao().update(data);
            // findGroup matches by channel type and id, so the fresh entity leads to the cached
            // one.
            ChatGroupEntity newGroupEntities = DataChatGroup.dataChatGroupToChatGroupEntity(data);
            ChatGroupEntity showChatGroup = DataManager.getInstance().findGroup(newGroupEntities);

            if (showChatGroup == null) {
                return null;
            }
            showChatGroup.setUnread(0);
            List<DataChatMsg> unReadMsgList = ChatDataBaseManager.getInstance().chatMsgDao().getUnreadMessageFromChatGroupId(data.idChatGroup);
            AppLog.e(TAG, "-----unreadMessageFomeChatGroupId-------》", unReadMsgList.size());
            // One DAO update per unread message.
            for (DataChatMsg dse : unReadMsgList) {
                dse.unreadMark = (0);
                ChatDataBaseManager.getInstance().chatMsgDao().update(dse);
            }
            return newGroupEntities;
        } else {
            AppLog.i(TAG, "当前缓存组不存在");
            return null;
        }
    }

    /**
     * Stores a player profile and copies its name and head onto that player's private
     * conversation. When the stored copy is equal, the method stops, so repeated identical
     * profiles cause no writes.
     */
    public synchronized void savePlayerData(DataPlayerInfo dataPlayerInfo) {
        if (dataPlayerInfo == null) {
            return;
        }
        DataPlayerInfo chatPlayerInfo = ChatDataBaseManager.getInstance().chatPlayerInfoDao().getChatPlayerInfo(dataPlayerInfo.playerId);
        // DataPlayerInfo.equals decides what counts as changed. Both a new player and a changed
        // one go through insert.
        if (chatPlayerInfo == null || !chatPlayerInfo.equals(dataPlayerInfo)) {
            ChatDataBaseManager.getInstance().chatPlayerInfoDao().insert(dataPlayerInfo);
        } else {
            AppLog.i(TAG, "当前玩家已经缓存");
            return;
        }
        ChatGroupDao chatGroupDao = ChatDataBaseManager.getInstance().chatGroupDao();
        PlayerInfoEntity load = getLocalUserData();
        if (load == null) {
            return;
        }
        // Only the first conversation returned for this player and local user is updated.
        List<DataChatGroup> dataChatGroups = chatGroupDao.getGroupByPlayerId(dataPlayerInfo.playerId, load.getPlayerId());
        if (dataChatGroups == null || dataChatGroups.size() == 0) {
            return;
        }
        DataChatGroup dataChatGroup = dataChatGroups.get(0);
        dataChatGroup.name = (dataPlayerInfo.name);
        dataChatGroup.iconFrameId = dataPlayerInfo.headFrameId;
        dataChatGroup.iconId = dataPlayerInfo.headId;
        dataChatGroup.iconPath = dataPlayerInfo.headUrl;
        chatGroupDao.update(dataChatGroup);
        List<ChatGroupEntity> groupEntities = getGroupEntities();
        if (groupEntities == null) {
            return;
        }
        for (ChatGroupEntity groupEntity : groupEntities) { //更新好友的名字和头像
            PlayerInfoEntity playerInfo = groupEntity.getPlayerInfoEntity();
            if (groupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) continue;
            if (playerInfo.getPlayerId() != dataPlayerInfo.playerId) continue;
            playerInfo.setName(dataPlayerInfo.name);
            playerInfo.setHeadFrameId(dataPlayerInfo.headFrameId);
            playerInfo.setHeadId(dataPlayerInfo.headId);
            playerInfo.setNameExtra(dataPlayerInfo.nameExtra);
            playerInfo.setHeadUrl(dataPlayerInfo.headUrl);
            groupEntity.setName(dataPlayerInfo.name);
            groupEntity.setIconFrameID(dataPlayerInfo.headFrameId);
            groupEntity.setIconID(dataPlayerInfo.headId);
            groupEntity.setIconPath(dataPlayerInfo.headUrl);
            // Stops after the first matching cached private conversation.
            return;
        }
    }

    /**
     * Inserts the group info when no row exists for its groupId. Otherwise it overwrites the
     * stored row with the given object, member list included.
     */
    public synchronized void saveGroupData(DataGroupInfo dataGroupInfo) {
        if (dataGroupInfo == null) {
            return;
        }
        DataGroupInfo chatGroupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfo(dataGroupInfo.groupId);
        if (chatGroupInfo == null) { //如果缓存中没有
            ChatDataBaseManager.getInstance().chatGroupInfoDao().insert(dataGroupInfo); //添加
            return;
        } else {
            ChatDataBaseManager.getInstance().chatGroupInfoDao().update(dataGroupInfo); //更新数据
            AppLog.i(TAG, "当前群组已经缓存");
        }
    }

    /**
     * 当前缓存组是否已存在
     *
     * @param chatGroup
     */
    public synchronized boolean existGroup(DataChatGroup chatGroup) {
        // Answers whether the local user already has a conversation row matching the given one. A
        // null argument counts as existing, so saveGroup skips it.
        if (chatGroup == null) {
            return true;
        }
        // Non-positive ids become -1 before the combined group-or-player query.
        long userId = chatGroup.playerId > 0 ? chatGroup.playerId : -1;
        long groupId = chatGroup.groupId > 0 ? chatGroup.groupId : -1;
        PlayerInfoEntity localUserData = getLocalUserData();
        List<DataChatGroup> groupByGroupId = null;
        // World (0) and local (3) channels are matched by channel type and local user alone; their
        // ids play no part.
        if (chatGroup.channelType == 0) {
            groupByGroupId = ChatDataBaseManager.getInstance().chatGroupDao()
                    .getGroupByChannelType(0, localUserData.getPlayerId());
        } else if (chatGroup.channelType == 3) {
            groupByGroupId = ChatDataBaseManager.getInstance().chatGroupDao()
                    .getGroupByChannelType(3, localUserData.getPlayerId());
        } else {
            groupByGroupId = ChatDataBaseManager.getInstance().chatGroupDao()
                    .getGroupByGroupIdOrPlayerId(groupId, userId, localUserData.getPlayerId());
        }
        int size = groupByGroupId.size();
        return size > 0;
    }

    /**
     * Removes the stored group info if present; a missing row is ignored.
     */
    public synchronized void deleteDataGroupInfo(long groupId) {
        DataGroupInfo chatGroupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfo(groupId);
        if (chatGroupInfo == null) {
            return;
        }
        ChatDataBaseManager.getInstance().chatGroupInfoDao().delete(chatGroupInfo);
    }

    /**
     * Deletes the messages first, because delChatGroupMsg looks the row up again by id; deleting
     * the row first would leave its messages in place. The cached list is not touched here.
     */
    public synchronized void deleteChatGroup(long chatGroupId) {
        DataChatGroup dataChatGroup = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChatGroupId(chatGroupId);
        if (dataChatGroup == null) {
            return;
        }
        AppLog.i(TAG,"-----deleteChatGroup-->");
        delChatGroupMsg(dataChatGroup.idChatGroup);
        ChatDataBaseManager.getInstance().chatGroupDao().delete(dataChatGroup);
    }

    /**
     * 接收群组更新信息 更新本地群组
     *
     * @param chatGroupEntity
     */
    public synchronized boolean updateGroupInfo(ChatGroupEntity chatGroupEntity, int updateType) {
        // Applies a group update to the stored conversation row, the stored group info and the
        // cached conversation. Returns false when the input has no group info or either stored
        // record is missing. Otherwise it returns true, whether or not a cached conversation was
        // found.
        if (chatGroupEntity == null || chatGroupEntity.getGroupInfoEntity() == null) {
            return false;
        }
        long groupId = chatGroupEntity.getGroupInfoEntity().getGroupId();
        ChatGroupInfoDao chatGroupInfoDao = ChatDataBaseManager.getInstance().chatGroupInfoDao();
        DataGroupInfo chatGroupInfo = chatGroupInfoDao.getChatGroupInfo(groupId);
        ChatGroupDao chatGroupDao = ChatDataBaseManager.getInstance().chatGroupDao();
        List<DataChatGroup> groupByGroupId = chatGroupDao.getGroupByGroupId(groupId, getLocalUserData().getPlayerId());
        if (groupByGroupId == null || groupByGroupId.size() == 0 || chatGroupInfo == null) {
            return false;
        }
        DataChatGroup dataChatGroup = groupByGroupId.get(0);
        // Copies the stored conversation id onto the incoming entity so the cache scan below can
        // match on chat group id.
        chatGroupEntity.setChatGroupId(dataChatGroup.idChatGroup);
        dataChatGroup.name = chatGroupEntity.getName();
        dataChatGroup.iconId = chatGroupEntity.getGroupInfoEntity().getGroupIcon();
        dataChatGroup.iconFrameId = chatGroupEntity.getGroupInfoEntity().getGroupFrame();
        chatGroupDao.update(dataChatGroup);
        DataGroupInfo dataGroupInfo = DataGroupInfo.groupInfoEntityToDataGroupInfo(chatGroupEntity.getGroupInfoEntity());
        // Unless updateType is GROUP_UPDATE_MEMBER, the stored member ids replace those converted
        // from the update. For example, with GROUP_UPDATE (0) a rename keeps the member list
        // already stored.
        if (updateType != GROUP_UPDATE_MEMBER) dataGroupInfo.members = chatGroupInfo.members;
        chatGroupInfoDao.update(dataGroupInfo);
        List<ChatGroupEntity> groupEntities = getGroupEntities();
        for (ChatGroupEntity groupEntity : groupEntities) {
            if (groupEntity.getChannelType() != ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) continue;
            if (groupEntity.getChatGroupId() != chatGroupEntity.getChatGroupId()) continue;
            groupEntity.setName(chatGroupEntity.getName());
            groupEntity.setIconFrameID(chatGroupEntity.getGroupInfoEntity().getGroupFrame());
            groupEntity.setIconID(chatGroupEntity.getGroupInfoEntity().getGroupIcon());
            GroupInfoEntity groupInfoEntity1 = groupEntity.getGroupInfoEntity();
            groupInfoEntity1.setGroupName(chatGroupEntity.getGroupInfoEntity().getGroupName());
            groupInfoEntity1.setGroupAdmin(chatGroupEntity.getGroupInfoEntity().getGroupAdmin());
            groupInfoEntity1.setGroupFrame(chatGroupEntity.getGroupInfoEntity().getGroupFrame());
            groupInfoEntity1.setGroupIcon(chatGroupEntity.getGroupInfoEntity().getGroupIcon());
            // Only a member update replaces the cached member list; other updates change name,
            // admin, frame and icon only.
            if (updateType == GROUP_UPDATE_MEMBER) groupInfoEntity1.setMemberInfo(chatGroupEntity.getGroupInfoEntity().getMemberInfo());
            groupEntity.setGroupInfoEntity(groupInfoEntity1);
            return true;
        }
        return true;
    }

    /**
     * Same messages-then-row order as deleteChatGroup, applied to the first conversation of this
     * group id for the local user. Does nothing when there is none.
     */
    public synchronized void deleteChatGroupByGroupId(long groodId) {
        PlayerInfoEntity localUserData = getLocalUserData();
        List<DataChatGroup> groupByGroupId =
                ChatDataBaseManager.getInstance().chatGroupDao().getGroupByGroupId(groodId, localUserData.getPlayerId());
        if (groupByGroupId == null || groupByGroupId.size() <= 0) {
            return;
        }
        DataChatGroup dataChatGroup = groupByGroupId.get(0);
        delChatGroupMsg(dataChatGroup.idChatGroup);
        ChatDataBaseManager.getInstance().chatGroupDao().delete(dataChatGroup);
    }

    /**
     * 获取世界聊天
     *
     * @return
     */
    public synchronized ChatGroupEntity getWordChatGroupEntity() {
        // The world entry is the one with channel id 1, the id initChatGroupData gives the world
        // channel when it creates it. Returns null when no such entry is in the list.
        List<ChatGroupEntity> groupEntities = this.getGroupEntities();
        if (groupEntities != null) {
            for (ChatGroupEntity entity : groupEntities) {
                if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD && entity.getChannelId() == 1) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * 获取本地聊天
     *
     * @return
     */
    public synchronized ChatGroupEntity getLocalChatGroupEntity() {
        // The local entry is the one with channel id 5, as initChatGroupData creates it. Returns
        // null when it is not in the list.
        List<ChatGroupEntity> groupEntities = this.getGroupEntities();
        if (groupEntities != null) {
            for (ChatGroupEntity entity : groupEntities) {
                if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER && entity.getChannelId() == 5) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Finds the cached entity that represents the same conversation as another entity. The channel
     * id must match for every type. World and server entries match on that alone, group entries
     * also need equal group ids, and private entries need equal player ids. Entries missing the
     * info needed for the comparison are skipped, and null is returned for an empty list or no
     * match.
     */
    public synchronized ChatGroupEntity findGroup(ChatGroupEntity newGroup) {
        ChatMsgProto.ChatMsg.ChannelType newGroupType = newGroup.getChannelType();
        int newGroupId = newGroup.getChannelId();
        List<ChatGroupEntity> groupEntities = this.getGroupEntities();
        if (groupEntities == null || groupEntities.size() == 0) {
            return null;
        }
        for (ChatGroupEntity entity : groupEntities) {
            if (newGroupType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD && newGroupId == entity.getChannelId()) {
                if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                    return entity;
                }
            } else if (newGroupType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER && newGroupId == entity.getChannelId()) {
                if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
                    return entity;
                }
            } else if (newGroupType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP && newGroupId == entity.getChannelId()) {
                GroupInfoEntity newGroupinfo = newGroup.getGroupInfoEntity();
                if (newGroupinfo == null) {
                    continue;
                }
                if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                    GroupInfoEntity groupinfo = entity.getGroupInfoEntity();
                    if (groupinfo == null) {
                        continue;
                    }
                    if (groupinfo.getGroupId() == newGroupinfo.getGroupId()) {
                        return entity;
                    }
                }
            } else if (newGroupType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE && newGroupId == entity.getChannelId()) {
                PlayerInfoEntity newPlayerinfoEntity = newGroup.getPlayerInfoEntity();
                PlayerInfoEntity playerInfoEntity = entity.getPlayerInfoEntity();
                if (newPlayerinfoEntity == null) {
                    continue;
                }
                if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
                    if (playerInfoEntity == null) {
                        continue;
                    }
                    // equals compares the boxed player id values.
                    if (newPlayerinfoEntity.getPlayerId().equals(playerInfoEntity.getPlayerId())) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断消息是否为新的聊天
     *
     * @param chatMsgEntity
     * @return
     */
    public synchronized List<DataChatGroup> isNewMessageAddGroup(ChatMsgEntity chatMsgEntity) {
        // Returns the stored conversation rows a message belongs to. An empty list means
        // saveMessage must create the conversation, and null comes back for channel types outside
        // the four handled. Private messages are keyed by the other party: the receiver when the
        // local user sent the message, otherwise the sender. A message without sender info counts
        // as coming from someone else.
        PlayerInfoEntity sendPlayerInfoEntity = chatMsgEntity.getPlayerInfoEntity();
        PlayerInfoEntity playerinfo = getLocalUserData();
        ChatMsgProto.ChatMsg.ChannelType channel_t = chatMsgEntity.getChannel_type();
        if (channel_t == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) { //是否为世界通道
            List<DataChatGroup> groupByChannelType = ChatDataBaseManager.getInstance().chatGroupDao()
                    .getGroupByChannelType(0, playerinfo.getPlayerId());
            return groupByChannelType;
        } else if (channel_t == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) { //是否为服务器通道
            List<DataChatGroup> groupByChannelType = ChatDataBaseManager.getInstance().chatGroupDao()
                    .getGroupByChannelType(3, playerinfo.getPlayerId());
            return groupByChannelType;
        } else if (channel_t == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) { //是否为群聊通道
            List<DataChatGroup> chatGroups = ChatDataBaseManager.getInstance().chatGroupDao()
                    .getGroupByGroupId(chatMsgEntity.getReceiver(), playerinfo.getPlayerId());
            return chatGroups;
        } else if (channel_t == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) { //是否为私聊通道
            if (sendPlayerInfoEntity != null && sendPlayerInfoEntity.getPlayerId().equals(playerinfo.getPlayerId())) { //当前用户给别人的消息
                List<DataChatGroup> chatGroups = ChatDataBaseManager.getInstance().chatGroupDao()
                        .getGroupByPlayerId(chatMsgEntity.getReceiver(), playerinfo.getPlayerId());
                return chatGroups;
            } else {//  别人给当前玩家的消息
                List<DataChatGroup> chatGroups = ChatDataBaseManager.getInstance().chatGroupDao()
                        .getGroupByPlayerId(chatMsgEntity.getSender(), playerinfo.getPlayerId());
                return chatGroups;
            }
        }
        return null;
    }

    /**
     * Returns false while AppSwitch switch 17 is off or there is no local user. Otherwise it asks
     * the buddy provider synchronously through isSynBlackPlayer.
     */
    public boolean isBlackList(long playerId) {
        if (!AppSwitch.getInstance().isSwitch(17)) return false;
        if (getLocalUserData() == null) return false;

        BuddyProvider buddyService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();

        RequestBuddyApiData data = new RequestBuddyApiData();
        data.setPlayerId(playerId);
        return buddyService.isSynBlackPlayer(data);
    }

    /**
     * updateType values for updateGroupInfo; only GROUP_UPDATE_MEMBER lets the pushed member list
     * replace the stored and cached ones.
     */
    public final static int GROUP_UPDATE = 0;
    public final static int GROUP_UPDATE_MEMBER = 1;

    /**
     * Looks the message up by msgID and copies the stored row's messageId key onto the new object,
     * so update writes to the existing row. Unknown messages are ignored.
     */
    public synchronized void updateMessage(DataChatMsg dataChatMsg) {
        DataChatMsg messageFromMsgId = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(dataChatMsg.msgID);
        if (messageFromMsgId == null) return;
        dataChatMsg.messageId = messageFromMsgId.messageId;
        ChatDataBaseManager.getInstance().chatMsgDao().update(dataChatMsg);
    }

    /**
     * Marks an unread voice message as read in storage only; the VoiceEntity on the given message
     * is left as it is. The stored row has to exist.
     */
    public void voiceMsgIsRead(ChatMsgEntity entity) {
        if (entity.getContent_type() != ChatMsgProto.ChatMsg.ContentType.VOICE) {
            return;
        }
        VoiceEntity voiceEntity = entity.getVoiceEntity();
        if (voiceEntity.isRead()) {
            return;
        }
        DataChatMsg msgFromMsgId = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(entity.getMsgId());
        msgFromMsgId.dataVoice.isRead = true;
        ChatDataBaseManager.getInstance().chatMsgDao().update(msgFromMsgId);
    }

    /**
     * Downloads a remote voice message's audio on the calling thread and returns the file details.
     * Non-voice and already-local messages give null. Any Throwable from the download is printed
     * and swallowed, and also gives null.
     */
    public synchronized FileManager.FileSourceData doloadVoice(ChatMsgEntity chatMsgEntity) {
        if (chatMsgEntity.getContent_type() != ChatMsgProto.ChatMsg.ContentType.VOICE) {
            return null;
        }
        VoiceEntity voiceEntity = chatMsgEntity.getVoiceEntity();
        if (voiceEntity.isLocal()) return null;
        FileManager.FileSourceData fileSourceData = null;
        String fileUrl = voiceEntity.getRemote_url();
        try {
            fileSourceData = FileFactory.getFileHelp().downloadManagerSynchronize(fileUrl);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return fileSourceData;
    }

    /**
     * 群组排序
     */
    public synchronized void sortGroupEntities() {
        // Rebuilds the cached list in three groups. World and server entries come first, then
        // pinned entries (weight above MAX_WEIGHT) by weight descending, then the rest by time
        // descending.
        List<ChatGroupEntity> removeList = new ArrayList<>(); //世界和服务器群组
        List<ChatGroupEntity> topList = new ArrayList<>(); //置顶群组
        List<ChatGroupEntity> normalList = new ArrayList<>(); //普通群组
        for (ChatGroupEntity entity : groupEntities) {
            AppLog.i(TAG,"------sortGroupEntities---0------>",entity.toString());
            if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
                removeList.add(entity);
            } else if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
                removeList.add(entity);
            } else if (entity.getGroupWeights() > MAX_WEIGHT) {
                topList.add(entity);
            } else {
                normalList.add(entity);
            }
        }
        // Returns -1 only when o1 is a world entry and o2 a server entry, and 1 for every other
        // pair.
        Collections.sort(removeList, new Comparator<ChatGroupEntity>() {
            @Override
            public int compare(ChatGroupEntity o1, ChatGroupEntity o2) {
                ChatMsgProto.ChatMsg.ChannelType channelType1 = null;
                ChatMsgProto.ChatMsg.ChannelType channelType2 = null;
                channelType1 = o1.getChannelType();
                channelType2 = o2.getChannelType();
                if (channelType1 == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD && channelType2 == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        // Higher weight first; equal weights answer 1 rather than 0.
        Collections.sort(topList, new Comparator<ChatGroupEntity>() {
            @Override
            public int compare(ChatGroupEntity o1, ChatGroupEntity o2) {
                int g1 = o1.getGroupWeights();
                int g2 = o2.getGroupWeights();
                if (g1 > g2) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        // Newest time first. Equal times compare as 0, so the stable Collections.sort keeps their
        // earlier relative order.
        Collections.sort(normalList, new Comparator<ChatGroupEntity>() {
            @Override
            public int compare(ChatGroupEntity o1, ChatGroupEntity o2) {
                long g1 = o1.getTime();
                long g2 = o2.getTime();
                if (g1 > g2) {
                    return -1;
                } else {
                    return g1 == g2 ? 0 : 1;
                }
            }
        });
        // Clearing and refilling keeps the same list object, so anyone holding the result of
        // getGroupEntities() sees the new order.
        groupEntities.clear();
        groupEntities.addAll(removeList);
        groupEntities.addAll(topList);
        groupEntities.addAll(normalList);
    }

    /**
     * Deletes every stored message with systemMsgType 1 in the conversation the given message
     * belongs to, resolving that conversation the same way isNewMessageAddGroup does. saveMessage
     * calls it before storing a new temporary notice, so earlier notices are cleared first.
     */
    private void deleteTmpSystemMsg(ChatMsgEntity chatMsgEntity){
        ChatMsgProto.ChatMsg.ChannelType channelType = chatMsgEntity.getChannel_type();
        long receiver = chatMsgEntity.getReceiver();
        PlayerInfoEntity load = getLocalUserData();
        List<DataChatGroup> chatGroups = new ArrayList<>();
        if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) {
            chatGroups = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChannelType(0, load.getPlayerId());
        } else if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) {
            chatGroups = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChannelType(3, load.getPlayerId());
        } else if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
            chatGroups = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByGroupId(receiver, load.getPlayerId());
        } else if (channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) {
            PlayerInfoEntity playerInfoEntity = chatMsgEntity.getPlayerInfoEntity();
            // For a private message the partner is the receiver when the local user sent it,
            // otherwise the sender. The message's player info must be present.
            long otherId = playerInfoEntity.getPlayerId().equals(load.getPlayerId()) ? receiver : playerInfoEntity.getPlayerId();
            chatGroups = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByPlayerId(otherId, load.getPlayerId());
        }
        if (chatGroups != null && chatGroups.size() > 0) {
            DataChatGroup dataChatGroup = chatGroups.get(0);
            List<DataChatMsg> messageFromChatGroupIdAll =
                    ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromChatGroupIdAll(dataChatGroup.idChatGroup);
            // Deletion goes through the DAO, so the fetched list itself is never modified while it
            // is walked.
            for (int i = messageFromChatGroupIdAll.size() - 1; i >= 0; i--) {
                DataChatMsg msg = messageFromChatGroupIdAll.get(i);
                if (msg.systemMsgType == 1) {
                    ChatDataBaseManager.getInstance().chatMsgDao().delete(msg);
                }
            }
        }
    }

    private PlayerInfoEntity privateChatPartner(ChatMsgEntity chatMsgEntity, PlayerInfoEntity sendplayer, PlayerInfoEntity load) {
        // The other party: the sender of an incoming message, or the cached receiver of the local user's own.
        if (!load.getPlayerId().equals(chatMsgEntity.getSender())) return sendplayer;
        // Without a cached profile, the method returns a placeholder holding only the receiver's
        // id; name and head fields stay at builder defaults.
        DataPlayerInfo dpi = ChatDataBaseManager.getInstance().chatPlayerInfoDao().getChatPlayerInfo(chatMsgEntity.getReceiver());
        if (dpi == null) return new PlayerInfoEntity.Builder().playerId(chatMsgEntity.getReceiver()).build();
        return DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(dpi);
    }

    /**
     * 保存消息
     *
     * @param chatMsgEntity
     */
    public synchronized void saveMessage(ChatMsgEntity chatMsgEntity) {
        // Stores one incoming or outgoing message and keeps its conversation up to date. A
        // non-system message already stored under the same msgId is dropped, so replaying a batch
        // stores nothing twice. System pushes are not checked this way.
        if (chatMsgEntity.getContent_type() != ChatMsgProto.ChatMsg.ContentType.SYSTEM_PUSH) {
            DataChatMsg msgFromMsgId = ChatDataBase.getDataBase().chatMsgDao().getMessageFromMsgId(chatMsgEntity.getMsgId());
            if (msgFromMsgId != null) {
                return;
            }
        } else {
            if (chatMsgEntity.getSystemMsgType() == 1) {//临时消息
                deleteTmpSystemMsg(chatMsgEntity);
            }
        }
        // Looked up before conversion; the result chooses between the existing-conversation path
        // and the creation path below.
        List<DataChatGroup> newGroup = isNewMessageAddGroup(chatMsgEntity);
        // Every message is stamped with the current game service id, which the server-channel page
        // query filters on.
        chatMsgEntity.setServiceId(InitSdk.getGameServiceId());
        DataChatMsg dataChatMsg = DataChatMsg.chatMsgEntityToDataChatMsg(chatMsgEntity);
        PlayerInfoEntity sendplayer = chatMsgEntity.getPlayerInfoEntity(); //获取消息中的玩家信息
        if (sendplayer != null) {
            // Caches the sender's profile and sets their blacklist flag on the entity.
            // savePlayerData also refreshes that player's private conversation.
            DataPlayerInfo playerInfo = new DataPlayerInfo.Builder()
                    .headFrameUrl(sendplayer.getHeadFrameUrl())
                    .headUrl(sendplayer.getHeadUrl())
                    .headId(sendplayer.getHeadId())
                    .headFrameId(sendplayer.getHeadFrameId())
                    .level(sendplayer.getLevel())
                    .headId(sendplayer.getHeadId())
                    .headFrameId(sendplayer.getHeadFrameId())
                    .name(sendplayer.getName())
                    .playerId(sendplayer.getPlayerId())
                    .nameExtra(sendplayer.getNameExtra())
                    .build();
            sendplayer.setBlack(DataManager.getInstance().isBlackList(sendplayer.getPlayerId()));
            DataManager.getInstance().savePlayerData(playerInfo); //缓存当前消息中的用户
        }
        // Existing conversation: the first row is used, and extra rows are only logged.
        if (newGroup != null && newGroup.size() > 0) {
            if (newGroup.size() > 1) {
                AppLog.i(TAG, "有重复的群组", Arrays.toString(newGroup.toArray()));
            }
            DataChatGroup dataChatGroup = newGroup.get(0);
            DataChatGroup groupByChatGroupId = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChatGroupId(dataChatGroup.idChatGroup);
            // Requires a show group to be set. The shown conversation and the local user's own
            // messages get no unread count, and the row is not written in that case.
            if (getShowGroup().getChatGroupId() == dataChatGroup.idChatGroup
                    || dataChatMsg.sender == getLocalUserData().getPlayerId()) {//当前展示的群组或自己发的消息不添加未读

            } else {
                // A message with contentType 9 and systemMsgType 1 gets no unread mark and does
                // not bump the counter, but the row is still written.
                if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                } else {
                    dataChatMsg.unreadMark = (1);
                    groupByChatGroupId.unread++;
                }
                ChatDataBaseManager.getInstance().chatGroupDao().update(groupByChatGroupId);
            }
            dataChatMsg.chatGroupId = (dataChatGroup.idChatGroup);
        } else { // 建立群组
            // A new conversation always starts with the message marked unread and a counter of 1,
            // even for the local user's own message.
            dataChatMsg.unreadMark = 1;
            if (chatMsgEntity.getChannel_type() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE) { // 私聊
                PlayerInfoEntity load = getLocalUserData();
                sendplayer = privateChatPartner(chatMsgEntity, sendplayer, load);
                // Weight 1 keeps the new conversation in the time-ordered part of the list.
                DataChatGroup.Builder dataChatGroupBuilder = new DataChatGroup.Builder()
                        .channelType(chatMsgEntity.getChannel_type().getNumber())
                        .groupWeights(1)
                        .createUserId(load.getPlayerId())
                        .channelId(chatMsgEntity.getChannelId())
                        .iconPath(sendplayer.getHeadUrl())
                        .iconFramePath(sendplayer.getHeadFrameUrl())
                        .iconId(sendplayer.getHeadId())
                        .iconFrameId(sendplayer.getHeadFrameId())
                        .unread(1)
                        .formPlayerId(load.getPlayerId())
                        .name(sendplayer.getName());

                if (load.getPlayerId().equals(chatMsgEntity.getSender())) {
                    dataChatGroupBuilder.playerId(chatMsgEntity.getReceiver()); // 接收者
                } else {
                    dataChatGroupBuilder.playerId(chatMsgEntity.getSender()); // 发送者
                }
                // The cached entity mirrors the row and is appended before the final sort.
                ChatGroupEntity.Builder ChatGroupEntityBuilder = new ChatGroupEntity.Builder()
                        .time(chatMsgEntity.getTime_stamp())
                        .newMsgType(dataChatMsg.contentType)
                        .name(sendplayer.getName())
                        .iconPath(sendplayer.getHeadUrl())
                        .iconFramePath(sendplayer.getHeadFrameUrl())
                        .iconID(sendplayer.getHeadId())
                        .iconFrameID(sendplayer.getHeadFrameId())
                        .isSelect(false)
                        .createUserId(load.getPlayerId())
                        .channelId(chatMsgEntity.getChannelId())
                        .channelType(chatMsgEntity.getChannel_type())
                        .playerInfoEntity(sendplayer)
                        .serviceId(InitSdk.getGameServiceId());
                // A temporary notice leaves the preview text unset.
                if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                } else {
                    ChatGroupEntityBuilder.newMessage(dataChatMsgToString(dataChatMsg));
                }

                // insert returns the new row ids. The first id becomes both the message's
                // chatGroupId and the cached entity's id.
                long[] simpleChatGroups = ChatDataBaseManager.getInstance().chatGroupDao().insert(dataChatGroupBuilder.build());
                if (simpleChatGroups != null) {
                    long id = simpleChatGroups[0];
                    dataChatMsg.chatGroupId = (id);
                    ChatGroupEntityBuilder.chatGroupId(id);
                    ChatGroupEntity chatGroupEntity = ChatGroupEntityBuilder.build();
                    getGroupEntities().add(chatGroupEntity);
                } else {
                    AppLog.e(TAG, "群组插入失败");
                }
            } else if (chatMsgEntity.getChannel_type() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) { //群组
                // A group conversation can be created only when the group's info is already
                // stored. Otherwise no conversation id is assigned here and only an error is
                // logged.
                DataGroupInfo chatGroupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao()
                        .getChatGroupInfo(chatMsgEntity.getReceiver());
                if (chatGroupInfo != null) {
                    // New group conversations use the group_head_icon resource as their icon path.
                    int groupDefIconId = ResourcesUtil.getMipmapId("group_head_icon");
                    PlayerInfoEntity load = getLocalUserData();
                    DataChatGroup.Builder dataChatGroupBuilder = new DataChatGroup.Builder()
                            .channelType(chatMsgEntity.getChannel_type().getNumber())
                            .groupWeights(1)
                            .channelId(chatMsgEntity.getChannelId())
                            .iconPath(ResourcesUtil.getResourcesUri(groupDefIconId))
                            .iconId(chatGroupInfo.groupIcon)
                            .iconFrameId(chatGroupInfo.groupFrame)
                            .unread(1)
                            .formPlayerId(load.getPlayerId())
                            .groupId(chatMsgEntity.getReceiver())
                            .name(chatGroupInfo.groupName);
                    long[] insertResult = ChatDataBaseManager.getInstance().chatGroupDao().insert(dataChatGroupBuilder.build());
                    // An empty insert result leaves the message without a conversation id assigned
                    // here and only logs.
                    if (insertResult.length > 0) {
                        long idChatGroup = insertResult[0];
                        dataChatMsg.chatGroupId = (idChatGroup);
                        dataChatGroupBuilder.idChatGroup(idChatGroup);
                        ChatGroupEntity dataChatGroupToChatGroupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroupBuilder.build());
                        getGroupEntities().add(dataChatGroupToChatGroupEntity);
                    } else {
                        AppLog.e(TAG, "群组插入失败");
                    }
                } else {
                    AppLog.e(TAG, " 群组错误，没有找到，群信息", dataChatMsg.toString());
                }
            } else {
                AppLog.e(TAG, " 群组错误", dataChatMsg.toString());
            }
        }
        // The message is always stored. A blacklisted sender only skips the cache refresh and
        // sort, so the preview and order do not change for that message.
        ChatDataBaseManager.getInstance().chatMsgDao().insert(dataChatMsg);
        if (!DataManager.getInstance().isBlackList(dataChatMsg.sender)) {
            updataGroupMsg(dataChatMsg);
            sortGroupEntities();
        }
    }

    /**
     * 更新聊天组消息
     *
     * @param dataChatMsg
     */
    private synchronized void updataGroupMsg(DataChatMsg dataChatMsg) {
        // Refreshes every cached entity after a save. It recomputes each entity's @ flag and sets
        // the preview, type and time on the message's own conversation, except for the temporary
        // notice case. Every entity other than the shown one also gets the stored unread count.
        // This runs one or more queries per cached conversation for each saved message.
        List<ChatGroupEntity> updateGroupEntityList = getGroupEntities();
        if (updateGroupEntityList != null) {
            for (ChatGroupEntity entity : updateGroupEntityList) {
                setGroupEntityAts(entity);
                if (entity.getChatGroupId() == dataChatMsg.chatGroupId) {
                    if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                    } else {
                        entity.setNewMessage(dataChatMsgToString(dataChatMsg));
                        entity.setNewMsgType(dataChatMsg.contentType);
                        entity.setTime(dataChatMsg.timeStamp);
                    }
                }
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                if (showGroup.getChatGroupId() == entity.getChatGroupId()) { //当前显示信息
                } else {
                    DataChatGroup dataChatGroup = ChatDataBaseManager.getInstance().chatGroupDao().
                            getGroupByChatGroupId(entity.getChatGroupId());
                    if (dataChatGroup != null) {
                        entity.setUnread(dataChatGroup.unread); //更新缓存中消息
                    }
                }
            }
        }
        // Assigns the same list object back; the reference does not change.
        groupEntities = updateGroupEntityList;
        AppLog.e(TAG, "-----updataGroupMsg----555-------->", getGroupEntities().toString());
    }

    /**
     * Sets the @ flag from unread messages that carry an ats list. World and server entries check
     * all unread messages of their channel type; other entries check only their own conversation.
     * The first message naming the local user sets the flag and records that message id. Otherwise
     * the flag ends false, or keeps its old value when no unread message has ats.
     */
    private void setGroupEntityAts(ChatGroupEntity entity) {
        List<DataChatMsg> dataChatMsgList = null;
        if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD) { //世界
            dataChatMsgList = ChatDataBaseManager.getInstance().chatMsgDao().getUnreadMessageFromChannelType(0);
        } else if (entity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER) { //服务器
            dataChatMsgList = ChatDataBaseManager.getInstance().chatMsgDao().getUnreadMessageFromChannelType(3);
        } else { //其他
            long chatGroupId = entity.getChatGroupId();
            dataChatMsgList = ChatDataBaseManager.getInstance().chatMsgDao().getUnreadMessageFromChatGroupId(chatGroupId);
        }
        AppLog.e(TAG, "-----updataGroupMsg----111-------->", dataChatMsgList.toString());
        int size = dataChatMsgList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                DataChatMsg dataChatMsg = dataChatMsgList.get(i);
                AppLog.e(TAG, "-----updataGroupMsg----222-------->", dataChatMsg.toString());
                if (dataChatMsg.ats == null) {
                    continue;
                }
                List<Long> ats = dataChatMsg.ats;
                // isShowGroup does not depend on the message, so every message of the shown
                // conversation is skipped.
                boolean isShow = isShowGroup(entity);
                AppLog.e(TAG, "-----updataGroupMsg----3333-------->", isShow);
                AppLog.e(TAG, "-----updataGroupMsg----3333-------->", ats.toString());
                if (isShow) continue;
                PlayerInfoEntity load = getLocalUserData();
                boolean isAt = false;
                for (Long groupAt : ats) {
                    if (groupAt.equals(load.getPlayerId())) {
                        isAt = true;
                        break;
                    }
                }
                AppLog.e(TAG, "-----updataGroupMsg----4444-------->", isAt);
                entity.setAt(isAt);
                if (isAt) {
                    entity.setAtMsgId(dataChatMsg.msgID);
                    break;
                }
            }
        }
    }

    /**
     * 是否为当前展示界面
     *
     * @param newGroup
     * @return
     */
    public synchronized boolean isShowGroup(ChatGroupEntity newGroup) {
        // Compares by identity: the cached entity found for newGroup must be the very object held
        // as showGroup. An entity freshly built from a row therefore counts only if findGroup maps
        // it to that object.
        ChatGroupEntity newMsgTypeSourceGroup = findGroup(newGroup);

        if (newMsgTypeSourceGroup == null) {
            return false;
        }
        ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
        if (showGroup == newMsgTypeSourceGroup) { //当前显示信息
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为当前展示界面
     *
     * @param newPrivateGroup
     * @return
     */
    public synchronized boolean isShowGroup(ChatMsgEntity newPrivateGroup) {
        // Decides from a message alone whether it belongs to the shown conversation; showGroup
        // must be set. World and server messages match on channel type only, and group messages
        // need the shown group's id to equal the receiver. For a private message, the shown
        // partner is compared with the receiver when the local user sent it, and with the sender
        // otherwise.
        ChatMsgProto.ChatMsg.ChannelType newGroupChannelType = newPrivateGroup.getChannel_type();
        AppLog.e(TAG, "-----isShowGroup-->" + showGroup.toString());
        if (this.showGroup.getChannelType() == newGroupChannelType) {
            if(newGroupChannelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD){ //世界
                return true;
            }else if(newGroupChannelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER){ //本地
                return true;
            }else if(newGroupChannelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP){ //群组
                GroupInfoEntity showGroupInfo = this.showGroup.getGroupInfoEntity();
                if (showGroupInfo != null) {
                    if (showGroupInfo.getGroupId() == newPrivateGroup.getReceiver()) {
                        return true;
                    }
                }
            }else if(newGroupChannelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE){ //私聊
                PlayerInfoEntity showPlayerInfo = this.showGroup.getPlayerInfoEntity();
                PlayerInfoEntity targetPlayerinfoEntity = newPrivateGroup.getPlayerInfoEntity();
                if (showPlayerInfo != null && targetPlayerinfoEntity != null) {
                    PlayerInfoEntity loadPlayerInfo = getLocalUserData();
                    if (targetPlayerinfoEntity.getPlayerId().equals(loadPlayerInfo.getPlayerId())) { //自己发出的消息
                        if (showPlayerInfo.getPlayerId() == newPrivateGroup.getReceiver()) {
                            return true;
                        }
                    } else { //别人发来的消息
                        if (showPlayerInfo.getPlayerId() == newPrivateGroup.getSender()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除群组中所有消息
     *
     * @param chatGroupId
     */
    public synchronized void delChatGroupMsg(long chatGroupId) {
        // Deletes messages only while the conversation row still exists. With no row it logs an
        // error and leaves any messages in place.
        DataChatGroup dataChatGroup = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChatGroupId(chatGroupId);
        if (dataChatGroup != null) {
            List<DataChatMsg> msgColl = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromChatGroupIdAll(chatGroupId);
            for (DataChatMsg dataChatMsg : msgColl) {
                ChatDataBaseManager.getInstance().chatMsgDao().delete(dataChatMsg);
            }
        } else {
            AppLog.e(TAG, "删除聊天组消息失败，没有找到聊天组id：" + chatGroupId);
        }
    }

    /**
     * 初始化聊天组
     *
     * @param initChatGroup
     * @return
     */
    public synchronized void initChatGroupData(ChatInitProto.ChatInitRes initChatGroup) {
        // Rebuilds the cached list from storage and replaces groupEntities at the end. With no
        // rows for the local user, it creates the world row (channel id 1, weight 100) and the
        // local row (channel id 5, weight 99). Otherwise it reloads those two plus every group and
        // private conversation with its latest preview. AppSwitch switch 16 decides whether the
        // world entry is listed and shown; when it is off, the local entry is shown. No-disturb
        // flags are applied last.
        int roomId = initChatGroup.getRoomId();
        PlayerInfoEntity load = getLocalUserData();
        List<DataChatGroup> chatGroups = ChatDataBaseManager.getInstance().chatGroupDao().getAllSortWeights(load.getPlayerId());
        List<ChatGroupEntity> newGroupEntities = new ArrayList<>();
        AppLog.i(TAG, "---initGroupData--->", Arrays.toString(chatGroups.toArray()));
        if (chatGroups.size() <= 0) { //如果没有群组信息则代表第一次登陆
            localsize = 0;
            int worldIconId = ResourcesUtil.getMipmapId("world_icon");
            int localIconId = ResourcesUtil.getMipmapId("local_icon");
            ChatGroupEntity worldEntity = new ChatGroupEntity.Builder()
                    .time(System.currentTimeMillis())
                    .newMessage("")
                    .name(AppStringConstants.APP_WORD_GROUP_NAME)
                    .iconPath(ResourcesUtil.getResourcesUri(worldIconId))
                    .iconID(0)
                    .iconFrameID(0)
                    .isSelect(true)
                    .roomId(roomId)
                    .createUserId(load.getPlayerId())
                    .channelId(1)
                    .channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD)
                    .groupWeights(100)
                    .serviceId(InitSdk.getGameServiceId())
                    .build();
            DataChatGroup chatGroupEntityToChatGroupEntity = DataChatGroup.chatGroupEntityToChatGroupEntity(worldEntity);
            chatGroupEntityToChatGroupEntity.formPlayerId = load.getPlayerId();
            // If the insert result is null, the entity keeps the chat group id the builder gave it
            // and is still used.
            long[] insert = ChatDataBaseManager.getInstance()
                    .chatGroupDao().insert(chatGroupEntityToChatGroupEntity);
            if (insert != null) {
                long groupId = insert[0];
                worldEntity.setChatGroupId(groupId);
            } else {
                AppLog.i(TAG, "群组插入失败");
            }

            ChatGroupEntity localEntity = new ChatGroupEntity.Builder()
                    .time(System.currentTimeMillis())
                    .newMessage("")
                    .name(AppStringConstants.APP_LOCAL_GROUP_NAME)
                    .iconPath(ResourcesUtil.getResourcesUri(localIconId))
                    .iconID(0)
                    .iconFrameID(0)
                    .isSelect(false)
                    .createUserId(load.getPlayerId())
                    .channelId(5)
                    .groupWeights(MAX_WEIGHT - 1)
                    .channelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_SERVER)
                    .serviceId(InitSdk.getGameServiceId())
                    .build();

            DataChatGroup localChatGroupEntityToChatGroupEntity = DataChatGroup.chatGroupEntityToChatGroupEntity(localEntity);
            localChatGroupEntityToChatGroupEntity.formPlayerId = load.getPlayerId();
            long[] insert1 = ChatDataBaseManager.getInstance()
                    .chatGroupDao().insert(localChatGroupEntityToChatGroupEntity);
            if (insert1 != null) {
                long groupId = insert1[0];
                localEntity.setChatGroupId(groupId);
            } else {
                AppLog.i(TAG, "群组插入失败");
            }

            AppLog.e(TAG, "----------local---------->", localEntity.toString());
            // On first login the local entry is always listed; the world entry is listed only with
            // switch 16 on.
            newGroupEntities.add(localEntity);
            localsize++;
            if (AppSwitch.getInstance().isSwitch(16)) {
                newGroupEntities.add(worldEntity);
                localsize++;
                setShowGroup(worldEntity);
            } else {
                setShowGroup(localEntity);
            }
        } else {
            localsize = 0;
            // Existing rows: world and local are rebuilt first so they lead the list.
            List<DataChatGroup> worldGroup = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChannelType(0, load.getPlayerId());
            if (worldGroup.size() > 0) {
                DataChatGroup dataChatGroup = worldGroup.get(0);
                ChatGroupEntity chatGroupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup);
                // The world name gets the room id appended through the localised
                // layout_show_channel_id format.
                chatGroupEntity.setName(AppStringConstants.APP_WORD_GROUP_NAME
                        + String.format(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_channel_id),roomId));
                chatGroupEntity.setRoomId(roomId);
                chatGroupEntity.setSelect(true);
                // Two rows are enough to skip one temporary notice. If the first row has
                // contentType 9 and systemMsgType 1, the second supplies the preview. With only
                // one such row, the preview stays as converted from the stored conversation.
                List<DataChatMsg> msgList = ChatDataBaseManager.getInstance().chatMsgDao()
                        .getMessageFromChannelTypePage(0, 0, 2);
                if (msgList.size() > 0) {
                    DataChatMsg dataChatMsg = msgList.get(0);
                    if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                        dataChatMsg = msgList.size() > 1 ? msgList.get(1) : null;
                        if (dataChatMsg != null) {
                            String chatMSG = dataChatMsgToString(dataChatMsg);
                            chatGroupEntity.setTime(dataChatMsg.timeStamp);
                            chatGroupEntity.setNewMessage(chatMSG);
                            chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                        }
                    } else {
                        String chatMSG = dataChatMsgToString(dataChatMsg);
                        chatGroupEntity.setTime(dataChatMsg.timeStamp);
                        chatGroupEntity.setNewMessage(chatMSG);
                        chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                    }
                } else {
                    chatGroupEntity.setNewMessage("");
                }
                // With switch 16 off, the world row stays stored but is neither listed nor shown.
                if (AppSwitch.getInstance().isSwitch(16)) {
                    setShowGroup(chatGroupEntity);
                    newGroupEntities.add(chatGroupEntity);
                    localsize++;
                }
            }

            List<DataChatGroup> localGroup = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChannelType(3, load.getPlayerId());
            if (localGroup.size() > 0) {
                DataChatGroup dataChatGroup = localGroup.get(0);
                ChatGroupEntity chatGroupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup);
                chatGroupEntity.setName(AppStringConstants.APP_LOCAL_GROUP_NAME);
                List<DataChatMsg> msgList = ChatDataBaseManager.getInstance().chatMsgDao()
                        .getMessageFromChannelTypeAddServiceIdPage(3, InitSdk.getGameServiceId(), 0, 2);
                if (msgList.size() > 0) {
                    DataChatMsg dataChatMsg = msgList.get(0);
                    if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                        dataChatMsg = msgList.size() > 1 ? msgList.get(1) : null;
                        if (dataChatMsg != null) {
                            String chatMSG = dataChatMsgToString(dataChatMsg);
                            chatGroupEntity.setTime(dataChatMsg.timeStamp);
                            chatGroupEntity.setNewMessage(chatMSG);
                            chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                        }
                    } else {
                        String chatMSG = dataChatMsgToString(dataChatMsg);
                        chatGroupEntity.setTime(dataChatMsg.timeStamp);
                        chatGroupEntity.setNewMessage(chatMSG);
                        chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                    }
                } else {
                    chatGroupEntity.setNewMessage("");
                }
                // The local entry is always listed. It is shown only with switch 16 off; otherwise
                // the world entry set above stays shown.
                newGroupEntities.add(chatGroupEntity);
                localsize++;
                if (!AppSwitch.getInstance().isSwitch(16)) {
                    setShowGroup(chatGroupEntity);
                }
            }
            // All rows are walked again. Types 0 and 3 fall to default, so the world and local
            // entries are not added twice.
            for (DataChatGroup chatGroup : chatGroups) {
                int type = chatGroup.channelType;
                ChatGroupEntity chatGroupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(chatGroup);
                List<DataChatMsg> dataChatMsgs = ChatDataBaseManager.getInstance().chatMsgDao()
                        .getMessageFomeChatGroupIdPage(chatGroup.idChatGroup, 0, 2);

                switch (type) {
                    case 1:
                        long groupId = chatGroup.groupId;
                        // A group conversation is listed only when its stored group info has a
                        // member list containing the local user. That info must exist for every
                        // type-1 row.
                        DataGroupInfo chatGroupInfo = ChatDataBase.getDataBase().chatGroupInfoDao().getChatGroupInfo(chatGroup.groupId);
                        List<Long> membersList = chatGroupInfo.members;

                        boolean isMember = false;
                        if (membersList != null)
                            for (Long memberId : membersList) {
                                if (memberId.equals(load.getPlayerId())) {
                                    isMember = true;
                                    break;
                                }
                            }
                        if (isMember) {
                            if (dataChatMsgs.size() > 0) {
                                DataChatMsg dataChatMsg = dataChatMsgs.get(0);
                                if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                                    dataChatMsg = dataChatMsgs.size() > 1 ? dataChatMsgs.get(1) : null;
                                    if (dataChatMsg != null) {
                                        chatGroupEntity.setTime(dataChatMsg.timeStamp);
                                        chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                                        String chatMSG = dataChatMsgToString(dataChatMsg);
                                        chatGroupEntity.setNewMessage(chatMSG);
                                    }
                                } else {
                                    chatGroupEntity.setTime(dataChatMsg.timeStamp);
                                    chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                                    String chatMSG = dataChatMsgToString(dataChatMsg);
                                    chatGroupEntity.setNewMessage(chatMSG);
                                }
                            }
                            // Only group conversations get their @ flag computed here.
                            setGroupEntityAts(chatGroupEntity);
                            newGroupEntities.add(chatGroupEntity);
                        }
                        break;
                    case 2:
                        // A private conversation is listed only when its createUserId equals the
                        // local user's id.
                        if (chatGroup.createUserId == load.getPlayerId()) {
                            if (dataChatMsgs.size() > 0) {
                                DataChatMsg dataChatMsg = dataChatMsgs.get(0);
                                if (dataChatMsg.contentType == 9 && dataChatMsg.systemMsgType == 1) {
                                    dataChatMsg = dataChatMsgs.size() > 1 ? dataChatMsgs.get(1) : null;
                                    if (dataChatMsg != null) {
                                        chatGroupEntity.setTime(dataChatMsg.timeStamp);
                                        chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                                        String chatMSG = dataChatMsgToString(dataChatMsg);
                                        chatGroupEntity.setNewMessage(chatMSG);
                                    }
                                } else {
                                    chatGroupEntity.setTime(dataChatMsg.timeStamp);
                                    chatGroupEntity.setNewMsgType(dataChatMsg.contentType);
                                    String chatMSG = dataChatMsgToString(dataChatMsg);
                                    chatGroupEntity.setNewMessage(chatMSG);
                                }
                            }
                            newGroupEntities.add(chatGroupEntity);
                        }
                        break;
                    default:
                }
            }
        }
        // Replaces the list object, so references obtained earlier from getGroupEntities no longer
        // see later changes.
        groupEntities = (newGroupEntities);
        initChatNoDisturb(initChatGroup);
    }

    /**
     * 转聊友目录上面的简略信息
     *
     * @return
     */
    public synchronized String dataChatMsgToString(DataChatMsg dataChatMsg) {
        // Builds the preview line as the JSON of a ChatNewMessageEntity. Content types 0, 1 and 9
        // give text, and the media types give a resource id parsed from an AppStringConstants
        // string. Type 8 gives both, and type 7 gives a resource chosen by the type field of the
        // custom JSON payload. Other content types give an empty entity. Integer.parseInt throws
        // NumberFormatException if a constant is not a decimal integer.
        int contentType = dataChatMsg.contentType;
        ChatNewMessageEntity.Builder builder = new ChatNewMessageEntity.Builder();
        switch (contentType) {
            case 0:
            case 1:
            case 9:
                builder.withContent(dataChatMsg.text);
                break;
            case 2:
                builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_BIAOQING_NAME));
                break;
            case 3:
                builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_PICTURE_NAME));
                break;
            case 5:
                builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_AT_NAME));
                break;
            case 4:
                builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_VOICE_NAME));
                break;
            case 6:
                builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_GIF_NAME));
                break;
            case 7:
                DataCustom customContent = dataChatMsg.dataCustom;
                Gson gson = new Gson();
                // The custom payload is parsed as BaseUnityData only to read its type code.
                CommonUnityData.BaseUnityData baseUnityData = gson.fromJson(customContent.customContent, CommonUnityData.BaseUnityData.class);
                int type = baseUnityData.getType();
                if (type == UnityData.DataType.InviteTeam.getTypeCode()) {
                    builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_CUSTOM_NAME_INVITE_TEAM));
                } else if (type == UnityData.DataType.ShareProp.getTypeCode()) {
                    builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_CUSTOM_NAME_SHARE_PROP));
                } else if (type == UnityData.DataType.PrayMssage.getTypeCode()) {
                    builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_CUSTOM_NAME_PRAY_MESSAGE));
                } else {
                    builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_CUSTOM_NAME));
                }
                break;
            case 8:
                builder.withResId(Integer.parseInt(AppStringConstants.APP_MESSAGE_BIAOQING_NAME));
                builder.withContent(dataChatMsg.dataMixed.mixedContent);
                break;
        }
        ChatNewMessageEntity chatNewMessageEntity = builder.build();
        String newMessage = new Gson().toJson(chatNewMessageEntity);
        return newMessage;
    }

    /**
     * 获取聊天组
     *
     * @return
     */
    public synchronized List<ChatGroupEntity> getGroupEntities() {
        return groupEntities;
    }

    /**
     * Sets the select flag on the shown entity, matched by identity, and leaves other entries'
     * flags alone. Returns the live list.
     */
    public synchronized List<ChatGroupEntity> getGroupEntitiesSelectShow() {
        List<ChatGroupEntity> groupEntities = getGroupEntities();
        for (ChatGroupEntity chatGroupEntity : groupEntities) {
            if (chatGroupEntity == showGroup) {
                chatGroupEntity.setSelect(true);
            }
        }
        return groupEntities;
    }


    /**
     * 群组同步
     */
    public synchronized void synchronizeGroupData(List<GroupProto.GroupInfo> groupInfoList) {
        // Merges the server's group list into storage. Each listed group either renames its
        // matching stored conversation or gets a new one with weight 1; in both cases its info and
        // member profiles are saved. Stored group conversations left unmatched are deleted, along
        // with their group info, only when their channel id is 6. The cached list is not changed
        // here; initLoginData rebuilds it afterwards.
        AppLog.e(TAG, "-------------synchronizeGroupData---------->", groupInfoList.toString());
        PlayerInfoEntity load = getLocalUserData();

        // Channel type 1 rows, the local user's group conversations.
        List<DataChatGroup> localGroupList =
                ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChannelType(1, load.getPlayerId());
        // size tracks the unmatched stored rows; each match is removed from localGroupList so it
        // escapes the deletion below. For example, 3 stored rows with 2 of them in the server list
        // leave size 1.
        int size = localGroupList.size();
        if (groupInfoList != null && groupInfoList.size() > 0) {
            for (GroupProto.GroupInfo groupInfoPro : groupInfoList) {
                boolean isTrue = false;
                int getIndex = -1;
                for (int i = 0; i < size; i++) {
                    DataChatGroup group = localGroupList.get(i);
                    // Matched by group id; a matched row only has its name refreshed from the
                    // server data.
                    if (groupInfoPro.getGroupId() == group.groupId) {
                        group.name = (groupInfoPro.getGroupName());
                        ChatDataBaseManager.getInstance().chatGroupDao().update(group);
                        isTrue = true;
                        getIndex = i;
                        break;
                    }
                }
                GroupInfoEntity groupInfoEntity = new GroupInfoEntity.Builder().build().pbToEntity(groupInfoPro);
                DataGroupInfo groupInfo = DataGroupInfo.groupInfoEntityToDataGroupInfo(groupInfoEntity);
                // Group info and member profiles are saved for every listed group, matched or not.
                saveGroupData(groupInfo);
                List<PlayerInfoEntity> playerInfoEntityList1 = groupInfoEntity.getMemberInfo();
                for (PlayerInfoEntity pe : playerInfoEntityList1) {
                    DataPlayerInfo dataPlayerInfo = DataPlayerInfo.playerInfoEntityToDataPlayerInfo(pe);
                    DataManager.getInstance().savePlayerData(dataPlayerInfo);
                }
                if (isTrue) {
                    localGroupList.remove(getIndex);
                    size--;
                } else {
                    int sort = 2;
                    ChatMsgProto.ChatMsg.ChannelType channelType = ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP;
                    String iconPath = "";
                    if (groupInfoPro.getChannelId() == 3) {
                        int[] resourceIds = new int[]{
                                ResourcesUtil.getMipmapId("def_friend_group_icon_1"),
                                ResourcesUtil.getMipmapId("def_friend_group_icon_2"),
                                ResourcesUtil.getMipmapId("def_friend_group_icon_3"),
                                ResourcesUtil.getMipmapId("def_friend_group_icon_4"),
                                ResourcesUtil.getMipmapId("def_friend_group_icon_5"),
                        };
                        // Channel id 3 groups get one of five default icons at random, with
                        // nextInt(5) giving an index from 0 to 4. Other groups get
                        // group_head_icon.
                        sort = new Random().nextInt(resourceIds.length);
                        iconPath = ResourcesUtil.getResourcesUri(resourceIds[sort]);
                    } else {
                        iconPath = ResourcesUtil.getResourcesUri(ResourcesUtil.getMipmapId("group_head_icon"));
                    }
                    ChatGroupEntity.Builder entityBuilder = new ChatGroupEntity.Builder()
                            .channelId(groupInfoPro.getChannelId())
                            .channelType(channelType)
                            .newMessage("")
                            .time(System.currentTimeMillis())
                            .iconPath(iconPath)
                            .iconID(groupInfoPro.getGroupIcon())
                            .iconFrameID(groupInfoPro.getGroupFrame())
                            .isSelect(false)
                            .createUserId(load.getPlayerId())
                            .name(groupInfoPro.getGroupName())
                            .groupInfoEntity(groupInfoEntity)
                            .serviceId(InitSdk.getGameServiceId());
                    ChatGroupEntity build = entityBuilder.build();
                    DataChatGroup dataChatGroup = DataChatGroup.chatGroupEntityToChatGroupEntity(build);
                    dataChatGroup.groupWeights = 1;
                    dataChatGroup.formPlayerId = load.getPlayerId();
                    // saveGroup skips the insert when existGroup already finds a matching row.
                    saveGroup(dataChatGroup);
                }
            }
        }

        if (localGroupList == null) return;
        for (int j = 0; j < size; j++) {
            DataChatGroup localGroup = localGroupList.get(j);
            if (localGroup.channelId == 6) { //不在同步列表中的群组
                ChatDataBaseManager.getInstance().chatGroupDao().delete(localGroup);
                deleteDataGroupInfo(localGroup.groupId);
            }
        }
    }

    /**
     * 更新本地群组
     *
     * @param groupId
     */
    public synchronized void updateLocalGroup(long groupId,int leaveType) {
        // Records a leave type for a group: cached group entries get it as their status and the
        // stored group info as leaveType, then the group's stored messages are trimmed. Expects a
        // stored group info row for groupId.
        List<ChatGroupEntity> groupEntities = getGroupEntities();
        int groupEntitySize = groupEntities.size();
        for (int i = 0; i < groupEntitySize; i++) {
            ChatGroupEntity groupEntity = groupEntities.get(i);
            if (groupEntity.getChannelType() == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP) {
                GroupInfoEntity groupInfoEntity = groupEntity.getGroupInfoEntity();
                long chatGroupId = groupInfoEntity.getGroupId();
                if (chatGroupId == groupId) {
                    groupEntity.getGroupInfoEntity().setStatus(leaveType);
                }
            }
        }
        DataGroupInfo chatGroupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfo(groupId);
        chatGroupInfo.leaveType = leaveType;
        ChatDataBaseManager.getInstance().chatGroupInfoDao().update(chatGroupInfo);
        PlayerInfoEntity load = getLocalUserData();
        List<DataChatGroup> groupByGroupId = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByGroupId(groupId, load.getPlayerId());
        if (groupByGroupId.size() == 0) return;
        List<DataChatMsg> messageColl = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromChatGroupIdAll(groupByGroupId.get(0).idChatGroup);
        int size = messageColl.size();
        if (size == 0 || groupByGroupId.size() == 0) {
            return;
        }
        // With more than MAX_WEIGHT messages, entries 0 through size-MAX_WEIGHT of the fetched
        // list are deleted. For 105 messages, indexes 0 to 5 go and 99 remain.
        if (size > MAX_WEIGHT) {
            for (int h = 0; h <= (size - MAX_WEIGHT); h++) {
                ChatDataBaseManager.getInstance().chatMsgDao().delete(messageColl.get(h));
            }
        }
    }


    /**
     * 同步消息 保存到数据库中 缓存
     *
     * @param chatMsgList
     */
    public synchronized void synchronizeMsgData(List<ChatMsgProto.ChatMsg> chatMsgList, int type) {
        // Saves a batch in timestamp order with each message marked unread, and queues voice
        // messages for loadFileMessage. It then appends one temporary notice, with history or
        // offline text depending on type, to the conversation of the earliest message. An empty
        // batch does nothing.
        List<ChatMsgProto.ChatMsg> newChatMsgList = sortChatMsg(chatMsgList);
        if (newChatMsgList.size() > 0) {
            AppLog.e(TAG, "---------synchronizeMsgData---------", newChatMsgList.toString());
            for (ChatMsgProto.ChatMsg msg : newChatMsgList) {
                ChatMsgEntity chatMsgEntity = new ChatMsgEntity.Builder().build().pbToEntity(msg);
                chatMsgEntity.setUnreadMark(1);
                saveMessage(chatMsgEntity);
                if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE) {
                    loadFileMessage.add(chatMsgEntity);
                }
            }
            ChatMsgEntity newChatMsg = new ChatMsgEntity.Builder().build().pbToEntity(newChatMsgList.get(0));
            ChatMsgProto.ChatMsg.ChannelType channelType = newChatMsg.getChannel_type();
            int channelId = newChatMsg.getChannelId();
            // For a private batch the notice is sent by the local user to the earliest message's
            // sender, so saveMessage files it under that partner's conversation; other channels
            // reuse the receiver. For example, a first message from player 42 gives receiver 42.
            long receiver = channelType == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE ? newChatMsg.getSender() : newChatMsg.getReceiver();
            String msg = "";
            Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
            // Any other type leaves the notice text empty.
            if (type == SYNC_MSG_HISTORY) {
                msg = resources.getString(R.string.layout_show_is_history_msg);
            } else if (type == SYNC_MSG_OFFLINE) {
                msg = resources.getString(R.string.layout_show_is_offline_msg);
            }
            ChatMsgEntity builder = new ChatMsgEntity.Builder()
                    .content_type(ChatMsgProto.ChatMsg.ContentType.SYSTEM_PUSH)
                    .text(msg)
                    .channel_type(channelType)
                    .channelId(channelId)
                    .time_stamp(System.currentTimeMillis())
                    .sender(DataManager.getInstance().getLocalUserData().getPlayerId())
                    .playerInfoEntity(getLocalUserData())
                    .receiver(receiver)
                    .systemMsgType(1)
                    .build();
            // Goes through saveMessage, which first deletes the conversation's previous temporary
            // notice.
            saveMessage(builder);
        }
    }

    /**
     * 消息事件排序
     *
     * @param oldList
     * @return
     */
    private List<ChatMsgProto.ChatMsg> sortChatMsg(List<ChatMsgProto.ChatMsg> oldList) {
        // Sorts a copy ascending by timestamp and leaves the argument untouched. Equal timestamps
        // keep their order because the sort is stable.
        List<ChatMsgProto.ChatMsg> newChatMsgList = new ArrayList<>(oldList);
        Collections.sort(newChatMsgList, new Comparator<ChatMsgProto.ChatMsg>() {
            @Override
            public int compare(ChatMsgProto.ChatMsg o1, ChatMsgProto.ChatMsg o2) {
                return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
            }
        });
        return newChatMsgList;
    }

    /**
     * 加载文件信息
     *
     * @return 文件信息
     */
    public synchronized ArrayList<ChatMsgEntity> loadFileMessage() {
        // Downloads the audio of each queued voice message and writes the new voice data to its
        // stored row. Entries whose download gives null skip the write, but every queued entry is
        // still returned. The queue is emptied, and null is returned when it was already empty.
        if (loadFileMessage.size() > 0) {
            for (ChatMsgEntity chatMsgEntity : loadFileMessage) {
                if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE) {
                    FileManager.FileSourceData fileSourceData = doloadVoice(chatMsgEntity);
                    if (fileSourceData == null) {
                        continue;
                    }
                    AppLog.i(TAG, "code :" + fileSourceData.toString());
                    VoiceEntity voice = chatMsgEntity.getVoiceEntity();
                    // A new VoiceEntity replaces the old one. It is marked local and unread, and
                    // its path joins the download's folder and file name.
                    VoiceEntity newVoiceEntity = new VoiceEntity.Builder()
                            .remote_url(voice.getRemote_url())
                            .duration(voice.getDuration())
                            .localPath(fileSourceData.getNewFilePath() + File.separatorChar + fileSourceData.getNewFileName())
                            .size(fileSourceData.getSize())
                            .isLocal(true)
                            .isRead(false)
                            .build();
                    chatMsgEntity.setVoiceEntity(newVoiceEntity);
                }
                DataChatMsg one = DataChatMsg.chatMsgEntityToDataChatMsg(chatMsgEntity);
                DataChatMsg msgFromMsgId = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(one.msgID);
                msgFromMsgId.dataVoice = (one.dataVoice);
                // updateMessage resolves the row key again by msgID before writing.
                updateMessage(msgFromMsgId);
            }
            List<ChatMsgEntity> chatMsgEntities = new ArrayList<>(loadFileMessage);
            loadFileMessage.clear();
            return (ArrayList<ChatMsgEntity>) chatMsgEntities;
        }
        return null;
    }

    /**
     * Marks every stored voice message (content type 4, the voice case in dataChatMsgToString) as
     * not local, so doloadVoice will fetch it again. Files are not touched here.
     */
    public void clearCache() {
        ChatMsgDao chatMsgDao = ChatDataBaseManager.getInstance().chatMsgDao();
        List<DataChatMsg> allData = chatMsgDao.getAllMessage();
        int size = allData.size();
        for (int i=0;i<size;i++) {
            if (allData.get(i).contentType == 4) {
                allData.get(i).dataVoice.isLocal = false;
                chatMsgDao.update(allData.get(i));
            }
        }
    }

    /**
     * 设置群组  聊天免打扰
     *
     * @param info 数据 包含群组状态和ID
     */
    public void chatNoDisturb(ChatNoDisturbEntity info) {
        // Applies a no-disturb change to the first matching cached conversation and then to its
        // stored row. chatType is compared with the channel type number: 0 and 3 match on type
        // alone, 1 on group id, and 2 on the partner's player id. reqType 0 sets the flag and any
        // other value clears it. Nothing is written when no entry matches.
        int channelType = info.getChatType();
        long chatId = info.getChatId();
        boolean disturb = info.getReqType() == 0;
        long chatGroupId = -1;
        for (int i = 0; i < getGroupEntities().size(); i++) {
            ChatGroupEntity chatGroupEntity = getGroupEntities().get(i);
            ChatMsgProto.ChatMsg.ChannelType type = chatGroupEntity.getChannelType();
            if (type.getNumber() == channelType) {
                if (channelType == 0 || channelType == 3) {
                    chatGroupEntity.setNotDisturb(disturb);
                    chatGroupId = chatGroupEntity.getChatGroupId();
                    break;
                } else if (channelType == 1) {
                    GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
                    if (groupInfoEntity.getGroupId() == chatId) {
                        chatGroupEntity.setNotDisturb(disturb);
                        chatGroupId = chatGroupEntity.getChatGroupId();
                        break;
                    }
                } else if (channelType == 2) {
                    PlayerInfoEntity playerInfoEntity = chatGroupEntity.getPlayerInfoEntity();
                    if (playerInfoEntity.getPlayerId() == chatId) {
                        chatGroupEntity.setNotDisturb(disturb);
                        chatGroupId = chatGroupEntity.getChatGroupId();
                        break;
                    }
                }
            }
        }
        if (chatGroupId == -1) return;
        ChatGroupDao chatGroupDao = ChatDataBaseManager.getInstance().chatGroupDao();
        DataChatGroup groupByChatGroupId = chatGroupDao.getGroupByChatGroupId(chatGroupId);
        groupByChatGroupId.isNoDisturb = (disturb);
        chatGroupDao.update(groupByChatGroupId);
    }

    /**
     * 初始化加载得到聊天免打扰  群组数据保存
     *
     * @param initEntity 数据实体
     */
    private void initChatNoDisturb(ChatInitProto.ChatInitRes initEntity) {
        // Resets the no-disturb flag of every cached conversation and its row, then sets it for
        // the channels, groups and players listed in the init response, writing each row once. If
        // all three lists are empty, the method returns first and the existing flags stay as they
        // are. Every cached conversation needs a stored row.
        List<Integer> channelList = initEntity.getChannelListList();
        List<Long> groupList = initEntity.getGroupListList();
        List<Long> playerList = initEntity.getPlayerListList();
        if ((channelList == null || channelList.size() == 0)
                && (groupList == null || groupList.size() == 0)
                && (playerList == null || playerList.size() == 0)) return;
        ChatGroupDao chatGroupDao = ChatDataBaseManager.getInstance().chatGroupDao();
        for (int i = 0; i < getGroupEntities().size(); i++) {
            ChatGroupEntity chatGroupEntity = getGroupEntities().get(i);
            int type = chatGroupEntity.getChannelType().getNumber();
            chatGroupEntity.setNotDisturb(false);
            DataChatGroup chatGroup = chatGroupDao.getGroupByChatGroupId(chatGroupEntity.getChatGroupId());
            chatGroup.isNoDisturb = false;
            if (type == 0) { //世界聊天
                if (channelList != null) {
                    for (Integer chatChannelType : channelList) {
                        if (chatChannelType == 0) {
                            chatGroupEntity.setNotDisturb(true);
                            chatGroup.isNoDisturb = true;
                            break;
                        }
                    }
                }
            } else if (type == 3) { //服务器聊天
                if (channelList != null) {
                    for (Integer chatChannelType : channelList) {
                        if (chatChannelType == 3) {
                            chatGroupEntity.setNotDisturb(true);
                            chatGroup.isNoDisturb = true;
                            break;
                        }
                    }
                }
            } else if (type == 1) { //群聊
                if (groupList != null) {
                    for (Long chatGroupId : groupList) {
                        long groupId = chatGroupEntity.getGroupInfoEntity().getGroupId();
                        if (chatGroupId == groupId) {
                            chatGroupEntity.setNotDisturb(true);
                            chatGroup.isNoDisturb = true;
                            break;
                        }
                    }
                }
            } else if (type == 2) { //私聊
                if (playerList != null) {
                    for (Long chatPlayerId : playerList) {
                        if (chatPlayerId.equals(chatGroupEntity.getPlayerInfoEntity().getPlayerId())) {
                            chatGroupEntity.setNotDisturb(true);
                            chatGroup.isNoDisturb = true;
                            break;
                        }
                    }
                }
            }
            chatGroupDao.update(chatGroup);
        }
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    private static final class DataManagerHolder {
        private static final DataManager DATA_MANAGER = new DataManager();
    }

    public long getCHAT_CD() {
        return CHAT_CD;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    /**
     * Remembers the shown conversation so synLastChatSdkData can restore it after the list is
     * rebuilt.
     */
    private void saveLastChatSdkData() {
        ChatGroupEntity saveCGE = getShowGroup();
        if (saveCGE == null) return;
        lastShowGroup = saveCGE;
    }

    /**
     * 跨场景切换界面显示恢复
     */
    private void synLastChatSdkData() {
        // The rebuilt list holds new entity objects, so findGroup maps the remembered one to its
        // replacement, which is then shown again. The memory is kept when no match is found.
        ChatGroupEntity lastCGE = lastShowGroup;
        if (lastCGE == null) return;
        ChatGroupEntity cES = findGroup(lastCGE);
        if (cES != null) {
            setShowGroup(cES);
            lastShowGroup = null;
        }
    }

    /**
     * Login sequence, in a fixed order. The shown conversation is remembered before the list is
     * rebuilt. Server groups are merged after a first build, and the list is built again so new
     * group rows appear. The list is then sorted and offline messages are replayed: world, server,
     * private and group, in that order. Finally the earlier shown conversation is restored.
     */
    public synchronized void initLoginData(ChatInitProto.ChatInitRes initChatEntity) {
        // chatCd is multiplied by 1000 to give milliseconds; for example, 3 becomes 3000.
        CHAT_CD = initChatEntity.getChatCd() * 1000;
        saveLastChatSdkData(); //同步场景切换前界面数据
        initChatGroupData(initChatEntity);

        synchronizeGroupData(initChatEntity.getGroupsList());
        // This second build picks up the group rows that synchronizeGroupData just created.
        initChatGroupData(initChatEntity);

        sortGroupEntities();
        List<ChatMsgProto.ChatMsg> worldMsgList = initChatEntity.getOfflineWorldList();
        if (worldMsgList != null) {
            synchronizeMsgData(worldMsgList, SYNC_MSG_OFFLINE);
        }
        List<ChatMsgProto.ChatMsg> svrMsgList = initChatEntity.getOfflineSvrList();
        if (svrMsgList != null) {
            synchronizeMsgData(svrMsgList, SYNC_MSG_OFFLINE);
        }
        List<ChatMsgProto.ChatMsg> privateMsgList = initChatEntity.getOfflinePrivateList();
        if (privateMsgList != null) {
            synchronizeMsgData(privateMsgList, SYNC_MSG_OFFLINE);
        }
        List<ChatMsgProto.ChatMsg> groupMsgList = initChatEntity.getOfflineGroupList();
        if (groupMsgList != null) {
            synchronizeMsgData(groupMsgList, SYNC_MSG_OFFLINE);
        }

        synLastChatSdkData(); //跨场景切换界面显示恢复
        AppLog.e(TAG, "-------initLoginData------>", Arrays.toString(getGroupEntities().toArray()));
    }


    /**
     * Reads the local user's profile from CommonDataManager on every call; nothing is cached here.
     */
    public synchronized PlayerInfoEntity getLocalUserData() {
        return CommonDataManager.getInstance().getLocalUserData();
    }
    public void deleteTransText(){
        ChatDataBaseManager.getInstance().chatMsgDao().deleteTransText();
    }

    /**
     * Replaces the message's player info with the cached profile of playerID, including its
     * blacklist flag. Without a cached profile the message is left unchanged.
     */
    public synchronized void completionChatMsgEntity(ChatMsgEntity em,long playerID) {
        DataPlayerInfo dpi = ChatDataBaseManager.getInstance().chatPlayerInfoDao().getChatPlayerInfo(playerID);
        if (dpi != null){
            PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder()
                    .headFrameUrl(dpi.headFrameUrl)
                    .headUrl(dpi.headUrl)
                    .headFrameId(dpi.headFrameId)
                    .headId(dpi.headId)
                    .level(dpi.level)
                    .name(dpi.name)
                    .nameExtra(dpi.nameExtra)
                    .playerId(dpi.playerId)
                    .build();
            playerInfoEntity.setBlack(DataManager.getInstance().isBlackList(dpi.playerId));
            em.setPlayerInfoEntity(playerInfoEntity);
        }
    }

}
