/*
 * Handles the buddy module of the server protocol. Request methods encode protobuf messages and
 * post them on RxBus. initEvent subscribes one ReplyConsumer per instruction number, so replies
 * and pushes are handled on the main thread. A successful reply updates BuddyDataManager or the
 * local tables, notifies the game with Gson-serialised messages, forwards chat-related results
 * through ChatProvider, then calls the matching listener. A failure code or a parse exception goes
 * to that listener's onError instead. Friendship-point methods only message the game, and the
 * local-data methods work in the background and call back on the main thread.
 */
package com.talvilin.buddy.module.buddy;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.FriendBlackProto;
import com.evvevia.entity.FriendFindProto;
import com.evvevia.entity.FriendInitProto;
import com.evvevia.entity.FriendProto;
import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.Gson;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddy.data.database.BuddyDatabase;
import com.talvilin.buddy.data.database.buddy.DataBlackList;
import com.talvilin.buddy.data.database.buddy.DataPlayerExtend;
import com.talvilin.buddy.data.entity.ApplyListRspEntity;
import com.talvilin.buddy.data.entity.BuddyBlackEntity;
import com.talvilin.buddy.data.entity.BuddyBlackListEntity;
import com.talvilin.buddy.data.entity.FriendListRspEntity;
import com.talvilin.buddy.data.entity.FriendOperatePushEntity;
import com.talvilin.buddy.data.entity.FriendOperateReqEntity;
import com.talvilin.buddy.data.entity.FriendOperateRspEntity;
import com.talvilin.buddy.data.entity.FriendRemarkEntity;
import com.talvilin.buddy.data.entity.PlayerBuddyEntity;
import com.talvilin.buddy.data.entity.PlayerSearchEntity;
import com.talvilin.buddy.error.AppError;
import com.talvilin.buddy.error.BuddyError;
import com.talvilin.buddy.unity.UnityData;
import com.talvilin.chatservice.ChatProvider;
import com.talvilin.chatservice.RequestChatApiData;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.MvpModel;
import com.solvevex.baseLibrary.mvp.ResponseListener;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.event.PbEventData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友逻辑处理：向服务器（模块10）发请求，把返回和推送存入 BuddyDataManager，经监听回调界面，
 * 并通知 Unity；聊天模块等待的返回（备注、群成员、全部群、好友删除）经 ChatProvider 转给聊天。
 * 由 BuddyViewPtr 持有，BuddyActivity 预热后一直存在。
 */
public class BuddyModel extends MvpModel {

    /**
     * 模块10的指令号。请求和返回同号，推送为负数；1 好友初始化由 BuddySdk 发送，13-19 群操作由 BuddyProviderImpl 发送
     */
    private static final int MODULE = 10;
    /**
     * Each number is used both for the request and for its reply. sendRequest and subscribeReply
     * both turn it into the tag "EVENT_TAG_<n>", so a reply is matched to its subscriber by this
     * value alone.
     */
    private static final int FRIEND_LIST = 2;
    private static final int APPLY_LIST = 3;
    private static final int ADD_FRIEND = 4;
    private static final int FRIEND_OPERATE = 5;
    private static final int DELETE_FRIEND = 6;
    private static final int BLACK_LIST = 7;
    private static final int BLACK_REMOVE = 8;
    private static final int SEARCH = 9;
    private static final int BLACK_ADD = 10;
    private static final int RECOMMEND = 11;
    private static final int FRIEND_REMARK = 17;
    private static final int VIEW_GROUP_MEMBER = 18;
    private static final int VIEW_ALL_GROUP = 19;
    /**
     * Negative numbers are server pushes. They are subscribed like replies, but no request method
     * here sends them.
     */
    private static final int PUSH_FRIEND_REQUEST = -1;
    private static final int PUSH_FRIEND_OPERATE = -2;
    /**
     * These group instructions are subscribed only so that their failure codes reach
     * onErrorListener.
     */
    private static final int[] GROUP_OPERATE = {13, 14, 15, 16};

    /**
     * 好友操作类型（FriendProto.FriendOperateType）：同意、拒绝、删除
     */
    public static final int OPERATE_AGREE = 0;
    /**
     * Compared with the operate type of FRIEND_OPERATE replies and PUSH_FRIEND_OPERATE pushes, and
     * passed to the game unchanged as the operate value of FSReqOtherOperation.
     */
    public static final int OPERATE_REFUSE = 1;
    public static final int OPERATE_DELETE = 2;

    /**
     * 推荐列表的 key：个人推荐、战队推荐（FriendRecommendRsp 的字段号）
     */
    public static final int RECOMMEND_FRIEND = FriendFindProto.FriendRecommendRsp.FRIEND_RECMD_LIST_FIELD_NUMBER;
    /**
     * Being two field numbers of the same message, the keys are distinct, so both recommendation
     * lists can share one map in the RECOMMEND handler.
     */
    public static final int RECOMMEND_TEAM = FriendFindProto.FriendRecommendRsp.TEAM_RECMD_LIST_FIELD_NUMBER;

