package com.talvilin.chatcoe;

import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import middleplatform.Platform;

/**
 * The start example (README): Robolectric hosts the app, the stand-in middle platform (gateway,
 * chat socket server, file store) runs on loopback ports, and this class plays the game's part:
 * it starts the game's launcher activity, initialises the SDK against the platform and prints what
 * the SDK sends to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        Platform platform = Platform.start();
        System.out.println("middle platform: gateway 127.0.0.1:" + platform.getGatewayPort() + ", chat socket 127.0.0.1:"
                + platform.getChatPort() + ", file store 127.0.0.1:" + platform.getFilePort());
        try {
            COEUnityActivity activity = Robolectric.buildActivity(COEUnityActivity.class).setup().get();
            System.out.println("game activity started: " + activity + ", player: " + COEUnityActivity.mUnityPlayer);
            CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":"
                    + platform.getGatewayPort() + "}],\"serverId\":1001,\"playerInfo\":{\"userId\":900001,\"serviceId\":1001,"
                    + "\"playerId\":10000001,\"name\":\"Tester\",\"level\":30,\"power\":123456,\"heroId\":0,"
                    + "\"headIconUrl\":\"\",\"headIconFrameUrl\":\"\",\"headIconID\":1,\"headIconFrameID\":1,"
                    + "\"unionName\":\"Alliance1\",\"online\":true}}");
            // the SDK logs in and starts its modules on its own threads; the main looper runs their UI work
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            System.out.println("logged in: " + (platform.getChatServer().getSession(10000001L) != null));
            for (String message : UnityPlayer.sentMessages) {
                System.out.println("SDK -> game: " + message);
            }
        } finally {
            platform.stop();
        }
    }
}
