/*
 * Watches the device screen turning on and off and passes each change to the registered listeners.
 * The single instance is created lazily through the holder class, and its constructor registers a
 * broadcast receiver on the application returned by UnityActivityManager, so that application must
 * exist before the first getInstance call. The receiver is static, so it reaches the list through
 * getInstance and calls the listeners in the order they were added. Registration happens only in
 * the constructor, so after unregisterReceiver the singleton delivers nothing more.
 */
package com.solvevex.commonLibrary.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvevex.baseLibrary.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class AndroidScreenObserved {

    private static final String TAG = "AndroidScreenObserved";
    private List<OnActionScreenListener> listeners = new ArrayList<>();
    /**
     * 屏幕状态广播接收器
     */
    private ScreenStatusReceiver mScreenStatusReceiver;

    /**
     * 静态内部类
     */
    private static final class AndroidScreenObservedHolder {

        /**
         * 静态内部类单例
         */
        private static final AndroidScreenObserved ANDROID_SCREEN_OBSERVED = new AndroidScreenObserved();
    }

    public static AndroidScreenObserved getInstance() {
        return AndroidScreenObserved.AndroidScreenObservedHolder.ANDROID_SCREEN_OBSERVED;
    }

    private AndroidScreenObserved() {
        registSreenStatusReceiver();
    }

    public void unregisterReceiver() {
        // Clearing the list drops the references the singleton holds; a second call makes Android
        // throw IllegalArgumentException because the receiver is no longer registered.
        listeners.clear();
        UnityActivityManager.getApplication().unregisterReceiver(mScreenStatusReceiver);
    }

    public void addListener(OnActionScreenListener listener) {
        // There is no duplicate check, so a listener added twice is called twice for each event.
        this.listeners.add(listener);
    }

    private List<OnActionScreenListener> getListeners() {
        return listeners;
    }

    private void registSreenStatusReceiver() {
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter s_intentFilter = new IntentFilter();
        s_intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        s_intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        UnityActivityManager.getApplication().registerReceiver(mScreenStatusReceiver, s_intentFilter);
    }

    /**
     * 屏幕状态接收
     */
    private static class ScreenStatusReceiver extends BroadcastReceiver {
        /**
         * These strings equal Intent.ACTION_SCREEN_ON and ACTION_SCREEN_OFF, the two actions the
         * filter registers; any other action and an empty listener list both lead to no calls.
         */
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            List<OnActionScreenListener> listeners = AndroidScreenObserved.getInstance().getListeners();
            if (listeners.size() > 0) {
                if (SCREEN_ON.equals(intent.getAction())) {
                    AppLog.e(TAG, "-----SCREEN_ON-------->");
                    for (OnActionScreenListener listener : listeners) {
                        listener.onActionOn();
                    }
                } else if (SCREEN_OFF.equals(intent.getAction())) {
                    AppLog.e(TAG, "-----SCREEN_OFF-------->");
                    for (OnActionScreenListener listener : listeners) {
                        listener.onActionOff();
                    }
                }
            }
        }
    }

    public interface OnActionScreenListener {
        public void onActionOff();

        public void onActionOn();
    }
}
