package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (Unity's own class is not served by any registry).
 * It renders nothing: it records the input it is given and the messages the SDK sends to the game,
 * so that a run can read them back through {@link #sentMessages} and {@link #injectedEvents}.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** The activity hosting the player; the SDK reads it by reflection. */
    public static Activity currentActivity;

    /** Every UnitySendMessage call, as "obj|method|msg", in order. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public final List<InputEvent> injectedEvents = new ArrayList<>();
    public final List<Intent> intents = new ArrayList<>();
    public boolean running;
    public boolean destroyed;
    public boolean lowMemory;
    public boolean focused;
    public Configuration configuration;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i(TAG, obj + "." + method + ": " + msg);
        sentMessages.add(obj + "|" + method + "|" + msg);
    }

    public boolean injectEvent(InputEvent event) {
        injectedEvents.add(event);
        return true;
    }

    public void newIntent(Intent intent) {
        intents.add(intent);
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void quit() {
        running = false;
        destroyed = true;
    }

    public void destroy() {
        quit();
    }

    public void lowMemory() {
        lowMemory = true;
    }

    public void configurationChanged(Configuration configuration) {
        this.configuration = configuration;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }
}
