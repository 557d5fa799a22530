/*
 * Takes JSON strings sent from the Unity side, reads their numeric type and re-posts each
 * recognized message on RxBus under an event type and tag, so other modules can handle it without
 * parsing Unity input themselves. The listener parses only the base type, and switchUnityEven then
 * parses the full string again into the class that matches that type. Its boolean result is true
 * only when something was posted. Separately, showChatView and hiddenChatView queue messages to a
 * handler bound to the main looper, so ChatSdk shows or hides its view on the UI thread whichever
 * thread makes the call.
 */
package com.solvevex.chatmjlibrary;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.solvevex.baseLibrary.app.AppHandler;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.chatmjlibrary.unity.UnityData;
import com.solvevex.chatmjlibrary.unity.UnityEvent;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.unity.UnityEvenData;

/**
 * @Description: unity监听
 */
public class UnityHelp {
    private static final String TAG = "UnityHelp";
    /**
     * Message codes used by showChatView and hiddenChatView; the handler's switch must use the
     * same values.
     */
    private static final int SHOW_VIEW = 1;
    private static final int HIDDEN_VIEW = 2;
    public static final String DEBUG_SEND_TYPE = "DEBUG_SEND_TYPE_UnityHelp";
    public static final String DEBUG_SEND_TAG = "DEBUG_SEND_TAG_UnityHelp";
    /**
     * Bound to the main looper, so handleMessage and the ChatSdk view calls inside it run on the
     * UI thread even when a Unity callback thread calls showChatView.
     */
    private static AppHandler appHandler = new AppHandler(Looper.getMainLooper(), null) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_VIEW:
                    ChatSdk.getInstance().showView();
                    break;
                case HIDDEN_VIEW:
                    ChatSdk.getInstance().hideView();
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Handed out through getOnUnitDataListener. It returns true only when switchUnityEven posted
     * an event; bad JSON, a missing type or an unknown type all return false.
     */
    private static CommonUnityHelp.OnUnitDataListener onUnitDataListener = new CommonUnityHelp.OnUnitDataListener() {
        @Override
        public boolean onUnityData(String unityData) {
            try {
                AppLog.i(TAG, "--sendMessageToNative--->" , unityData);

                // Only the base type field is read here. If unityData is null, Gson returns null,
                // and the getType call below throws; the catch block turns that into false.
                CommonUnityData.BaseUnityData baseChatData = new Gson().fromJson(unityData, CommonUnityData.BaseUnityData.class);
                AppLog.i(TAG, "--sendMessageToNative--->" , baseChatData.getType());
                // A type of zero or below is treated as missing and is only logged.
                if (baseChatData.getType() > 0) {
                    return switchUnityEven(baseChatData.getType(), unityData);
                } else {
                    AppLog.e(TAG, "没有正确的数据类型");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                AppLog.e(TAG, "unity消息解析失败:", unityData);
            }
            return false;
        }
    };

    public static CommonUnityHelp.OnUnitDataListener getOnUnitDataListener() {
        return onUnitDataListener;
    }

    /**
     * Safe to call from any thread, because sendEmptyMessage only queues the message; the view
     * change happens later on the main thread.
     */
    public static void showChatView() {
        if (appHandler != null) {
            AppLog.d(TAG, "----------showChatView----->", Thread.currentThread().getName());
            appHandler.sendEmptyMessage(SHOW_VIEW);
        }
    }

    public static void hiddenChatView() {
        if (appHandler != null) {
            appHandler.sendEmptyMessage(HIDDEN_VIEW);
        }
    }

    /**
     * Returns false if dataType is null, if sendData is null or empty, or if the type is unknown
     * or not forwarded. For example, a type that maps to G2S_GetAllChannel posts an empty
     * UnityEvenData and returns true.
     */
    private static boolean switchUnityEven(Integer dataType, String sendData) {
        boolean globalEvent = false;

        if (dataType != null && !TextUtils.isEmpty(sendData)) {

            Gson gson = new Gson();
            UnityEvenData unityEvenData = new UnityEvenData();
            // This lookup takes a number, and it may return null for a number it does not know.
            // The null check below must come before the switch, because switching on a null enum
            // throws.
            UnityData.DataType type = UnityData.DataType.valueOf(dataType);
            if (type == null) {
                AppLog.e(TAG, "未知的unity数据类型", dataType, sendData);
                return false;
            }
            switch (type) {
                // These types are recognized but nothing is posted for them, so the method returns
                // false.
                case ChatMSg:
                case AddTeam:
                   break;
                case G2S_ChangeChanel:
                    // Typed cases deserialize the whole JSON into their own class and attach it as
                    // the event's base data.
                    UnityData.CSChangeChannel changeChannel = gson.fromJson(sendData, UnityData.CSChangeChannel.class);
                    unityEvenData.setBaseUnityData(changeChannel);
                    RxBus.getInstance().post(UnityEvent.EventType.G2S_CHANGE_CHANEL, UnityEvent.EventTag.G2S_CHANGE_CHANEL, unityEvenData);
                    globalEvent = true;
                    break;

                case G2S_GetAllChannel:
                    // No fields need parsing, so the event is posted with empty data.
                    RxBus.getInstance().post(UnityEvent.EventType.G2S_GET_ALL_CHANNEL, UnityEvent.EventTag.G2S_GET_ALL_CHANNEL, unityEvenData);
                    globalEvent = true;
                    break;

                case G2S_GetPreviewMsg:
                    UnityData.GetPreviewMsg getPreviewMsg = gson.fromJson(sendData, UnityData.GetPreviewMsg.class);
                    unityEvenData.setBaseUnityData(getPreviewMsg);
                    RxBus.getInstance().post(UnityEvent.EventType.G2S_GET_PREVIEW_MSG, UnityEvent.EventTag.G2S_GET_PREVIEW_MSG, unityEvenData);
                    globalEvent = true;
                    break;

                case G2S_ReqReport:
                    UnityData.ReqReport reqReport = gson.fromJson(sendData, UnityData.ReqReport.class);
                    unityEvenData.setBaseUnityData(reqReport);
                    RxBus.getInstance().post(UnityEvent.EventType.G2S_REQ_REPORT, UnityEvent.EventTag.G2S_REQ_REPORT, unityEvenData);
                    globalEvent = true;
                    break;

                case PrivateChat:
                    UnityData.PrivateChat privateChat = gson.fromJson(sendData, UnityData.PrivateChat.class);
                    unityEvenData.setBaseUnityData(privateChat);
                    RxBus.getInstance().post(UnityEvent.EventType.PRIVATE_CHAT, UnityEvent.EventTag.PRIVATE_CHAT, unityEvenData);
                    globalEvent = true;
                    break;

                case ShareProp:
                case InviteTeam:
                case PrayMssage:
                case TeamStatus:
                case CurrentChips:
                case PrayStatus:
                case G2S_SyncTeamInfo:
                    // These types are forwarded as raw JSON under one shared type and tag. The
                    // receiving module parses the JSON itself.
                    unityEvenData.setJsonData(sendData);
                    RxBus.getInstance().post("poi_module_UNITY_EVENT_TYPE", "poi_module_UNITY_EVENT_TAG", unityEvenData);
                    globalEvent = true;
                    break;

                case G2S_SendCoeRecord:
                case G2S_SendCoeLocation:
                    // Same raw-JSON forwarding as above, but under a second type and tag pair.
                    unityEvenData.setJsonData(sendData);
                    RxBus.getInstance().post("coe_module_UNITY_EVENT_TYPE", "coe_module_UNITY_EVENT_TAG", unityEvenData);
                    globalEvent = true;
                    break;
                // Reached by enum constants that have no case above.
                default:
                    AppLog.e(TAG, "未知的unity数据类型", dataType, sendData);
                    break;
            }
        }
        return globalEvent;
    }

}
