/*
 * Runs the game's host activity through its lifecycle and checks that it starts the player and
 * registers itself and the player with UnityActivityManager. Key and touch input must reach the
 * player as injected events, in that order. A new intent with from and message_id is forwarded as
 * a RECEIVE intent and one without them is not, yet both reach the player. Pausing and stopping
 * halt the player.
 */
package com.talvilin.chatcoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.firebase.messaging.MessageForwardingService;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class COEUnityActivityTest {

    @Test
    public void hostsThePlayerAndForwardsInputAndPushes() {
        // setup() runs create, start and resume, so the player is already running at the first
        // check.
        ActivityController<COEUnityActivity> controller = Robolectric.buildActivity(COEUnityActivity.class).setup();
        COEUnityActivity activity = controller.get();
        UnityPlayer player = COEUnityActivity.mUnityPlayer;
        assertTrue(player.running);
        assertSame(activity, UnityActivityManager.getActivity());
        assertSame(player, UnityActivityManager.getUnityPlayer());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        activity.onKeyDown(KeyEvent.KEYCODE_A, key);
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(UnityActivityManager.unityTouch(touch));
        assertEquals(key, player.injectedEvents.get(0));
        assertEquals(touch, player.injectedEvents.get(1));

        // received is a static list, so it is cleared first to count only this test's forwards.
        MessageForwardingService.received.clear();
        controller.newIntent(new Intent().putExtra("from", "sender-1").putExtra("message_id", "m-1"));
        assertEquals(1, MessageForwardingService.received.size());
        Intent forwarded = MessageForwardingService.received.get(0);
        assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
        assertEquals("m-1", forwarded.getStringExtra("message_id"));
        controller.newIntent(new Intent().putExtra("other", "x"));
        assertEquals(1, MessageForwardingService.received.size());
        // Two intents reached the player even though only one was forwarded.
        assertEquals(2, player.intents.size());

        controller.pause().stop();
        assertTrue(!player.running);
    }
}
