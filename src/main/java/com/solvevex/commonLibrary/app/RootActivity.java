/*
 * Base activity for presenter-backed screens that runs without status or navigation bars, swallows
 * back and home key presses, and posts a socket reconnection event on creation when the data
 * connection is down. A FIRST_MODULE intent extra makes the activity close itself, with no
 * transition, on its first resume. In the "COE" module it registers a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS that finishes the activity for home, recent-apps or gesture reasons,
 * and onDestroy unregisters it. Static helpers open the chat and buddy screens by class name
 * through explicit component intents.
 */
package com.solvevex.commonLibrary.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.mvp.MvpViewBaseActivity;
import com.solvevex.baseLibrary.mvp.PresenterInterface;
import com.solvevex.baseLibrary.mvp.even.EvenInterface;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.init.ProjectModuleConfig;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.net.DataPkgProcess;

public abstract class RootActivity<P extends PresenterInterface<E>,E extends EvenInterface> extends MvpViewBaseActivity<P,E> {

    /**
     * Fully qualified class name used as an explicit component, so the target activity is resolved
     * by name when it is launched.
     */
    public static final String CHAT_ACTIVITY_PKG = "com.solvevex.chatmjlibrary.module.home.view.ChatActivity";
    public static final String BUDDY_ACTIVITY_PKG = "com.talvilin.buddy.module.buddy.BuddyActivity";
    /**
     * Boolean intent extra key; when true, the activity closes itself on its first onResume.
     */
    public static final String FIRST_MODULE = "FIRST_MODULE";
    private static final String TAG = "RootActivity";

    /**
     * Set only by closeActivity, so subclasses can tell that closeActivity caused the finish.
     */
    protected boolean gameClose;
    /**
     * Copied from the FIRST_MODULE extra in onCreate and cleared in onResume, so the self-close
     * happens once per instance.
     */
    private boolean init;
    /**
     * Created lazily by setSystemKeywordListener; it stays null when no listener was set, which
     * onDestroy checks before unregistering.
     */
    private EventReceiver eventReceiver;
    /**
     * Builds the component from the application held by UnityActivityManager and launches it from
     * that manager's current activity, so both must be set before this is called.
     */
    public static void startChat() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(UnityActivityManager.getApplication(),
                CHAT_ACTIVITY_PKG));
        UnityActivityManager.getActivity().startActivity(intent);
    }
    /**
     * Works like startChat but uses the given activity for both the context and the launch.
     */
    public static void startBuddy(Activity activity){

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getApplicationContext(),
                BUDDY_ACTIVITY_PKG));
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The navigation bar is hidden here and hidden again on every onResume.
        AppUtils.hideStatusBar(this);
        AppUtils.hideNavigationBar(getWindow());
        super.onCreate(savedInstanceState);
        // Must run in onCreate so init is set before onResume reads it.
        isFirst();
        socketConnected();
        // The close-on-home listener is attached only when the configured module is "COE"; other
        // modules register no receiver.
        if ("COE".equals(ProjectModuleConfig.getInstance().getModule())){
            setSystemKeywordListener(new SystemKeywordListener() {
                @Override
                public void onHomeListener() {
                    finish();
                }

                @Override
                public void onRecentAppsListener() {
                    finish();
                }

                @Override
                public void onGestureAppsListener() {
                    finish();
                }
            });
        }
    }

    private void socketConnected() {
        if(!DataPkgProcess.getInstance().isConnected()){
            // The event carries data true and code 0.
            CommonEventData build = new CommonEventData.Builder().data(true).code(0).build();
            RxBus.getInstance().post("SCOKET_RECONNECTION_EVENT_TYPE","SCOKET_RECONNECTION_EVENT_TAG",build);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void isFirst(){
        // A null intent leaves init at its default of false.
        Intent intent = getIntent();
        if(intent != null){
            init = intent.getBooleanExtra(FIRST_MODULE,false);
        }
    }

    public void closeActivity(){
        gameClose = true;
        finish();
        // Passing 0 for both animations removes the exit transition after finish.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.e(TAG,"==========测试回调======onResume======");
        // Example: launched with FIRST_MODULE=true, init is true, so the first onResume sets it to
        // false and closes; a later resume skips this branch.
        if(init) {
            init = false;
            closeActivity();
        }
        AppUtils.hideNavigationBar(getWindow());
    }
    @Override
    protected void onPause() {
        AppLog.e(TAG,"==========测试回调======onPause======");
        super.onPause();
    }


    /**
     * The empty body keeps the back press from doing anything.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses; every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        AppLog.e(TAG,"==========测试回调======onStart======");
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppLog.e(TAG,"==========测试回调======onStop======");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppLog.e(TAG,"==========测试回调======onDestroy======");
        if (eventReceiver != null){
            // Clearing the listener first makes onReceive return early if a broadcast still
            // arrives.
            eventReceiver.setSystemKeywordListener(null);
            unregisterReceiver(eventReceiver);
        }
        super.onDestroy();
    }

    /**
     * Repeated calls reuse the single registered receiver and only replace its listener.
     */
    public void setSystemKeywordListener(SystemKeywordListener systemKeywordListener) {
        if (eventReceiver == null){
            eventReceiver = new EventReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(eventReceiver,intentFilter);
        }
        eventReceiver.setSystemKeywordListener(systemKeywordListener);
    }

    /**
     * A static nested class, so it holds no reference to the activity, only the listener it is
     * given.
     */
    private static class EventReceiver extends BroadcastReceiver{

        private SystemKeywordListener systemKeywordListener;
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_GESTURE_KEY = "fs_gesture";

        private EventReceiver() {
        }

        public void setSystemKeywordListener(SystemKeywordListener systemKeywordListener) {
            this.systemKeywordListener = systemKeywordListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener, every broadcast is ignored.
            if (systemKeywordListener == null){
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                AppLog.e(TAG,"------EventReceiver-22---->",reason);
                // A missing or empty reason is ignored; any other reason matches at most one of
                // the three checks below.
                if (TextUtils.isEmpty(reason)){
                    return;
                }
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    systemKeywordListener.onHomeListener();
                }
                if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    systemKeywordListener.onRecentAppsListener();
                }
                if (SYSTEM_DIALOG_REASON_GESTURE_KEY.equals(reason)){
                    systemKeywordListener.onGestureAppsListener();
                }
            }
        }
    }

    /**
     * Callbacks for the home-key, recent-apps and gesture reasons of a close-system-dialogs
     * broadcast.
     */
    public interface SystemKeywordListener{
        void onHomeListener();
        void onRecentAppsListener();

        void onGestureAppsListener();
    }
}
