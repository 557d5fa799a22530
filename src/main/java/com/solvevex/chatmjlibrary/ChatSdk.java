/*
 * Runs chat start-up for a host game. After an account-login event it reads the newest stored
 * message id of each channel, sends them in an init request over RxBus, and waits for the matching
 * reply on the subscription set up by initEven. A good reply stores the login data and sends a
 * second acknowledging message. It then posts to a main-looper handler, which marks the SDK
 * finished, forwards the last world-channel message to the game as JSON and opens ChatActivity.
 * initEven has to run before login, or the reply is never seen; showView tells the game through
 * hasFinished whether chat can open.
 */
package com.solvevex.chatmjlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evvevia.entity.ChatInitProto;
import com.google.gson.Gson;
import com.solvevex.baseLibrary.app.AppHandler;
import com.solvevex.baseLibrary.event.DefEvent;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.chatmjlibrary.data.AppStringConstants;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.database.chat.ChatMsgDao;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.data.entity.ChatNewMessageEntity;
import com.solvevex.chatmjlibrary.error.AppError;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.event.PbEventData;
import com.solvevex.commonLibrary.init.BaseInit;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * The only instance comes from the holder class, because the constructor is private; it is created
 * lazily and thread-safely on the first getInstance call.
 */
public class ChatSdk extends BaseInit {
    private static final String TAG = "ChatSdk";
    //初始化成功
    private final static int HANDER_CODE_LOGING_SUCCESS = 0x04;
    //初始化失败
    private final static int HANDER_CODE_FAILURE = 0x02;

    /**
     * Only onInitChatSuccess sets this to true and only onInitChatError sets it to false; both run
     * through the main-looper handler, and showView reads it to decide whether to open the chat.
     */
    private boolean hasFinished;

    /**
     * Set to SCREEN_VERTICAL (1) in the constructor, and nothing in this class changes it
     * afterwards, so getScreenStatus returns 1.
     */
    private int screenStatus = 0;
    private AppHandler<Activity> activityAppHandler;

    //屏幕为竖向
    public final static int SCREEN_VERTICAL = 1;
    //屏幕为横向
    public final static int SCREEN_HORIZONTAL = 2;

