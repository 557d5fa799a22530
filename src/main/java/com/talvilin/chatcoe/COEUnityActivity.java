/*
 * Runs a Unity player as the whole content of an activity and keeps it in a public static field,
 * so that other code can inject touch events through onUnityTouchEvent. onCreate quits any player
 * that is still held, then creates a new one. onResume resumes the player, onStop pauses it, and
 * onDestroy destroys it and clears the field. onNewIntent hands notification intents that carry a
 * sender and a message id to Firebase's MessageForwardingService, and passes every intent to the
 * player. Key, touch and generic motion events are injected straight into the player.
 */
package com.talvilin.chatcoe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.google.firebase.messaging.MessageForwardingService;
import com.solvevex.baseLibrary.log.AppLog;
import com.unity3d.player.UnityPlayer;

public class COEUnityActivity extends Activity {


    /**
     * Null before the first onCreate and after onDestroy; every lifecycle and input method except
     * onUnityTouchEvent dereferences it without a check.
     */
    public static UnityPlayer mUnityPlayer;

    private static final String TAG = "COEUnityActivity";

    /**
     * Extras key in the event of a new intent from notification.
     */
    private static final String EXTRA_MESSAGE_ID_KEY = "google.message_id";
    /**
     * The sender and a message id must both be present before an intent is forwarded.
     */
    private static final String EXTRA_FROM = "from";
    /**
     * Fallback key, read only when EXTRA_MESSAGE_ID_KEY is absent.
     */
    private static final String EXTRA_MESSAGE_ID_KEY_SERVER = "message_id";


    /**
     * Returns false when no player exists rather than throwing.
     */
    public static boolean onUnityTouchEvent(MotionEvent event) {
        if (mUnityPlayer == null) return false;
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Release any player left over from a previous instance
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
        super.onCreate(savedInstanceState);
        // The player is the only content view and takes focus so that key events reach it.
        mUnityPlayer = new UnityPlayer(COEUnityActivity.this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        AppLog.e(TAG, "==========测试回调======onCreate======");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        AppLog.e(TAG, "==========测试回调======onNewIntent======");
        super.onNewIntent(intent);
        // Makes getIntent return this newest intent instead of the one that started the activity.
        setIntent(intent);
        Bundle data = intent.getExtras();
        if (data != null) {
            String from = data.getString(EXTRA_FROM);
            String messageId = data.getString(EXTRA_MESSAGE_ID_KEY);
            if (messageId == null) {
                messageId = data.getString(EXTRA_MESSAGE_ID_KEY_SERVER);
            }

            // Intents missing either value skip forwarding but still reach the player below.
            if (from != null && messageId != null) {
                // Forward the message carried by the intent to the Firebase forwarding service
                Intent newIntent = new Intent(this, MessageForwardingService.class);
                // The forwarding intent copies the extras and the data URI and uses the receive
                // action.
                newIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
                newIntent.putExtras(intent);
                newIntent.setData(intent.getData());
                MessageForwardingService.enqueueWork(this, newIntent);
            }
            setIntent(intent);
        }

        // Called for every new intent, whether or not it has extras.
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared here, so a later onCreate does not find this player.
        mUnityPlayer.destroy();
        mUnityPlayer = null;
        AppLog.e(TAG, "==========测试回调======onDestroy======");
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppLog.e(TAG, "==========测试回调======onPause======");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes here but pauses only in onStop, so it keeps running while the
        // activity is paused but still visible.
        mUnityPlayer.resume();
        AppLog.e(TAG, "==========测试回调======onResume======");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.pause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLog.e(TAG, "  onLowMemory");
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.e(TAG, "  onConfigurationChanged");
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLog.e(TAG, "  onWindowFocusChanged");
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        AppLog.e(TAG, "  dispatchKeyEvent");
        // "Multiple" key events go straight to the player
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        // Other events go through normal dispatch, which calls onKeyDown and onKeyUp below.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        AppLog.e(TAG, "  onKeyUp");
        // super is never called, so Activity's default key handling is skipped and the player's
        // result decides whether the event is consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        AppLog.e(TAG, "  onKeyDown");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        AppLog.e(TAG, "  onTouchEvent");
        // Touches are consumed or passed on according to the player's return value.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        AppLog.e(TAG, "  onGenericMotionEvent");
        return mUnityPlayer.injectEvent(event);
    }

}
