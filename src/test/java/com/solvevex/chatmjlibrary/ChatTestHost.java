package com.solvevex.chatmjlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvevia.entity.ChatInitProto;
import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.PlayerInfoProto;
import com.google.protobuf.Int64Value;
import com.solvevex.baseLibrary.data.BaseData;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.module.home.ChatHomeMvpEven;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.chatcoe.COEUnityActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import middleplatform.ChatModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/**
 * The game's and the other players' part in the chat tests: the game starts its activity and the
 * SDK against the stand-in platform; other players are frame clients that log in and init chat.
 */
final class ChatTestHost {
    static final long PLAYER = 10000001L;

    private ChatTestHost() {
    }

    static PlayerInfoProto.PlayerInfo player(long playerId, String name) {
        return PlayerInfoProto.PlayerInfo.newBuilder().setPlayerId(playerId).setName(name).setLevel(30)
                .setHeadId(1).setHeadFrameId(1).putExtend("serverID", "1001").build();
    }

    /** Another player: logs in, inits chat with nothing stored and sends the init-ok notice. */
    static TestClient peer(Platform platform, long playerId, String name) throws IOException {
        TestClient client = TestClient.login(platform, player(playerId, name));
        client.send(ChatModule.MODULE, ChatModule.INIT, ChatInitProto.ChatInitReq.newBuilder()
                .setWorldMsgId(-1).setServerMsgId(-1).setGroupMsgId(-1).setPrivateMsgId(-1).build());
        client.await(ChatModule.MODULE, ChatModule.INIT);
        client.send(ChatModule.MODULE, ChatModule.INIT_OK, null);
        return client;
    }

    /** A text message from a frame client; returns the message id the server gave it. */
    static long say(TestClient client, ChatMsgProto.ChatMsg.ChannelType channel, long receiver, String text) throws IOException {
        client.send(ChatModule.MODULE, ChatModule.MSG, ChatMsgProto.ChatMsg.newBuilder()
                .setChannelType(channel).setContentType(ChatMsgProto.ChatMsg.ContentType.TEXT)
                .setChannelId(channel == ChatMsgProto.ChatMsg.ChannelType.CHANNEL_PRIVATE ? 4 : 1)
                .setReceiver(Int64Value.of(receiver)).setText(text).setTrans("1").build());
        TestClient.Received reply = client.await(ChatModule.MODULE, ChatModule.MSG);
        assertEquals(0, reply.code);
        return ChatMsgProto.ChatMsgRes.parseFrom(reply.content).getMsgId();
    }

    /**
     * Starts the game's activity and the SDK as the game does, waits for chat init and builds the
     * ChatActivity the SDK launches to warm up (it closes itself on its first resume).
     */
    static COEUnityActivity startGame(Platform platform) throws InterruptedException {
        COEUnityActivity game = Robolectric.buildActivity(COEUnityActivity.class).setup().get();
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":"
                + platform.getGatewayPort() + "}],\"serverId\":1001,\"playerInfo\":{\"userId\":900001,\"serviceId\":1001,"
                + "\"playerId\":" + PLAYER + ",\"name\":\"Tester\",\"level\":30,\"power\":123456,\"headIconID\":1,"
                + "\"headIconFrameID\":1,\"unionName\":\"Alliance1\",\"online\":true}}");
        Intent warmUp = awaitStarted(game);
        assertTrue(warmUp.getBooleanExtra("FIRST_MODULE", false));
        Robolectric.buildActivity(ChatActivity.class, warmUp).setup();
        return game;
    }

    /** Opens the chat view as the game does (UnityHelp.showChatView) and returns the screen. */
    static ChatActivity showChat(COEUnityActivity game) throws InterruptedException {
        UnityHelp.showChatView();
        return Robolectric.buildActivity(ChatActivity.class, awaitStarted(game)).setup().get();
    }

    /** A text message the way the message holder builds it, sent through the screen to the presenter. */
    static ChatMsgEntity send(ChatActivity chat, ChatMsgProto.ChatMsg.ChannelType channel, int channelId, long receiver, String text) {
        ChatMsgEntity entity = new ChatMsgEntity.Builder()
                .channel_type(channel).channelId(channelId).receiver(receiver)
                .content_type(ChatMsgProto.ChatMsg.ContentType.TEXT).text(text)
                .sender(PLAYER).playerInfoEntity(DataManager.getInstance().getLocalUserData())
                .time_stamp(System.currentTimeMillis())
                .build();
        event(chat, "SEND_CHAT_MASSAGE", entity);
        return entity;
    }

    static void event(ChatActivity chat, String tag, Object data) {
        ChatHomeMvpEven even = new ChatHomeMvpEven();
        even.setTag(tag);
        BaseData baseData = new BaseData.Builder().build();
        baseData.putData(tag, data);
        even.setData(baseData);
        chat.sendEven(even);
    }

    /** The next packet of module 9 with this instruction that the frame client gets. */
    static TestClient.Received receive(TestClient client, int instruction) throws Exception {
        return client.await(ChatModule.MODULE, instruction);
    }

    /** The stored rows of a server message id. */
    static List<DataChatMsg> stored(long msgId) {
        List<DataChatMsg> rows = new ArrayList<>();
        for (DataChatMsg row : ChatDataBase.getDataBase().chatMsgDao().getAllMessage()) {
            if (row.msgID == msgId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The next ChatActivity the game's activity starts (the friends screen it may start is passed over). */
    static Intent awaitStarted(COEUnityActivity game) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(game).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(ChatActivity.class.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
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
