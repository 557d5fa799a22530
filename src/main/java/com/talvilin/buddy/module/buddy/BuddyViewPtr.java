/*
 * Connects the friend feature's view, its BuddyModel and the Unity bridge. String-tagged
 * BuddyEvent requests from the view arrive in accept and become BuddyModel calls. Model results
 * return through listeners registered in init, which push them into view-bound EvenChangeData
 * holders or show a toast on error. Init also subscribes to RxBus events raised from the Unity
 * side: add, delete, blacklist, friend points and friend lookups. It answers some of them by
 * serializing UnityData objects with Gson for CommonUnityHelp.messageFromSdk. The holders stay
 * null until an INIT_VIEW event runs bindEvent and are nulled again in unBindView, so every push
 * to them is null-guarded.
 */
package com.talvilin.buddy.module.buddy;

import com.evvevia.entity.FriendFindProto;
import com.google.gson.Gson;
import com.talvilin.buddy.R;
import com.talvilin.buddy.data.entity.ApplyListRspEntity;
import com.talvilin.buddy.data.entity.BuddyBlackEntity;
import com.talvilin.buddy.data.entity.BuddyBlackListEntity;
import com.talvilin.buddy.data.entity.FriendListRspEntity;
import com.talvilin.buddy.data.entity.FriendOperatePushEntity;
import com.talvilin.buddy.data.entity.FriendOperateReqEntity;
import com.talvilin.buddy.data.entity.FriendOperateRspEntity;
import com.talvilin.buddy.data.entity.FriendRemarkEntity;
import com.talvilin.buddy.data.entity.PlayerSearchEntity;
import com.talvilin.buddy.error.BuddyError;
import com.talvilin.buddy.unity.UnityData;
import com.talvilin.buddy.unity.UnityEvent;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.EventData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.MvpPresenter;
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.utils.ToastUtils;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.unity.UnityEvenData;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * The generic arguments fix the event type that accept receives and the model type that bindModel
 * creates and that the code below reaches as mModel.
 */
public class BuddyViewPtr extends MvpPresenter<BuddyEvent, BuddyModel> {
    /**
     * Each holder is filled by getBindViewEven under a string key in bindEvent. It is null before
     * INIT_VIEW and after unBindView, which is why every listener checks it before calling
     * setValue.
     */
    private PresenterInterface.EvenChangeData<FriendListRspEntity> friendListResult;
    private PresenterInterface.EvenChangeData<Map<Integer, List<PlayerSearchEntity>>> recommendResult;   //客户端 请求
    private PresenterInterface.EvenChangeData<List<PlayerSearchEntity>> searchResult;   //客户端 请求
    /**
     * This holder is bound under the key ADD_FRIEND_REQ rather than an RSP key. It receives the
     * friend player id reported when an add-friend request completes.
     */
    private PresenterInterface.EvenChangeData<Long> addFriendResult;    //客户端 请求
    private PresenterInterface.EvenChangeData<BuddyBlackListEntity> blacklistResult;   //客户端 请求
    private PresenterInterface.EvenChangeData<BuddyBlackEntity> removeAddFromBlacklistResult;   //客户端 请求
    private PresenterInterface.EvenChangeData<ApplyListRspEntity> friendVerifyListResult;
    private PresenterInterface.EvenChangeData<FriendOperateRspEntity> verifyFriendResult;   //通过好友 不通过好友
    //推送好友请求、我的好友列表有人申请我好友
    private PresenterInterface.EvenChangeData<PlayerInfoExtendEntity> friendRequestPush;
    private PresenterInterface.EvenChangeData<FriendOperatePushEntity> friendOperatePush;
    /**
     * This holder is bound under AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ, the same string that accept
     * handles as an incoming tag. It receives the player id reported by the friend-dot listener.
     */
    private PresenterInterface.EvenChangeData<Long> friendPointOperatePush;
    /**
     * Deletions started from the view tag and from the Unity DELETE_FRIEND event both call
     * deleteFriendReq, and both answer through the delete listener that feeds this holder.
     */
    private PresenterInterface.EvenChangeData<Long> delFriendResult;
    private PresenterInterface.EvenChangeData<FriendRemarkEntity> friendRemarkResult;


    @Override
    protected BuddyModel bindModel() {
        // initEvent is called on the new model before it is handed back to the base class.
        BuddyModel buddyModel = new BuddyModel();
        buddyModel.initEvent();
        return buddyModel;
    }