    /**
     * Any listener may be null. The reply handlers check before calling, and ReplyConsumer drops
     * an error when its listener is null.
     */
    private OnErrorListener onErrorListener;
    private OnFriendListListener onFriendListListener;
    private OnFriendDotListener onFriendDotListener;
    private OnRecommendListener onRecommendListener;
    private OnPlayerSearchListener onPlayerSearchListener;
    private OnAddFriendListener onAddFriendListener;
    private OnDeleteFriendListener onDeleteFriendListener;
    private OnBlacklistListener onBlacklistListener;
    private OnAddRemoveBlacklistListener onAddRemoveBlacklistListener;
    private OnFriendVerifyListListener onFriendVerifyListListener;
    private OnVerifyFriendListener onVerifyFriendListener;
    private OnFriendRequestPushListener onFriendRequestPushListener;
    private OnFriendOperatePushListener onFriendOperatePushListener;
    private OnFriendRemarkListener onFriendRemarkListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnFriendListListener(OnFriendListListener onFriendListListener) {
        this.onFriendListListener = onFriendListListener;
    }

    public void setOnFriendDotListener(OnFriendDotListener onFriendDotListener) {
        this.onFriendDotListener = onFriendDotListener;
    }

    public void setOnRecommendListener(OnRecommendListener onRecommendListener) {
        this.onRecommendListener = onRecommendListener;
    }

    public void setOnPlayerSearchListener(OnPlayerSearchListener onPlayerSearchListener) {
        this.onPlayerSearchListener = onPlayerSearchListener;
    }

    public void setOnAddFriendListener(OnAddFriendListener onAddFriendListener) {
        this.onAddFriendListener = onAddFriendListener;
    }

    public void setOnDeleteFriendListener(OnDeleteFriendListener onDeleteFriendListener) {
        this.onDeleteFriendListener = onDeleteFriendListener;
    }

    public void setOnBlacklistListener(OnBlacklistListener onBlacklistListener) {
        this.onBlacklistListener = onBlacklistListener;
    }

    public void setOnAddRemoveBlacklistListener(OnAddRemoveBlacklistListener onAddRemoveBlacklistListener) {
        this.onAddRemoveBlacklistListener = onAddRemoveBlacklistListener;
    }

    public void setOnFriendVerifyListListener(OnFriendVerifyListListener onFriendVerifyListListener) {
        this.onFriendVerifyListListener = onFriendVerifyListListener;
    }

    public void setOnVerifyFriendListener(OnVerifyFriendListener onVerifyFriendListener) {
        this.onVerifyFriendListener = onVerifyFriendListener;
    }

    public void setOnFriendRequestPushListener(OnFriendRequestPushListener onFriendRequestPushListener) {
        this.onFriendRequestPushListener = onFriendRequestPushListener;
    }

    public void setOnFriendOperatePushListener(OnFriendOperatePushListener onFriendOperatePushListener) {
        this.onFriendOperatePushListener = onFriendOperatePushListener;
    }

    public void setOnFriendRemarkListener(OnFriendRemarkListener onFriendRemarkListener) {
        this.onFriendRemarkListener = onFriendRemarkListener;
    }

