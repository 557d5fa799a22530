/*
 * Hosts a Unity player view inside the unity_content layout and forwards lifecycle, configuration,
 * focus, memory, key, touch and generic motion events to it. Each onCreate builds a new player and
 * stores it both in a static field shared by every instance and in the instance's own field.
 * onDestroy destroys the instance's own player, while the other callbacks and the static
 * onUnityTouchEvent go through the static field, so they reach the most recently created player.
 */
package com.solvevex.commonLibrary.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvevex.commonLibrary.R;
import com.unity3d.player.UnityPlayer;

public class UnityActivity extends Activity {

    private static UnityPlayer mUnityPlayer;

    private UnityPlayer mOwnPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unity_activity_layout);
        // Overwrites the shared static field, so a newer instance's player replaces this one for
        // every later use of mUnityPlayer.
        mUnityPlayer = new UnityPlayer(this);
        mOwnPlayer = mUnityPlayer;
        mUnityPlayer.requestFocus();
        // The player starts with an empty Configuration; real changes arrive later through
        // onConfigurationChanged.
        Configuration cfg = new Configuration();
        mUnityPlayer.configurationChanged(cfg);
        final FrameLayout layout = findViewById(R.id.unity_content);
        layout.addView(mUnityPlayer);
    }


    //生命周期管理
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        mUnityPlayer.windowFocusChanged(true);//当前窗口获得焦点  改变状态
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroys the player this instance created, not whichever player the static field holds
        // now.
        mOwnPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();//设置 内存不足的标识
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level counts as low memory; other levels go to the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }

    }


    //配置改变
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to the player here; down and up events take the
        // normal path into onKeyDown and onKeyUp, which forward them as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    //和 事件相关
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player's result is returned as is, and the superclass never sees the key.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player pauses in onStop rather than onPause and resumes in onResume.
        mUnityPlayer.pause();
    }

    /**
     * 触摸事件监听
     */
    public static boolean onUnityTouchEvent(MotionEvent event) {
        // Lets touch events from outside this activity reach the player; returns false until a
        // player has been created.
        if(mUnityPlayer == null){
            return false;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
