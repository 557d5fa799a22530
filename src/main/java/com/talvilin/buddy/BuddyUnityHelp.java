/*
 * Turns JSON messages from Unity into typed RxBus events for the friend module, and lets callers
 * show or hide the friend screen from any thread. The listener, registered by BuddySdk.initEven,
 * first reads only the type field. switchUnityEven then parses the same text again into the class
 * that type calls for and posts it under a matching event type and tag. showFriendView and
 * hideFriendView queue messages to a main-looper handler, which calls BuddySdk's showView or
 * hideView there.
 */
package com.talvilin.buddy;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.talvilin.buddy.unity.UnityData;
import com.talvilin.buddy.unity.UnityEvent;
import com.solvevex.baseLibrary.app.AppHandler;
import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.commonLibrary.unity.CommonUnityData;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.solvevex.commonLibrary.unity.UnityEvenData;

/**
 * Unity交互类
 */
public class BuddyUnityHelp {
    private static final String TAG = "UnityHelp";

    /**
     * Assigned in the static block and bound to the main looper, so its handleMessage runs on the
     * UI thread whichever thread sent the message.
     */
    private static AppHandler appHandler;

    /**
     * 显示view
     */
    private static final int SHOW_VIEW = 1;
    /**
     * 隐藏view
     */
    private static final int HIDDEN_VIEW = 2;


    /**
     * BuddySdk.initEven passes this listener to CommonUnityHelp.addListener.
     */
    public static CommonUnityHelp.OnUnitDataListener getOnUnitDataListener() {
        return onUnitDataListener;
    }