    /**
     * 初始化Event：订阅模块10的返回和推送，在主线程处理
     */
    public void initEvent() {
        //好友列表
        subscribeReply(FRIEND_LIST, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onFriendListListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                FriendProto.FriendListRsp rsp = FriendProto.FriendListRsp.parseFrom(pb);
                List<PlayerBuddyEntity> buddyEntities = new ArrayList<>();
                List<Long> allFriend = new ArrayList<>();
                for (PlayerInfoProto.PlayerInfo playerInfo : rsp.getPlayerListList()) {
                    // Each server player becomes a buddy entity. The locally kept remark is
                    // attached by player id before the entity joins the list.
                    PlayerBuddyEntity buddyEntity = new PlayerBuddyEntity.Builder().build().pbToEntity(playerInfo);
                    // 备注只保存在本地，刷新列表时保留
                    buddyEntity.getFriendExtendEntity().setRemark(BuddyDataManager.getInstance().buddyRemark(playerInfo.getPlayerId()));
                    buddyEntities.add(buddyEntity);
                    allFriend.add(playerInfo.getPlayerId());
                }
                FriendListRspEntity entity = new FriendListRspEntity.Builder()
                        .friendNum(rsp.getFriendNum())
                        .friendLimitNums(rsp.getFriendLimitNums())
                        .friendApply(rsp.getFriendApply())
                        .playerBuddyEntities(buddyEntities)
                        .build();
                // The list is saved first. The game then gets every friend id, in server order, as
                // one S2G_AllFriend message, and only after that does the listener receive the
                // same entity.
                BuddyDataManager.getInstance().saveFriendList(entity);
                UnityData.FSAllFriend fsAllFriend = new UnityData.FSAllFriend().setAllFriend(allFriend);
                fsAllFriend.setType(UnityData.DataType.S2G_AllFriend.getTypeCode());
                sendUnity(fsAllFriend);
                if (onFriendListListener != null) {
                    onFriendListListener.onComplete(entity);
                }
            }
        });
        //好友申请列表
        subscribeReply(APPLY_LIST, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onFriendVerifyListListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // The game is sent the ids of all applicants in this reply, taken from each
                // entity's player info.
                ApplyListRspEntity entity = new ApplyListRspEntity().pbToEntity(FriendProto.ApplyListRsp.parseFrom(pb));
                List<Long> applyIds = new ArrayList<>();
                for (PlayerInfoExtendEntity extendEntity : entity.getPlayerInfoFriendExtendEntities()) {
                    applyIds.add(extendEntity.getPlayerInfoEntity().getPlayerId());
                }
                sendUnity(new UnityData.FSReqOtherList().setReqOtherList(applyIds));
                if (onFriendVerifyListListener != null) {
                    onFriendVerifyListListener.onComplete(entity);
                }
            }
        });
        //发送好友申请
        subscribeReply(ADD_FRIEND, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onAddFriendListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // The reply body is parsed as the AddFriendReq carrying the receiver. That id is
                // added to BuddyDataManager's request list before the game and the listener hear
                // of it.
                long receiver = FriendProto.AddFriendReq.parseFrom(pb).getReceiver();
                BuddyDataManager.getInstance().addRequestList(receiver);
                sendUnityFriendOp(UnityData.DataType.S2G_AddFriend, receiver);
                if (onAddFriendListener != null) {
                    onAddFriendListener.onComplete(receiver);
                }
            }
        });
        //同意、拒绝好友申请
        subscribeReply(FRIEND_OPERATE, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onVerifyFriendListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // One reply may list several players, for example when every application is
                // handled at once. Each player is saved as a friend only for OPERATE_AGREE, but
                // the game is told the operation for every player, refusals included.
                FriendOperateRspEntity entity = new FriendOperateRspEntity.Builder().build().pbToEntity(FriendProto.FriendOperateRsp.parseFrom(pb));
                for (PlayerInfoExtendEntity friend : entity.getFriendExtendEntities()) {
                    if (entity.getOperateType() == OPERATE_AGREE) {
                        saveNewFriend(friend);
                    }
                    sendUnity(new UnityData.FSReqOtherOperation()
                            .setCid(friend.getPlayerInfoEntity().getPlayerId())
                            .setOperate(entity.getOperateType()));
                }
                if (onVerifyFriendListener != null) {
                    onVerifyFriendListener.onComplete(entity);
                }
            }
        });
        //删除好友
        subscribeReply(DELETE_FRIEND, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onDeleteFriendListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // The deleted id is read from the DelFriendReq body of the reply, not from any
                // state kept here.
                long playerId = FriendProto.DelFriendReq.parseFrom(pb).getDeletePlayerId();
                // The same cleanup runs for a delete push, so the local list, the game and chat
                // are updated alike whichever side deleted.
                friendDeleted(playerId);
                if (onDeleteFriendListener != null) {
                    onDeleteFriendListener.onComplete(playerId);
                }
            }
        });
        //黑名单列表
        subscribeReply(BLACK_LIST, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onBlacklistListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // The blacklist reply is only converted and handed on. Nothing is stored until the
                // caller passes the entity to saveBlackListData.
                BuddyBlackListEntity entity = new BuddyBlackListEntity().pbToEntity(FriendBlackProto.FriendBlackListRsp.parseFrom(pb));
                if (onBlacklistListener != null) {
                    onBlacklistListener.onComplete(entity);
                }
            }
        });
        //拉黑、移出黑名单
        subscribeReply(BLACK_ADD, new BlackReplyConsumer(BuddyBlackEntity.ADD));
        subscribeReply(BLACK_REMOVE, new BlackReplyConsumer(BuddyBlackEntity.REMOVE));
        //搜索玩家
        subscribeReply(SEARCH, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onPlayerSearchListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // Each result is marked with whether this account already sent that player a
                // request, as worked out in toSearchEntities.
                List<PlayerSearchEntity> list = toSearchEntities(FriendFindProto.FriendSearchRsp.parseFrom(pb).getResultList());
                if (onPlayerSearchListener != null) {
                    onPlayerSearchListener.onComplete(list);
                }
            }
        });
        //推荐好友
        subscribeReply(RECOMMEND, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onRecommendListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                FriendFindProto.FriendRecommendRsp rsp = FriendFindProto.FriendRecommendRsp.parseFrom(pb);
                // The applied ids are saved before either list is converted, because
                // toSearchEntities reads BuddyDataManager's requested list while marking each
                // entry.
                BuddyDataManager.getInstance().saveRequestList(new ArrayList<>(rsp.getApplyedIdListList()));
                List<PlayerSearchEntity> friendList = toSearchEntities(rsp.getFriendRecmdListList());
                List<PlayerSearchEntity> teamList = toSearchEntities(rsp.getTeamRecmdListList());
                BuddyDataManager.getInstance().setPlayerRecommendList(friendList);
                BuddyDataManager.getInstance().setTeamRecommendList(teamList);
                Map<Integer, List<PlayerSearchEntity>> data = new HashMap<>();
                data.put(RECOMMEND_FRIEND, friendList);
                data.put(RECOMMEND_TEAM, teamList);
                if (onRecommendListener != null) {
                    onRecommendListener.onComplete(data);
                }
            }
        });
        //修改备注
        subscribeReply(FRIEND_REMARK, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onFriendRemarkListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // Once the server confirms, the remark is stored through BuddyDataManager and then
                // sent to chat together with the friend id.
                FriendRemarkEntity entity = new FriendRemarkEntity().pbToEntity(FriendProto.UpdateFriendRemarkReq.parseFrom(pb));
                BuddyDataManager.getInstance().updateFriendRemark(entity);
                getChatProvider().updateBuddyRemark(RequestChatApiData.RequestChatApiDataBuilder.aRequestChatApiData()
                        .withPlayerId(entity.getFriendId())
                        .withBuddyRemark(entity.getRemark())
                        .build());
                if (onFriendRemarkListener != null) {
                    onFriendRemarkListener.onComplete(entity);
                }
            }
        });
        //群成员
        subscribeReply(VIEW_GROUP_MEMBER, new ReplyConsumer() {
            @Override
            void onReply(byte[] pb) throws Exception {
                // No listener is overridden here, so failures go to onErrorListener. A success
                // only forwards the converted members to chat.
                List<PlayerInfoEntity> members = new ArrayList<>();
                for (PlayerInfoProto.PlayerInfo playerInfo : GroupProto.VieweMemberRsp.parseFrom(pb).getMemberInfoList()) {
                    members.add(new PlayerInfoEntity().pbToEntity(playerInfo));
                }
                getChatProvider().groupMemberPush(RequestChatApiData.RequestChatApiDataBuilder.aRequestChatApiData()
                        .withReqData(members)
                        .build());
            }
        });
        //全部群
        subscribeReply(VIEW_ALL_GROUP, new ReplyConsumer() {
            @Override
            void onReply(byte[] pb) throws Exception {
                List<GroupInfoEntity> groups = new ArrayList<>();
                for (GroupProto.GroupInfo groupInfo : GroupProto.ViewAllGroupRsp.parseFrom(pb).getGroupsList()) {
                    groups.add(new GroupInfoEntity.Builder().build().pbToEntity(groupInfo));
                }
                getChatProvider().viewAllGroupInfo(RequestChatApiData.RequestChatApiDataBuilder.aRequestChatApiData()
                        .withReqData(groups)
                        .build());
            }
        });
        //群操作：成功后服务器经模块9推送群信息，这里只提示失败
        for (int instruction : GROUP_OPERATE) {
            // With result code 0 nothing happens. A non-zero code still reaches onErrorListener
            // through ReplyConsumer.accept.
            subscribeReply(instruction, new ReplyConsumer() {
                @Override
                void onReply(byte[] pb) {
                }
            });
        }
        //收到好友申请
        subscribeReply(PUSH_FRIEND_REQUEST, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onFriendRequestPushListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                // The push body is a bare PlayerInfo. It is turned into an extend entity for the
                // listener, and nothing is saved or sent to the game.
                PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(PlayerInfoProto.PlayerInfo.parseFrom(pb));
                PlayerInfoExtendEntity extendEntity = new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity);
                if (onFriendRequestPushListener != null) {
                    onFriendRequestPushListener.onComplete(extendEntity);
                }
            }
        });
        //对方同意、拒绝申请或删除好友
        subscribeReply(PUSH_FRIEND_OPERATE, new ReplyConsumer() {
            @Override
            ResponseListener<?> listener() {
                return onFriendOperatePushListener;
            }

            @Override
            void onReply(byte[] pb) throws Exception {
                FriendOperatePushEntity entity = new FriendOperatePushEntity().pbToEntity(FriendProto.FriendOperateFwd.parseFrom(pb));
                PlayerInfoExtendEntity friend = entity.getFriendExtendEntity();
                long playerId = friend.getPlayerInfoEntity().getPlayerId();
                // An agree push saves the friend and tells the game. A refuse push marks the id
                // FRIEND_REJECT and tells the game. A delete push goes through friendDeleted,
                // which sends its own S2G_RemoveFriend. Any other type changes no state, but the
                // listener is still called for every push.
                if (entity.getOperateType() == OPERATE_AGREE) {
                    saveNewFriend(friend);
                    sendUnity(new UnityData.FSReqOtherOperation().setCid(playerId).setOperate(OPERATE_AGREE));
                } else if (entity.getOperateType() == OPERATE_REFUSE) {
                    BuddyDataManager.getInstance().updateFriendList(playerId, BuddyDataManager.FRIEND_REJECT);
                    sendUnity(new UnityData.FSReqOtherOperation().setCid(playerId).setOperate(OPERATE_REFUSE));
                } else if (entity.getOperateType() == OPERATE_DELETE) {
                    friendDeleted(playerId);
                }
                if (onFriendOperatePushListener != null) {
                    onFriendOperatePushListener.onComplete(entity);
                }
            }
        });
    }

