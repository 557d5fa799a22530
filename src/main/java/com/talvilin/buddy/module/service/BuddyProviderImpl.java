/*
 * Answers friend and blacklist questions from the local BuddyDataManager data, and sends friend,
 * blacklist and group-chat commands as protobuf payloads over RxBus. Each asynchronous query wraps
 * a BuddyDataManager read in an anonymous Observable, applies RxUtils.schedulersTransformer, wraps
 * the emitted value in a ResultBuddyData and passes it to the ResponseCallback's onSuccess; errors
 * go to RxUtils.commErrorConsumer. Each command serializes a FriendProto, FriendBlackProto or
 * GroupProto request into a PbEventData with module 10 and an instruction number that matches its
 * EVENT_TAG suffix, then posts it under the SEND_SERVICE_EVENT type and tag. Besides TAG, the
 * class keeps no state of its own.
 */
package com.talvilin.buddy.module.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvevia.entity.FriendBlackProto;
import com.evvevia.entity.FriendProto;
import com.evvevia.entity.GroupProto;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.RequestUpdateRemarkData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.commonLibrary.data.PlayerInfoExtendEntity;
import com.solvevex.commonLibrary.data.group.CreateGroupReqEntity;
import com.solvevex.commonLibrary.data.group.DissolveGroupReqEntity;
import com.solvevex.commonLibrary.data.group.UpdateGroupNameReqEntity;
import com.solvevex.commonLibrary.data.group.UpdateMemberReqEntity;
import com.solvevex.commonLibrary.event.PbEventData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The ARouter route path lets other modules look up this BuddyProvider implementation by path
 * instead of by class.
 */
@Route(path = "/talvilinPrefix/Buddy/Service")
public class BuddyProviderImpl implements BuddyProvider {

    private static final String TAG = "BuddyProviderImpl";

