package com.talvilin.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvevia.entity.ChatInitProto;
import com.evvevia.entity.FriendProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.JsonParser;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.init.UnityActivityManager;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.buddy.data.BuddyDataManager;
import com.talvilin.buddy.module.buddy.BuddyActivity;
import com.talvilin.buddy.unity.UnityData;
import com.talvilin.chatcoe.COEUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import middleplatform.ChatModule;
import middleplatform.FriendModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/**
 * The game's and the other players' part in the friends tests: the game starts its activity and
 * the SDK against the stand-in platform; other players are frame clients.
 */
final class BuddyTestHost {
    static final long PLAYER = 10000001L;

    private BuddyTestHost() {
    }

    /** Another player: logs in and inits chat (so chat pushes reach it). */
    static TestClient peer(Platform platform, long playerId, String name) throws IOException {
        TestClient client = TestClient.login(platform, PlayerInfoProto.PlayerInfo.newBuilder().setPlayerId(playerId)
                .setName(name).setLevel(30).setHeadId(1).setHeadFrameId(1).putExtend("serverID", "1001").build());
        client.send(ChatModule.MODULE, ChatModule.INIT, ChatInitProto.ChatInitReq.newBuilder()
                .setWorldMsgId(-1).setServerMsgId(-1).setGroupMsgId(-1).setPrivateMsgId(-1).build());
        client.await(ChatModule.MODULE, ChatModule.INIT);
        client.send(ChatModule.MODULE, ChatModule.INIT_OK, null);
        return client;
    }

    /**
     * Starts the game's activity and the SDK as the game does, and builds the chat and buddy
     * screens the SDK launches to warm up once their modules are initialised.
     */
    static COEUnityActivity startGame(Platform platform) throws InterruptedException {
        UnityPlayer.sentMessages.clear();
        COEUnityActivity game = Robolectric.buildActivity(COEUnityActivity.class).setup().get();
        // the SDK keeps the first game activity for the life of the process; each test has a new one
        UnityActivityManager.setDebugUnityActivity(game);
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":"
                + platform.getGatewayPort() + "}],\"serverId\":1001,\"playerInfo\":{\"userId\":900001,\"serviceId\":1001,"
                + "\"playerId\":" + PLAYER + ",\"name\":\"Tester\",\"level\":30,\"power\":123456,\"headIconID\":1,"
                + "\"headIconFrameID\":1,\"unionName\":\"Alliance1\",\"online\":true}}");
        await(() -> gameGot(UnityData.DataType.S2G_AllBlacklist.getTypeCode(), "allBlacklist"));
        List<Intent> warmUps = new ArrayList<>();
        await(() -> {
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                assertTrue(started.getBooleanExtra("FIRST_MODULE", false));
                warmUps.add(started);
            }
            return warmUps.size() == 2;
        });
        for (Intent warmUp : warmUps) {
            if (BuddyActivity.class.getName().equals(warmUp.getComponent().getClassName())) {
                Robolectric.buildActivity(BuddyActivity.class, warmUp).setup();
            } else {
                Robolectric.buildActivity(ChatActivity.class, warmUp).setup();
            }
        }
        return game;
    }

    static Intent awaitStarted(COEUnityActivity game) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The game asks for a friend request to the player; the player accepts it. */
    static void befriend(TestClient other, long otherId) throws Exception {
        CommonUnityHelp.sendMessageToNative("{\"type\":101,\"cid\":" + otherId + "}");
        assertEquals(PLAYER, PlayerInfoProto.PlayerInfo.parseFrom(other.await(FriendModule.MODULE, FriendModule.PUSH_REQUEST).content).getPlayerId());
        other.send(FriendModule.MODULE, FriendModule.OPERATE, FriendProto.FriendOperateReq.newBuilder()
                .setSender(PLAYER).setOperateType(FriendProto.FriendOperateType.FRIEND_AGREE).build());
        assertEquals(0, other.await(FriendModule.MODULE, FriendModule.OPERATE).code);
        await(() -> BuddyDataManager.getInstance().isBuddy(otherId) == BuddyDataManager.PLAYER_IS_FRIEND);
    }

    /** Whether the game got a message of this type containing the text. */
    static boolean gameGot(int type, String text) {
        synchronized (UnityPlayer.sentMessages) {
            for (String message : UnityPlayer.sentMessages) {
                String json = message.substring(message.indexOf('{'));
                if (JsonParser.parseString(json).getAsJsonObject().get("type").getAsInt() == type && json.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            synchronized (DataManager.getInstance()) {
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(10);
        }
    }
}
