/*
 * Serves as the model behind the chat home screen: user actions become protobuf requests posted on
 * the RxBus send channel, and server replies and pushes that arrive on the RxBus become entity
 * objects handed to listener interfaces. initEvent pairs each reply or push with its handler by
 * event tag. An outgoing chat message is matched to its send acknowledgement through a numeric
 * trans id kept in chatMsgEntityHashMap. Database and file work runs inside hand-built Observables
 * composed with RxUtils.schedulersTransformer, and most subscriptions are registered with
 * addDisposable. Set the listeners and call initEvent before sending requests, because several
 * handlers call onChatMsgListener without a null check.
 */
package com.solvevex.chatmjlibrary.module.home;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvevia.entity.ChatGroupMsgProto;
import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ContentType;
import com.evvevia.entity.ChatNoDisturbProto;
import com.evvevia.entity.ChatReportProto;
import com.evvevia.entity.ChatRoomProto;
import com.evvevia.entity.ChatSpeakProto;
import com.evvevia.entity.ChatSystemProto;
import com.evvevia.entity.ChatTransProto;
import com.evvevia.entity.ChatWithdrawProto;
import com.evvevia.entity.GroupProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.talvilin.baseservice.ResponseCallback;
import com.talvilin.buddyservice.BuddyProvider;
import com.talvilin.buddyservice.RequestBuddyApiData;
import com.talvilin.buddyservice.ResultBuddyData;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.MvpModel;
import com.solvevex.baseLibrary.mvp.ResponseListener;
import com.solvevex.baseLibrary.net.http.NetworkData;
import com.solvevex.baseLibrary.utils.ResourcesUtil;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.database.chat.DataCustom;
import com.solvevex.chatmjlibrary.data.database.chat.DataGroupInfo;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackAddReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatBlackRemoveReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatChannelSwitchEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNoDisturbEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatReportReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomListEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatRoomRspEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatSpeakResEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatStopSpeakReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransReqEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatTransRspEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatWithdrawReqEntity;
import com.solvevex.chatmjlibrary.data.entity.CustomEntity;
import com.solvevex.chatmjlibrary.data.entity.MemberUpdatePushEntity;
import com.solvevex.chatmjlibrary.data.entity.MixedEntity;
import com.solvevex.chatmjlibrary.data.entity.VoiceEntity;
import com.solvevex.chatmjlibrary.error.ChatError;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.PlayerInfoDao;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.data.group.GroupInfoEntity;
import com.solvevex.commonLibrary.error.CommonError;
import com.solvevex.commonLibrary.event.PbEventData;
import com.solvevex.commonLibrary.file.FileFactory;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.util.FileDownloadUploadHelp;
import com.solvevex.commonLibrary.util.FileManager;
import com.solvevex.commonLibrary.util.blockWord.BlockWordManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主界面逻辑处理
 *
 */
public class ChatModle extends MvpModel {

    /** 消息接口回调 */
    private OnChatMsgListener onChatMsgListener;
    /**
     * Receives the cached group entity whose preview text and time saveGroupMsg refreshed after a
     * group history sync.
     */
    private OnHistoryMsgListener onHistoryMsgListener;
    /**
     * Receives a voice message only after a download started with isReLoad true; a first download
     * of an incoming voice message goes to onChatMsgListener instead.
     */
    private OnDownLoadVoiceListener onDownLoadVoiceListener;
    /**
     * Fed by the EVENT_TAG_-3 handler with the raw parsed GroupInfoPush; turning such a push into
     * a system line is a separate public step in chatGroupInfoPush.
     */
    private OnChatGroupInfoPushListener onChatGroupInfoPushListener; // 群组接口通知
    /**
     * Besides the room list from the EVENT_TAG_10 handler, this listener also receives the error
     * when a refresh reply on EVENT_TAG_9 carries a nonzero result code.
     */
    private OnChatChannelListResListener onChatChannelListResListener; // 获取频道列表返回
    /**
     * Called only after transRsp has written the formatted translation into the stored message
     * row.
     */
    private OnTransRspListener onTransRspListener; // 翻译结果
    /**
     * Receives the parsed reply to sendChatSpeakReq, or an error built from a nonzero result code
     * or a parse failure.
     */
    private OnChatSpeakReqBanListener onChatSpeakReqBanListener; // 发言请求结果
    /**
     * Receives room replies from both a channel switch (EVENT_TAG_8) and a refresh (EVENT_TAG_9).
     */
    private OnChatChannelSwitchResListener onChatChannelSwitchResListener; // 切换频道返回
    /**
     * Receives the message that chatWithdrawRes has just deleted from the database, whether the
     * withdraw came from this user's own request or from a push.
     */
    private OnChatWithdrawResListener onChatWithdrawResListener; // 消息撤回通知
    /**
     * Called from memberUpdate after the member change has been written through DataManager.
     */
    private OnMemberUpdatePushListener onMemberUpdatePushListener; // 群聊成员变化通知
    /**
     * Called once chatNoDisturb has stored the no-disturb setting returned by the server.
     */
    private OnChatNoDisturbListener onChatNoDisturbListener; // 免打扰

    /** 发送中的消息缓存 */
    private ConcurrentHashMap<Long, ChatMsgEntity> chatMsgEntityHashMap = new ConcurrentHashMap<>();
    /**
     * Counter for trans ids, changed only inside the synchronized putMessage: the first message
     * sent by an instance gets 1, the next 2, and so on. A new ChatModle starts again from 0.
     */
    private long cmdIndex = 0L;
    /**
     * Taken once, when the model is created; updateGroup reads its own fresh copy of the locale
     * resources instead of using this field.
     */
    public Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();

    /**
     * 内容翻译
     */
    public void setOnTransRspListener(OnTransRspListener onTransRspListener) {
        this.onTransRspListener = onTransRspListener;
    }

    public void setOnChatSpeakReqBanListener(OnChatSpeakReqBanListener onChatSpeakReqBanListener) {
        this.onChatSpeakReqBanListener = onChatSpeakReqBanListener;
    }

    /**
     * This listener should be set before initEvent's handlers run, since the channel-switch,
     * member-update, system-push and send-error paths call it without checking for null.
     */
    public void setOnChatMsgListener(OnChatMsgListener onChatMsgListener) {
        this.onChatMsgListener = onChatMsgListener;
    }

    public void setOnChatGroupInfoPushListener(OnChatGroupInfoPushListener onChatGroupInfoPushListener) {
        this.onChatGroupInfoPushListener = onChatGroupInfoPushListener;
    }

    public void setOnChatChannelListResListener(OnChatChannelListResListener onChatChannelListResListener) {
        this.onChatChannelListResListener = onChatChannelListResListener;
    }

    public void setOnChatChannelSwitchResListener(OnChatChannelSwitchResListener onChatChannelSwitchResListener) {
        this.onChatChannelSwitchResListener = onChatChannelSwitchResListener;
    }

    public void setOnChatWithdrawResListener(OnChatWithdrawResListener onChatWithdrawResListener) {
        this.onChatWithdrawResListener = onChatWithdrawResListener;
    }

    public void setOnDownLoadVoiceListener(OnDownLoadVoiceListener onDownLoadVoiceListener) {
        this.onDownLoadVoiceListener = onDownLoadVoiceListener;
    }

    public void setOnHistoryMsgListener(OnHistoryMsgListener onHistoryMsgListener) {
        this.onHistoryMsgListener = onHistoryMsgListener;
    }

    public void setOnMemberUpdatePushListener(OnMemberUpdatePushListener onMemberUpdatePushListener) {
        this.onMemberUpdatePushListener = onMemberUpdatePushListener;
    }

    public void setOnChatNoDisturbListener(OnChatNoDisturbListener onChatNoDisturbListener) {
        this.onChatNoDisturbListener = onChatNoDisturbListener;
    }