    /**
     * Nothing needs setting up here, because every method reaches the BuddyDataManager singleton
     * or the RxBus instance at the moment it is called.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 判断是否是好友
     */
    @Override
    public Disposable findBuddy(final RequestBuddyApiData requestBuddyApiData, final ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {
        // This is the only method that logs with TAG.
        AppLog.e(TAG,"-----------findBuddy-------------->");
        // subscribe is called before this method returns, so the lookup starts at once; the
        // returned Disposable only lets the caller stop delivery to the callback.
        return new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer) {
                // A null request returns without calling onNext or onComplete, so the callback
                // never fires and the stream simply stays silent.
                if (requestBuddyApiData == null) {
                    return;
                }
                long playerId = requestBuddyApiData.getPlayerId();
                // isBuddy gives an int that is handed to the callback unchanged as resData; what
                // each value means is decided inside BuddyDataManager.
                int buddy = BuddyDataManager.getInstance().isBuddy(playerId);
                observer.onNext(buddy);
                observer.onComplete();
            }
        }.compose(RxUtils.<Integer>schedulersTransformer()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer resData) throws Exception {
                // With a null callback the lookup still runs, and its result is dropped.
                if (resultBuddyDataResponseCallback != null) {
                    ResultBuddyData resultBuddyData = ResultBuddyData.ResultBuddyDataBuilder.aResultBuddyData()
                            .withResData(resData).build();
                    resultBuddyDataResponseCallback.onSuccess(resultBuddyData);
                }
            }
        }, RxUtils.commErrorConsumer());
    }

    @Override
    public Disposable updateBuddyRemark(RequestUpdateRemarkData requestBuddyApiData) {

        // This method has no callback: the request is only posted, and null is returned whether or
        // not anything was sent.
        if (requestBuddyApiData == null) {
            return null;
        }
        long playerId = requestBuddyApiData.getPlayerId();
        String buddyRemark = requestBuddyApiData.getBuddyRemark();

        // The request carries the friend's player id and the new remark text exactly as the caller
        // supplied them.
        FriendProto.UpdateFriendRemarkReq updateFriendRemarkReq = FriendProto.UpdateFriendRemarkReq.newBuilder()
                .setFriendId(playerId)
                .setRemark(buddyRemark)
                .build();

        // The event type and tag strings and the module and instruction numbers together name the
        // server command; for a remark update, tag EVENT_TAG_17 pairs with instruction 17 under
        // module 10, and the request bytes travel in pbData.
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_17")
                .instruction(17)
                .module(10)
                .pbData(updateFriendRemarkReq.toByteArray())
                .build();
        // The event goes to whichever RxBus subscriber listens on this type and tag pair; no reply
        // comes back through this method.
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);

        return null;
    }

    @Override
    public Disposable getBuddyRemark(RequestBuddyApiData requestBuddyApiData, final ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        // Unlike findBuddy, the null check runs before the Observable is built, so a null request
        // yields a null Disposable rather than a silent stream.
        if (requestBuddyApiData == null) {
            return null;
        }
        final long playerId = requestBuddyApiData.getPlayerId();

        return new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> observer) {
                String remark = BuddyDataManager.getInstance().buddyRemark(playerId);
                // A null remark emits nothing, not even onComplete, so the callback is called only
                // when a remark exists.
                if (null != remark) {
                    observer.onNext(remark);
                    observer.onComplete();
                }
            }
        }.compose(RxUtils.<String>schedulersTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String resData) throws Exception {
                // The callback is used here without a null check, so callers must pass a non-null
                // one.
                ResultBuddyData resultBuddyData = ResultBuddyData.ResultBuddyDataBuilder.aResultBuddyData()
                        .withResData(resData).build();
                resultBuddyDataResponseCallback.onSuccess(resultBuddyData);
            }
        }, RxUtils.commErrorConsumer());
    }

    @Override
    public Disposable addBuddy(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        // Same pattern as updateBuddyRemark: a request event is posted, and null is returned both
        // on a null request and after posting.
        if (requestBuddyApiData == null) {
            return null;
        }
        long playerId = requestBuddyApiData.getPlayerId();

        // The target player is sent as the receiver of the add-friend request.
        FriendProto.AddFriendReq addFriendReq = FriendProto.AddFriendReq.newBuilder()
                .setReceiver(playerId)
                .build();

        // Tag EVENT_TAG_4 pairs with instruction 4 for adding a friend.
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_4")
                .instruction(4)
                .module(10)
                .pbData(addFriendReq.toByteArray())
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);

        return null;
    }

    @Override
    public Disposable deleteBuddy(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        if (requestBuddyApiData == null) {
            return null;
        }
        long playerId = requestBuddyApiData.getPlayerId();

        // The player id goes into the deletePlayerId field; tag and instruction 6 select the
        // delete command below.
        FriendProto.DelFriendReq delFriendReq = FriendProto.DelFriendReq.newBuilder()
                .setDeletePlayerId(playerId)
                .build();

        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_6")
                .instruction(6)
                .module(10)
                .pbData(delFriendReq.toByteArray())
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);

        return null;
    }

    /**
     * 是否是黑名单
     *
     * @return true为黑名单，false并非黑名单
     */
    @Override
    public Disposable isBlackPlayer(final RequestBuddyApiData requestBuddyApiData, final ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        // A callback receives a Boolean as resData: true when BuddyDataManager reports the player
        // as blacklisted.
        return new Observable<Boolean>() {
            @Override
            protected void subscribeActual(Observer<? super Boolean> observer) {
                // Unlike findBuddy, a null request still emits false and completes, so the
                // callback always receives an answer.
                if (requestBuddyApiData == null) {
                    observer.onNext(false);
                    observer.onComplete();
                    return;
                }

                long playerId = requestBuddyApiData.getPlayerId();
                boolean isBlack = BuddyDataManager.getInstance().isBlack(playerId);
                observer.onNext(isBlack);
                observer.onComplete();
            }
        }.compose(RxUtils.<Boolean>schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean resData) throws Exception {
                if (resultBuddyDataResponseCallback != null) {
                    ResultBuddyData resultBuddyData = ResultBuddyData.ResultBuddyDataBuilder.aResultBuddyData()
                            .withResData(resData).build();
                    resultBuddyDataResponseCallback.onSuccess(resultBuddyData);
                }
            }
        }, RxUtils.commErrorConsumer());
    }

    @Override
    public ResultBuddyData synGetBuddyRemark(RequestBuddyApiData requestBuddyApiData) {
        // The remark is read on the caller's thread; requestBuddyApiData must be non-null, because
        // there is no guard here.
        long playerId = requestBuddyApiData.getPlayerId();
        // A null remark is wrapped as is, whereas getBuddyRemark emits nothing in that case.
        String remark = BuddyDataManager.getInstance().buddyRemark(playerId);
        ResultBuddyData res = ResultBuddyData.ResultBuddyDataBuilder.aResultBuddyData()
                .withResData(remark).build();
        return res;
    }

    @Override
    public boolean isSynBlackPlayer(RequestBuddyApiData requestBuddyApiData) {
        // This is the synchronous twin of isBlackPlayer, with the same rule that a null request
        // counts as not blacklisted.
        if (requestBuddyApiData == null) {
            return false;
        }
        long playerId = requestBuddyApiData.getPlayerId();
        boolean isBlack = BuddyDataManager.getInstance().isBlack(playerId);
        return isBlack;
    }

    @Override
    public Disposable addBlackPlayer(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        if (requestBuddyApiData == null) {
            return null;
        }
        long playerId = requestBuddyApiData.getPlayerId();

        // Blacklisting sends only the player id; tag EVENT_TAG_10 pairs with instruction 10.
        FriendBlackProto.FriendBlackAddReq friendBlackAddReq = FriendBlackProto.FriendBlackAddReq.newBuilder()
                .setPlayerId(playerId)
                .build();

        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_10")
                .instruction(10)
                .module(10)
                .pbData(friendBlackAddReq.toByteArray())
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);

        return null;
    }

    @Override
    public Disposable deleteBlackPlayer(RequestBuddyApiData requestBuddyApiData, ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        if (requestBuddyApiData == null) {
            return null;
        }
        long playerId = requestBuddyApiData.getPlayerId();

        // Removal from the blacklist uses a separate request type and tag/instruction 8, not the
        // add command.
        FriendBlackProto.FriendBlackRmvReq friendBlackRmvReq = FriendBlackProto.FriendBlackRmvReq.newBuilder()
                .setPlayerId(playerId)
                .build();

        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_8")
                .instruction(8)
                .module(10)
                .pbData(friendBlackRmvReq.toByteArray())
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);

        return null;
    }

    @Override
    public Disposable getBuddyList(final ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {

        return new Observable<List<PlayerInfoExtendEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<PlayerInfoExtendEntity>> observer) {
                List<PlayerInfoExtendEntity> list = BuddyDataManager.getInstance().getBuddyList();

                // A null list emits only onComplete, so the callback is skipped; an empty non-null
                // list is still delivered.
                if (list != null) {
                    observer.onNext(list);
                }
                observer.onComplete();
            }
        }.compose(RxUtils.<List<PlayerInfoExtendEntity>>schedulersTransformer()).subscribe(new Consumer<List<PlayerInfoExtendEntity>>() {
            @Override
            public void accept(List<PlayerInfoExtendEntity> resData) throws Exception {
                if (resultBuddyDataResponseCallback != null) {
                    ResultBuddyData resultBuddyData = ResultBuddyData.ResultBuddyDataBuilder.aResultBuddyData()
                            .withResData(resData).build();
                    resultBuddyDataResponseCallback.onSuccess(resultBuddyData);
                }
            }
        }, RxUtils.commErrorConsumer());
    }

    /**
     * 获取好友分组数量上限
     */
    @Override
    public void getFriendGroupLimit(ResponseCallback<ResultBuddyData> resultBuddyDataResponseCallback) {
        // The limit comes from a static getter and is delivered synchronously on the caller's
        // thread, so the callback must be non-null.
        int limit = BuddyDataManager.getFriendGroupLimit();
        ResultBuddyData resultBuddyData = ResultBuddyData.ResultBuddyDataBuilder.aResultBuddyData()
                .withResData(limit).build();
        resultBuddyDataResponseCallback.onSuccess(resultBuddyData);
    }

    @Override
    public void createGroupChat(RequestBuddyApiData requestBuddyApiData) {
        if (requestBuddyApiData == null) {
            return;
        }

        // toData returns a plain Object; the caller must have packed a CreateGroupReqEntity, or
        // the cast throws ClassCastException.
        Object obj = requestBuddyApiData.toData();
        CreateGroupReqEntity createGroupReqEntity = (CreateGroupReqEntity) obj;
        // entityToPb is called on the entity with itself as the argument to build the protobuf
        // request.
        GroupProto.CreateGroupReq pb = createGroupReqEntity.entityToPb(createGroupReqEntity);
        AppLog.e("创建群聊----------》",pb.toString());

        // Creating a group uses tag and instruction 13.
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_13")
                .instruction(13)
                .module(10)
                .pbData(pb.toByteArray())
                .build();

        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);
    }

    @Override
    public void dissolveGroupChat(RequestBuddyApiData requestBuddyApiData) {
        if (requestBuddyApiData == null) {
            return;
        }

        // The request data must be a DissolveGroupReqEntity; dissolving uses tag and instruction
        // 14.
        Object obj = requestBuddyApiData.toData();
        DissolveGroupReqEntity dissolveGroupReqEntity = (DissolveGroupReqEntity) obj;
        GroupProto.DissolveGroupReq pb = dissolveGroupReqEntity.entityToPb(dissolveGroupReqEntity);
        AppLog.e("解散群聊----------》",pb.toString());

        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_14")
                .instruction(14)
                .module(10)
                .pbData(pb.toByteArray())
                .build();

        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);
    }

    @Override
    public void updateMember(RequestBuddyApiData requestBuddyApiData) {
        if (requestBuddyApiData == null) {
            return;
        }

        // The request data must be an UpdateMemberReqEntity; updating members uses tag and
        // instruction 16.
        Object obj = requestBuddyApiData.toData();
        UpdateMemberReqEntity updateMemberReqEntity = (UpdateMemberReqEntity) obj;
        GroupProto.UpdateMemberReq pb = updateMemberReqEntity.entityToPb(updateMemberReqEntity);
        AppLog.e("更新群成员----------》",pb.toString());

        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_16")
                .instruction(16)
                .module(10)
                .pbData(pb.toByteArray())
                .build();

        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);
    }

    @Override
    public void updateGroupName(RequestBuddyApiData requestBuddyApiData) {
        if (requestBuddyApiData == null) {
            return;
        }

        // The request data must be an UpdateGroupNameReqEntity; renaming uses tag and instruction
        // 15.
        Object obj = requestBuddyApiData.toData();
        UpdateGroupNameReqEntity updateGroupNameReqEntity = (UpdateGroupNameReqEntity) obj;
        GroupProto.UpdateGroupNameReq pb = updateGroupNameReqEntity.entityToPb(updateGroupNameReqEntity);
        AppLog.e("修改群名称----------》",pb.toString());

        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_15")
                .instruction(15)
                .module(10)
                .pbData(pb.toByteArray())
                .build();

        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);
    }

    @Override
    public void viewGroupMembers(RequestBuddyApiData requestBuddyApiData) {
        if (requestBuddyApiData == null) {
            return;
        }

        // toData must return a Long group id: unboxing a null throws NullPointerException, and any
        // other type throws ClassCastException.
        long groupId = (Long) requestBuddyApiData.toData();
        GroupProto.VieweMemberReq pb = GroupProto.VieweMemberReq.newBuilder()
                .setGroupId(groupId)
                .build();
        AppLog.e("查看群成员----------》",pb.toString());

        // Viewing members uses tag and instruction 18, carrying only the group id.
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_18")
                .instruction(18)
                .module(10)
                .pbData(pb.toByteArray())
                .build();

        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);
    }

    @Override
    public void viewAllGroup() {
        // Listing every group needs no request fields, so an empty byte array is sent with tag and
        // instruction 19.
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_10")
                .eventTag("EVENT_TAG_19")
                .instruction(19)
                .module(10)
                .pbData(new byte[0])
                .build();

        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE",
                "SEND_SERVICE_EVENT_TAG",
                pbEventData);
    }


}
