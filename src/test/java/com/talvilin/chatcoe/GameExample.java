package com.talvilin.chatcoe;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): Robolectric hosts the app, starts the game's launcher activity and
 * this class plays the game's part, printing what the SDK sends to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() {
        COEUnityActivity activity = Robolectric.buildActivity(COEUnityActivity.class).setup().get();
        System.out.println("game activity started: " + activity + ", player: " + COEUnityActivity.mUnityPlayer);
        for (String message : UnityPlayer.sentMessages) {
            System.out.println("SDK -> game: " + message);
        }
    }
}