    private ChatSdk() {
        screenStatus = SCREEN_VERTICAL;
        // The init result can arrive on the io thread of the reply subscription. Routing it
        // through the main looper makes the hasFinished writes and the startActivity call in
        // createView happen on the main thread.
        activityAppHandler = new AppHandler<>(Looper.getMainLooper(), null, new AppHandler.AppHandlerListener() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDER_CODE_FAILURE: {
                        // The callback reaches the same object through getInstance, since there is
                        // only one instance.
                        ChatSdk.getInstance().onInitChatError();
                        break;
                    }
                    case HANDER_CODE_LOGING_SUCCESS: {
                        ChatSdk.getInstance().onInitChatSuccess();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    public int getScreenStatus() {
        return screenStatus;
    }

    private static final class ChatSdkHolder {
        private static final ChatSdk CHAT_SDK = new ChatSdk();
    }

    public static ChatSdk getInstance() {
        return ChatSdkHolder.CHAT_SDK;
    }


    /**
     * Static, and meant to run once before login. The Disposables returned by subscribe are
     * dropped, so these subscriptions are never cancelled here.
     */
    public static void initEven() {
        AppLog.e(TAG, "--------------initEven-------------->");
        //账号登陆
        RxBus.getInstance().toObservableUiThread("ACCOUNT_LOGIN_SUCCESS_TYPE", "ACCOUNT_LOGIN_SUCCESS_TAG")
                .subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent event) throws Exception {
                CommonEventData eventData = (CommonEventData) event.getEventData();
                // Events with a non-zero code are ignored, so only a login with code 0 starts
                // initChat.
                if (eventData.getCode() == 0) {
                    ChatSdk.getInstance().onAccoutLogin(eventData);
                }
            }
        });

        RxBus.getInstance().toObservableUiThread("SCOKET_DISCONNECTED_EVENT_TYPE", "SCOKET_DISCONNECTED_EVENT_TAG")
                .subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent event) throws Exception {
                CommonEventData eventData = (CommonEventData) event.getEventData();
                if (eventData.getCode() == 0) {
                    ChatSdk.getInstance().onScoketDisconnected(eventData);
                }
            }
        });

        // Registers the listener from UnityHelp so that data coming from the game side reaches
        // this SDK.
        CommonUnityHelp.addListener(UnityHelp.getOnUnitDataListener());

        // Receives the server reply to the request built in initChat, which carries the same type
        // and tag. A non-zero result code is dropped with no success or error signal, so
        // hasFinished stays as it was. A parse failure is caught in the reply consumer and reports
        // init failure.
        RxBus.getInstance().toObservable("EVENT_TYPE_9", "EVENT_TAG_1")
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<DefEvent>() {
            @Override
            public void accept(DefEvent pbEventDataDefEvent) throws Exception {
                try {
                PbEventData eventData = (PbEventData) pbEventDataDefEvent.getEventData();
                byte[] data = eventData.toByte();
                AppLog.i(TAG, "------initEvent--------->", Thread.currentThread().getName());
                AppLog.i(TAG, "------initEvent--------->", Arrays.toString(data));
                AppLog.i(TAG, "------initEvent--------->", eventData.toString());
                if (eventData.getResultCode() == 0) {
                    ChatInitProto.ChatInitRes chatInitRes = ChatInitProto.ChatInitRes.parseFrom(data);
                    AppLog.i(TAG, "---chatInitRes---initEvent--------->", chatInitRes.toString());
                    // Login data is stored before the success message is posted to the handler, so
                    // it is already filled in when onInitChatSuccess opens ChatActivity on the
                    // main thread.
                    DataManager.getInstance().initLoginData(chatInitRes);
                    ChatSdk.getInstance().sendInitOk();
                    ChatSdk.getInstance().onInitModuleSuccess();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatSdk.getInstance().onInitModuleError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ChatSdk.getInstance().onInitModuleError();
            }
        });
    }

    /**
     * Reloads the language-dependent strings in AppError and AppStringConstants; call it after the
     * app language changes.
     */
    public static void updateLanguage() {
        AppError.updateLanguage();
        AppStringConstants.updateLanguage();
    }

    /**
     * Starts a new init handshake on every account login. The database reads run inside
     * subscribeActual, so they happen at subscription time under the schedulers applied by
     * RxUtils.schedulersTransformer, not directly on the caller's thread.
     */
    void initChat() {
        new Observable<ChatInitProto.ChatInitReq>() {
            @Override
            protected void subscribeActual(Observer<? super ChatInitProto.ChatInitReq> emitter) {
                ChatMsgDao chatMsgDao = ChatDataBaseManager.getInstance().chatMsgDao();
                // 频道类型：0 世界，3 服务器，1 群组，2 私聊
                List<DataChatMsg> worldMsgLasts = chatMsgDao.getMessageFomeChatChannelTypeLast(0);
                List<DataChatMsg> serverMsgLasts = chatMsgDao.getMessageFomeChatChannelTypeLast(3);
                List<DataChatMsg> groupMsgLasts = chatMsgDao.getMessageFomeChatChannelTypeLast(1);
                List<DataChatMsg> privateMsgLasts = chatMsgDao.getMessageFomeChatChannelTypeLast(2);
                // Every channel defaults to -1 when it has no stored message. For example, if only
                // the world query returns a message with msgID 120, the request carries world 120
                // and -1 for server, group and private.
                ChatInitProto.ChatInitReq.Builder builder = ChatInitProto.ChatInitReq.newBuilder()
                        .setGroupMsgId(-1).setPrivateMsgId(-1).setServerMsgId(-1).setWorldMsgId(-1);
                if (worldMsgLasts != null && worldMsgLasts.size() > 0) {
                    // Only the first element of each list is used as that channel's latest message
                    // id.
                    builder.setWorldMsgId(worldMsgLasts.get(0).msgID);
                }
                if (serverMsgLasts != null && serverMsgLasts.size() > 0) {
                    builder.setServerMsgId(serverMsgLasts.get(0).msgID);
                }
                if (groupMsgLasts != null && groupMsgLasts.size() > 0) {
                    builder.setGroupMsgId(groupMsgLasts.get(0).msgID);
                }
                if (privateMsgLasts != null && privateMsgLasts.size() > 0) {
                    builder.setPrivateMsgId(privateMsgLasts.get(0).msgID);
                }
                // Emits exactly one request and then completes, so the consumer below runs once
                // per initChat call.
                emitter.onNext(builder.build());
                emitter.onComplete();
            }
        }.compose(RxUtils.<ChatInitProto.ChatInitReq>schedulersTransformer()).subscribe(new Consumer<ChatInitProto.ChatInitReq>() {
            @Override
            public void accept(ChatInitProto.ChatInitReq chatInitReq) throws Exception {
                AppLog.e(TAG, "-------------ChatInitReq----------->", chatInitReq.toString());
                byte[] data = chatInitReq.toByteArray();
                // Tag EVENT_TAG_1 and type EVENT_TYPE_9 match the subscription in initEven, which
                // is how the reply is routed back; the instruction and module values are passed
                // through as they are.
                PbEventData eventData = new PbEventData.Builder()
                        .eventTag("EVENT_TAG_1").eventType("EVENT_TYPE_9")
                        .instruction(1).module(9).pbData(data)
                        .build();
                // Puts the packet on the bus channel used for outgoing requests; no reply handling
                // happens here.
                RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", eventData);
            }
        });
    }

    /**
     * Sends the acknowledgement with an empty payload and tag EVENT_TAG_2. It is sent only after
     * the reply has been parsed and the login data stored.
     */
    private void sendInitOk() {
        PbEventData eventData = new PbEventData.Builder()
                .eventTag("EVENT_TAG_2").eventType("EVENT_TYPE_9")
                .instruction(2).module(9).pbData(new byte[0])
                .build();
        RxBus.getInstance().post("SEND_SERVICE_EVENT_TYPE", "SEND_SERVICE_EVENT_TAG", eventData);
    }

    @Override
    protected void onInitModuleSuccess() {
        // Only posts a message; the real work happens in onInitChatSuccess on the main thread.
        activityAppHandler.sendEmptyMessage(HANDER_CODE_LOGING_SUCCESS);
    }

    @Override
    protected void onInitModuleError() {
        activityAppHandler.sendEmptyMessage(HANDER_CODE_FAILURE);
    }

    @Override
    public void createView() {
        Intent intent = new Intent();
        intent.setClass(UnityActivityManager.getActivity(), ChatActivity.class);
        intent.putExtra("FIRST_MODULE", true);
        UnityActivityManager.getActivity().startActivity(intent);
    }

    @Override
    public void showView() {
        CommonUnityData.ShowSDKResponse showSDKResponse = new CommonUnityData.ShowSDKResponse();
        showSDKResponse.setMainType(0);
        showSDKResponse.setType(CommonUnityData.CommonDataType.ShowSDKResponse.getTypeCode());
        if (!hasFinished) {
            AppLog.d(TAG, "登陆没有完成");
            showSDKResponse.setShow(false);
        } else {
            showSDKResponse.setShow(true);
            Intent intent = new Intent();
            intent.setClass(UnityActivityManager.getActivity(), ChatActivity.class);
            UnityActivityManager.getActivity().startActivity(intent);
        }
        String json = new Gson().toJson(showSDKResponse);
        CommonUnityHelp.messageFromSdk(json);
    }

    @Override
    public void hideView() {
        // When no chat activity exists there is nothing to close, and the call does nothing.
        ChatActivity chatActivity = ChatActivity.getChatActivity();
        if (chatActivity != null) {
            chatActivity.closeActivity();
        }
    }

    @Override
    protected void onScoketDisconnected(CommonEventData eventData) {
    }

    @Override
    protected void onAccoutLogin(CommonEventData eventData) {
        initChat();
    }

    /**
     * hasFinished is set before anything else, so showView can open the chat at once. The
     * last-message forward runs asynchronously, and createView runs right away.
     */
    public void onInitChatSuccess() {
        hasFinished = true;
        AppLog.e(TAG, "登陆成功");
        sendLastMessageToGame();
        createView();
    }

    /**
     * Sends the newest world-channel (0) message to the game, with its sender's info. When the
     * world channel has no message, nothing is emitted and the consumer never runs.
     */
    private void sendLastMessageToGame() {
        new Observable<ChatMsgEntity>() {
            @Override
            protected void subscribeActual(Observer<? super ChatMsgEntity> emitter) {
                //获取世界聊天记录
                ChatDataBase dataBase = ChatDataBase.getDataBase();
                List<DataChatMsg> lastMessage = dataBase.chatMsgDao().getMessageFomeChatChannelTypeLast(0);
                ChatMsgEntity chatMsgEntity;
                AppLog.e(TAG, "-------sendLastMessageToGame---->", lastMessage);
                if (lastMessage != null && lastMessage.size() > 0) {
                    AppLog.e(TAG, "----sendLastMessageToGame------->", Arrays.toString(lastMessage.toArray()));
                    DataChatMsg lastChatMsg = lastMessage.get(0);
                    // The sender's profile is looked up by the message's playerId, and its fields
                    // are read later when the Unity player info is built.
                    DataPlayerInfo chatPlayerInfo = CommonDataBase.getDataBase().playerInfoDao().getChatPlayerInfo(lastChatMsg.playerId);
                    PlayerInfoEntity playerInfoEntity = DataPlayerInfo.dataPlayerInfoToPlayerInfoEntity(chatPlayerInfo);
                    chatMsgEntity = DataChatMsg.dataChatMsgToChatMsgEntity(lastChatMsg);
                    chatMsgEntity.setPlayerInfoEntity(playerInfoEntity);
                    emitter.onNext(chatMsgEntity);
                }
                emitter.onComplete();
            }
        }.compose(RxUtils.<ChatMsgEntity>schedulersTransformer()).subscribe(new Consumer<ChatMsgEntity>() {
            @Override
            public void accept(ChatMsgEntity chatMsgEntitye) throws Exception {
                AppLog.e(TAG, "-----sendLastMessageToGame---2--->", chatMsgEntitye.toString());
                DataChatMsg chatMsg = DataChatMsg.chatMsgEntityToDataChatMsg(chatMsgEntitye);
                // Messages with content type 9 and system message type 1 are never forwarded to
                // the game.
                if (chatMsg.contentType == 9 && chatMsg.systemMsgType == 1) {
                    return;
                }
                // The message is turned into a string and parsed back with Gson as
                // ChatNewMessageEntity, only to read its resId and content.
                String dataChatMsgToString = DataManager.getInstance().dataChatMsgToString(chatMsg);
                int contentType = chatMsg.contentType;
                ChatNewMessageEntity messageEntity = new Gson().fromJson(dataChatMsgToString, ChatNewMessageEntity.class);
                Resources resources = LanguageManager.getInstance().getCurrentLocaleRes();
                // The raw JSON string is the fallback text. It is still sent when parsing gives
                // null, or for content type 8 with empty content.
                String msgStr = dataChatMsgToString;
                if (messageEntity != null) {
                    int resId = messageEntity.getResId();
                    String content = messageEntity.getContent();
                    // Content type 8 takes a string resource as a template and replaces
                    // expressions in it with content. Here getString is not wrapped in the try
                    // below, so a missing resource throws into RxUtils.commErrorConsumer.
                    if (contentType == 8) {
                        if (!TextUtils.isEmpty(content)) {
                            String str = resources.getString(resId);
                            msgStr = ExpressionManager.getInstance().replaceExpression(str, content);
                        }
                    } else {
                        // Other types prefer the content text. When content is empty they fall
                        // back to the resource string, and a missing resource leaves msgStr empty,
                        // which stops the send at the check below.
                        if (!TextUtils.isEmpty(content)) {
                            msgStr = content;
                        } else {
                            try {
                                String s = resources.getString(resId);
                                if (!TextUtils.isEmpty(s)) {
                                    msgStr = s;
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                                msgStr = "";
                            }
                        }
                    }
                }

                // An empty text means nothing is sent to the game.
                if (!TextUtils.isEmpty(msgStr)) {
                    PlayerInfoEntity playerInfoEntity = chatMsgEntitye.getPlayerInfoEntity();
                    // Both playerId and userId are filled from the same player id.
                    CommonUnityData.UnityPlayerInfo unityPlayerInfo = new CommonUnityData.UnityPlayerInfo.Builder()
                            .playerId(playerInfoEntity.getPlayerId())
                            .userId(playerInfoEntity.getPlayerId())
                            .name(playerInfoEntity.getName())
                            .build();
                    UnityData.MsgData msgData = new UnityData.MsgData.Builder()
                            .dataType(UnityData.DataType.ChatMSg)
                            .msg(msgStr)
                            .payerInfo(unityPlayerInfo)
                            .msgId(chatMsgEntitye.getMsgId())
                            .channelType(chatMsgEntitye.getChannelId())
                            .build();
                    msgData.setType(UnityData.DataType.ChatMSg.getTypeCode());
                    // Main type 1 marks this chat-message push, while showView sends main type 0.
                    msgData.setMainType(1);
                    AppLog.e(TAG, "-----sendLastMessageToGame---1--->", msgData.toString());
                    String json = new Gson().toJson(msgData);
                    CommonUnityHelp.messageFromSdk(json);
                }

            }
        }, RxUtils.commErrorConsumer());
    }

    /**
     * Only clears the flag; nothing here retries the init, so a new login event is needed.
     */
    void onInitChatError() {
        hasFinished = false;
    }
}