//    --------------------------------- 请求 ------------------------------------

    /**
     * 获取好友列表
     */
    public void getFriendListReq() {
        // The body is empty; the instruction number alone identifies the request.
        sendRequest(FRIEND_LIST, new byte[0]);
    }

    /**
     * 获取推荐好友
     */
    public void getRecommendReq() {
        sendRequest(RECOMMEND, new byte[0]);
    }

    /**
     * 获取好友申请列表
     */
    public void getFriendVerifyListReq() {
        sendRequest(APPLY_LIST, new byte[0]);
    }

    /**
     * 获取黑名单
     */
    public void getBlackListReq() {
        sendRequest(BLACK_LIST, new byte[0]);
    }

    /**
     * 修改好友备注
     */
    public void updateFriendRemarkReq(FriendRemarkEntity friendRemarkEntity) {
        // The entity converts itself to its protobuf form, and the serialised bytes become the
        // request body.
        sendRequest(FRIEND_REMARK, friendRemarkEntity.entityToPb(friendRemarkEntity).toByteArray());
    }

    /**
     * 发送好友申请
     */
    public void addFriendReq(long playerId) {
        sendRequest(ADD_FRIEND, FriendProto.AddFriendReq.newBuilder().setReceiver(playerId).build().toByteArray());
    }

    /**
     * 删除好友
     */
    public void deleteFriendReq(long playerId) {
        sendRequest(DELETE_FRIEND, FriendProto.DelFriendReq.newBuilder().setDeletePlayerId(playerId).build().toByteArray());
    }

    /**
     * 移出黑名单
     */
    public void removeFromBlackReq(long playerId) {
        sendRequest(BLACK_REMOVE, FriendBlackProto.FriendBlackRmvReq.newBuilder().setPlayerId(playerId).build().toByteArray());
    }

    /**
     * 拉黑
     */
    public void addToBlacklist(long playerId) {
        sendRequest(BLACK_ADD, FriendBlackProto.FriendBlackAddReq.newBuilder().setPlayerId(playerId).build().toByteArray());
    }

    /**
     * 按id或名字搜索玩家
     */
    public void searchReq(String content, FriendFindProto.FriendSearchReq.SearchType searchType) {
        FriendFindProto.FriendSearchReq.Builder builder = FriendFindProto.FriendSearchReq.newBuilder().setSearchType(searchType);
        // An ID search sends the trimmed content as a long, so " 12345 " becomes 12345. "abc" or
        // an empty string makes parseLong throw, and the listener then gets PLAYER_NO_EXIST with
        // no request sent. A name search sends the content untrimmed.
        if (searchType == FriendFindProto.FriendSearchReq.SearchType.ID_TYPE) {
            try {
                builder.setId(Long.parseLong(content.trim()));
            } catch (NumberFormatException e) {
                // 不是数字的id不会有这个玩家
                BuddyError error = new BuddyError(AppError.AppErrorCode.PLAYER_NO_EXIST);
                if (onPlayerSearchListener != null) {
                    onPlayerSearchListener.onError(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }
        } else {
            builder.setName(content);
        }
        sendRequest(SEARCH, builder.build().toByteArray());
    }

    /**
     * 同意或拒绝好友申请；playerId 为 0 时处理全部申请
     */
    public void verifyFriendReq(FriendOperateReqEntity friendOperateReqEntity) {
        sendRequest(FRIEND_OPERATE, friendOperateReqEntity.entityToPb(friendOperateReqEntity).toByteArray());
    }

//    --------------------------------- 友情点（由游戏处理） ------------------------------------

    /**
     * 请求游戏赠送友情点，游戏完成后发回 G2S_GiveFriendPoint
     */
    public void S2GGiveFriendPoint(long cid) {
        // The type code is set on the message before sending, because sendUnity serialises the
        // whole object, type included.
        UnityData.FSGiveFriendPoint data = new UnityData.FSGiveFriendPoint().setCid(cid);
        data.setType(UnityData.DataType.S2G_GiveFriendPoint.getTypeCode());
        sendUnity(data);
    }

    /**
     * 请求游戏领取友情点，游戏完成后发回 G2S_GainFriendPoint
     */
    public void S2GGainFriendPoint(long cid) {
        UnityData.FSGainFriendPoint data = new UnityData.FSGainFriendPoint().setCid(cid);
        data.setType(UnityData.DataType.S2G_GainFriendPoint.getTypeCode());
        sendUnity(data);
    }

    /**
     * 一键赠送和领取：赠送给还未赠送的好友，领取可领取的（receiveStatus 1）
     */
    public void S2GOneKeyOperateFriendPoint() {
        // Collects the cids already given to and the cids whose receive status is 1. When the game
        // has not synced point info, both lists stay empty.
        UnityData.FSFriendPointInfo pointInfo = BuddyDataManager.getInstance().getFriendPointInfo();
        List<Long> gived = new ArrayList<>();
        List<Long> receiveCidList = new ArrayList<>();
        if (pointInfo != null && pointInfo.getFriendPoints() != null) {
            for (UnityData.FriendPointOperationInfo info : pointInfo.getFriendPoints()) {
                if (info.isGived()) {
                    gived.add(info.getCid());
                }
                if (info.getReceiveStatus() == 1) {
                    receiveCidList.add(info.getCid());
                }
            }
        }
        // The give list holds every friend not found in the given list. For example, with friends
        // 1, 2 and 3, where 2 was given and 3 has status 1, the game gets give [1, 3] and receive
        // [3]. Without point info, every friend is in the give list.
        List<Long> giveCidList = new ArrayList<>();
        List<PlayerInfoExtendEntity> buddyList = BuddyDataManager.getInstance().getBuddyList();
        if (buddyList != null) {
            for (PlayerInfoExtendEntity buddy : buddyList) {
                Long playerId = buddy.getPlayerInfoEntity().getPlayerId();
                if (!gived.contains(playerId)) {
                    giveCidList.add(playerId);
                }
            }
        }
        UnityData.FSOneKeyGiveAndGainFriendPoint data = new UnityData.FSOneKeyGiveAndGainFriendPoint()
                .setGiveCidList(giveCidList)
                .setReceiveCidList(receiveCidList);
        data.setType(UnityData.DataType.S2G_OneKeyGiveAndGainFriendPoint.getTypeCode());
        sendUnity(data);
    }

    /**
     * 游戏确认赠送/领取后更新本地友情点状态，界面刷新这一行
     */
    public void updatePoint(long friendId, int operation) {
        // 游戏还没有同步友情点信息（G2S_SyncFriendPointInfo）时没有可更新的状态
        if (BuddyDataManager.getInstance().getFriendPointInfo() == null) {
            return;
        }
        BuddyDataManager.getInstance().updatePoint(friendId, operation);
        if (onFriendDotListener != null) {
            onFriendDotListener.onComplete(friendId);
        }
    }

    /**
     * 游戏同步的友情点信息，界面刷新全部
     */
    public void syncFriendPointInfo(UnityData.FSFriendPointInfo info) {
        // Whatever syncFriendPointInfo returns is passed on to the listener unchanged.
        Long result = BuddyDataManager.getInstance().syncFriendPointInfo(info);
        if (onFriendDotListener != null) {
            onFriendDotListener.onComplete(result);
        }
    }

//    --------------------------------- 本地数据 ------------------------------------

    /**
     * 是否是好友：0 不是，1 是，2 已申请
     */
    public void isMyFriend(final long playerId, final OnIsFriendListener listener) {
        loadLocal(new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer) {
                // Runs in the background through loadLocal, emitting exactly one value and then
                // completing.
                observer.onNext(BuddyDataManager.getInstance().isBuddy(playerId));
                observer.onComplete();
            }
        }, listener);
    }

    /**
     * 本地好友信息；不是好友时回调错误
     */
    public void getFriendInfo(final long playerId, final OnFriendRequestPushListener listener) {
        loadLocal(new Observable<PlayerInfoExtendEntity>() {
            @Override
            protected void subscribeActual(Observer<? super PlayerInfoExtendEntity> observer) {
                // Scans the saved buddy list for the first entity with this player id. When the
                // list is null or has no match, the scan falls through to the error below.
                List<PlayerInfoExtendEntity> buddyList = BuddyDataManager.getInstance().getBuddyList();
                if (buddyList != null) {
                    for (PlayerInfoExtendEntity buddy : buddyList) {
                        if (buddy.getPlayerInfoEntity().getPlayerId() == playerId) {
                            // 本地库不存 extend，按保存的扩展信息还原（游戏读取在线状态）
                            Map<String, String> extend = new HashMap<>();
                            extend.put(PlayerInfoEntity.PLAYER_POWER, String.valueOf(buddy.getPlayerPower()));
                            extend.put(PlayerInfoEntity.GAME_SVR_ID, String.valueOf(buddy.getServerId()));
                            extend.put(PlayerInfoEntity.LOGIN_ON, String.valueOf(buddy.getLoginOn()));
                            extend.put(PlayerInfoEntity.LOGOUT_ON, String.valueOf(buddy.getLogoutOn()));
                            buddy.getPlayerInfoEntity().setExtend(extend);
                            observer.onNext(buddy);
                            observer.onComplete();
                            return;
                        }
                    }
                }
                // loadLocal passes a BuddyError on unchanged, so the listener receives the
                // PLAYER_NO_EXIST code.
                observer.onError(new BuddyError(AppError.AppErrorCode.PLAYER_NO_EXIST));
            }
        }, listener);
    }

    /**
     * 本地黑名单（当前玩家的），上限取上次服务器返回的值
     */
    public void getBlackListLocalData(final OnBlacklistListener listener) {
        loadLocal(new Observable<BuddyBlackListEntity>() {
            @Override
            protected void subscribeActual(Observer<? super BuddyBlackListEntity> observer) {
                // Keeps only rows saved by the current user whose conversion gave a non-null
                // entity, so entries stored under another account are skipped. The count is the
                // number of kept rows. The limit comes from the last saved server data, or 0 when
                // none has been saved.
                long localUser = CommonDataManager.getInstance().getLocalUserData().getPlayerId();
                List<BuddyBlackEntity> blackEntities = new ArrayList<>();
                for (DataBlackList dataBlackList : BuddyDataManager.getInstance().getBlackList()) {
                    BuddyBlackEntity blackEntity = DataBlackList.toEntity(dataBlackList);
                    if (dataBlackList.getFromPlayerId() == localUser && blackEntity != null) {
                        blackEntities.add(blackEntity);
                    }
                }
                BuddyBlackListEntity other = BuddyDataManager.getInstance().getBlackOtherData();
                observer.onNext(BuddyBlackListEntity.BuddyBlackListEntityBuilder.aBuddyBlackListEntity()
                        .withBuddyBlackEntities(blackEntities)
                        .withBlackNum(blackEntities.size())
                        .withBlackLimitNums(other != null ? other.getBlackLimitNums() : 0)
                        .build());
                observer.onComplete();
            }
        }, listener);
    }

    /**
     * 用服务器返回的黑名单替换本地黑名单，并保存玩家信息和上限
     */
    public void saveBlackListData(final BuddyBlackListEntity entity, final OnBlacklistListener listener) {
        loadLocal(new Observable<BuddyBlackListEntity>() {
            @Override
            protected void subscribeActual(Observer<? super BuddyBlackListEntity> observer) {
                long localUser = CommonDataManager.getInstance().getLocalUserData().getPlayerId();
                List<DataBlackList> list = new ArrayList<>();
                // Every row is stamped with the current user as fromPlayerId, which is what
                // getBlackListLocalData filters on. Each player's details are saved before the
                // list itself is replaced.
                for (BuddyBlackEntity blackEntity : entity.getBuddyBlackEntities()) {
                    savePlayer(blackEntity.getPlayerInfoFriendExtendEntity());
                    list.add(DataBlackList.DataBlackListBuilder.aDataBlackList()
                            .withPlayerId(blackEntity.getPalyerId())
                            .withFromPlayerId(localUser)
                            .build());
                }
                // The whole local list is replaced by this one through saveAndCleanBlackList.
                BuddyDataManager.getInstance().saveAndCleanBlackList(list);
                // The server entity is kept as a whole, so getBlackListLocalData can read the
                // limit from it later.
                BuddyDataManager.getInstance().saveBlackOtherData(entity);
                observer.onNext(entity);
                observer.onComplete();
            }
        }, listener);
    }