    /**
     * 加载本地表情
     */
    public void initExpression() {
        // The cached expression list is cleared first so that unzipping the local archive and then
        // loading the network list rebuild it from scratch instead of adding to old entries.
        Observable<String> observable = new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> observer) {
                try {
                    ExpressionManager.getInstance().getExpressionEntities().clear();
                    ExpressionManager.getInstance().unzipExpression();
                    ExpressionManager.getInstance().getNetworkExperssion();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    // An IOException from either loading step becomes a ChatError and reaches the
                    // common error consumer; the finally block then calls onComplete on both
                    // paths.
                    observer.onError(new ChatError(exception));
                } finally {
                    observer.onComplete();
                }
            }
        };
        // No item is ever emitted, so the success consumer is empty; the useful result is the side
        // effect on ExpressionManager.
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String dataResult) throws Exception {

            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 加载本地文件消息
     */
    public void loadFileMessage(OnUpdateChatMsgListener onUpdateChatMsgListener) {
        Observable<List<ChatMsgEntity>> observable = new Observable<List<ChatMsgEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMsgEntity>> observer) {
                // DataManager collects the stored messages whose files still need fetching; the
                // list goes to the listener only when it is non-null and has at least one entry.
                ArrayList<ChatMsgEntity> fileData = DataManager.getInstance().loadFileMessage();
                if (fileData != null && fileData.size() > 0) {
                    observer.onNext(fileData);
                } else {
                    // An empty or null result only writes a log line, so the listener is not
                    // called at all in that case.
                    AppLog.e(TAG, "没有需要下载的文件");
                }
                observer.onComplete();
            }
        };
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatMsgEntity>>() {
            @Override
            public void accept(List<ChatMsgEntity> dataResult) throws Exception {
                // The listener is optional here; a null listener just drops the list.
                if (onUpdateChatMsgListener != null) {
                    onUpdateChatMsgListener.onComplete(dataResult);
                }
            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 初始化敏感词
     */
    public void initKeyWord(OnDataResultListener onDataResultListener) {
        Observable<Boolean> observable = new Observable<Boolean>() {
            @Override
            protected void subscribeActual(Observer<? super Boolean> observer) {
                // A false result from BlockWordManager.initData is turned into ChatError(-10001),
                // which arrives at onDataResultListener.onError through the second consumer below.
                boolean result = BlockWordManager.getInstance().initData();
                if (result) {
                    observer.onNext(result);
                } else {
                    observer.onError(new ChatError(-10001));
                }
                observer.onComplete();
            }
        };
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean dataResult) throws Exception {
                // The listener must be non-null here and in the error consumer, because neither
                // checks for null.
                onDataResultListener.onComplete(dataResult);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // getChatError turns any throwable, including the ChatError raised above, into a
                // code and message pair for the listener.
                ChatError error = ChatError.getChatError(throwable);
                onDataResultListener.onError(error.getErrorCode(),error.getErrorMessage());
            }
        }));
    }

    /**
     * 初始化Event
     */
    public void initEvent() {
        // 聊天消息推送
        addDisposable(RxBus.getInstance().toObservableUiThread("EVENT_TYPE_9", "EVENT_TAG_-1").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                //聊天消息返回
                PbEventData msg = (PbEventData) data.getEventData();

                // This push handler and the group push handler read the payload through
                // msg.toByte(), while the other handlers parse msg.getPbData().
                byte[] bytes = msg.toByte();
                AppLog.i(TAG, "---------accept-----bytes--->", Arrays.toString(bytes));

                // A result code of 0 means the payload holds a ChatMsg; any other code becomes a
                // ChatError with that code and goes to onChatMsgListener.onError.
                if (msg.getResultCode() == 0) {

                    ChatMsgProto.ChatMsg chatMsg = ChatMsgProto.ChatMsg.parseFrom(bytes);
                    AppLog.e(TAG, "-------CHAT_MSG_S2C-------->", chatMsg);

                    // An empty entity is built first only to call pbToEntity, which produces the
                    // entity filled from the protobuf message.
                    ChatMsgEntity chatMsgEntity = new ChatMsgEntity.Builder().build();
                    chatMsgEntity = chatMsgEntity.pbToEntity(chatMsg);
                    AppLog.e(TAG, "-------CHAT_MSG_S2C-------->", chatMsgEntity);

                    // Pictures are delivered at once with their upload flag set. Voice messages
                    // are passed to doloadVoice with isReLoad false, which downloads the file and
                    // then calls onChatMsgListener itself, so the return keeps the message from
                    // being delivered twice.
                    if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.PICTURE) {
                        chatMsgEntity.getPictureEntity().setUpload(true);
                    } else if (chatMsgEntity.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE) {
                        doloadVoice(chatMsgEntity,false);
                        return;
                    }

                    if (onChatMsgListener != null) {
                        onChatMsgListener.onComplete(chatMsgEntity);
                    }
                } else {
                    if (onChatMsgListener != null) {
                        ChatError error = new ChatError(msg.getResultCode());
                        onChatMsgListener.onError(error.getErrorCode(),error.getErrorMessage());
                    }
                }
            }
        }, RxUtils.commErrorConsumer()));

        //消息发送返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_3").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {

                    ChatMsgProto.ChatMsgRes chatMsgRes = ChatMsgProto.ChatMsgRes.parseFrom(msg.getPbData());
                    // trans echoes the string that sendChatMsg set with setTrans; only a numeric
                    // value can be a key of chatMsgEntityHashMap, so anything else is just logged.
                    String trans = chatMsgRes.getTrans();

                    boolean result = StringUitls.isNumericzidai(trans);
                    if (result) {
                        long transId = Long.valueOf(trans);
                        // getMessage removes the pending copy, so a second acknowledgement with
                        // the same trans id finds null and stops at the return below.
                        ChatMsgEntity chatMsgEntity = getMessage(transId);
                        AppLog.e(TAG, "-----getMessage---------->", String.valueOf(chatMsgEntity));

                        if (chatMsgEntity == null) {
                            return;
                        }

                        // The server's message id and timestamp replace the local values; this
                        // overwrites the current time that getMessage set on the entity a moment
                        // earlier.
                        chatMsgEntity.setMsgId(chatMsgRes.getMsgId());
                        chatMsgEntity.setTime_stamp(chatMsgRes.getTimeStamp());

                        if (onChatMsgListener != null) {
                            onChatMsgListener.onComplete(chatMsgEntity);
                        }
                    }
                    AppLog.i(TAG, "消息发送成功 CHAT_MSG_C2S", chatMsgRes.toString());
                } else {
                    //这里对消息异常回复进行判断
                    sendChatMsgErrorPush(msg);
                    AppLog.i(TAG, "消息发送失败 CHAT_MSG_C2S", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //群组接口返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_-3").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                byte[] bytes = msg.toByte();
                if (msg.getResultCode() == 0) {
                    // The push is handed to the listener as the raw protobuf object without
                    // conversion to an entity.
                    GroupProto.GroupInfoPush infoPush = GroupProto.GroupInfoPush.parseFrom(bytes);
                    AppLog.i(TAG, "消息发送成功 CHAT_GROUP_PUSH", infoPush.toString());
                    if (onChatGroupInfoPushListener != null) {
                        onChatGroupInfoPushListener.onComplete(infoPush);
                    }
                    AppLog.i(TAG, "消息发送成功 CHAT_GROUP_PUSH", infoPush.toString());
                } else {
                    if (onChatGroupInfoPushListener != null) {
                        ChatError error = new ChatError(msg.getResultCode());
                        onChatGroupInfoPushListener.onError(error.getErrorCode(),error.getErrorMessage());
                    }
                    AppLog.i(TAG, "消息发送失败 CHAT_GROUP_PUSH", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //禁言请求返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_4").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                // constructChatSpeakData handles both the success and the failure result code, so
                // no check is needed here.
                constructChatSpeakData(msg);
            }
        }, RxUtils.commErrorConsumer()));

        //解禁返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_5").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                // The reply to chatStopSpeakReq is only logged; no listener is notified either
                // way.
                if (msg.getResultCode() == 0) {
                    AppLog.i(TAG, "消息发送成功 CHAT_STOP_SPEAK_REQ", msg.toString());
                } else {
                    AppLog.i(TAG, "消息发送失败 CHAT_STOP_SPEAK_REQ", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //系统消息推送
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_-4").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    // saveSystemPush turns the key-value content of the push into one localized
                    // system line.
                    ChatSystemProto.ChatSystemPush chatSystemPush = ChatSystemProto.ChatSystemPush.parseFrom(msg.getPbData());
                    saveSystemPush(chatSystemPush);
                    AppLog.i(TAG, "接收消息 CHAT_SYSTEM_PUSH", chatSystemPush.toString());
                } else {
                    AppLog.i(TAG, "接收消息失败 CHAT_SYSTEM_PUSH", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //群信息变化
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_-2").subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    // memberUpdate writes the change to storage and then emits one join or leave
                    // line per member.
                    GroupProto.MemberUpdatePush updatePush = GroupProto.MemberUpdatePush.parseFrom(msg.getPbData());
                    memberUpdate(updatePush);
                    AppLog.i(TAG, "接收消息 MEMBER_UPDATE_PUSH", updatePush.getMemberInfoList().toString());
                } else {
                    AppLog.i(TAG, "接收消息失败 MEMBER_UPDATE_PUSH", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //获取频道列表
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_10").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    byte[] pbData = msg.getPbData();
                    // The payload is parsed only when a listener is present; with no listener
                    // nothing is parsed or reported.
                    if (onChatChannelListResListener != null) {
                        ChatRoomProto.ChatRoomList roomList = ChatRoomProto.ChatRoomList.parseFrom(pbData);
                        List<ChatRoomListEntity> chatRoomListEntities = new ArrayList<>();
                        // Each opt map entry becomes one room: the key is used as the room id and
                        // the value as its member count, and every entity gets the same maxNums.
                        // For example {3:120, 7:45} with maxNums 200 gives two entities, both with
                        // maxNum 200.
                        Set<Map.Entry<Integer, Integer>> entries = roomList.getOptMap().entrySet();
                        for (Map.Entry<Integer, Integer> entry : entries) {
                            Integer key = entry.getKey();
                            Integer value = entry.getValue();
                            ChatRoomListEntity listEntity = new ChatRoomListEntity.Builder()
                                    .maxNum(roomList.getMaxNums())
                                    .roomId(key)
                                    .roomNumbers(value)
                                    .build();
                            chatRoomListEntities.add(listEntity);
                        }
                        onChatChannelListResListener.onComplete(chatRoomListEntities);
                    }
                    AppLog.i(TAG, "接收消息 CHAT_GET_ROOM_LIST_REQ", msg.toString(),ChatModle.this.hashCode());
                } else {
                    if (onChatChannelListResListener != null) {
                        // Failures carry a fixed localized message instead of a message built from
                        // the result code.
                        ChatError error = new ChatError(resources.getString(R.string.layout_show_error_message_accept_failed));
                        onChatChannelListResListener.onError(error.getErrorCode(),error.getErrorMessage());
                    }
                    AppLog.i(TAG, "接收消息失败 CHAT_GET_ROOM_LIST_REQ", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //切换到频道
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_8").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    byte[] pbData = msg.getPbData();
                    if (onChatChannelSwitchResListener != null) {
                        ChatRoomProto.ChatRoomRsp roomRsp = ChatRoomProto.ChatRoomRsp.parseFrom(pbData);
                        ChatRoomRspEntity roomRspEntity = new ChatRoomRspEntity.Builder().build().pbToEntity(roomRsp);
                        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                        String showText = resources.getString(R.string.layout_show_enter_channel_succeed);
                        // The localized template receives the room id first and the member count
                        // second; room 3 with 120 members fills those two slots with 3 and 120.
                        showText = String.format(Locale.getDefault(), showText, roomRspEntity.getRoomId(), roomRspEntity.getRoomNumbs());
                        ChatMsgEntity chatMsgEntity = new ChatMsgEntity.Builder()
                                .content_type(ContentType.SYSTEM_PUSH)
                                .text(showText)
                                .channel_type(ChannelType.CHANNEL_WORLD)
                                .channelId(1)
                                .sender(localUserData.getPlayerId())
                                .playerInfoEntity(localUserData)
                                .time_stamp(System.currentTimeMillis())
                                .build();
                        // Both listeners are called in this order, the system line first and then
                        // the room entity; onChatMsgListener must be set, because it is not
                        // checked for null here.
                        onChatMsgListener.onComplete(chatMsgEntity);
                        onChatChannelSwitchResListener.onComplete(roomRspEntity);
                    }
                    AppLog.i(TAG, "接收消息 CHAT_GET_ROOM_LIST_REQ");
                } else {
                    if (onChatChannelSwitchResListener != null) {
                        ChatError error = new ChatError(resources.getString(R.string.layout_show_error_message_accept_failed));
                        onChatChannelSwitchResListener.onError(error.getErrorCode(),error.getErrorMessage());
                    }
                    AppLog.i(TAG, "接收消息失败 CHAT_GET_ROOM_LIST_REQ", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //刷新重连
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_9").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    byte[] pbData = msg.getPbData();
                    // An empty or missing payload produces no callback at all, neither success nor
                    // error.
                    if (pbData != null && pbData.length > 0) {
                        ChatRoomProto.ChatRoomRsp roomRsp = ChatRoomProto.ChatRoomRsp.parseFrom(pbData);
                        ChatRoomRspEntity roomRspEntity = new ChatRoomRspEntity.Builder().build().pbToEntity(roomRsp);
                        if (roomRspEntity != null) {
                            boolean cooling = roomRspEntity.isCooling();
                            // While the room reply reports cooling, the "entered channel" line is
                            // skipped, but the switch listener below still receives the room
                            // entity.
                            if (!cooling) {
                                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                                String showText = resources.getString(R.string.layout_show_enter_channel_succeed);
                                showText = String.format(Locale.getDefault(), showText, roomRspEntity.getRoomId(), roomRspEntity.getRoomNumbs());
                                ChatMsgEntity chatMsgEntity = new ChatMsgEntity.Builder()
                                        .content_type(ContentType.SYSTEM_PUSH)
                                        .text(showText)
                                        .channel_type(ChannelType.CHANNEL_WORLD)
                                        .channelId(1)
                                        .sender(localUserData.getPlayerId())
                                        .playerInfoEntity(localUserData)
                                        .time_stamp(System.currentTimeMillis())
                                        .build();
                                if (onChatMsgListener != null) {
                                    onChatMsgListener.onComplete(chatMsgEntity);
                                }
                            }
                        }
                        if (onChatChannelSwitchResListener != null) {
                            onChatChannelSwitchResListener.onComplete(roomRspEntity);
                        }
                    }
                } else {
                    // A failed refresh is reported through the channel list listener, not through
                    // the switch listener that receives successful refreshes.
                    if (onChatChannelListResListener != null) {
                        ChatError error = new ChatError(resources.getString(R.string.layout_show_error_message_accept_failed));
                        onChatChannelListResListener.onError(error.getErrorCode(),error.getErrorMessage());
                    }
                    AppLog.i(TAG, "接收消息失败 CHAT_REFRESH_ROOM_REQ", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //消息撤回返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_7").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    ChatWithdrawProto.ChatWithdrawRsp chatWithdrawRsp = ChatWithdrawProto.ChatWithdrawRsp.parseFrom(msg.getPbData());
                    // chatWithdrawRes looks the message up by server id, deletes it and produces
                    // the "withdrew a message" line.
                    chatWithdrawRes(chatWithdrawRsp.getMsgId());
                    AppLog.e(TAG, "消息撤回成功", msg.toString());
                } else {
                    AppLog.e(TAG, "消息撤回失败", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //消息撤回推送
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_-5").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    ChatWithdrawProto.ChatWithdrawReq chatWithdrawReq = ChatWithdrawProto.ChatWithdrawReq.parseFrom(msg.getPbData());
                    chatWithdrawRes(chatWithdrawReq.getMsgId());
                    AppLog.e(TAG, "消息撤回推送成功", msg.toString());
                } else {
                    AppLog.e(TAG, "消息撤回推送失败", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //谷歌翻译
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_11").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    ChatTransProto.ChatTransRsp transRsp = ChatTransProto.ChatTransRsp.parseFrom(msg.getPbData());
                    transRsp(transRsp);
                    AppLog.e(TAG, "翻译成功", transRsp.toString());
                } else {
                    if (onTransRspListener != null) {
                        ChatError error = new ChatError(msg.getResultCode());
                        onTransRspListener.onError(error.getErrorCode(),error.getErrorMessage());
                    }
                    AppLog.e(TAG, "翻译失败", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //消息同步返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_12").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    ChatGroupMsgProto.GroupMsgRsp groupMsgRsp = ChatGroupMsgProto.GroupMsgRsp.parseFrom(msg.getPbData());
                    saveGroupMsg(groupMsgRsp);
                    AppLog.e(TAG, "群消息拉取成功", groupMsgRsp.toString());
                } else {
                    AppLog.e(TAG, "群消息拉取失败", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //举报返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_13").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    ChatReportProto.ChatReportRsp reportRsp = ChatReportProto.ChatReportRsp.parseFrom(msg.getPbData());
                    AppLog.e(TAG, "举报成功", reportRsp.toString());
                } else {
                    AppLog.e(TAG, "举报失败", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

        //免打扰返回
        addDisposable(RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_14").compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent data) throws Exception {
                PbEventData msg = (PbEventData) data.getEventData();
                if (msg.getResultCode() == 0) {
                    ChatNoDisturbProto.ChatNoDisturbRsp rsp = ChatNoDisturbProto.ChatNoDisturbRsp.parseFrom(msg.getPbData());
                    // The protobuf enums are carried as their numeric values in the entity,
                    // together with the target id.
                    ChatNoDisturbEntity noDisturbEntity = new ChatNoDisturbEntity.Builder()
                            .chatType(rsp.getIdTypeValue())
                            .chatId(rsp.getId())
                            .reqType(rsp.getReqTypeValue())
                            .build();
                    chatNoDisturb(noDisturbEntity);
                    AppLog.e(TAG, "免打扰成功", rsp.toString());
                } else {
                    AppLog.e(TAG, "免打扰失败", msg.toString());
                }
            }
        }, RxUtils.commErrorConsumer()));

    }

    /**
     * 群成员信息变化
     */
    private void memberUpdate(GroupProto.MemberUpdatePush push) {
        // The storage update runs on the worker side of schedulersTransformer; the subscriber then
        // notifies the member listener and emits one system line per changed member.
        Observable<GroupProto.MemberUpdatePush> observable = new Observable<GroupProto.MemberUpdatePush>() {
            @Override
            protected void subscribeActual(Observer<? super GroupProto.MemberUpdatePush> observer) {
                DataManager.getInstance().updateGroupMember(push);
                observer.onNext(push);
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<GroupProto.MemberUpdatePush>() {
            @Override
            public void accept(GroupProto.MemberUpdatePush updatePush) throws Exception {
                if (onMemberUpdatePushListener != null) {
                    // The entity for the member listener is converted only when a listener is set.
                    MemberUpdatePushEntity pushEntity = new MemberUpdatePushEntity().pbToEntity(updatePush);
                    onMemberUpdatePushListener.onComplete(pushEntity);
                }

                long groupId = updatePush.getGroupId();
                List<PlayerInfoProto.PlayerInfo> memberInfoList = updatePush.getMemberInfoList();
                // One system line per listed member: a push that adds two players produces two
                // lines, each "<name> <joined text>".
                for (PlayerInfoProto.PlayerInfo info : memberInfoList) {
                    String playerName = info.getName();
                    // Operate types other than ADD and REMOVE leave the action empty, so the line
                    // is just the player name and a space.
                    String action = "";
                    if (updatePush.getOperateType() == GroupProto.OperateType.MemberOperate.ADD) {
                        action = resources.getString(R.string.layout_show_join_group);
                    } else if (updatePush.getOperateType() == GroupProto.OperateType.MemberOperate.REMOVE) {
                        action = resources.getString(R.string.layout_show_leave_group);
                    }
                    // Channel type CHANNEL_GROUP with channelId 2 and receiver set to the group id
                    // routes the line to that group's conversation.
                    ChatMsgEntity systemMsg = new ChatMsgEntity.Builder()
                            .content_type(ContentType.SYSTEM_PUSH)
                            .text(playerName + " " + action)
                            .channel_type(ChannelType.CHANNEL_GROUP)
                            .channelId(2)
                            .time_stamp(System.currentTimeMillis())
                            .sender(DataManager.getInstance().getLocalUserData().getPlayerId())
                            .playerInfoEntity(DataManager.getInstance().getLocalUserData())
                            .receiver(groupId)
                            .build();
                    // Called without a null check, so onChatMsgListener must be set before member
                    // pushes arrive.
                    onChatMsgListener.onComplete(systemMsg);
                }
            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 群聊历史消息保存
     */
    private void saveGroupMsg(ChatGroupMsgProto.GroupMsgRsp groupMsgRsp) {
        Observable<ChatGroupEntity> observable = new Observable<ChatGroupEntity>() {
            @Override
            protected void subscribeActual(Observer observer) {
                List<ChatMsgProto.ChatMsg> msgList = groupMsgRsp.getHistoryMsgList();
                // The whole history list is stored first, so the last-message lookup below sees
                // the newly synced rows.
                DataManager.getInstance().synchronizeMsgData(msgList,0);
                ChatGroupEntity showGroup = null;
                // Only group channels whose GroupInfoEntity id equals the reply's group id are
                // considered; the loop stops at the first match.
                for (ChatGroupEntity groupEntity : DataManager.getInstance().getGroupEntities()) {
                    if (groupEntity.getChannelType() == ChannelType.CHANNEL_GROUP) {
                        if (groupEntity.getGroupInfoEntity().getGroupId() == groupMsgRsp.getGroupId()) {
                            long chatGroupId = groupEntity.getChatGroupId();
                            // The newest stored message of that chat group provides the preview;
                            // when there is none the loop ends and nothing is emitted.
                            List<DataChatMsg> chatMessageList = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFomeChatGroupIdLast(chatGroupId);
                            if (chatMessageList == null || chatMessageList.isEmpty()) {
                                break;
                            }
                            DataChatMsg chatMsg = chatMessageList.get(0);
                            // A message with contentType 9 and systemMsgType 1 does not replace
                            // the preview text or type, but its timestamp still updates the
                            // group's time below.
                            if (!(chatMsg.contentType == 9 && chatMsg.systemMsgType == 1)) {
                                String text = DataManager.getInstance().dataChatMsgToString(chatMsg);
                                groupEntity.setNewMsgType(chatMsg.contentType);
                                groupEntity.setNewMessage(text);
                            }
                            groupEntity.setTime(chatMsg.timeStamp);
                            // The group's time has just changed, so the cached group list is
                            // sorted again before the group is emitted.
                            DataManager.getInstance().sortGroupEntities();
                            showGroup = groupEntity;
                            break;
                        }
                    }
                }
                if (showGroup != null) {
                    observer.onNext(showGroup);
                }
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatGroupEntity>() {
            @Override
            public void accept(ChatGroupEntity groupEntity) throws Exception {
                if (onHistoryMsgListener != null) {
                    onHistoryMsgListener.onComplete(groupEntity);
                }
            }
        }));
    }

    /**
     * 群通知
     */
    public void chatGroupInfoPush(GroupProto.GroupInfoPush infoPush) {
        // Produces a system line for a group push. Group create and member add give "<local user's
        // name> <joined text>". Dissolve and remove first mark the stored group through
        // updateLocalGroup and then use a fixed message. Any other combination gives an empty
        // line.
        long groupId = infoPush.getGroups().getGroupId();
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        String name = localUserData.getName();
        String action = "";
        // getOperateCase tells which of the protobuf's two operate fields is set, so only the
        // matching getter is read.
        if (infoPush.getOperateCase() == GroupProto.GroupInfoPush.OperateCase.GROUP_OPERATE) {
            if (infoPush.getGroupOperate() == GroupProto.OperateType.GroupOperate.CREATE) {
                action = resources.getString(R.string.layout_show_join_group);
                action = name + " " + action;
            } else if (infoPush.getGroupOperate() == GroupProto.OperateType.GroupOperate.DISSOLVE) {
                // The status write runs asynchronously in updateLocalGroup, so the system line
                // below can be delivered before the stored status changes.
                updateLocalGroup(groupId, DataManager.GROUP_OPERATE_IS_DISSOLVED);
                action = resources.getString(R.string.layout_show_sysmsg_group_dismissed);
            }
        } else if (infoPush.getOperateCase() == GroupProto.GroupInfoPush.OperateCase.MEMBER_OPERATE) {
            if (infoPush.getMemberOperate() == GroupProto.OperateType.MemberOperate.ADD) {
                action = resources.getString(R.string.layout_show_join_group);
                action = name + " " + action;
            } else if (infoPush.getMemberOperate() == GroupProto.OperateType.MemberOperate.REMOVE) {
                updateLocalGroup(groupId, DataManager.GROUP_OPERATE_IS_REMOVED);
                action = resources.getString(R.string.layout_show_sysmsg_removed_group);
            }
        }

        ChatMsgEntity systemMsg = new ChatMsgEntity.Builder()
                .content_type(ContentType.SYSTEM_PUSH)
                .text(action)
                .channel_type(ChannelType.CHANNEL_GROUP)
                .channelId(2)
                .time_stamp(System.currentTimeMillis())
                .sender(localUserData.getPlayerId())
                .playerInfoEntity(localUserData)
                .receiver(groupId)
                .build();

        // Delivered without a null check; the line goes to the group chat identified by groupId.
        onChatMsgListener.onComplete(systemMsg);
    }

    /**
     * 更新本地群组
     */
    public void updateLocalGroup(long groupId, int type) {
        // Runs DataManager.updateLocalGroup on the worker side; in this class type is
        // DataManager.GROUP_OPERATE_IS_DISSOLVED or GROUP_OPERATE_IS_REMOVED.
        Observable<Long> observable = new Observable<Long>() {
            @Override
            protected void subscribeActual(Observer observer) {
                DataManager.getInstance().updateLocalGroup(groupId, type);
                observer.onComplete();
            }
        };

        // Nothing is emitted, so the consumer is empty; errors go to the common error consumer.
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        },RxUtils.commErrorConsumer()));

    }

    /**
     * 保存系统推送
     */
    private void saveSystemPush(ChatSystemProto.ChatSystemPush push) {
        // The push's own channel type is used and no channelId is set, unlike the other system
        // lines built in this class.
        ChatMsgProto.ChatMsg.ChannelType channelType = push.getChannelType();
        String text = "";
        // An unknown or missing "id" key gives an empty string, so an empty system line is still
        // delivered.
        text = systemPushText(push);
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        ChatMsgEntity systemMsg = new ChatMsgEntity.Builder()
                .content_type(ContentType.SYSTEM_PUSH)
                .text(text)
                .channel_type(channelType)
                .time_stamp(System.currentTimeMillis())
                .sender(localUserData.getPlayerId())
                .playerInfoEntity(localUserData)
                .receiver(push.getGroupId())
                .build();
        // Called without a null check, so onChatMsgListener must be set before system pushes
        // arrive.
        onChatMsgListener.onComplete(systemMsg);
    }

    private String systemPushText(ChatSystemProto.ChatSystemPush push) {
        Map<String, String> map = push.getContentMap();
        // The "id" value chooses which of the three templates applies; the other keys are read
        // only by the case that needs them.
        String msgType = map.get("id");
        if (msgType == null) {
            return "";
        }

        String systemText = "";
        String playerName = map.get("playerName");
        String gm = map.get("adminName");
        switch (msgType) {
            case "1":
                //您已被禁言，时间剩余"某分钟或某小时"
                long remain = Long.parseLong(map.get("remain"));
                String remainDate = "";
                // Below 60 seconds a fixed "less than a minute" text is used; 45 gives that text,
                // and 90 gives minutes formatted as 1 because of integer division.
                if (remain < 60) {
                    remainDate = resources.getString(R.string.layout_show_less_minute);
                } else if (remain < 3600) {
                    remainDate = String.format(resources.getString(R.string.layout_show_minute), remain / 60);
                } else if (remain < 86400) {
                    long h = remain / 3600;
                    long m = remain % 3600 / 60;
                    remainDate = String.format(resources.getString(R.string.layout_show_hour_nimute), h, m);
                } else if (remain >= 86400) {
                    // Days, remaining hours, remaining minutes: remain 90000 gives 1 day,
                    // 3600/3600 = 1 hour and 0 minutes.
                    remainDate = String.format(resources.getString(R.string.layout_show_day_hour_minute), remain / 86400, remain % 86400 / 3600, remain % 3600 / 60);
                }
                // The chosen duration text is then placed into the outer "you are banned"
                // template.
                remainDate = String.format(resources.getString(R.string.layout_show_system_push_send_forbidden), remainDate);
                systemText = remainDate;
                break;
            case "2":
                // 您被“XXXX”禁言了,时长。。。
                long duration = Long.parseLong(map.get("duration"));
                String durationDate = "";
                if (duration >= 3600 * 24) {
                    durationDate = String.format(resources.getString(R.string.layout_show_days), duration / (3600 * 24));
                } else if (duration >= 3600) {
                    durationDate = String.format(resources.getString(R.string.layout_show_hours), duration / 3600);
                } else {
                    durationDate = String.format(resources.getString(R.string.layout_show_minute), duration / 60);
                }
                String systemForbidden = resources.getString(R.string.layout_show_system_push_be_forbidden);
                // The template receives the player name, then the admin name, then the duration
                // text, in that order.
                systemText = String.format(systemForbidden, playerName, gm, durationDate);
                break;
            case "3":
                //“XXXX”取消了您的禁言
                systemText = resources.getString(R.string.layout_show_system_push_forbidden_cancel);
                // This template takes the admin name before the player name, the reverse of case
                // "2".
                systemText = String.format(systemText, gm, playerName);
                break;
        }

        return systemText;
    }

    private void constructChatSpeakData(PbEventData pbEventData) {
        Observable<ChatSpeakResEntity> observable = new Observable<ChatSpeakResEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatSpeakResEntity> observer) {
                // Parsing runs on the worker side; both a nonzero result code and a protobuf parse
                // failure become errors for the ban listener.
                if (pbEventData.getResultCode() == 0) {
                    byte[] pbData = pbEventData.getPbData();
                    try {
                        ChatSpeakProto.ChatSpeakRes speakRes = ChatSpeakProto.ChatSpeakRes.parseFrom(pbData);
                        ChatSpeakResEntity speakResEntity = new ChatSpeakResEntity.Builder()
                                .build()
                                .pbToEntity(speakRes);
                        observer.onNext(speakResEntity);
                    } catch (InvalidProtocolBufferException e) {
                        observer.onError(new ChatError(e));
                    }
                } else {
                    observer.onError(new ChatError(pbEventData.getResultCode()));
                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatSpeakResEntity>() {
            @Override
            public void accept(ChatSpeakResEntity speakResEntity) throws Exception {
                if (onChatSpeakReqBanListener != null) {
                    onChatSpeakReqBanListener.onComplete(speakResEntity);
                }
                AppLog.i(TAG, "消息发送成功 CHAT_SPEAK_REQ_BAN", speakResEntity.toString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (onChatSpeakReqBanListener != null) {
                    // getChatError turns either a code-based ChatError or a wrapped parse
                    // exception into the code and message given to the listener.
                    ChatError error = ChatError.getChatError(throwable);
                    onChatSpeakReqBanListener.onError(error.getErrorCode(),error.getErrorMessage());
                }
                AppLog.i(TAG, "消息发送失败 CHAT_SPEAK_REQ_BAN", pbEventData.toString());
            }
        }));
    }

    /**
     * 获取游戏频道列表
     */
    public void requestChannelList() {
        // The tag and type given here match the initEvent subscription that handles the reply, and
        // the request carries an empty payload.
        PbEventData bubbleData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_10")
                .eventType("EVENT_TYPE_9")
                .instruction(10)
                .module(9)
                .pbData(new byte[]{})
                .build();
        // The method returns as soon as the event is posted; the result arrives later through
        // onChatChannelListResListener.
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", bubbleData);
    }

    /**
     * 切换频道
     */
    public void chatChannelSwitchReq(ChatChannelSwitchEntity switchEntity) {
        // The entity is turned into its protobuf form and serialized; the reply is handled by the
        // EVENT_TAG_8 subscription in initEvent.
        byte[] bytes = switchEntity.entityToPb(switchEntity).toByteArray();
        PbEventData bubbleData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_8")
                .eventType("EVENT_TYPE_9")
                .instruction(8)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", bubbleData);
    }

    /**
     * 刷新重连
     */
    public void chatChannelRefresh() {
        // The refresh carries no payload; its reply goes to the EVENT_TAG_9 subscription, which
        // may add an "entered channel" line.
        PbEventData bubbleData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_9")
                .eventType("EVENT_TYPE_9")
                .instruction(9)
                .module(9)
                .pbData(new byte[]{})
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", bubbleData);
    }

    /**
     * 翻译请求
     */
    public void googleTransReq(ChatTransReqEntity transReqEntity) {
        // The reply arrives on EVENT_TAG_11 and is handled by transRsp.
        byte[] bytes = transReqEntity.entityToPb(transReqEntity).toByteArray();
        PbEventData bubbleData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_11")
                .eventType("EVENT_TYPE_9")
                .instruction(11)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", bubbleData);
    }

    /**
     * 翻译
     */
    private void transRsp(ChatTransProto.ChatTransRsp chatTransRsp) {
        Observable<ChatTransRspEntity> observable = new Observable<ChatTransRspEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatTransRspEntity> observer) {
                // The translation is tied to a stored message by server message id; when no row
                // matches, the Observable returns without emitting or completing, so the listener
                // is never called.
                DataChatMsg chatMessageFromMsgId = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(chatTransRsp.getMsgId());
                if (chatMessageFromMsgId == null) {
                    return;
                }
                // getName returns a string that is parsed as an integer resource id and looked up;
                // null falls back to the localized "unknown language" text.
                String sourceLanguageType = LanguageManager.LanguageValue.getName(chatTransRsp.getSourceLanguage());
                if (sourceLanguageType == null) {
                    sourceLanguageType = resources.getString(R.string.layout_show_unknown_language);
                } else {
                    sourceLanguageType = resources.getString(Integer.parseInt(sourceLanguageType));
                }
                String transText = chatTransRsp.getTranslatedText();
                // An empty translation finishes without touching the stored row or notifying the
                // listener.
                if (TextUtils.isEmpty(transText)) {
                    observer.onComplete();
                    return;
                }
                String from = resources.getString(R.string.layout_show_trans_from);
                // The stored text is the translation, a newline, then the trans_from label and the
                // language name separated by a space.
                String string = String.format("%s\n%s %s", transText, from, sourceLanguageType);
                chatMessageFromMsgId.transText = string;
                // The row is updated before the listener is told, so anything that reloads the
                // message after the callback already sees the translation.
                ChatDataBaseManager.getInstance().chatMsgDao().update(chatMessageFromMsgId);
                observer.onNext(new ChatTransRspEntity().pbToEntity(chatTransRsp));
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatTransRspEntity>() {
            @Override
            public void accept(ChatTransRspEntity chatTransRspEntity) throws Exception {
                if (onTransRspListener != null) {
                    onTransRspListener.onComplete(chatTransRspEntity);
                }
            }
        },RxUtils.commErrorConsumer()));

    }

    /**
     * 消息@定位
     */
    public void loadChatAtMsgResult(Long msgId, OnUpdateChatMsgListener onUpdateChatMsgListener) {
        Observable<List<ChatMsgEntity>> observable = new Observable<List<ChatMsgEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMsgEntity>> observer) {
                // Loads the stored messages from the given message id up to the newest one, used
                // to jump to an @ mention.
                List<DataChatMsg> fileData = DataManager.getInstance().getMsgIdToNowMssageData(msgId);
                if (fileData != null && fileData.size() > 0) {
                    // sortChatMsgData reverses the loaded order and fills in sender details before
                    // the list goes to the listener.
                    observer.onNext(sortChatMsgData(fileData));
                } else {
                    // With no rows, the error goes to the common error consumer and the listener
                    // is not called.
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_error_msg_incomplete)));
                }
                observer.onComplete();
            }
        };
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatMsgEntity>>() {
            @Override
            public void accept(List<ChatMsgEntity> dataResult) throws Exception {
                if (onUpdateChatMsgListener != null) {
                    onUpdateChatMsgListener.onComplete(dataResult);
                }
            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 拉取群消息
     */
    public void getChatHistoryMsg(long groupId) {
        // Only the group id is sent; the reply on EVENT_TAG_12 is stored by saveGroupMsg.
        ChatGroupMsgProto.GroupMsgReq msgReq = ChatGroupMsgProto.GroupMsgReq.newBuilder()
                .setGroupId(groupId)
                .build();
        byte[] bytes = msgReq.toByteArray();
        PbEventData bubbleData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_12")
                .eventType("EVENT_TYPE_9")
                .instruction(12)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", bubbleData);
    }

    /**
     * 判断聊天组存不存在
     */
    public void existChatGroup(ChatGroupEntity chatGroupEntity, OnChatGroupListener onChatGroupListener) {
        Observable<ChatGroupEntity> observable = new Observable<ChatGroupEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatGroupEntity> observer) {
                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                // The DataChatGroup built here is only a probe for DataManager.existGroup and is
                // never saved.
                DataChatGroup.Builder chatGroupBuilder = new DataChatGroup.Builder();
                chatGroupBuilder
                        .name(chatGroupEntity.getName())
                        .iconPath(chatGroupEntity.getIconPath())
                        .iconId(chatGroupEntity.getIconID())
                        .groupWeights(1)
                        .formPlayerId(localUserData.getPlayerId())
                        .time(chatGroupEntity.getTime())
                        .createUserId(localUserData.getPlayerId())
                        .channelId(chatGroupEntity.getChannelId())
                        .channelType(chatGroupEntity.getChannelType().getNumber());

                ChannelType channelType = chatGroupEntity.getChannelType();
                // A group channel is identified by its group id and a private channel by the other
                // player's id, so only the field for the entity's channel type is filled.
                if (channelType == ChannelType.CHANNEL_GROUP) {
                    GroupInfoEntity groupEntity = chatGroupEntity.getGroupInfoEntity();
                    if (groupEntity != null) {
                        chatGroupBuilder.groupId(groupEntity.getGroupId());
                    }
                } else if (channelType == ChannelType.CHANNEL_PRIVATE) {
                    PlayerInfoEntity playerInfoEntity = chatGroupEntity.getPlayerInfoEntity();
                    if (playerInfoEntity != null) {
                        chatGroupBuilder.playerId(playerInfoEntity.getPlayerId());
                    }
                }

                DataChatGroup dataChatGroup = chatGroupBuilder.build();
                boolean isExiGroup = DataManager.getInstance().existGroup(dataChatGroup);
                // The flag is set on the caller's entity in both cases, before either entity is
                // emitted.
                chatGroupEntity.setExistLocal(isExiGroup);
                if (isExiGroup) {
                    // When the group exists, the cached instance from DataManager is emitted
                    // instead of the argument, so later changes by the listener touch the shared
                    // list entry; a pending selection is carried over to it.
                    ChatGroupEntity findGroupEntity = DataManager.getInstance().findGroup(chatGroupEntity);
                    // If existGroup reports a match but findGroup returns null, nothing is emitted
                    // and the listener is never called.
                    if (findGroupEntity != null) {
                        if (chatGroupEntity.isSelect()) {
                            DataManager.getInstance().setShowGroup(findGroupEntity);
                            findGroupEntity.setSelect(true);
                        }
                        findGroupEntity.setExistLocal(true);
                        observer.onNext(findGroupEntity);
                    }
                } else {
                    observer.onNext(chatGroupEntity);
                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatGroupEntity>() {
            @Override
            public void accept(ChatGroupEntity groupEntity) throws Exception {
                if (onChatGroupListener != null) {
                    onChatGroupListener.onComplete(groupEntity);
                }
            }
        }));
    }

    /**
     * 新增一个聊天组
     */
    public void newChatGroup(ChatGroupEntity chatGroupEntity, OnChatGroupListener onChatGroupListener) {
        Observable<ChatGroupEntity> observable = new Observable<ChatGroupEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatGroupEntity> observer) {
                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                DataChatGroup.Builder chatGroupBuilder = new DataChatGroup.Builder();
                String name = chatGroupEntity.getName();
                String iconPath = chatGroupEntity.getIconPath();
                // Channel id 3 gets one of five default icons at random: nextInt(5) yields an
                // index from 0 to 4. Channel id 6 gets a fixed icon and the localized temporary
                // group name. Other channels keep the caller's name and icon path.
                if (chatGroupEntity.getChannelId() == 3) {
                    int[] iconIdList = new int[]{
                            ResourcesUtil.getMipmapId("def_friend_group_icon_1"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_2"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_3"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_4"),
                            ResourcesUtil.getMipmapId("def_friend_group_icon_5"),
                    };
                    Random random = new Random();
                    int i = random.nextInt(iconIdList.length);
                    iconPath = ResourcesUtil.getResourcesUri(iconIdList[i]);
                } else if (chatGroupEntity.getChannelId() == 6) {
                    iconPath = ResourcesUtil.getResourcesUri(ResourcesUtil.getMipmapId("group_head_icon"));
                    name = resources.getString(R.string.layout_show_temp_group_name);
                }
                chatGroupBuilder
                        .name(name)
                        .iconPath(iconPath)
                        .iconId(chatGroupEntity.getIconID())
                        .iconFrameId(chatGroupEntity.getIconFrameID())
                        .groupWeights(1)
                        .formPlayerId(localUserData.getPlayerId())
                        .time(chatGroupEntity.getTime())
                        .createUserId(localUserData.getPlayerId())
                        .channelId(chatGroupEntity.getChannelId())
                        .channelType(chatGroupEntity.getChannelType().getNumber());

                ChannelType channelType = chatGroupEntity.getChannelType();
                if (channelType == ChannelType.CHANNEL_GROUP) {
                    GroupInfoEntity groupEntity = chatGroupEntity.getGroupInfoEntity();
                    if (groupEntity != null) {
                        chatGroupBuilder.groupId(groupEntity.getGroupId());
                        List<Long> members = new ArrayList<>();
                        // Every member's player info is saved before the group info, so member
                        // data is stored along with the group.
                        for (PlayerInfoEntity playerInfoEntity : groupEntity.getMemberInfo()) {
                            members.add(playerInfoEntity.getPlayerId());
                            DataPlayerInfo playerInfo = DataPlayerInfo.playerInfoEntityToDataPlayerInfo(playerInfoEntity);
                            savePlayerData(playerInfo);
                        }
                        DataGroupInfo dataGroupInfo = DataGroupInfo.groupInfoEntityToDataGroupInfo(groupEntity);
                        saveGroupData(dataGroupInfo);
                    }
                } else if (channelType == ChannelType.CHANNEL_PRIVATE) {
                    PlayerInfoEntity playerInfoEntity = chatGroupEntity.getPlayerInfoEntity();
                    if (playerInfoEntity != null) {
                        chatGroupBuilder.playerId(playerInfoEntity.getPlayerId());
                        DataPlayerInfo playerInfo = DataPlayerInfo.playerInfoEntityToDataPlayerInfo(playerInfoEntity);
                        savePlayerData(playerInfo);
                        // The buddy service is resolved through ARouter, and the remark is fetched
                        // synchronously inside this Observable; an empty remark leaves remarkName
                        // unset.
                        BuddyProvider runService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
                        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData();
                        requestBuddyApiData.setPlayerId(playerInfoEntity.getPlayerId());
                        String remarkName = (String) runService.synGetBuddyRemark(requestBuddyApiData).toData();
                        if (!TextUtils.isEmpty(remarkName)) {
                            chatGroupBuilder.remarkName(remarkName);
                        }
                    }
                }

                DataChatGroup dataChatGroup = chatGroupBuilder.build();
                // saveGroup returns the new row id, or null when no row was created, and the
                // fallback below handles that case.
                Long chatGroupId = newChatGroup(dataChatGroup);
                if (chatGroupId != null) {
                    boolean isSelect = chatGroupEntity.isSelect();
                    // The row id is set before conversion so the cached entity carries it, and the
                    // caller's entity gets the same id a few lines below.
                    dataChatGroup.idChatGroup = chatGroupId;
                    ChatGroupEntity videoGroup = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup);
                    if (isSelect) {
                        DataManager.getInstance().setShowGroup(videoGroup);
                    }
                    chatGroupEntity.setChatGroupId(chatGroupId);
                    videoGroup.setSelect(isSelect);
                    // The cached entity takes the current time, so sortGroupEntities orders the
                    // new group by its creation moment rather than by the caller's time.
                    videoGroup.setTime(System.currentTimeMillis());
                    videoGroup.setNewCreate(chatGroupEntity.isNewCreate());
                    DataManager.getInstance().addGroup(videoGroup);
                    DataManager.getInstance().sortGroupEntities();
                    observer.onNext(videoGroup);
                } else {
                    // Fallback when no new row was created: the existing cached group gets its row
                    // overwritten with the new fields under its own id, and its cached copy is
                    // updated through updateGroupInfo with mode 1.
                    ChatGroupEntity groupEntity = DataManager.getInstance().findGroup(chatGroupEntity);
                    if (groupEntity != null) {
                        dataChatGroup.idChatGroup = groupEntity.getChatGroupId();
                        ChatDataBaseManager.getInstance().chatGroupDao().update(dataChatGroup);
                        DataManager.getInstance().updateGroupInfo(chatGroupEntity, 1);
                        boolean isSelect = chatGroupEntity.isSelect();
                        if (isSelect) {
                            DataManager.getInstance().setShowGroup(groupEntity);
                            groupEntity.setSelect(isSelect);
                            groupEntity.setNewCreate(chatGroupEntity.isNewCreate());
                        }
                        observer.onNext(groupEntity);
                    } else {
                        // Neither a new row nor an existing group was found, so the listener
                        // receives an "operation failed" error.
                        observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                    }
                }

                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatGroupEntity>() {
            @Override
            public void accept(ChatGroupEntity groupEntity) throws Exception {
                // The listener is required, since neither consumer checks it for null.
                onChatGroupListener.onComplete(groupEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onChatGroupListener.onError(error.getErrorCode(),error.getErrorMessage());
                AppLog.e(TAG, "聊天组缓存失败");
            }
        }));
    }

    /**
     * 删除一条聊天组
     */
    public void deleteChatGroupMsg(ChatGroupEntity chatGroupEntity, OnGroupCacheListener onGroupCacheListener) {
        Observable<List<ChatGroupEntity>> observable = new Observable<List<ChatGroupEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatGroupEntity>> observer) {
                ChatGroupEntity findChatGroupEntity = DataManager.getInstance().findGroup(chatGroupEntity);
                List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                // List.remove on the cached instance found by findGroup returns false when no
                // match exists, which becomes an "operation failed" error.
                if (groupEntities.remove(findChatGroupEntity)) {
                    long chatGroupId = chatGroupEntity.getChatGroupId();
                    // Storage is deleted by the caller's chatGroupId; the list is then read again
                    // so the emitted list matches DataManager's state.
                    DataManager.getInstance().deleteChatGroup(chatGroupId);
                    groupEntities = DataManager.getInstance().getGroupEntities();
                    ChatGroupEntity wordChatGroupEntity = DataManager.getInstance().getWordChatGroupEntity();
                    ChatGroupEntity localChatGroupEntity = DataManager.getInstance().getLocalChatGroupEntity();
                    ChatGroupEntity showGroupEntity = DataManager.getInstance().getShowGroup();
                    // getShowGroup must be non-null here. When the deleted group was the shown
                    // one, the world group is selected; if there is none, the local group is
                    // selected. Otherwise the selection is left alone.
                    long showGroupId = showGroupEntity.getChatGroupId();
                    if (wordChatGroupEntity != null && showGroupId == chatGroupId) {
                        wordChatGroupEntity.setSelect(true);
                        DataManager.getInstance().setShowGroup(wordChatGroupEntity);
                    } else if (localChatGroupEntity != null && showGroupId == chatGroupId) {
                        localChatGroupEntity.setSelect(true);
                        DataManager.getInstance().setShowGroup(localChatGroupEntity);
                    }

                    observer.onNext(groupEntities);
                } else {
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                }

                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatGroupEntity>>() {
            @Override
            public void accept(List<ChatGroupEntity> groupEntities) throws Exception {
                onGroupCacheListener.onComplete(groupEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onGroupCacheListener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    /**
     * 取消置顶一条群聊
     *
     * @param chatGroupEntity 要取消置顶的实体
     */
    public void cancelTopChatGroupMsg(ChatGroupEntity chatGroupEntity, OnGroupCacheListener onGroupCacheListener) {
        Observable<List<ChatGroupEntity>> observable = new Observable<List<ChatGroupEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatGroupEntity>> observer) {
                // The list is read after the DataManager call, so the emitted list reflects
                // whatever that call changed; false becomes an "operation failed" error.
                boolean b = DataManager.getInstance().cancelTopChatGroupMsg(chatGroupEntity);

                List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();

                if (b) {
                    observer.onNext(groupEntities);
                } else {
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                }

                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatGroupEntity>>() {
            @Override
            public void accept(List<ChatGroupEntity> groupEntities) throws Exception {
                onGroupCacheListener.onComplete(groupEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onGroupCacheListener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    /**
     * 启动一条置顶聊天
     */
    public void topChatGroupMsg(ChatGroupEntity chatGroupEntity, OnGroupCacheListener onGroupCacheListener) {
        Observable<List<ChatGroupEntity>> observable = new Observable<List<ChatGroupEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatGroupEntity>> observer) {
                // Same flow as cancelTopChatGroupMsg: DataManager does the change, and the list is
                // read afterwards and emitted only when the call returned true.
                boolean b = DataManager.getInstance().topChatGroupMsg(chatGroupEntity);

                List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();

                if (b) {
                    observer.onNext(groupEntities);
                } else {
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                }

                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatGroupEntity>>() {
            @Override
            public void accept(List<ChatGroupEntity> groupEntities) throws Exception {
                onGroupCacheListener.onComplete(groupEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onGroupCacheListener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    /**
     * 更新本地缓存上指定群聊数据
     */
    public void updateGroup(ChatGroupEntity chatGroupEntity, Long sonderID, OnGroupCacheListener onGroupCacheListener) {
        Observable<ChatMsgEntity> observable = new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> observer) {
                if (chatGroupEntity != null) {
                    String groupText = chatGroupEntity.toString();
                    AppLog.e(TAG, "-----updateGroup--------->", groupText);
                    List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                    PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                    // The current locale resources are read here instead of the resources field,
                    // so texts follow the language in use at the time of the call.
                    Resources localeRes = LanguageManager.getInstance().getCurrentLocaleRes();
                    boolean isOK = false;
                    String text = "";
                    // Only a cached group channel with the same group id is compared; the first
                    // match ends the loop, and without a match isOK stays false.
                    for (ChatGroupEntity groupEntity : groupEntities) {
                        if (groupEntity.getChannelType() == ChannelType.CHANNEL_GROUP) {
                            long videoGroupId = groupEntity.getGroupInfoEntity().getGroupId();
                            long chatGroupId = chatGroupEntity.getGroupInfoEntity().getGroupId();
                            if (videoGroupId == chatGroupId) {
                                long groupEntityGroupAdmin = groupEntity.getGroupInfoEntity().getGroupAdmin();
                                long chatGroupEntityGroupAdmin = chatGroupEntity.getGroupInfoEntity().getGroupAdmin();
                                List<PlayerInfoEntity> groupMemberInfo = groupEntity.getGroupInfoEntity().getMemberInfo();
                                String adminUpdateText = "";
                                boolean isAdminUpdate = false;
                                // When the admin id changed, the new admin's name is looked up in
                                // the cached member list; if the new admin is not in that list, no
                                // admin text is produced.
                                if (groupEntityGroupAdmin != chatGroupEntityGroupAdmin) {
                                    for (PlayerInfoEntity playerInfoEntity : groupMemberInfo) {
                                        Long playerId = playerInfoEntity.getPlayerId();
                                        if (playerId.equals(chatGroupEntityGroupAdmin)) {
                                            String adminName = playerInfoEntity.getName();
                                            String updateAdmin = localeRes.getString(R.string.layout_show_system_mush_update_group_admin);
                                            updateAdmin = String.format(updateAdmin, adminName);
                                            adminUpdateText = updateAdmin;
                                            isAdminUpdate = true;
                                            break;
                                        }
                                    }
                                }

                                String updateName = "";
                                // A name change outranks an admin change: only the rename line is
                                // produced even if the admin also changed. The renamer's name
                                // comes from the stored player info of sonderID, but only if
                                // sonderID is among the cached members.
                                if (!(groupEntity.getName().equals(chatGroupEntity.getName()))) {
                                    for (PlayerInfoEntity playerInfoEntity : groupMemberInfo) {
                                        Long playerId = playerInfoEntity.getPlayerId();
                                        if (playerId.equals(sonderID)) {
                                            PlayerInfoDao playerInfoDao = CommonDataBase.getDataBase().playerInfoDao();
                                            if (playerInfoDao != null) {
                                                updateName = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(playerInfoDao.getChatPlayerInfo(playerId)).getName();
                                            }
                                            break;
                                        }
                                    }
                                    // The comparison above uses the chat group's display name,
                                    // while the line shows the new name taken from the group info.
                                    String groupNewName = chatGroupEntity.getGroupInfoEntity().getGroupName();
                                    String updateGroupNameText = localeRes.getString(R.string.layout_show_system_push_update_group_name);
                                    updateGroupNameText = String.format(updateGroupNameText, updateName, groupNewName);
                                    // 群名变化时只提示改名
                                    isOK = true;
                                    text = updateGroupNameText;
                                } else {
                                    // Without a rename, the admin line is used only if an admin
                                    // change was found; for example, admin 100 replaced by member
                                    // 200 gives the admin-update text with member 200's name.
                                    isOK = isAdminUpdate;
                                    text = adminUpdateText;
                                }
                                break;
                            }
                        }
                    }
                    // UNRECOGNIZED marks "nothing to announce"; the subscriber forwards the entity
                    // to onChatMsgListener only when its type is SYSTEM_PUSH.
                    ContentType contentType = ContentType.UNRECOGNIZED;
                    if (isOK) {
                        contentType = ContentType.SYSTEM_PUSH;
                    }
                    ChatMsgEntity systemPush = new ChatMsgEntity.Builder()
                            .content_type(contentType)
                            .text(text)
                            .channel_type(chatGroupEntity.getChannelType())
                            .channelId(chatGroupEntity.getChannelId())
                            .time_stamp(System.currentTimeMillis())
                            .sender(localUserData.getPlayerId())
                            .playerInfoEntity(localUserData)
                            .receiver(chatGroupEntity.getGroupInfoEntity().getGroupId())
                            .build();
                    // The cached group is updated with mode 0 after the texts were computed from
                    // the old values; the entity is emitted only when that update succeeds.
                    boolean b = DataManager.getInstance().updateGroupInfo(chatGroupEntity, 0);
                    if (b) {
                        observer.onNext(systemPush);
                    } else {
                        observer.onError(new ChatError(resources.getString(R.string.layout_show_error_unknow_group)));
                    }
                } else {
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatMsgEntity>() {
            @Override
            public void accept(ChatMsgEntity chatMsgEntity) throws Exception {
                if (onChatMsgListener != null) {
                    if (chatMsgEntity.getContent_type() == ContentType.SYSTEM_PUSH) {
                        onChatMsgListener.onComplete(chatMsgEntity);
                    }
                }
                // The full group list, read after the update, is passed to the cache listener,
                // which must be non-null.
                List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                onGroupCacheListener.onComplete(groupEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onGroupCacheListener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    /**
     * 解散一个群
     */
    public void dissolveGroup(ChatGroupEntity chatGroupEntity, OnGroupCacheListener onGroupCacheListener) {
        Observable<List<ChatGroupEntity>> observable = new Observable<List<ChatGroupEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatGroupEntity>> observer) {
                // Only group channels that have group info can be dissolved; every other case
                // becomes an "operation failed" error.
                if (chatGroupEntity.getChannelType() == ChannelType.CHANNEL_GROUP) {
                    GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
                    if (groupInfoEntity != null) {
                        ChatGroupEntity findChatGroupEntity = DataManager.getInstance().findGroup(chatGroupEntity);
                        List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                        // The cached instance found by findGroup is removed first; only on success
                        // are the group info and chat group rows deleted by group id.
                        boolean remove = groupEntities.remove(findChatGroupEntity);

                        AppLog.i(TAG, "------dissolveGroup-11--", remove);
                        AppLog.i(TAG, "------dissolveGroup-22--", chatGroupEntity.toString());
                        AppLog.i(TAG, "------dissolveGroup-333---", Arrays.toString(DataManager.getInstance().getGroupEntities().toArray()));

                        if (remove) {
                            long groupId = groupInfoEntity.getGroupId();
                            DataManager.getInstance().deleteDataGroupInfo(groupId);
                            DataManager.getInstance().deleteChatGroupByGroupId(groupId);
                            groupEntities = DataManager.getInstance().getGroupEntities();
                            ChatGroupEntity wordChatGroupEntity = DataManager.getInstance().getWordChatGroupEntity();
                            ChatGroupEntity showGroupEntity = DataManager.getInstance().getShowGroup();
                            // When the dissolved group was the shown one, the world group is
                            // selected; unlike deleteChatGroupMsg, there is no fallback to the
                            // local group.
                            if (wordChatGroupEntity != null) {
                                GroupInfoEntity showGroupInfoEntity = showGroupEntity.getGroupInfoEntity();
                                if (showGroupInfoEntity != null && showGroupInfoEntity.getGroupId() == groupId) {
                                    wordChatGroupEntity.setSelect(true);
                                    DataManager.getInstance().setShowGroup(wordChatGroupEntity);
                                }
                            }

                            observer.onNext(groupEntities);
                        } else {
                            observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                        }
                    } else {
                        observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                        AppLog.e(TAG, "群组数据为空");
                    }
                } else {
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                    AppLog.e(TAG, "类型错误");
                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatGroupEntity>>() {
            @Override
            public void accept(List<ChatGroupEntity> groupEntities) throws Exception {
                onGroupCacheListener.onComplete(groupEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onGroupCacheListener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    /**
     * 语音已读
     */
    public void voiceMsgIsRead(ChatMsgEntity chatMsgEntity) {
        // Only voice messages that are not yet read are updated; anything else returns at once.
        if (chatMsgEntity.getContent_type() != ChatMsgProto.ChatMsg.ContentType.VOICE) {
            return;
        }
        VoiceEntity voiceEntity = chatMsgEntity.getVoiceEntity();
        boolean read = voiceEntity.isRead();
        if (read) {
            return;
        }
        // This Observable is neither added to the disposables nor given consumers; it only runs
        // the storage update on the scheduler.
        new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> observer) {
                DataManager.getInstance().voiceMsgIsRead(chatMsgEntity);
            }
        }.compose(RxUtils.schedulersTransformer()).subscribe();
    }

    /**
     * 语音文件下载
     */
    public void doloadVoice(ChatMsgEntity chatMsgEntity, boolean isReLoad) {
        // Non-voice messages and voice messages already on the device are ignored, so calling this
        // again after a successful download does nothing.
        if (chatMsgEntity.getContent_type() != ChatMsgProto.ChatMsg.ContentType.VOICE) {
            return;
        }
        VoiceEntity voiceEntity = chatMsgEntity.getVoiceEntity();
        boolean isLocal = voiceEntity.isLocal();
        if (isLocal) {
            return;
        }
        Observable<ChatMsgEntity> observable = new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> observer) {
                // A null result from the download becomes ChatError(-10001).
                FileManager.FileSourceData fileSourceData = DataManager.getInstance().doloadVoice(chatMsgEntity);
                if (fileSourceData == null) {
                    observer.onError(new ChatError(-10001));
                } else {
                    String remoteUrl = chatMsgEntity.getVoiceEntity().getRemote_url();
                    // A new VoiceEntity replaces the old one, keeping the remote url and duration
                    // and adding the local path. A directory "/files/voice" and a name "a.amr"
                    // give "/files/voice/a.amr".
                    VoiceEntity newEntity = new VoiceEntity.Builder()
                            .size(fileSourceData.getSize())
                            .isLocal(true)
                            .duration(voiceEntity.getDuration())
                            .remote_url(remoteUrl)
                            .localPath(fileSourceData.getNewFilePath() + File.separatorChar + fileSourceData.getNewFileName())
                            .build();
                    chatMsgEntity.setVoiceEntity(newEntity);
                    // Only a re-download also marks the stored row as local; the row is looked up
                    // by server message id.
                    if (isReLoad) {
                        DataChatMsg chatMsgEntit = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(chatMsgEntity.getMsgId());
                        chatMsgEntit.dataVoice.isLocal = true;
                        ChatDataBaseManager.getInstance().chatMsgDao().update(chatMsgEntit);
                    }
                    observer.onNext(chatMsgEntity);
                }
                observer.onComplete();
            }
        };
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatMsgEntity>() {
            @Override
            public void accept(ChatMsgEntity voiceMsg) throws Exception {
                // A first download (isReLoad false) goes to the chat message listener like any
                // incoming message; a re-download goes to the voice download listener.
                if (!isReLoad) {
                    if (onChatMsgListener != null) {
                        onChatMsgListener.onComplete(voiceMsg);
                    }
                } else {
                    if (onDownLoadVoiceListener != null) {
                        onDownLoadVoiceListener.onComplete(voiceMsg);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Download errors are reported through onChatMsgListener in both modes.
                ChatError error = new ChatError(throwable);
                if (onChatMsgListener != null) {
                    onChatMsgListener.onError(error.getErrorCode(), error.getErrorMessage());
                }
                AppLog.e(TAG, "语音下载异常:", error.getErrorMessage());
            }
        }));
    }

    /**
     * 本地保存数据
     */
    public void saveChatMsg(ChatMsgEntity chatMsgEntity, OnChatMsgListener onChatMsgListener) {
        Observable<NetworkData> observable = new Observable<NetworkData>() {
            @Override
            protected void subscribeActual(Observer<? super NetworkData> observer) {

                // The message is stored first in every case, before the shown-group check below.
                DataManager.getInstance().saveMessage(chatMsgEntity);
                if (chatMsgEntity.getPlayerInfoEntity() != null) {
                    if (chatMsgEntity.getPlayerInfoEntity().isBlack()) {
                        observer.onComplete();
                    }
                }

                NetworkData networkData = new NetworkData.Builder().build();

                // For the shown group, the message is appended to the shown list at its current
                // size, and the listener is called only if addShowGroupMsg returns at least one
                // entry. For any other group the listener is always called.
                boolean showGroup = DataManager.getInstance().isShowGroup(chatMsgEntity);

                if (showGroup) {
                    List<ChatMsgEntity> liveGroupMsg = DataManager.getInstance().getShowGroupMsgList();
                    List<ChatMsgEntity> chatMsgEntities = Collections.singletonList(chatMsgEntity);
                    int dataSize = liveGroupMsg.size();
                    chatMsgEntities = DataManager.getInstance().addShowGroupMsg(chatMsgEntities, dataSize);
                    int size = chatMsgEntities.size();
                    if (size > 0) {
                        observer.onNext(networkData);
                    }
                } else {
                    observer.onNext(networkData);
                }
                observer.onComplete();
            }
        };
        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<NetworkData>() {
            @Override
            public void accept(NetworkData networkData) throws Exception {
                // onChatMsgListener here is the method parameter, which hides the field of the
                // same name, and it must be non-null.
                if (networkData != null) {
                    onChatMsgListener.onComplete(chatMsgEntity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = new ChatError(throwable);
                onChatMsgListener.onError(error.getErrorCode(), error.getErrorMessage());
            }
        }));
    }

    /**
     * 初始化时候获取指定条数的预览消息
     */
    public void getPreviewMsg(UnityData.GetPreviewMsg csPreviewMessage, OnUpdateChatMsgListener onUpdateChatMsgListener) {
        Observable<List<ChatMsgEntity>> observable = new Observable<List<ChatMsgEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMsgEntity>> observer) {
                // channelType from the request is compared with each group's channelId; the loop
                // keeps running, so the last matching group wins.
                int channelType = csPreviewMessage.getChannelType();
                int count = csPreviewMessage.getCount();
                DataManager.getInstance().getLocalUserData();
                List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                DataChatGroup dataChatGroup = new DataChatGroup();
                for (ChatGroupEntity groupEntity : groupEntities) {
                    long channelId = groupEntity.getChannelId();
                    if (channelType == channelId) {
                        // For channel 2, groups whose status is dissolved or removed are skipped;
                        // if none qualifies, the empty DataChatGroup created above is used for the
                        // query.
                        boolean isFind = (channelType == 2);
                        if (isFind) {
                            if (groupEntity.getGroupInfoEntity().getStatus() == DataManager.GROUP_OPERATE_IS_DISSOLVED ||
                                    groupEntity.getGroupInfoEntity().getStatus() == DataManager.GROUP_OPERATE_IS_REMOVED) {

                            } else {
                                dataChatGroup = DataChatGroup.chatGroupEntityToChatGroupEntity(groupEntity);
                            }
                        } else {
                            dataChatGroup = DataChatGroup.chatGroupEntityToChatGroupEntity(groupEntity);
                        }
                    }
                }
                // Page 0 of the chosen group is read; when it is empty, nothing is emitted and the
                // listener is not called.
                List<DataChatMsg> messageList = DataManager.getInstance().getGroupMessageListData(dataChatGroup, 0);
                if (messageList != null && messageList.size() > 0) {
                    // Messages are put in reverse order of the query, and only the last count
                    // entries are kept: 30 messages with count 10 gives index 20 and entries 20 to
                    // 29; count 50 clamps index to 0.
                    ArrayList<ChatMsgEntity> chatMsgEntities = sortChatMsgData(messageList);
                    int index = chatMsgEntities.size() - count;
                    if (index < 0) {
                        index = 0;
                    }
                    List<ChatMsgEntity> entities = chatMsgEntities.subList(index, chatMsgEntities.size());
                    // subList returns a view, so it is copied into a new ArrayList before being
                    // emitted.
                    observer.onNext(new ArrayList<ChatMsgEntity>(entities));
                    observer.onComplete();
                }
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatMsgEntity>>() {
            @Override
            public void accept(List<ChatMsgEntity> msgEntities) throws Exception {
                onUpdateChatMsgListener.onComplete(msgEntities);
            }
        },RxUtils.commErrorConsumer()));

    }

    /**
     * 获取所有频道
     */
    public void getAllChannel() {
        Observable<UnityData.CSAllChannelData> observable = new Observable<UnityData.CSAllChannelData>() {
            @Override
            protected void subscribeActual(Observer<? super UnityData.CSAllChannelData> observer) {
                // Builds the channel list sent to the Unity side: world and server channels are
                // always included, group channels only when the local user is a member, and
                // private channels with the other player's id.
                List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();

                List<UnityData.CSChannelData> csChannelDatas = new ArrayList<>();
                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                for (ChatGroupEntity groupEntity : groupEntities) {
                    boolean isOK = false;
                    long unionId = 0L;
                    switch (groupEntity.getChannelType()) {
                        case CHANNEL_WORLD:
                        case CHANNEL_SERVER:
                            isOK = true;
                            break;
                        case CHANNEL_GROUP:
                            GroupInfoEntity groupEntity1 = groupEntity.getGroupInfoEntity();
                            for (PlayerInfoEntity playerEntity : groupEntity1.getMemberInfo()) {
                                if (playerEntity.getPlayerId().equals(localUserData.getPlayerId())) {
                                    isOK = true;
                                    break;
                                }
                            }
                            // The group id becomes the union id even when the membership test
                            // fails, but such a group is skipped below.
                            unionId = groupEntity1.getGroupId();
                            break;
                        case CHANNEL_PRIVATE:
                            isOK = true;
                            unionId = groupEntity.getPlayerInfoEntity().getPlayerId();
                            break;
                    }

                    // Channel types that no case handles leave isOK false and are skipped as well.
                    if (!isOK) {
                        continue;
                    }
                    UnityData.CSChannelData channelData = new UnityData.CSChannelData.Builder()
                            .channelType(groupEntity.getChannelId())
                            .name(groupEntity.getName())
                            .headIconId(groupEntity.getIconID())
                            .headIconFrameId(groupEntity.getIconFrameID())
                            .unionId(unionId)
                            .build();
                    csChannelDatas.add(channelData);
                }
                UnityData.CSAllChannelData channelData = new UnityData.CSAllChannelData();
                channelData.setcSChannelDatas(csChannelDatas);

                observer.onNext(channelData);
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<UnityData.CSAllChannelData>() {
            @Override
            public void accept(UnityData.CSAllChannelData channelData) throws Exception {
                // The result is serialized with Gson and passed to CommonUnityHelp.messageFromSdk
                // instead of to a listener.
                String json = new Gson().toJson(channelData);
                CommonUnityHelp.messageFromSdk(json);
            }
        }, RxUtils.commErrorConsumer()));
    }

    /**
     * 绑定消息到指定Id
     *
     * @param chatMsgEntity 消息实体
     */
    public void bindMessageToGroup(ChatMsgEntity chatMsgEntity, OnChatMsgListener onChatMsgListener) {
        Observable<ChatMsgEntity> observable = new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> observer) {
                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                // Only channelId 2 messages are rebound: the receiver becomes the group id of the
                // first stored channel-2 group whose member list contains the local user. Other
                // messages pass through unchanged.
                if (chatMsgEntity.getChannelId() == 2) {
                    List<DataGroupInfo> dataGroupInfoList = ChatDataBaseManager.getInstance().chatGroupInfoDao().getDataGroupByChannelId(2);
                    if (dataGroupInfoList.size() > 0) {
                        for (DataGroupInfo dataGroupInfo : dataGroupInfoList) {
                            List<Long> members = dataGroupInfo.members;
                            boolean isOK = false;
                            for (Long playerId : members) {
                                long myPlayerId = localUserData.getPlayerId();
                                // Long.equals against the unboxed id compares values, so matching
                                // works even for ids outside the small-integer cache.
                                if (playerId.equals(myPlayerId)) {
                                    chatMsgEntity.setReceiver(dataGroupInfo.groupId);
                                    isOK = true;
                                    break;
                                }
                            }
                            if (isOK) {
                                break;
                            }
                        }
                    }
                }
                observer.onNext(chatMsgEntity);
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatMsgEntity>() {
            @Override
            public void accept(ChatMsgEntity chatMsgEntity) throws Exception {
                if (onChatMsgListener != null) {
                    onChatMsgListener.onComplete(chatMsgEntity);
                }
            }
        }, RxUtils.commErrorConsumer()));
    }

    /**
     * 更新本地用户数据
     */
    public void updateLocalUser(List<PlayerInfoEntity> playerInfoEntities) {
        addDisposable(new Observable<PlayerInfoEntity>() {
            @Override
            protected void subscribeActual(Observer<? super PlayerInfoEntity> observer) {

                // Each entity is stored first; it also becomes the local user when none is set yet
                // or when it has the local user's id. With list [A, B] and no local user, A is
                // adopted, and B is not, because the local user is then A.
                for (PlayerInfoEntity playerInfoEntity : playerInfoEntities) {
                    CommonDataManager.getInstance().updatePlayerData(playerInfoEntity);

                    PlayerInfoEntity localUserData = CommonDataManager.getInstance().getLocalUserData();
                    if (localUserData == null) {
                        CommonDataManager.getInstance().setLocalUserData(playerInfoEntity);
                    } else {
                        if (localUserData.getPlayerId().equals(playerInfoEntity.getPlayerId())) {
                            CommonDataManager.getInstance().setLocalUserData(playerInfoEntity);
                        }
                    }
                }
            }
        }.compose(RxUtils.schedulersTransformer()).subscribe());
    }

    /**
     * 更新本地好友列表
     */
    public void updateChatGroupPlayer(List<PlayerInfoEntity> playerInfoEntities, OnChatGroupListener onChatGroupListener) {
        addDisposable(new Observable<ChatGroupEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatGroupEntity> observer) {

                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                for (PlayerInfoEntity playerInfoEntity : playerInfoEntities) {
                    // Finds the private chat row between this player and the local user; players
                    // without such a row are skipped.
                    List<DataChatGroup> playerInfoList = ChatDataBase.getDataBase().chatGroupDao().getGroupByPlayerId(playerInfoEntity.getPlayerId(), localUserData.getPlayerId());
                    if (playerInfoList == null || playerInfoList.size() == 0) {
                        continue;
                    }
                    DataChatGroup dataChatGroup = playerInfoList.get(0);
                    dataChatGroup.iconId = playerInfoEntity.getHeadId();
                    dataChatGroup.name = playerInfoEntity.getName();
                    dataChatGroup.remarkName = playerInfoEntity.getRemark();
                    dataChatGroup.iconFrameId = playerInfoEntity.getHeadFrameId();
                    dataChatGroup.iconPath = playerInfoEntity.getHeadUrl();
                    // Both the stored row and the cached group entity get the new icon, name and
                    // remark, so the list stays in step without a reload.
                    ChatDataBase.getDataBase().chatGroupDao().update(dataChatGroup);

                    ChatGroupEntity chatGroupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup);
                    // findGroup must return the cached entry here, because it is used without a
                    // null check.
                    ChatGroupEntity videoGroup = DataManager.getInstance().findGroup(chatGroupEntity);
                    videoGroup.setIconFrameID(playerInfoEntity.getHeadFrameId());
                    videoGroup.setIconID(playerInfoEntity.getHeadId());
                    videoGroup.setIconPath(playerInfoEntity.getHeadUrl());
                    videoGroup.setName(playerInfoEntity.getName());
                    videoGroup.setRemarkName(playerInfoEntity.getRemark());
                    // The emitted entity is the one converted from the updated row, not the cached
                    // instance changed just above.
                    observer.onNext(chatGroupEntity);
                }
                observer.onComplete();
            }
        }.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatGroupEntity>() {
            @Override
            public void accept(ChatGroupEntity chatGroupEntity) throws Exception {
                if (onChatGroupListener != null) {
                    onChatGroupListener.onComplete(chatGroupEntity);
                }
            }
        }, RxUtils.commErrorConsumer()));

    }

    /**
     * 更新UnityMessage
     */
    public void updateUnityMessage(CommonUnityData.BaseUnityData data, int previewMsgCount, OnFindChatMsgListener onUpdateChatMsgListener) {
        Observable<FindChatMsgData> observable = new Observable<FindChatMsgData>() {
            @Override
            protected void subscribeActual(Observer<? super FindChatMsgData> observer) {
                // The incoming type chooses the channel and whether a new custom message may be
                // added: TeamStatus and G2S_SyncTeamInfo use their own channel, CurrentChips and
                // PrayStatus use channel 2, and only PrayMssage keeps isAdd true. Any other type
                // leaves channelId at -1 and only completes.
                UnityData.DataType type = UnityData.DataType.valueOf(data.getType());
                FindChatMsgData findChatMsgData = new FindChatMsgData();
                ChatGroupEntity showGroup = DataManager.getInstance().getShowGroup();
                int channelId = -1;
                boolean isAdd = true;
                if (type == UnityData.DataType.TeamStatus) {
                    channelId = ((UnityData.TeamStatus) data).getChannel();
                    isAdd = false;
                } else if (type == UnityData.DataType.PrayMssage) {
                    channelId = ((UnityData.PrayMssage) data).getChannel();
                } else if (type == UnityData.DataType.G2S_SyncTeamInfo) {
                    channelId = ((UnityData.SyncTeamInfoG2S) data).getChannelType();
                    isAdd = false;
                } else if (type == UnityData.DataType.CurrentChips || type == UnityData.DataType.PrayStatus) {
                    channelId = 2;
                    isAdd = false;
                }
                findChatMsgData.setChannelId(channelId);

                AppLog.e(TAG, "------------updateUnityMessage----11--111--->", channelId);
                AppLog.e(TAG, "------------updateUnityMessage----11--222--->", data);

                if (channelId > 0) {
                    PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                    // The local user's stored chat groups for the channel decide between updating
                    // existing messages and looking up a group id for a new one.
                    List<DataChatGroup> groupList = ChatDataBaseManager.getInstance().chatGroupDao().getGroupByChannelId(channelId, localUserData.getPlayerId());
                    AppLog.e(TAG, "------------updateUnityMessage----11--222--->", Arrays.toString(groupList.toArray()));

                    List<ChatMsgEntity> chatMsgEntities = new ArrayList<>();
                    long againtGroupId = 0;
                    DataChatGroup dataChatGroup = DataChatGroup.chatGroupEntityToChatGroupEntity(showGroup);
                    if (groupList.size() > 0) {
                        // When the shown group belongs to this channel, previewMsgCount messages
                        // are read from it; otherwise the first matching group is used and only 10
                        // messages are read.
                        int startLimit = previewMsgCount;
                        if (showGroup.getChannelId() != channelId) {
                            startLimit = 10;
                            dataChatGroup = groupList.get(0);
                        }
                        List<DataChatMsg> dataChatMsgList = DataManager.getInstance().getGroupMessageListData(dataChatGroup, 0, startLimit);
                        try {
                            for (DataChatMsg dataChatMsg : dataChatMsgList) {
                                // Only rows with contentType 7 are examined; their dataCustom JSON
                                // is parsed as BaseUnityData just to read its type code.
                                if (dataChatMsg.contentType == 7) {
                                    DataCustom dataCustom = dataChatMsg.dataCustom;
                                    CommonUnityData.BaseUnityData customData = new Gson().fromJson(dataCustom.customContent, CommonUnityData.BaseUnityData.class);

                                    if (type == UnityData.DataType.TeamStatus) {
                                        if (customData.getType() == UnityData.DataType.InviteTeam.getTypeCode()) {
                                            UnityData.TeamStatus teamStatus = (UnityData.TeamStatus) data;
                                            long roomId = teamStatus.getRoomId();
                                            UnityData.InviteTeam inviteTeam = new Gson().fromJson(dataCustom.customContent, UnityData.InviteTeam.class);
                                            // Only the invite for the same room is changed: its
                                            // team status is copied, and when that status is 1 the
                                            // join count is copied too.
                                            if (inviteTeam.getRoomId() == roomId) {
                                                inviteTeam.setTeamStatus(teamStatus.getStatus());
                                                if (teamStatus.getStatus() == 1) {
                                                    inviteTeam.setCurNum(teamStatus.getJoinNum());
                                                }
                                                // Each change is written back as JSON, completed
                                                // with sender details, saved through updateMessage
                                                // and collected for the listener.
                                                dataChatMsg.dataCustom.customContent = new Gson().toJson(inviteTeam);
                                                ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(dataChatMsg);
                                                DataManager.getInstance().completionChatMsgEntity(chatMsgEntity, dataChatMsg.sender);
                                                DataManager.getInstance().updateMessage(dataChatMsg);
                                                chatMsgEntities.add(chatMsgEntity);
                                            }
                                        }
                                    }

                                    if (type == UnityData.DataType.G2S_SyncTeamInfo) {
                                        if (customData.getType() == UnityData.DataType.InviteTeam.getTypeCode()) {
                                            UnityData.SyncTeamInfoG2S syncTeamInfoG2S = (UnityData.SyncTeamInfoG2S) data;
                                            UnityData.InviteTeam inviteTeam = new Gson().fromJson(dataCustom.customContent, UnityData.InviteTeam.class);
                                            // A sync for the same room sets status 1 and the
                                            // inTeam flag when the team exists, and 3 when it does
                                            // not. The player count is copied next, and a full
                                            // team is then set to 2: limit 4 with 4 players ends
                                            // as 2.
                                            if (inviteTeam.getRoomId() == syncTeamInfoG2S.getRoomId()) {
                                                if (syncTeamInfoG2S.isExist()) {
                                                    inviteTeam.setInTeam(syncTeamInfoG2S.isInTeam());
                                                    inviteTeam.setTeamStatus(1);
                                                } else {
                                                    inviteTeam.setTeamStatus(3);
                                                }
                                                inviteTeam.setCurNum(syncTeamInfoG2S.getPlayerCount());
                                                if (inviteTeam.getCurNum() == inviteTeam.getLimitNum()) {
                                                    inviteTeam.setTeamStatus(2);
                                                }

                                                dataChatMsg.dataCustom.customContent = new Gson().toJson(inviteTeam);
                                                ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(dataChatMsg);
                                                DataManager.getInstance().completionChatMsgEntity(chatMsgEntity, dataChatMsg.sender);
                                                DataManager.getInstance().updateMessage(dataChatMsg);
                                                chatMsgEntities.add(chatMsgEntity);
                                            }
                                        }
                                    }

                                    if (type == UnityData.DataType.PrayMssage) {
                                        if (customData.getType() == UnityData.DataType.PrayMssage.getTypeCode()) {
                                            UnityData.PrayMssage prayMssage = new Gson().fromJson(dataCustom.customContent, UnityData.PrayMssage.class);
                                            UnityData.PrayMssage prayMssageFi = (UnityData.PrayMssage) data;
                                            // A pray message with the same pray id replaces the
                                            // stored payload completely with the incoming one.
                                            if (prayMssage.getPrayId() == prayMssageFi.getPrayId()) {
                                                dataChatMsg.dataCustom.customContent = new Gson().toJson(prayMssageFi);
                                                ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(dataChatMsg);
                                                DataManager.getInstance().completionChatMsgEntity(chatMsgEntity, dataChatMsg.sender);
                                                DataManager.getInstance().updateMessage(dataChatMsg);
                                                chatMsgEntities.add(chatMsgEntity);
                                            }
                                        }
                                    }

                                    if (type == UnityData.DataType.CurrentChips) {
                                        if (customData.getType() == UnityData.DataType.PrayMssage.getTypeCode()) {
                                            UnityData.PrayMssage prayMssagePi = new Gson().fromJson(dataCustom.customContent, UnityData.PrayMssage.class);
                                            UnityData.CurrentChips chips = (UnityData.CurrentChips) data;
                                            AppLog.e(TAG, "------------updateUnityMessage----22--333--1->", chips, prayMssagePi);
                                            // Chips for the same pray id copy the three counts.
                                            // The status is 0 while the pray exists, 1 once sum
                                            // equals current (10 of 10 gives 1), and 2 when it no
                                            // longer exists. syn is set to true in every case.
                                            if (prayMssagePi.getPrayId() == chips.getPrayId()) {

                                                prayMssagePi.setHaveNum(chips.getHaveNum());
                                                prayMssagePi.setCurNum(chips.getCurrentNum());
                                                prayMssagePi.setSum(chips.getSum());
                                                if (chips.isExist()) {
                                                    prayMssagePi.setPrayStatus(0);
                                                    if (chips.getSum() == chips.getCurrentNum()) {
                                                        prayMssagePi.setPrayStatus(1);
                                                    }
                                                } else {
                                                    prayMssagePi.setPrayStatus(2);
                                                }
                                                prayMssagePi.setSyn(true);

                                                AppLog.e(TAG, "------------updateUnityMessage----22--333--->", prayMssagePi);
                                                dataChatMsg.dataCustom.customContent = new Gson().toJson(prayMssagePi);
                                                ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(dataChatMsg);
                                                DataManager.getInstance().completionChatMsgEntity(chatMsgEntity, dataChatMsg.sender);
                                                DataManager.getInstance().updateMessage(dataChatMsg);
                                                chatMsgEntities.add(chatMsgEntity);
                                            }
                                        }
                                    }

                                }

                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            observer.onError(e);
                        }
                        AppLog.e(TAG, "------------updateUnityMessage----333--111--->", chatMsgEntities);
                    } else {
                        // With no chat group for this channel, the stored group info that lists
                        // the local user as a member supplies the receiver id for a new message.
                        List<DataGroupInfo> dataGroupInfoList = ChatDataBaseManager.getInstance().chatGroupInfoDao().getDataGroupByChannelId(channelId);
                        if (dataGroupInfoList.size() > 0) {
                            for (DataGroupInfo dataGroupInfo : dataGroupInfoList) {
                                boolean isAgain = false;
                                for (Long id : dataGroupInfo.members) {
                                    if (id.equals(localUserData.getPlayerId())) {
                                        isAgain = true;
                                        againtGroupId = dataGroupInfo.groupId;
                                        break;
                                    }
                                }
                                if (isAgain) {
                                    break;
                                }
                            }
                        }
                    }
                    // Updated messages are reported with isAdd false. A new custom message is
                    // built only when nothing was updated and the type allows adding, which is
                    // true only for PrayMssage.
                    if (chatMsgEntities.size() > 0) {
                        findChatMsgData.setAdd(false).setChatMsgEntities(chatMsgEntities);
                        observer.onNext(findChatMsgData);
                    } else if (chatMsgEntities.size() <= 0 && isAdd) {
                        // The builder starts from the chosen chat group, and the channel type is
                        // then set from the channel id: 1 world, 2 group, 4 private, 5 server.
                        // Other ids keep whatever the group supplied.
                        ChatMsgEntity.Builder initChatMsgEntityBuilder = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup).toChatMsgEntityBuilder();
                        switch (channelId) {
                            case 1:
                                initChatMsgEntityBuilder.channel_type(ChannelType.CHANNEL_WORLD);
                                break;
                            case 2:
                                initChatMsgEntityBuilder.channel_type(ChannelType.CHANNEL_GROUP);
                                break;
                            case 4:
                                initChatMsgEntityBuilder.channel_type(ChannelType.CHANNEL_PRIVATE);
                                break;
                            case 5:
                                initChatMsgEntityBuilder.channel_type(ChannelType.CHANNEL_SERVER);
                                break;
                        }

                        ChatMsgEntity chatMsgEntity = initChatMsgEntityBuilder
                                .content_type(ContentType.CUSTOM)
                                .channelId(channelId)
                                .time_stamp(System.currentTimeMillis())
                                .playerInfoEntity(localUserData)
                                .sender(localUserData.getPlayerId())
                                .customEntity(new CustomEntity.Builder().content(new Gson().toJson(data)).build())
                                .build();
                        // The receiver is replaced only when a member group was found above; 0
                        // means none was found.
                        if (againtGroupId != 0) {
                            chatMsgEntity.setReceiver(againtGroupId);
                        }
                        chatMsgEntities.add(chatMsgEntity);
                        findChatMsgData.setAdd(true).setChatMsgEntities(chatMsgEntities);
                        observer.onNext(findChatMsgData);
                    }

                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<FindChatMsgData>() {
            @Override
            public void accept(FindChatMsgData findChatMsgEntities) throws Exception {
                if (onUpdateChatMsgListener != null) {
                    onUpdateChatMsgListener.onComplete(findChatMsgEntities);
                }
            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 请求提升
     */
    public void chatSpeakReqLift(ChatSpeakReqEntity chatSpeakReqEntity) {
        // Posted with EVENT_TAG_6 and instruction 6 under module 9, using the same
        // ChatSpeakReqEntity type as sendChatSpeakReq.
        byte[] bytes = chatSpeakReqEntity.entityToPb(chatSpeakReqEntity).toByteArray();
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_9")
                .eventTag("EVENT_TAG_6")
                .instruction(6)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    /**
     * 解禁请求
     */
    public void chatStopSpeakReq(ChatStopSpeakReqEntity stopSpeakReqEntity) {
        // The reply arrives on EVENT_TAG_5 and is only logged in initEvent.
        byte[] bytes = stopSpeakReqEntity.entityToPb(stopSpeakReqEntity).toByteArray();
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_9")
                .eventTag("EVENT_TAG_5")
                .instruction(5)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    /**
     * 禁言请求
     */
    public void sendChatSpeakReq(ChatSpeakReqEntity chatSpeakReqEntity) {
        // The reply arrives on EVENT_TAG_4 and is parsed by constructChatSpeakData for
        // onChatSpeakReqBanListener.
        byte[] bytes = chatSpeakReqEntity.entityToPb(chatSpeakReqEntity).toByteArray();
        PbEventData pbEventData = new PbEventData.Builder()
                .eventType("EVENT_TYPE_9")
                .eventTag("EVENT_TAG_4")
                .instruction(4)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    /**
     * Two result codes, per their own comments group dissolved and removed from group, produce a
     * group system line followed by a "send failed" error. Every other code only reports a
     * ChatError built from the code.
     */
    private void sendChatMsgErrorPush(PbEventData msg) throws Exception {
        String text = "";
        switch (msg.getResultCode()) {
            case -915:   //群组被解散
                text = resources.getString(R.string.layout_show_sysmsg_group_dismissed);
                break;
            case -932: //群组被移除
                text = resources.getString(R.string.layout_show_sysmsg_removed_group);
                break;
            default:
                ChatError error = new ChatError(msg.getResultCode());
                onChatMsgListener.onError(error.getErrorCode(),error.getErrorMessage());
                return;
        }
        byte[] bytes = msg.getPbData();
        // The error payload is still parsed as a ChatMsgRes so that the trans id can lead back to
        // the pending message and its group.
        ChatMsgProto.ChatMsgRes chatMsgRes = ChatMsgProto.ChatMsgRes.parseFrom(bytes);
        String trans = chatMsgRes.getTrans();

        boolean result = StringUitls.isNumericzidai(trans);

        // A non-numeric trans ends the method with no callback at all.
        if (!result) {
            return;
        }
        long transId = Long.parseLong(trans);
        // getMessage removes the pending copy, so the same failure cannot be reported twice;
        // without a pending copy only the "send failed" error is delivered.
        ChatMsgEntity dataChatMsg = getMessage(transId);
        if (dataChatMsg == null) {
            ChatError error = new ChatError(resources.getString(R.string.layout_show_sysmsg_send_msg_failed));
            onChatMsgListener.onError(error.getErrorCode(),error.getErrorMessage());
            return;
        }

        // The system line goes to the group that the failed message was addressed to, using that
        // message's receiver.
        ChatMsgEntity chatMsgEntity = new ChatMsgEntity.Builder()
                .content_type(ContentType.SYSTEM_PUSH)
                .text(text)
                .channel_type(ChannelType.CHANNEL_GROUP)
                .channelId(2)
                .time_stamp(System.currentTimeMillis())
                .sender(DataManager.getInstance().getLocalUserData().getPlayerId())
                .playerInfoEntity(DataManager.getInstance().getLocalUserData())
                .receiver(dataChatMsg.getReceiver())
                .build();
        onChatMsgListener.onComplete(chatMsgEntity);

        ChatError error = new ChatError(resources.getString(R.string.layout_show_sysmsg_send_msg_failed));
        onChatMsgListener.onError(error.getErrorCode(),error.getErrorMessage());
    }

    /**
     * 发送消息
     */
    public void sendChatMsg(ChatMsgEntity chatMsgEntity) {
        Observable<ChatMsgProto.ChatMsg> observable = new Observable<ChatMsgProto.ChatMsg>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgProto.ChatMsg> observer) {
                // Preparation runs on the worker side: @ mentions are resolved, blocked words
                // replaced, and the message registered for its acknowledgement before it is
                // posted.
                ChatMsgProto.ChatMsg msg = chatMsgEntity.entityToPb(chatMsgEntity);
                ChatMsgProto.ChatMsg.Builder builder = msg.toBuilder();
                if (chatMsgEntity.getChannel_type() == ChannelType.CHANNEL_GROUP) {
                    long receiver = chatMsgEntity.getReceiver();
                    // Mentions are resolved only for group messages whose group info is stored
                    // under the receiver id.
                    DataGroupInfo groupInfo = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfo(receiver);
                    if (groupInfo != null) {
                        String text = "";
                        if (msg.getContentType() == ContentType.TEXT && !TextUtils.isEmpty(msg.getText())) {
                            text = msg.getText();
                        }
                        if (msg.getContentType() == ContentType.MIXED && msg.getMixed() != null) {
                            text = msg.getMixed().getContent();
                        }
                        if (!TextUtils.isEmpty(text)) {
                            boolean isAtOK = StringUitls.isAtString(text);
                            if (isAtOK) {
                                List<String> atList = StringUitls.getAtString(text);
                                List<PlayerInfoEntity> groupMemberList = DataGroupInfo.dataGroupInfoToGroupInfoEntity(groupInfo).getMemberInfo();
                                List<Long> playerIds = new ArrayList<>();
                                // The outer loop runs over members, so ids follow member order and
                                // each member is added at most once. Text "@Ann hi" with members
                                // Ann (7) and Bob (8) gives [7].
                                for (PlayerInfoEntity playerInfoEntity : groupMemberList) {
                                    for (String at : atList) {
                                        if (at.equals(playerInfoEntity.getName())) {
                                            playerIds.add(playerInfoEntity.getPlayerId());
                                            break;
                                        }
                                    }
                                }
                                // Both the local entity and the outgoing builder get the ids, so
                                // the sender's copy and the wire message list the same mentions.
                                chatMsgEntity.setAts(playerIds);
                                builder.addAllAt(playerIds);
                            }
                        }
                    }
                }

                if (msg.getContentType() == ContentType.TEXT && !TextUtils.isEmpty(msg.getText())) {
                    String keyValue = msg.getText();
                    String blockString = BlockWordManager.getInstance().blockword(keyValue);
                    // A non-empty result from blockword replaces the text in both the builder and
                    // the entity; an empty result leaves the text as typed.
                    if (!TextUtils.isEmpty(blockString)) {
                        builder.setText(blockString);
                        chatMsgEntity.setText(blockString);
                    }
                }

                if (msg.getContentType() == ContentType.MIXED && msg.getMixed() != null) {
                    ChatMsgProto.ChatMsg.Mixed mixed = msg.getMixed();
                    String text = mixed.getContent();
                    String blockString = BlockWordManager.getInstance().blockword(text);
                    if (!TextUtils.isEmpty(blockString)) {
                        // Only the content field is replaced on the new Mixed. toBuilder starts
                        // from the original message, so other fields of the original Mixed are
                        // carried over.
                        ChatMsgProto.ChatMsg.Mixed build = mixed.toBuilder()
                                .setContent(blockString)
                                .build();
                        builder.setMixed(build);
                        MixedEntity entity = chatMsgEntity.getMixedEntity().pbToEntity(build);
                        chatMsgEntity.setMixedEntity(entity);
                    }
                }

                // putMessage registers the message under a new trans id, which is written into the
                // outgoing message as a string; the third message sent by this instance gets "3".
                long transId = putMessage(chatMsgEntity);
                msg = builder.setTrans(String.valueOf(transId)).build();
                AppLog.e(TAG, "-----sendChatMsg------>", msg);
                observer.onNext(msg);
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatMsgProto.ChatMsg>() {
            @Override
            public void accept(ChatMsgProto.ChatMsg msg) throws Exception {
                // Posting happens in the subscriber; the server's acknowledgement comes back on
                // EVENT_TAG_3 and is matched through the trans id.
                byte[] bytes = msg.toByteArray();
                PbEventData bubbleData = new PbEventData.Builder()
                        .eventTag("EVENT_TAG_3")
                        .eventType("EVENT_TYPE_9")
                        .instruction(3)
                        .module(9)
                        .pbData(bytes)
                        .build();
                RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", bubbleData);
            }
        }, RxUtils.commErrorConsumer()));
    }

    /**
     * 发送撤回请求
     *
     * @param chatMsgEntity 要撤回的消息实体
     */
    public void sendChatWithdraw(ChatMsgEntity chatMsgEntity) {
        // The withdraw request names the message by server id, timestamp, channel type and
        // receiver; the reply is handled on EVENT_TAG_7.
        ChatWithdrawReqEntity reqEntity = new ChatWithdrawReqEntity.Builder()
                .msgId(chatMsgEntity.getMsgId())
                .timeStamp(chatMsgEntity.getTime_stamp())
                .channelType(chatMsgEntity.getChannel_type())
                .receiver(chatMsgEntity.getReceiver())
                .build();
        byte[] bytes = reqEntity.entityToPb(reqEntity).toByteArray();
        PbEventData pbEventData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_7")
                .eventType("EVENT_TYPE_9")
                .instruction(7)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    /**
     * 消息撤回
     */
    private void chatWithdrawRes(long msgId) {
        Observable<ChatMsgEntity> observable = new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> observer) {
                //根据ID查找内容
                DataChatMsg findChatMsg = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(msgId);
                // A message that is not stored, for example one already removed, completes
                // silently without notifying anyone.
                if (findChatMsg == null) {
                    observer.onComplete();
                    return;
                }

                // The sender's stored player info is read before the row is deleted, so the
                // withdraw line can show the sender's name.
                PlayerInfoEntity sender = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(ChatDataBaseManager.getInstance().chatPlayerInfoDao().getChatPlayerInfo(findChatMsg.sender));
                ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(findChatMsg);
                chatMsgEntity.setPlayerInfoEntity(sender);
                ChatDataBaseManager.getInstance().chatMsgDao().delete(findChatMsg);

                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();

                long receiver = chatMsgEntity.getReceiver();
                String userName;
                // For another player's message, the line uses that player's name, and a private
                // message is moved to the conversation keyed by the sender. For the local user's
                // own message, the localized "you" text is used.
                if (chatMsgEntity.getSender() != localUserData.getPlayerId()) {
                    userName = chatMsgEntity.getPlayerInfoEntity().getName();
                    if (chatMsgEntity.getChannel_type() == ChannelType.CHANNEL_GROUP) {
                        receiver = chatMsgEntity.getReceiver();
                    } else if (chatMsgEntity.getChannel_type() == ChannelType.CHANNEL_PRIVATE) {
                        receiver = chatMsgEntity.getSender();
                    }
                } else {
                    userName = resources.getString(R.string.layout_show_you);
                }
                String text = resources.getString(R.string.layout_show_chat_withdraw);
                // The line is the name directly followed by the withdraw text, with no separator
                // added.
                text = userName + text;

                DataChatGroup dataChatGroup;
                // The chat group's preview text is replaced with the withdraw line in the cached
                // list.
                dataChatGroup = ChatDataBase.getDataBase().chatGroupDao().getGroupByChatGroupId(findChatMsg.chatGroupId);
                if (dataChatGroup != null) {
                    ChatGroupEntity groupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup);
                    ChatGroupEntity videoGroup = DataManager.getInstance().findGroup(groupEntity);
                    if (videoGroup != null) {
                        videoGroup.setNewMessage(text);
                    }
                }

                chatMsgEntity.setText(text);
                chatMsgEntity.setReceiver(receiver);
                observer.onNext(chatMsgEntity);
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatMsgEntity>() {
            @Override
            public void accept(ChatMsgEntity chatMsgEntity) throws Exception {
                if (onChatWithdrawResListener != null) {
                    onChatWithdrawResListener.onComplete(chatMsgEntity);
                }

                // The system line keeps the removed message's timestamp, so it takes that
                // message's place in time order.
                PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                ChatMsgEntity systemPush = new ChatMsgEntity.Builder()
                        .content_type(ContentType.SYSTEM_PUSH)
                        .text(chatMsgEntity.getText())
                        .channel_type(chatMsgEntity.getChannel_type())
                        .channelId(chatMsgEntity.getChannelId())
                        .time_stamp(chatMsgEntity.getTime_stamp())
                        .sender(localUserData.getPlayerId())
                        .receiver(chatMsgEntity.getReceiver())
                        .playerInfoEntity(localUserData)
                        .build();
                if (onChatMsgListener != null) {
                    onChatMsgListener.onComplete(systemPush);
                }
            }
        }, RxUtils.commErrorConsumer()));
    }

    /**
     * 获取撤回推送
     */
    private void getWithdrawPush(ChatWithdrawProto.ChatWithdrawReq withdraw) {
        Observable<ChatMsgEntity> observable = new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> observer) {
                //根据ID查找内容
                DataChatMsg findChatMsg = ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(withdraw.getMsgId());
                // Deletes the message found by id and then emits it; the subscriber sends a system
                // line showing the raw sender id before notifying the withdraw listener.
                ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(findChatMsg);
                ChatDataBaseManager.getInstance().chatMsgDao().delete(findChatMsg);

                observer.onNext(chatMsgEntity);
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatMsgEntity>() {
            @Override
            public void accept(ChatMsgEntity chatMsgEntity) throws Exception {
                ChatMsgEntity systemPush = new ChatMsgEntity.Builder()
                        .content_type(ContentType.SYSTEM_PUSH)
                        .text(chatMsgEntity.getSender() + "撤回了一条消息")
                        .channel_type(chatMsgEntity.getChannel_type())
                        .channelId(chatMsgEntity.getChannelId())
                        .time_stamp(System.currentTimeMillis())
                        .sender(DataManager.getInstance().getLocalUserData().getPlayerId())
                        .playerInfoEntity(DataManager.getInstance().getLocalUserData())
                        .receiver(chatMsgEntity.getReceiver())
                        .build();
                if (onChatMsgListener != null) {
                    onChatMsgListener.onComplete(systemPush);
                }

                if (onChatWithdrawResListener != null) {
                    onChatWithdrawResListener.onComplete(chatMsgEntity);
                }

            }
        }, RxUtils.commErrorConsumer()));
    }

    /**
     * 塞入消息
     */
    private synchronized long putMessage(ChatMsgEntity chatMsgEntity) {
        // synchronized keeps the increment and the put together, so two concurrent sends cannot
        // get the same id.
        cmdIndex++;
        ChatMsgEntity entity = chatMsgEntity.pbToEntity(chatMsgEntity.entityToPb(chatMsgEntity));
        // The stored entity is rebuilt through entityToPb and pbToEntity; for voice messages, the
        // caller's VoiceEntity, marked local, is put on it.
        if (entity.getContent_type() == ContentType.VOICE) {
            VoiceEntity voiceEntity = chatMsgEntity.getVoiceEntity();
            if (voiceEntity != null) {
                voiceEntity.setLocal(true);
                entity.setVoiceEntity(voiceEntity);
            }
        }
        chatMsgEntityHashMap.put(cmdIndex, entity);
        AppLog.e(TAG, "---putMessage-->", chatMsgEntity.toString());
        return cmdIndex;
    }

    /**
     * 获取消息
     *
     * @param transId 消息ID
     */
    private ChatMsgEntity getMessage(long transId) {
        // Removal makes each trans id single-use, and the timestamp is set to the current time
        // before the entity is returned.
        ChatMsgEntity chatMsgEntity = chatMsgEntityHashMap.get(transId);
        if (chatMsgEntity != null) {
            chatMsgEntityHashMap.remove(transId);
            chatMsgEntity.setTime_stamp(System.currentTimeMillis());
        }
        return chatMsgEntity;
    }

    /**
     * 保存玩家信息
     */
    public void savePlayerData(UnityData.PrivateChat privateChat, UserInfoListener userInfoListener) {

        // Nothing happens when either the request or its player info is null, and the listener is
        // not called.
        if (privateChat == null || privateChat.getPlayerInfo() == null) {
            return;
        }
        Observable<PlayerInfoEntity> observable = new Observable<PlayerInfoEntity>() {
            @Override
            protected void subscribeActual(Observer<? super PlayerInfoEntity> observer) {
                CommonUnityData.UnityPlayerInfo playerInfo = privateChat.getPlayerInfo();
                // The Unity player info is mapped to a PlayerInfoEntity, stored through
                // DataManager, and then passed to the optional listener.
                PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity.Builder()
                        .headFrameUrl(playerInfo.getHeadIconFrame())
                        .headUrl(playerInfo.getHeadIcon())
                        .headId(playerInfo.getHeadIconID())
                        .headFrameId(playerInfo.getHeadIconFrameID())
                        .playerId(playerInfo.getPlayerId())
                        .name(playerInfo.getName())
                        .level(playerInfo.getLevel())
                        .nameExtra(playerInfo.unionName)
                        .build();
                DataPlayerInfo dataPlayerInfo = DataPlayerInfo.playerInfoEntityToDataPlayerInfo(playerInfoEntity);
                DataManager.getInstance().savePlayerData(dataPlayerInfo);
                observer.onNext(playerInfoEntity);
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<PlayerInfoEntity>() {
            @Override
            public void accept(PlayerInfoEntity userInfo) throws Exception {
                if (userInfoListener != null) {
                    userInfoListener.onComplete(userInfo);
                }
            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 移除黑名单
     */
    public void chatBlackRemove(ChatBlackRemoveReqEntity chatBlackAddReqEntity) {
        AppLog.e(TAG, "------removeBlackList-------111-->");
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        long playerId = chatBlackAddReqEntity.getPlayerId();
        // The request is made only for a positive id that differs from the local user's id, and
        // only when a local user is known; both callbacks are empty, so the result is not
        // reported.
        if (playerId > 0 && localUserData != null && playerId != localUserData.getPlayerId()) {
            BuddyProvider runService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
            RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData();
            requestBuddyApiData.setPlayerId(playerId);
            runService.deleteBlackPlayer(requestBuddyApiData, new ResponseCallback<ResultBuddyData>() {
                @Override
                public void onFailed(AppBaseError error) {

                }

                @Override
                public void onSuccess(ResultBuddyData networkData) {

                }
            });
        }
    }

    /**
     * 拉黑对方
     *
     * @param chatBlackAddReqEntity 请求黑名单实体类
     */
    public void chatBlackAddReq(ChatBlackAddReqEntity chatBlackAddReqEntity) {
        AppLog.e(TAG, "------addBlackList-------111-->");
        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
        long playerId = chatBlackAddReqEntity.getPlayerId();
        // Same guard as chatBlackRemove: positive id, known local user, not the user's own id. The
        // outcome of addBlackPlayer is not reported.
        if (playerId > 0 && localUserData != null && playerId != localUserData.getPlayerId()) {
            AppLog.e(TAG, "------addBlackList-------222-->");
            BuddyProvider runService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
            RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData();
            requestBuddyApiData.setPlayerId(playerId);
            runService.addBlackPlayer(requestBuddyApiData, new ResponseCallback<ResultBuddyData>() {
                @Override
                public void onFailed(AppBaseError error) {

                }

                @Override
                public void onSuccess(ResultBuddyData networkData) {

                }
            });
        }
    }



    /**
     * 上传文件
     */
    public void uploadVoice(File file, OnFileDataListener onFileDataListener) {
        // Upload results are passed through; a CommonError is turned into a ChatError with the
        // same code and message.
        FileFactory.getFileHelp().upload(file, new FileDownloadUploadHelp.FileUploadHelpCallback() {
            @Override
            public void onComplete(FileManager.FileSourceData fileSourceData) {
                onFileDataListener.onComplete(fileSourceData);
            }

            @Override
            public void onError(CommonError error) {
                ChatError mjError = new ChatError(error.getErrorCode(),error.getMessage());
                onFileDataListener.onError(mjError.getErrorCode(),mjError.getErrorMessage());
            }
        });
    }

    /**
     * 保存群组数据
     */
    private void saveGroupData(DataGroupInfo dataGroupInfo) {
        DataManager.getInstance().saveGroupData(dataGroupInfo);
    }

    private void savePlayerData(DataPlayerInfo playerInfo) {
        DataManager.getInstance().savePlayerData(playerInfo);
    }

    /**
     * 清除所有的缓存数据
     */
    public void clearCache(OnDataResultListener onClearCacheListener) {
        Observable<Boolean> observable = new Observable<Boolean>() {
            @Override
            protected void subscribeActual(Observer<? super Boolean> observer) {
                // The file cache result alone decides the value emitted; DataManager's cache is
                // cleared either way.
                boolean b = FileManager.getInstance().clearCache();
                DataManager.getInstance().clearCache();
                observer.onNext(b);
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (onClearCacheListener != null) {
                    onClearCacheListener.onComplete(aBoolean);
                }
            }
        },RxUtils.commErrorConsumer()));
    }

    /**
     * 新建一个聊天组
     */
    private Long newChatGroup(DataChatGroup dataChatGroup) {
        // Returns null when DataManager creates no row, which the public newChatGroup turns into
        // its update-existing fallback.
        return DataManager.getInstance().saveGroup(dataChatGroup);
    }

    /**
     * 消息已读处理
     */
    public void msgHaveread(ChatGroupEntity chatGroupEntity, OnChatGroupListener onChatGroupListener) {

        Observable<ChatGroupEntity> observable = new Observable<ChatGroupEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatGroupEntity> observer) {
                DataChatGroup dataChatGroup = DataChatGroup.chatGroupEntityToChatGroupEntity(chatGroupEntity);
                // DataManager marks the group's messages read and returns the updated group, or
                // null, which becomes an "operation failed" error.
                ChatGroupEntity groupEntity = DataManager.getInstance().msgHaveread(dataChatGroup);
                if (groupEntity != null) {
                    observer.onNext(groupEntity);
                } else {
                    observer.onError(new ChatError(resources.getString(R.string.layout_show_toast_operation_failed)));
                    AppLog.e(TAG, "消息已读失败");
                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatGroupEntity>() {
            @Override
            public void accept(ChatGroupEntity groupEntity) throws Exception {
                onChatGroupListener.onComplete(groupEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                onChatGroupListener.onError(error.getErrorCode(),error.getErrorMessage());
            }
        }));
    }

    /**
     * 设置聊天免打扰
     *
     * @param chatNoDisturbEntity 免打扰实体数据
     */
    public void channelNotDisturbReq(ChatNoDisturbEntity chatNoDisturbEntity) {
        // A null entity is ignored; the reply on EVENT_TAG_14 is stored through chatNoDisturb.
        if (chatNoDisturbEntity == null) {
            return;
        }
        byte[] bytes = chatNoDisturbEntity.entityToPb(chatNoDisturbEntity).toByteArray();
        PbEventData pbEventData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_14")
                .eventType("EVENT_TYPE_9")
                .instruction(14)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    /**
     * 免打扰返回
     *
     * @param noDisturbEntity 免打扰实体
     */
    private void chatNoDisturb(ChatNoDisturbEntity noDisturbEntity) {
        Observable<ChatNoDisturbEntity> observable = new Observable<ChatNoDisturbEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatNoDisturbEntity> observer) {
                // The setting is stored before the listener is told; the success callback passes
                // the method's own entity, which is the same object that was emitted.
                DataManager.getInstance().chatNoDisturb(noDisturbEntity);
                observer.onNext(noDisturbEntity);
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatNoDisturbEntity>() {
            @Override
            public void accept(ChatNoDisturbEntity chatNoDisturbEntity) throws Exception {
                if (onChatNoDisturbListener != null) {
                    onChatNoDisturbListener.onComplete(noDisturbEntity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                // The error path calls the listener without a null check, unlike the success path.
                onChatNoDisturbListener.onError(error.getErrorCode(),error.getErrorMessage());
            }
        }));
    }

    /**
     * 聊天举报
     *
     * @param chatReportReqEntity 举报数据实体
     */
    public void chatReport(ChatReportReqEntity chatReportReqEntity) {
        // A null entity is ignored; the EVENT_TAG_13 reply is only logged.
        if (chatReportReqEntity == null) {
            return;
        }
        byte[] bytes = chatReportReqEntity.entityToPb(chatReportReqEntity).toByteArray();
        PbEventData pbEventData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_13")
                .eventType("EVENT_TYPE_9")
                .instruction(13)
                .module(9)
                .pbData(bytes)
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", pbEventData);
    }

    /**
     * 聊天消息排序
     */
    private ArrayList<ChatMsgEntity> sortChatMsgData(List<DataChatMsg> dataChatMsgs) {
        ArrayList<ChatMsgEntity> chatMsgEntities = new ArrayList<>();

        // Walks the rows from last to first, so [m3, m2, m1] becomes [m1, m2, m3], and each entity
        // is completed with its sender's details.
        for (int i = dataChatMsgs.size() - 1; i >= 0; i--) {
            DataChatMsg dataChatMsg = dataChatMsgs.get(i);
            ChatMsgEntity chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(dataChatMsg);
            DataManager.getInstance().completionChatMsgEntity(chatMsgEntity, dataChatMsg.sender);
            chatMsgEntities.add(chatMsgEntity);
        }

        return chatMsgEntities;
    }

    /**
     * 聊天组缓存消息
     */
    public synchronized void getChatGroupMessage(DataChatGroup chatGroup, int startIndex, OnUpdateChatMsgListener listener) {
        // synchronized covers only creating and subscribing the Observable; the loading itself
        // runs later on the scheduler.
        Observable<List<ChatMsgEntity>> observable = new Observable<List<ChatMsgEntity>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMsgEntity>> observer) {
                List<DataChatMsg> messageList = DataManager.getInstance().getGroupMessageListData(chatGroup, startIndex);
                ArrayList<ChatMsgEntity> arrayList = sortChatMsgData(messageList);

                ArrayList<ChatMsgEntity> sortList = new ArrayList<>();
                for (ChatMsgEntity chatMsgEntity : arrayList) {
                    // Messages from blacklisted players are dropped before they reach the shown
                    // list.
                    if (chatMsgEntity.getPlayerInfoEntity().isBlack()) {
                        continue;
                    }
                    sortList.add(chatMsgEntity);
                }

                // This page is inserted at position 0 of the shown list, while saveChatMsg appends
                // at the list's current size.
                List<ChatMsgEntity> chatMsgEntities = DataManager.getInstance().addShowGroupMsg(sortList, 0);
                List<ChatMsgEntity> showGroupMsgList = DataManager.getInstance().getShowGroupMsgList();

                // For the first page (startIndex 0 or less), the whole shown list is delivered
                // instead of just the new entries.
                if (startIndex <= 0) {
                    chatMsgEntities = showGroupMsgList;
                }

                if (chatMsgEntities.size() > 0) {
                    // 通知界面更新
                    observer.onNext(chatMsgEntities);
                    // 获取一次后要清除缓存的消息
                    for (DataChatMsg dataChatMsg : messageList) {
                        // Only this page's rows with systemMsgType 1 are deleted, and only after
                        // the list has been emitted.
                        if (dataChatMsg.systemMsgType == 1) {
                            ChatDataBaseManager.getInstance().chatMsgDao().delete(dataChatMsg);
                        }
                    }
                } else {
                    // 通知界面更新
                    observer.onNext(new ArrayList<>());
                }

                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<List<ChatMsgEntity>>() {
            @Override
            public void accept(List<ChatMsgEntity> msgEntities) throws Exception {
                AppLog.i(TAG, "---getChatGroupMessage-->", Arrays.toString(msgEntities.toArray()));
                listener.onComplete(msgEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatError error = ChatError.getChatError(throwable);
                listener.onError(error.getErrorCode(),error.getErrorMessage());
            }
        }));
    }

    public void changeChannel(UnityData.CSChangeChannel csChangeChannel, OnChatGroupListener listener) {
        Observable<ChatGroupEntity> observable = new Observable<ChatGroupEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatGroupEntity> observer) {
                // Channel types 2, 6 and 3 look up a cached group by union id, matching either its
                // group id or its game group id. Type 1 selects the world group and type 5 the
                // local group. Any other type only completes.
                int channelType = csChangeChannel.getChannelType();
                ChatGroupEntity localShowGroupEntity = DataManager.getInstance().getShowGroup();
                if (channelType == 2
                        || channelType == 6
                        || channelType == 3) {
                    long unionId = csChangeChannel.getUnionId();
                    List<ChatGroupEntity> groupEntities = DataManager.getInstance().getGroupEntities();
                    ChatGroupEntity videoChatGroupEntity = null;
                    for (ChatGroupEntity chatGroupEntity : groupEntities) {
                        GroupInfoEntity groupInfoEntity = chatGroupEntity.getGroupInfoEntity();
                        if (groupInfoEntity != null) {
                            if (groupInfoEntity.getGroupId() == unionId || groupInfoEntity.getGameGroupId() == unionId) {
                                videoChatGroupEntity = chatGroupEntity;
                                break;
                            }
                        }
                    }
                    if (videoChatGroupEntity != null) {
                        // If the matching group is already shown, nothing is emitted and the
                        // listener is not called.
                        if (videoChatGroupEntity.getChatGroupId() == localShowGroupEntity.getChatGroupId()) {

                        } else {
                            for (ChatGroupEntity groupEntity : groupEntities) {
                                groupEntity.setSelect(false);
                            }
                            videoChatGroupEntity.setSelect(true);
                            DataManager.getInstance().setShowGroup(videoChatGroupEntity);
                            observer.onNext(videoChatGroupEntity);
                        }
                    } else {
                        PlayerInfoEntity localUserData = DataManager.getInstance().getLocalUserData();
                        // A group that is not cached is looked up in stored group info by game
                        // group id, a chat group row is inserted for it, and the new entity is
                        // added to the cache and selected.
                        DataGroupInfo chatGroupInfoByGameGroupId = ChatDataBaseManager.getInstance().chatGroupInfoDao().getChatGroupInfoByGameGroupId(csChangeChannel.getUnionId());
                        if (chatGroupInfoByGameGroupId != null) {
                            int groupImage = ResourcesUtil.getMipmapId("group_head_icon");
                            DataChatGroup.Builder chatGroupBuilder = new DataChatGroup.Builder();
                            chatGroupBuilder.groupWeights(1)
                                    .channelType(ChannelType.CHANNEL_GROUP_VALUE)
                                    .channelId(chatGroupInfoByGameGroupId.channelId)
                                    .iconPath(ResourcesUtil.getResourcesUri(groupImage))
                                    .iconId(chatGroupInfoByGameGroupId.groupIcon)
                                    .iconFrameId(chatGroupInfoByGameGroupId.groupFrame)
                                    .unread(0)
                                    .formPlayerId(localUserData.getPlayerId())
                                    .groupId(chatGroupInfoByGameGroupId.groupId)
                                    .name(chatGroupInfoByGameGroupId.groupName)
                                    .time(System.currentTimeMillis());
                            long[] insert = ChatDataBaseManager.getInstance().chatGroupDao().insert(chatGroupBuilder.build());
                            // insert returns the new row ids, and the first one becomes the
                            // entity's id; an empty result emits nothing.
                            if (insert.length > 0) {
                                chatGroupBuilder.idChatGroup(insert[0]);
                                DataChatGroup dataChatGroup = chatGroupBuilder.build();
                                ChatGroupEntity chatGroupEntity = DataChatGroup.dataChatGroupToChatGroupEntity(dataChatGroup);
                                DataManager.getInstance().getGroupEntities().add(chatGroupEntity);
                                for (ChatGroupEntity groupEntity : groupEntities) {
                                    groupEntity.setSelect(false);
                                }
                                chatGroupEntity.setSelect(true);
                                DataManager.getInstance().setShowGroup(chatGroupEntity);
                                observer.onNext(chatGroupEntity);
                            }
                        }
                    }
                } else if (channelType == 1) {
                    ChatGroupEntity wordChatGroupEntity = DataManager.getInstance().getWordChatGroupEntity();
                    if (wordChatGroupEntity != null) {
                        // The world group is selected only when another group is shown; other
                        // groups' selected flags are not cleared on this path.
                        if (localShowGroupEntity.getChatGroupId() != wordChatGroupEntity.getChatGroupId()) {
                            wordChatGroupEntity.setSelect(true);
                            DataManager.getInstance().setShowGroup(wordChatGroupEntity);
                            observer.onNext(wordChatGroupEntity);
                        }
                    }
                } else if (channelType == 5) {
                    ChatGroupEntity localChatGroupEntity = DataManager.getInstance().getLocalChatGroupEntity();
                    if (localChatGroupEntity != null) {
                        // The local group is selected and emitted even if it is already shown.
                        localChatGroupEntity.setSelect(true);
                        DataManager.getInstance().setShowGroup(localChatGroupEntity);
                        observer.onNext(localChatGroupEntity);
                    }
                }
                observer.onComplete();
            }
        };

        addDisposable(observable.compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ChatGroupEntity>() {
            @Override
            public void accept(ChatGroupEntity chatGroupEntity) throws Exception {
                if (listener != null) {
                    listener.onComplete(chatGroupEntity);
                }
            }
        }, RxUtils.commErrorConsumer()));
    }

    /**
     * 添加好友
     *
     * @param playerInfoEntity 添加好友实体
     */
    public void addFriendReq(PlayerInfoEntity playerInfoEntity) {
        if (playerInfoEntity == null) {
            return;
        }
        // Fire-and-forget: both callbacks of addBuddy are empty, so neither success nor failure is
        // reported.
        BuddyProvider runService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData();
        requestBuddyApiData.setPlayerId(playerInfoEntity.getPlayerId());
        runService.addBuddy(requestBuddyApiData, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onFailed(AppBaseError error) {

            }

            @Override
            public void onSuccess(ResultBuddyData networkData) {

            }
        });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(PlayerInfoEntity playerInfoEntity) {
        if (playerInfoEntity == null) {
            return;
        }
        // Like addFriendReq, the deleteBuddy outcome is not reported.
        BuddyProvider runService = (BuddyProvider) ARouter.getInstance().build("/talvilinPrefix/Buddy/Service").navigation();
        RequestBuddyApiData requestBuddyApiData = new RequestBuddyApiData();
        requestBuddyApiData.setPlayerId(playerInfoEntity.getPlayerId());
        runService.deleteBuddy(requestBuddyApiData, new ResponseCallback<ResultBuddyData>() {
            @Override
            public void onFailed(AppBaseError error) {

            }

            @Override
            public void onSuccess(ResultBuddyData networkData) {

            }
        });
    }

    /**
     * 消息接口回调
     */
    public interface OnChatMsgListener extends ResponseListener<ChatMsgEntity> {
    }

    /**
     * 消息列表回调
     */
    public interface OnUpdateChatMsgListener extends ResponseListener<List<ChatMsgEntity>> {
    }

    /**
     * 查找消息回调
     */
    public interface OnFindChatMsgListener extends ResponseListener<FindChatMsgData> {
    }

    /**
     * Result of updateUnityMessage: isAdd is true when the list holds a newly built custom message
     * to add, and false when it holds stored messages that were updated.
     */
    public static class FindChatMsgData {
        private boolean isAdd;
        private int channelId;
        private List<ChatMsgEntity> chatMsgEntities = new ArrayList<>();

        public boolean isAdd() {
            return isAdd;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public FindChatMsgData setAdd(boolean add) {
            isAdd = add;
            return this;
        }

        public FindChatMsgData addData(ChatMsgEntity chatMsgEntity) {
            this.chatMsgEntities.add(chatMsgEntity);
            return this;
        }

        public List<ChatMsgEntity> getChatMsgEntities() {
            return chatMsgEntities;
        }

        /**
         * Despite its name, this adds the given entries to the existing list instead of replacing
         * it.
         */
        public FindChatMsgData setChatMsgEntities(List<ChatMsgEntity> chatMsgEntities) {
            this.chatMsgEntities.addAll(chatMsgEntities);
            return this;
        }

        @Override
        public String toString() {
            return "FindChatMsgData{" +
                    "isAdd=" + isAdd +
                    ", channelId=" + channelId +
                    ", chatMsgEntities=" + chatMsgEntities +
                    '}';
        }
    }

    /**
     * 群组信息推送回调
     */
    public interface OnChatGroupInfoPushListener extends ResponseListener<GroupProto.GroupInfoPush> {
    }

    /**
     * 禁言请求回调
     */
    public interface OnChatSpeakReqBanListener extends ResponseListener<ChatSpeakResEntity> {
    }

    /**
     * 频道请求回调
     */
    public interface OnChatChannelListResListener extends ResponseListener<List<ChatRoomListEntity>> {
    }

    /**
     * 频道切换回调
     */
    public interface OnChatChannelSwitchResListener extends ResponseListener<ChatRoomRspEntity> {
    }

    /**
     * 消息撤回通知回调
     */
    public interface OnChatWithdrawResListener extends ResponseListener<ChatMsgEntity> {
    }

    /**
     * 语音文件下载结果
     */
    public interface OnDownLoadVoiceListener extends ResponseListener<ChatMsgEntity> {
    }

    /**
     * 文件上传结果回调
     */
    public interface OnFileDataListener extends ResponseListener<FileManager.FileSourceData> {
    }

    /**
     * 通用事件回调
     */
    public interface OnDataResultListener extends ResponseListener<Boolean> {
    }

    /**
     * 聊天组数据回调
     */
    public interface OnChatGroupListener extends ResponseListener<ChatGroupEntity> {
    }

    /**
     * 聊天组缓存回调
     */
    public interface OnGroupCacheListener extends ResponseListener<List<ChatGroupEntity>> {
    }

    /**
     * 用户信息存储回调接口
     */
    public interface UserInfoListener extends ResponseListener<PlayerInfoEntity> {
    }

    /**
     * 翻译接口回调
     */
    public interface OnTransRspListener extends ResponseListener<ChatTransRspEntity> {
    }

    /**
     * 历史消息后台返回
     */
    public interface OnHistoryMsgListener extends ResponseListener<ChatGroupEntity> {
    }

    /**
     * 群成员变化监听
     */
    public interface OnMemberUpdatePushListener extends ResponseListener<MemberUpdatePushEntity> {
    }

    /**
     * 免打扰监听
     */
    public interface OnChatNoDisturbListener extends ResponseListener<ChatNoDisturbEntity> {

    }

    @Override
    public void onCleared() {
        super.onCleared();
        AppLog.e(TAG, "-----onCleared-------");
    }
}
