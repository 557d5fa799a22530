package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.FriendProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.buddy.BuddyUnityHelp;
import com.talvilin.chatcoe.COEUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import middleplatform.FriendModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/**
 * Shared part of the friends screen tests (one job per subclass, each in its own JVM): the game
 * starts its activity and the SDK against the stand-in platform, the SDK warms up its screens,
 * and other players are frame clients.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BuddyActivityBaseTest {
    static final long PLAYER = 10000001L;

    Platform platform;
    COEUnityActivity game;
    private final List<TestClient> peers = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        platform = Platform.start();
        game = Robolectric.buildActivity(COEUnityActivity.class).setup().get();
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":"
                + platform.getGatewayPort() + "}],\"serverId\":1001,\"playerInfo\":{\"userId\":900001,\"serviceId\":1001,"
                + "\"playerId\":" + PLAYER + ",\"name\":\"Tester\",\"level\":30,\"power\":123456,\"headIconID\":1,"
                + "\"headIconFrameID\":1,\"unionName\":\"Alliance1\",\"online\":true}}");
        // once chat and friends are initialised the SDK opens both screens to warm them up; each
        // closes itself on its first resume and is then destroyed, its presenter stays
        boolean chat = false;
        boolean buddy = false;
        while (!chat || !buddy) {
            Intent warmUp = awaitStarted();
            assertTrue(warmUp.getBooleanExtra("FIRST_MODULE", false));
            if (warmUp.getComponent().getClassName().equals(BuddyActivity.class.getName())) {
                Robolectric.buildActivity(BuddyActivity.class, warmUp).setup().pause().stop().destroy();
                buddy = true;
            } else {
                Robolectric.buildActivity(ChatActivity.class, warmUp).setup().pause().stop().destroy();
                chat = true;
            }
        }
    }

    @After
    public void stopPlatform() throws IOException {
        for (TestClient peer : peers) {
            peer.close();
        }
        platform.stop();
    }

    /** The game opens the friends screen (BuddyUnityHelp.showFriendView); returns it once its list arrived. */
    BuddyActivity showFriendView() throws InterruptedException {
        BuddyUnityHelp.showFriendView();
        BuddyActivity activity = Robolectric.buildActivity(BuddyActivity.class, awaitStarted()).setup().get();
        TextView friendNum = activity.findViewById(com.talvilin.buddy.R.id.tv_friends_num);
        await(() -> friendNum.getText().toString().endsWith("/" + FriendModule.FRIEND_LIMIT));
        return activity;
    }

    Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Another player, logged in through the gateway like the SDK. */
    TestClient peer(long playerId, String name) throws IOException {
        TestClient client = TestClient.login(platform, PlayerInfoProto.PlayerInfo.newBuilder().setPlayerId(playerId)
                .setName(name).setLevel(20).putExtend("serverID", "1001").build());
        peers.add(client);
        return client;
    }

    /** The game asks the SDK to send the player a request (G2S_AddFriend), the peer accepts it. */
    void befriend(TestClient peer, long peerId) throws Exception {
        CommonUnityHelp.sendMessageToNative("{\"type\":101,\"mainType\":2,\"cid\":" + peerId + "}");
        peer.await(FriendModule.MODULE, FriendModule.PUSH_REQUEST);
        peer.send(FriendModule.MODULE, FriendModule.OPERATE, FriendProto.FriendOperateReq.newBuilder()
                .setSender(PLAYER).setOperateType(FriendProto.FriendOperateType.FRIEND_AGREE).build());
        assertEquals(0, peer.await(FriendModule.MODULE, FriendModule.OPERATE).code);
        // the SDK tells the game the other player accepted (S2G_ReqOther, operate 0)
        awaitGameMessage(212, m -> m.get("cid").getAsLong() == peerId);
    }

    /** Waits for a message of this type to the game, from those sent since the start. */
    static JsonObject awaitGameMessage(int type, Predicate<JsonObject> condition) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        await(() -> (found[0] = gameMessage(type, condition)) != null);
        return found[0];
    }

    static JsonObject gameMessage(int type, Predicate<JsonObject> condition) {
        List<JsonObject> messages = gameMessages(type);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (condition.test(messages.get(i))) {
                return messages.get(i);
            }
        }
        return null;
    }

    static List<JsonObject> gameMessages(int type) {
        List<JsonObject> messages = new ArrayList<>();
        // each entry is "obj|method|json"
        for (String message : new ArrayList<>(UnityPlayer.sentMessages)) {
            JsonObject json = JsonParser.parseString(message.split("\\|", 3)[2]).getAsJsonObject();
            if (json.get("type").getAsInt() == type) {
                messages.add(json);
            }
        }
        return messages;
    }

    /** Lays the screen out so its lists bind their rows; returns the row view of a list position. */
    static View row(Activity activity, int listId, int position) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 2400);
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list whose player name (or remark) is this text. */
    static View rowNamed(Activity activity, int listId, String name) {
        for (int i = 0; i < count(activity, listId); i++) {
            View row = row(activity, listId, i);
            if (text(row, com.talvilin.buddy.R.id.buddy_item_name).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils' layout), or null. */
    static String toast() {
        synchronized (DataManager.getInstance()) {
            ShadowLooper.idleMainLooper();
        }
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static Dialog dialog() {
        synchronized (DataManager.getInstance()) {
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Idles the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