//    --------------------------------- 内部 ------------------------------------

    private void sendRequest(int instruction, byte[] pbData) {
        // For example, BLACK_ADD becomes type "EVENT_TYPE_10" and tag "EVENT_TAG_10". The same
        // pair is what subscribeReply listens on for that reply. The event itself is posted on the
        // fixed send-service type and tag.
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_" + MODULE)
                .eventTag("EVENT_TAG_" + instruction)
                .instruction(instruction)
                .module(MODULE)
                .pbData(pbData)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    private void subscribeReply(int instruction, ReplyConsumer consumer) {
        // The subscription is registered through addDisposable and delivered on the UI thread.
        // ReplyConsumer catches its own parse failures, so commErrorConsumer only sees errors
        // raised by the stream itself.
        addDisposable(RxBus.getInstance().toObservableUiThread("EVENT_TYPE_" + MODULE, "EVENT_TAG_" + instruction)
                .subscribe(consumer, RxUtils.commErrorConsumer()));
    }

    /**
     * 本地数据在后台读写，主线程回调
     */
    private <T> void loadLocal(Observable<T> observable, final ResponseListener<T> listener) {
        // The listener is called without a null check, so callers must pass one. A BuddyError
        // emitted by the source keeps its own code, and any other Throwable is wrapped in a new
        // BuddyError.
        addDisposable(observable.compose(RxUtils.<T>schedulersTransformer()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                listener.onComplete(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                BuddyError error = throwable instanceof BuddyError ? (BuddyError) throwable : new BuddyError(throwable);
                listener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    private ChatProvider getChatProvider() {
        // The chat service is looked up by its ARouter path on every call and cast to
        // ChatProvider.
        return (ChatProvider) ARouter.getInstance().build("/Chat/Service").navigation();
    }

    private void sendUnity(UnityData.FSData data) {
        // The whole object is serialised to JSON with a new Gson instance and handed to the game
        // as one message.
        CommonUnityHelp.messageFromSdk(new Gson().toJson(data));
    }

    private void sendUnityFriendOp(UnityData.DataType type, long cid) {
        UnityData.FSFriendOpBase data = new UnityData.FSFriendOpBase().setCid(cid);
        data.setType(type.getTypeCode());
        sendUnity(data);
    }

    private List<PlayerSearchEntity> toSearchEntities(List<PlayerInfoProto.PlayerInfo> players) {
        // A null requested list marks every result as not yet requested.
        List<Long> requested = BuddyDataManager.getInstance().getRequestedList();
        List<PlayerSearchEntity> list = new ArrayList<>();
        for (PlayerInfoProto.PlayerInfo playerInfo : players) {
            PlayerSearchEntity searchEntity = new PlayerSearchEntity.Builder().build().pbToEntity(playerInfo);
            searchEntity.setRequestHe(requested != null && requested.contains(playerInfo.getPlayerId()));
            list.add(searchEntity);
        }
        return list;
    }

    /**
     * 玩家基础信息存入公共库，扩展信息存入好友库
     */
    private void savePlayer(PlayerInfoExtendEntity player) {
        CommonDataManager.getInstance().updatePlayerData(player.getPlayerInfoEntity());
        // Base player fields go to the common store, and the extended fields are inserted through
        // the buddy database DAO. This runs on the calling thread: the main thread in reply
        // handlers, a background thread inside saveBlackListData.
        BuddyDatabase.getDatabase().dataPlayerExtendDao().insert(DataPlayerExtend.friendExtendEntityToDataPlayerExtend(player));
    }

    private void saveNewFriend(PlayerInfoExtendEntity friend) {
        // The id joins the friend list first, and the player's details are saved after it.
        BuddyDataManager.getInstance().updateFriendList(friend.getPlayerInfoEntity().getPlayerId(), BuddyDataManager.FRIEND_ADD);
        savePlayer(friend);
    }

    /**
     * 好友被删除（自己删除或对方删除）：本地删除，通知游戏和聊天
     */
    private void friendDeleted(long playerId) {
        // The local list is updated first, then the game gets S2G_RemoveFriend, then chat gets the
        // deleted id.
        BuddyDataManager.getInstance().updateFriendList(playerId, BuddyDataManager.FRIEND_DELETE);
        sendUnityFriendOp(UnityData.DataType.S2G_RemoveFriend, playerId);
        getChatProvider().deleteFriendPush(RequestChatApiData.RequestChatApiDataBuilder.aRequestChatApiData()
                .withPlayerId(playerId)
                .build());
    }

    /**
     * 模块10的返回：code 为 0 时解析处理，否则（或解析失败时）回调 listener() 的 onError
     */
    private abstract class ReplyConsumer implements Consumer<DefEvent> {

        @Override
        public void accept(DefEvent defEvent) {
            // Every event on these channels is cast to PbEventData before any check is made.
            PbEventData msg = (PbEventData) defEvent.getEventData();
            AppLog.i(TAG, "-----buddy reply----->", msg);
            BuddyError error;
            // Code 0 runs onReply and returns when it succeeds. If onReply throws, for example on
            // truncated bytes, the exception becomes a BuddyError. A non-zero code becomes a
            // BuddyError built from that code. Both kinds of error then go to listener(), and are
            // dropped when it is null.
            if (msg.getResultCode() == 0) {
                try {
                    onReply(msg.getPbData());
                    return;
                } catch (Exception e) {
                    error = new BuddyError(e);
                }
            } else {
                error = new BuddyError(msg.getResultCode());
            }
            // listener() is read only at this point, so a listener set after initEvent still
            // receives the error.
            ResponseListener<?> listener = listener();
            if (listener != null) {
                listener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }

        /**
         * 出错时回调的监听，在回调时读取（界面之后才设置）
         */
        ResponseListener<?> listener() {
            // Consumers that do not override this method report to onErrorListener; in this class
            // these are the group member, all-group and group-operation handlers.
            return onErrorListener;
        }

        /**
         * Receives the raw protobuf bytes, and only after a result code of 0.
         */
        abstract void onReply(byte[] pb) throws Exception;
    }

    /**
     * 拉黑、移出黑名单的返回（FriendBlackPlayer）
     */
    private class BlackReplyConsumer extends ReplyConsumer {
        /**
         * Compared with BuddyBlackEntity.ADD; any other value is handled as a removal.
         */
        private final int type;

        BlackReplyConsumer(int type) {
            this.type = type;
        }

        @Override
        ResponseListener<?> listener() {
            return onAddRemoveBlacklistListener;
        }

        @Override
        void onReply(byte[] pb) throws Exception {
            // Both replies carry a FriendBlackPlayer. An add saves the player's details and the
            // blacklist row before telling the game. A remove only deletes the row and tells the
            // game. The listener gets the id, the timestamp and this type, so one callback can
            // tell the two apart.
            FriendInitProto.FriendBlackPlayer blackPlayer = FriendInitProto.FriendBlackPlayer.parseFrom(pb);
            PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity().pbToEntity(blackPlayer.getPlayer());
            PlayerInfoExtendEntity extendEntity = new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity);
            long playerId = blackPlayer.getPlayer().getPlayerId();
            if (type == BuddyBlackEntity.ADD) {
                savePlayer(extendEntity);
                BuddyDataManager.getInstance().addBlackData(playerId);
                sendUnityFriendOp(UnityData.DataType.S2G_AddToBlackList, playerId);
            } else {
                BuddyDataManager.getInstance().removeBlackData(playerId);
                sendUnityFriendOp(UnityData.DataType.S2G_RemoveFromBlackList, playerId);
            }
            if (onAddRemoveBlacklistListener != null) {
                onAddRemoveBlacklistListener.onComplete(new BuddyBlackEntity.Builder()
                        .palyerId(playerId)
                        .time(blackPlayer.getTimestamp())
                        .type(type)
                        .playerInfoEntity(extendEntity)
                        .build());
            }
        }
    }

    /**
     * 通用错误回调
     */
    public interface OnErrorListener extends ResponseListener<BuddyError> {
    }

    /**
     * 好友列表回调
     */
    public interface OnFriendListListener extends ResponseListener<FriendListRspEntity> {
    }

    /**
     * 友情点变化回调：好友id，0 表示全部刷新
     */
    public interface OnFriendDotListener extends ResponseListener<Long> {
    }

    /**
     * 推荐好友回调：RECOMMEND_FRIEND / RECOMMEND_TEAM 对应的列表
     */
    public interface OnRecommendListener extends ResponseListener<Map<Integer, List<PlayerSearchEntity>>> {
    }

    /**
     * 搜索玩家回调
     */
    public interface OnPlayerSearchListener extends ResponseListener<List<PlayerSearchEntity>> {
    }

    /**
     * 好友申请已发送回调：对方id
     */
    public interface OnAddFriendListener extends ResponseListener<Long> {
    }

    /**
     * 删除好友回调：好友id
     */
    public interface OnDeleteFriendListener extends ResponseListener<Long> {
    }

    /**
     * 黑名单回调
     */
    public interface OnBlacklistListener extends ResponseListener<BuddyBlackListEntity> {
    }

    /**
     * 拉黑、移出黑名单回调
     */
    public interface OnAddRemoveBlacklistListener extends ResponseListener<BuddyBlackEntity> {
    }

    /**
     * 好友申请列表回调
     */
    public interface OnFriendVerifyListListener extends ResponseListener<ApplyListRspEntity> {
    }

    /**
     * 同意、拒绝好友申请回调
     */
    public interface OnVerifyFriendListener extends ResponseListener<FriendOperateRspEntity> {
    }

    /**
     * 收到好友申请推送（也用于返回好友信息）
     */
    public interface OnFriendRequestPushListener extends ResponseListener<PlayerInfoExtendEntity> {
    }

    /**
     * 对方操作推送回调
     */
    public interface OnFriendOperatePushListener extends ResponseListener<FriendOperatePushEntity> {
    }

    /**
     * 修改备注回调
     */
    public interface OnFriendRemarkListener extends ResponseListener<FriendRemarkEntity> {
    }

    /**
     * 是否好友回调：0 不是，1 是，2 已申请
     */
    public interface OnIsFriendListener extends ResponseListener<Integer> {
    }
}