    @Override
    public void accept(BuddyEvent buddyEvent) {
        // Tags are matched as exact strings and there is no default, so an unknown tag is ignored.
        // The three list requests (friend list, recommend, verify list) carry no payload and go
        // straight to the model; the other tags unpack a BaseData payload in helpers.
        switch (buddyEvent.getTag()) {
            // INIT_VIEW must arrive before any result can reach the view, because it is the step
            // that binds the holders.
            case "INIT_VIEW":
                bindEvent();
                break;
            case "GET_FRIEND_LIST_REQ":
                mModel.getFriendListReq();
                break;
            case "GIVE_FRIEND_POINT_REQ":
                giveFriendPoint(buddyEvent);
                break;
            case "GAIN_FRIEND_POINT_REQ":
                gainFriendPoint(buddyEvent);
                break;
            case "AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ":
                autoFriendPoint();
                break;
            case "GET_FRIEND_RECOMMEND_REQ":
                mModel.getRecommendReq();
                break;
            // Both search tags share one helper, which tells them apart by reading the tag again.
            case "ACCURATE_SEARCH_REQ":
            case "FUZZY_SEARCH_REQ":
                searchReq(buddyEvent);
                break;
            case "ADD_FRIEND_REQ":
                addFriendReq(buddyEvent);
                break;
            case "BLACKLIST_REQ":
                requestBlackList();
                break;
            case "REMOVE_FROM_BLACKLIST_REQ":
                removeFromBlackReq(buddyEvent);
                break;
            case "GET_FRIEND_VERIFY_LIST_REQ":
                mModel.getFriendVerifyListReq();
                break;
            case "VERIFY_FRIEND_REQ":
                verifyFriendReq(buddyEvent);
                break;
            case "DELETE_BUDDY_REQ":
                deleteFriend(buddyEvent);
                break;
            case "UPDATE_FRIEND_REMARK_REQ":
                updateFriendRemark(buddyEvent);
                break;
        }
    }

    private void updateFriendRemark(BuddyEvent buddyEvent) {
        // Each payload helper returns without calling the model when the event carries no
        // BaseData.
        if (buddyEvent.getData() == null) {
            return;
        }
        // The payload is looked up under the same string as the event tag. Every helper here
        // follows that convention except removeFromBlackReq.
        FriendRemarkEntity friendRemarkEntity = (FriendRemarkEntity) buddyEvent.getData().getData("UPDATE_FRIEND_REMARK_REQ");
        mModel.updateFriendRemarkReq(friendRemarkEntity);
    }

    private void addFriendReq(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        PlayerInfoEntity playerInfoEntity = (PlayerInfoEntity) buddyEvent.getData().getData("ADD_FRIEND_REQ");
        // Only the player id of the PlayerInfoEntity is sent. The Unity ADD_FRIEND subscription
        // reaches the same model call with a cid.
        mModel.addFriendReq(playerInfoEntity.getPlayerId());
    }

    private void deleteFriend(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        // The cast to primitive long unboxes the stored object, so the payload must be a Long. An
        // Integer stored under this key would throw ClassCastException.
        long playerId = (long) buddyEvent.getData().getData("DELETE_BUDDY_REQ");
        mModel.deleteFriendReq(playerId);
    }

    private void removeFromBlackReq(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        // This payload is read under the key playerId, not under the tag string, so callers must
        // store it that way.
        Long playerId = (Long) buddyEvent.getData().getData("playerId");
        mModel.removeFromBlackReq(playerId);
    }