    /**
     * 监听Unity消息
     */
    private static CommonUnityHelp.OnUnitDataListener onUnitDataListener = new CommonUnityHelp.OnUnitDataListener() {

        @Override
        public boolean onUnityData(String message) {
            try {
                AppLog.i(TAG, "--sendMessageToNative--->", message);
                // Parses only the shared base fields to learn the type; Gson returns null for an
                // empty string, so getType then throws and the catch below returns false.
                CommonUnityData.BaseUnityData baseUnityData = new Gson().fromJson(message, CommonUnityData.BaseUnityData.class);
                AppLog.i(TAG, "--sendMessageToNative--->", baseUnityData.getType());
                // Types of zero or below are rejected; positive ones are dispatched, and the
                // handled flag from the dispatch is returned.
                if (baseUnityData.getType() > 0) {
                    return BuddyUnityHelp.switchUnityEven(baseUnityData.getType(), message);
                } else {
                    AppLog.e(TAG, "没有正确的数据类型");
                }
            } catch (Throwable error) {
                error.printStackTrace();
                AppLog.e(TAG, "unity消息解析失败:", message);
            }
            return false;
        }
    };
    /**
     * Unity消息解析
     *
     * @param type    数据类型
     * @param message 消息
     */
    private static boolean switchUnityEven(Integer type, String message) {
        UnityEvenData unityEvenData;
        // A null type or an empty message skips dispatch, and the method returns false.
        if (null != type && !TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            unityEvenData = new UnityEvenData();
            // valueOf maps the numeric code to a constant; a null result falls through to the
            // final return false.
            UnityData.DataType dataType = UnityData.DataType.valueOf(type);
            if (null != dataType) {
                // Each case parses the full message into its own payload class, stores it on
                // unityEvenData and posts it under that action's event type and tag; for example,
                // a G2S_RemoveFriend code is parsed as FSFriendOpBase and posted as DELETE_FRIEND.
                switch (dataType) {
                    //添加好友
                    case G2S_AddFriend:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendOpBase.class));
                        RxBus.getInstance().post(UnityEvent.EventType.ADD_FRIEND, UnityEvent.EventTag.ADD_FRIEND, unityEvenData);
                        break;
                    //删除好友
                    case G2S_RemoveFriend:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendOpBase.class));
                        RxBus.getInstance().post(UnityEvent.EventType.DELETE_FRIEND, UnityEvent.EventTag.DELETE_FRIEND, unityEvenData);
                        break;
                    //拉黑
                    case G2S_AddToBlackList:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendOpBase.class));
                        RxBus.getInstance().post(UnityEvent.EventType.ADD_TO_BLACK_LIST, UnityEvent.EventTag.ADD_TO_BLACK_LIST, unityEvenData);
                        break;
                    //从黑名单中移除
                    case G2S_RemoveFromBlackList:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendOpBase.class));
                        RxBus.getInstance().post(UnityEvent.EventType.REMOVE_FROM_BLACKLIST, UnityEvent.EventTag.REMOVE_FROM_BLACKLIST, unityEvenData);
                        break;
                    //赠送友情点
                    case G2S_GiveFriendPoint:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSGiveFriendPoint.class));
                        RxBus.getInstance().post(UnityEvent.EventType.GIVE_FRIEND_POINT, UnityEvent.EventTag.GIVE_FRIEND_POINT, unityEvenData);

                        break;
                    //收集友情点
                    case G2S_GainFriendPoint:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSGainFriendPoint.class));
                        RxBus.getInstance().post(UnityEvent.EventType.GAIN_FRIEND_POINT, UnityEvent.EventTag.GAIN_FRIEND_POINT, unityEvenData);

                        break;
                    case G2S_OneKeyGiveAndGainFriendPoint:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSOneKeyGiveAndGainFriendPoint.class));
                        RxBus.getInstance().post(UnityEvent.EventType.ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT, UnityEvent.EventTag.ONE_KEY_GIVE_AND_GAIN_FRIEND_POINT, unityEvenData);

                        break;
                    //同步友情点信息
                    case G2S_SyncFriendPointInfo:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendPointInfo.class));
                        RxBus.getInstance().post(UnityEvent.EventType.SYNC_FRIEND_POINT_INFO, UnityEvent.EventTag.SYNC_FRIEND_POINT_INFO, unityEvenData);

                        break;
                    case IsMyFriend:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendIdData.class));
                        RxBus.getInstance().post(UnityEvent.EventType.IS_MY_FRIEND, UnityEvent.EventTag.IS_MY_FRIEND, unityEvenData);

                        break;
                    case G2S_GetFriendInfo:
                        unityEvenData.setBaseUnityData(gson.fromJson(message, UnityData.FSFriendOpBase.class));
                        RxBus.getInstance().post(UnityEvent.EventType.GET_FRIEND_INFO, UnityEvent.EventTag.GET_FRIEND_INFO, unityEvenData);
                        break;
                    case G2S_GetAllFriend:
                        // Unlike the other cases, this one forwards the raw JSON text instead of a
                        // parsed object.
                        unityEvenData.setJsonData(message);
                        RxBus.getInstance().post(UnityEvent.EventType.GET_ALL_FRIEND, UnityEvent.EventTag.GET_ALL_FRIEND, unityEvenData);
                        break;
                    // Known DataType values that have no case here are reported as unhandled.
                    default:
                        return false;

                }
                // Reached only after one of the listed cases has posted its event.
                return true;
            }
        }
        return false;
    }

    /**
     * 显示好友界面
     */
    public static void showFriendView() {
        // Posts a message instead of calling showView directly, so the activity start runs on the
        // main looper.
        if (null != appHandler) {
            AppLog.d(TAG, "----------showFriendView----->", Thread.currentThread().getName());
            appHandler.sendEmptyMessage(SHOW_VIEW);
        }

    }

    /**
     * 强制隐藏好友界面
     */
    public static void hideFriendView() {
        // Closing the activity is likewise moved onto the main looper.
        if (null != appHandler) {
            appHandler.sendEmptyMessage(HIDDEN_VIEW);
        }

    }

    static {
        // The static block runs after the earlier static field initializers, so onUnitDataListener
        // already exists; the handler is created once, when the class loads.
        appHandler = new AppHandler(Looper.getMainLooper(), null) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // SHOW_VIEW maps to BuddySdk.showView and HIDDEN_VIEW to hideView; other codes are
                // ignored.
                switch (msg.what) {
                    case SHOW_VIEW:
                        BuddySdk.getInstance().showView();
                        break;
                    case HIDDEN_VIEW:
                        BuddySdk.getInstance().hideView();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