    private void requestBlackList() {
        // Two sources feed the same holder. The server request answers through the blacklist
        // listener set in init, which saves the list before showing it. The stored list read right
        // after is pushed directly, so the view can show the local copy and later the server one.
        mModel.getBlackListReq();
        mModel.getBlackListLocalData(new BuddyModel.OnBlacklistListener() {
            // A failed local read is ignored, and the view then depends on the server answer
            // alone.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onComplete(BuddyBlackListEntity blackListEntity) {
                if (blacklistResult != null) {
                    blacklistResult.setValue(blackListEntity);
                }
            }
        });
    }

    private void searchReq(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        BaseData baseData = buddyEvent.getData();
        // ACCURATE_SEARCH_REQ sends its text as an ID_TYPE search; the other tag routed here,
        // FUZZY_SEARCH_REQ, sends a NAME_TYPE search. Both payloads are Strings, even the id.
        if (buddyEvent.getTag().equals("ACCURATE_SEARCH_REQ")) {
            String playerId = (String) baseData.getData("ACCURATE_SEARCH_REQ");
            mModel.searchReq(playerId, FriendFindProto.FriendSearchReq.SearchType.ID_TYPE);
        } else {
            String playerName = (String) baseData.getData("FUZZY_SEARCH_REQ");
            mModel.searchReq(playerName, FriendFindProto.FriendSearchReq.SearchType.NAME_TYPE);
        }
    }

    private void verifyFriendReq(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        FriendOperateReqEntity friendOperateReqEntity = (FriendOperateReqEntity) buddyEvent.getData().getData("VERIFY_FRIEND_REQ");
        mModel.verifyFriendReq(friendOperateReqEntity);
    }

    private void giveFriendPoint(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        // The unboxed long is the single player id sent to the give call. Gaining works the same
        // way, while autoFriendPoint sends no id at all.
        long request = (long) buddyEvent.getData().getData("GIVE_FRIEND_POINT_REQ");
        mModel.S2GGiveFriendPoint(request);
    }

    private void gainFriendPoint(BuddyEvent buddyEvent) {
        if (buddyEvent.getData() == null) {
            return;
        }
        long request = (long) buddyEvent.getData().getData("GAIN_FRIEND_POINT_REQ");
        mModel.S2GGainFriendPoint(request);
    }

    private void autoFriendPoint() {
        mModel.S2GOneKeyOperateFriendPoint();
    }

    private void bindEvent() {
        // Each getBindViewEven call ties one holder to a string key. Running bindEvent again
        // replaces all thirteen holders.
        friendListResult = getBindViewEven("GET_FRIEND_LIST_RSP");
        recommendResult = getBindViewEven("GET_FRIEND_RECOMMEND_RSP");
        searchResult = getBindViewEven("SEARCH_RSP");
        addFriendResult = getBindViewEven("ADD_FRIEND_REQ");
        blacklistResult = getBindViewEven("BLACKLIST_RSP");
        removeAddFromBlacklistResult = getBindViewEven("REMOVE_FROM_BLACKLIST_RSP");
        friendVerifyListResult = getBindViewEven("GET_FRIEND_VERIFY_LIST_RSP");
        verifyFriendResult = getBindViewEven("VERIFY_FRIEND_RSP");
        friendRequestPush = getBindViewEven("PUSH_FRIEND_REQUEST");
        friendOperatePush = getBindViewEven("PUSH_FRIEND_OPERATE");
        friendPointOperatePush = getBindViewEven("AUTO_GIVE_AND_GAIN_FRIEND_POINT_REQ");
        delFriendResult = getBindViewEven("DELETE_BUDDY_RSP");
        friendRemarkResult = getBindViewEven("UPDATE_FRIEND_REMARK_RSP");
    }

    @Override
    public void unBindView() {
        // Holders are cleared before the base unbind, so listeners that fire later find null and
        // skip setValue. Their toasts and Unity messages are still sent.
        friendListResult = null;
        recommendResult = null;
        searchResult = null;
        addFriendResult = null;
        blacklistResult = null;
        removeAddFromBlacklistResult = null;
        friendVerifyListResult = null;
        verifyFriendResult = null;
        friendRequestPush = null;
        friendOperatePush = null;
        friendPointOperatePush = null;
        delFriendResult = null;
        friendRemarkResult = null;
        super.unBindView();
    }

    @Override
    protected void init() {
        super.init();
        // Listeners are registered once in init, independently of bindEvent. Results that arrive
        // before INIT_VIEW are therefore dropped by the null checks rather than queued. General
        // model errors only toast, and the completion branch of this listener does nothing.
        mModel.setOnErrorListener(new BuddyModel.OnErrorListener() {
            @Override
            public void onComplete(BuddyError buddyError) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }
        });
        // Friend-list answers come both from the view's GET_FRIEND_LIST_REQ and from the Unity
        // GET_ALL_FRIEND event, and both pass through this one listener.
        mModel.setOnFriendListListener(new BuddyModel.OnFriendListListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(FriendListRspEntity friendListRspEntity) {
                if (friendListResult != null) {
                    friendListResult.setValue(friendListRspEntity);
                }
                // Unity is told a new friend request exists whenever the returned list reports
                // isFriendApply as false. When it is true, nothing is sent to Unity.
                if (!friendListRspEntity.isFriendApply()) {
                    sendNewFriendReq(true);
                }
            }
        });
        // The friend-dot result is a single player id, forwarded to friendPointOperatePush.
        mModel.setOnFriendDotListener(new BuddyModel.OnFriendDotListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(Long playerId) {
                if (friendPointOperatePush != null) {
                    friendPointOperatePush.setValue(playerId);
                }
            }
        });
        mModel.setOnRecommendListener(new BuddyModel.OnRecommendListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(Map<Integer, List<PlayerSearchEntity>> data) {
                if (recommendResult != null) {
                    recommendResult.setValue(data);
                }
            }
        });
        mModel.setOnPlayerSearchListener(new BuddyModel.OnPlayerSearchListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(List<PlayerSearchEntity> playerInfoEntities) {
                if (searchResult != null) {
                    searchResult.setValue(playerInfoEntities);
                }
            }
        });
        // Add-friend answers from both the view tag and the Unity ADD_FRIEND event arrive here.
        mModel.setOnAddFriendListener(new BuddyModel.OnAddFriendListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(Long friendPlayId) {
                if (addFriendResult != null) {
                    addFriendResult.setValue(friendPlayId);
                }
                // The success text is read from the current locale resources when the callback
                // runs, so a language change between calls is reflected.
                ToastUtils.showShortSafe(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.buddy_layout_show_request_succeed));
            }
        });
        mModel.setOnDeleteFriendListener(new BuddyModel.OnDeleteFriendListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(Long friendPlayId) {
                if (delFriendResult != null) {
                    delFriendResult.setValue(friendPlayId);
                }
                ToastUtils.showShortSafe(LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.buddy_toast_friend_delete_success));
            }
        });
        // This listener receives the server blacklist requested by requestBlackList.
        mModel.setOnBlacklistListener(new BuddyModel.OnBlacklistListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(BuddyBlackListEntity blackListEntity) {
                // The server list is saved through the model first, and only the entity returned
                // by the save callback is pushed to the view. If saving fails, the error is
                // dropped and the view is not updated.
                mModel.saveBlackListData(blackListEntity, new BuddyModel.OnBlacklistListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onComplete(BuddyBlackListEntity blackListEntity) {
                        if (blacklistResult != null) {
                            blacklistResult.setValue(blackListEntity);
                        }
                    }
                });

            }
        });
        // Blacklist add and remove answers share this listener, whether the request came from the
        // view or from the Unity bus.
        mModel.setOnAddRemoveBlacklistListener(new BuddyModel.OnAddRemoveBlacklistListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(BuddyBlackEntity buddyBlackEntity) {
                if (removeAddFromBlacklistResult != null) {
                    removeAddFromBlacklistResult.setValue(buddyBlackEntity);
                }
            }
        });
        mModel.setOnFriendVerifyListListener(new BuddyModel.OnFriendVerifyListListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(ApplyListRspEntity applyListRspEntity) {
                if (friendVerifyListResult != null) {
                    friendVerifyListResult.setValue(applyListRspEntity);
                }
            }
        });
        // The answer to an accept or reject decision on a friend request is forwarded as a
        // FriendOperateRspEntity.
        mModel.setOnVerifyFriendListener(new BuddyModel.OnVerifyFriendListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(FriendOperateRspEntity friendOperateRspEntity) {
                if (verifyFriendResult != null) {
                    verifyFriendResult.setValue(friendOperateRspEntity);
                }
            }
        });
        mModel.setOnFriendRequestPushListener(new BuddyModel.OnFriendRequestPushListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(PlayerInfoExtendEntity infoExtendEntity) {
                if (friendRequestPush != null) {
                    friendRequestPush.setValue(infoExtendEntity);
                }
                // Every incoming friend-request push also sends the new-request flag to Unity,
                // whether or not a view is bound.
                sendNewFriendReq(true);
            }
        });
        mModel.setOnFriendOperatePushListener(new BuddyModel.OnFriendOperatePushListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(FriendOperatePushEntity friendOperatePushEntity) {
                if (friendOperatePush != null) {
                    friendOperatePush.setValue(friendOperatePushEntity);
                }
            }
        });
        mModel.setOnFriendRemarkListener(new BuddyModel.OnFriendRemarkListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onComplete(FriendRemarkEntity friendRemarkEntity) {
                if (friendRemarkResult != null) {
                    friendRemarkResult.setValue(friendRemarkEntity);
                }
            }
        });

        // Each bus handler below is passed to addSubscribe. A handler checks that the payload is a
        // UnityEvenData and ignores anything else, then converts it with toData into the UnityData
        // type it reads.
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.ADD_FRIEND, UnityEvent.EventTag.ADD_FRIEND).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendOpBase friendOpBase = ((UnityEvenData) eventData).toData();
                    // cid is passed unchanged to the same addFriendReq call that the view's
                    // ADD_FRIEND_REQ path uses.
                    long cid = friendOpBase.getCid();
                    mModel.addFriendReq(cid);
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.DELETE_FRIEND, UnityEvent.EventTag.DELETE_FRIEND).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendOpBase friendOpBase = ((UnityEvenData) eventData).toData();
                    long cid = friendOpBase.getCid();
                    mModel.deleteFriendReq(cid);
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.ADD_TO_BLACK_LIST, UnityEvent.EventTag.ADD_TO_BLACK_LIST).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendOpBase friendOpBase = ((UnityEvenData) eventData).toData();
                    long cid = friendOpBase.getCid();
                    // Adding to the blacklist is reached only from this bus event; accept has no
                    // tag for it.
                    mModel.addToBlacklist(cid);
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.REMOVE_FROM_BLACKLIST, UnityEvent.EventTag.REMOVE_FROM_BLACKLIST).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendOpBase friendOpBase = ((UnityEvenData) eventData).toData();
                    long cid = friendOpBase.getCid();
                    mModel.removeFromBlackReq(cid);
                }
            }
        }));
        // The friend-point subscriptions use toObservableUiThread, while the others use
        // toObservable.
        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.GIVE_FRIEND_POINT, UnityEvent.EventTag.GIVE_FRIEND_POINT).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    AppLog.e(TAG, "----------G2S_GiveFriendPoint---------->");
                    UnityData.FSGiveFriendPoint friendOpBase = ((UnityEvenData) eventData).toData();
                    long cid = friendOpBase.getCid();
                    // Giving updates the point state for that cid with code 0. Gaining uses 2, and
                    // the one-key handler reuses the same two codes.
                    mModel.updatePoint(cid, 0);
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.GAIN_FRIEND_POINT, UnityEvent.EventTag.GAIN_FRIEND_POINT).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSGainFriendPoint friendOpBase = ((UnityEvenData) eventData).toData();
                    long cid = friendOpBase.getCid();
                    mModel.updatePoint(cid, 2);
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT, UnityEvent.EventTag.ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSOneKeyGiveAndGainFriendPoint friendOpBase = ((UnityEvenData) eventData).toData();
                    // The whole give list is processed before the receive list, with one
                    // updatePoint call per id. For give [5, 7] and receive [7], the calls are
                    // (5,0), (7,0) and then (7,2), so an id in both lists is updated twice.
                    List<Long> giveCidList = friendOpBase.getGiveCidList();
                    List<Long> gainCidList = friendOpBase.getReceiveCidList();
                    for (Long aLong : giveCidList) {
                        mModel.updatePoint(aLong, 0);
                    }
                    for (Long aLong : gainCidList) {
                        mModel.updatePoint(aLong, 2);
                    }
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservableUiThread(UnityEvent.EventType.SYNC_FRIEND_POINT_INFO, UnityEvent.EventTag.SYNC_FRIEND_POINT_INFO).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendPointInfo friendOpBase = ((UnityEvenData) eventData).toData();
                    // The whole FSFriendPointInfo object is passed to the model; this presenter
                    // reads none of its fields.
                    mModel.syncFriendPointInfo(friendOpBase);
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.IS_MY_FRIEND, UnityEvent.EventTag.IS_MY_FRIEND).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendIdData friendOpBase = ((UnityEvenData) eventData).toData();
                    long playerId = friendOpBase.getPlayerId();
                    // The answer goes back to Unity rather than to the view. The Integer flag is
                    // wrapped in an FSIsFriendResult tagged with the IsFriendResult type code,
                    // serialized by Gson and passed to messageFromSdk. On error, Unity gets no
                    // reply and only a toast is shown.
                    mModel.isMyFriend(playerId, new BuddyModel.OnIsFriendListener() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            ToastUtils.showShortSafe(errorMessage);
                        }

                        @Override
                        public void onComplete(Integer isFriend) {
                            UnityData.FSIsFriendResult friendIdData = new UnityData.FSIsFriendResult();
                            friendIdData.setIsFriend(isFriend);
                            friendIdData.setType(UnityData.DataType.IsFriendResult.getTypeCode());
                            CommonUnityHelp.messageFromSdk(new Gson().toJson(friendIdData));
                        }
                    });
                }
            }
        }));
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.GET_ALL_FRIEND, UnityEvent.EventTag.GET_ALL_FRIEND).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                // The payload is ignored and the friend-list request is reused. Its answer
                // therefore reaches the view holder if one is bound, and may also send the
                // new-request flag to Unity.
                mModel.getFriendListReq();
            }
        }));
        addSubscribe(RxBus.getInstance().toObservable(UnityEvent.EventType.GET_FRIEND_INFO, UnityEvent.EventTag.GET_FRIEND_INFO).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent defEvent) throws Exception {
                EventData eventData = defEvent.getEventData();
                if (eventData instanceof UnityEvenData) {
                    UnityData.FSFriendOpBase friendOpBase = ((UnityEvenData) eventData).toData();
                    long playerId = friendOpBase.getCid();
                    // An OnFriendRequestPushListener is reused here as a one-off callback. Its
                    // onError is empty, so Unity receives no reply when the lookup fails.
                    mModel.getFriendInfo(playerId, new BuddyModel.OnFriendRequestPushListener() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {

                        }

                        @Override
                        public void onComplete(PlayerInfoExtendEntity infoExtendEntity) {
                            PlayerInfoEntity playerInfoEntity = infoExtendEntity.getPlayerInfoEntity();
                            // userId and playerId are both filled from the same player id. Power
                            // and server id come from the extended entity, and the remaining
                            // fields come from the base player info.
                            CommonUnityData.UnityPlayerInfo unityPlayerInfo = new CommonUnityData.UnityPlayerInfo.Builder()
                                    .userId(playerInfoEntity.getPlayerId())
                                    .playerId(playerInfoEntity.getPlayerId())
                                    .name(playerInfoEntity.getName())
                                    .headIcon(playerInfoEntity.getHeadUrl())
                                    .headIconFrame(playerInfoEntity.getHeadFrameUrl())
                                    .headIconID(playerInfoEntity.getHeadId())
                                    .headIconFrameID(playerInfoEntity.getHeadFrameId())
                                    .level(playerInfoEntity.getLevel())
                                    .power(infoExtendEntity.getPlayerPower())
                                    .serviceId(infoExtendEntity.getServerId())
                                    .build();
                            // Online state is derived by converting the base player info into a
                            // fresh PlayerInfoExtendEntity and testing whether its status is above
                            // zero. For example, status 1 gives online true and status 0 gives
                            // false.
                            unityPlayerInfo.setOnline(new PlayerInfoExtendEntity().playerInfoToExtendInfo(playerInfoEntity).getStatus() > 0);
                            // The message type is the S2G_ReqFriendInfo code, and setMainType
                            // fixes the main type at 2 before the whole object is serialized with
                            // Gson.
                            CommonUnityData.UpdateUserInfo updateUserInfo = new CommonUnityData.UpdateUserInfo.Builder()
                                    .payerInfo(unityPlayerInfo).type(UnityData.DataType.S2G_ReqFriendInfo.getTypeCode())
                                    .build();
                            updateUserInfo.setMainType(2);
                            CommonUnityHelp.messageFromSdk(new Gson().toJson(updateUserInfo));

                        }
                    });
                }
            }
        }));
    }

    /**
     * Builds an FSHaveNewFriendReq with the given flag and sends its Gson JSON through
     * messageFromSdk. Both callers in this class pass true.
     */
    private void sendNewFriendReq(boolean have) {
        UnityData.FSHaveNewFriendReq haveNewFriendReq = new UnityData.FSHaveNewFriendReq().setHaveNew(have);
        CommonUnityHelp.messageFromSdk(new Gson().toJson(haveNewFriendReq));
    }
}
