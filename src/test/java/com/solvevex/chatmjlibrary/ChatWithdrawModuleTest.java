/*
 * Checks withdrawal of private messages in both directions. First the peer sends a message to the
 * player and withdraws it with a request that must be answered with code 0; the player's stored
 * copy must then vanish. Then the player sends one through the chat screen and withdraws it with a
 * CHAT_WITHDRAW_REQ event built from its stored row. The peer must receive a withdraw push
 * carrying that message id, and the local row must vanish.
 */
package com.solvevex.chatmjlibrary;

import static com.solvevex.chatmjlibrary.ChatTestHost.PLAYER;
import static org.junit.Assert.assertEquals;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.evvevia.entity.ChatWithdrawProto;
import com.google.protobuf.Int64Value;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.talvilin.chatcoe.COEUnityActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/** A withdrawn message disappears for the sender and for the one it went to. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithdrawModuleTest {
    private Platform platform;
    private TestClient anna;

    @After
    public void tearDown() throws Exception {
        if (anna != null) {
            anna.close();
        }
        platform.stop();
    }

    @Test
    public void aWithdrawnMessageDisappearsOnBothSides() throws Exception {
        platform = Platform.start();
        anna = ChatTestHost.peer(platform, 20001, "Anna");
        COEUnityActivity game = ChatTestHost.startGame(platform);
        ChatActivity chat = ChatTestHost.showChat(game);

        // Anna takes hers back: the player's copy goes
        long fromAnna = ChatTestHost.say(anna, ChannelType.CHANNEL_PRIVATE, PLAYER, "oops");
        // Waiting for the row first keeps the empty check below meaningful; otherwise a message
        // that never arrived would also pass.
        ChatTestHost.await(() -> ChatTestHost.stored(fromAnna).size() == 1);
        anna.send(ChatModule.MODULE, ChatModule.WITHDRAW, ChatWithdrawProto.ChatWithdrawReq.newBuilder()
                .setMsgId(fromAnna).setChannelType(ChannelType.CHANNEL_PRIVATE).setReceiver(Int64Value.of(PLAYER)).build());
        // The withdraw reply must carry code 0 before the local row is watched.
        assertEquals(0, anna.await(ChatModule.MODULE, ChatModule.WITHDRAW).code);
        ChatTestHost.await(() -> ChatTestHost.stored(fromAnna).isEmpty());

        // the player takes its own back: its copy goes and Anna is told which one
        ChatTestHost.send(chat, ChannelType.CHANNEL_PRIVATE, 4, 20001, "wrong chat");
        long mine = ChatMsgProto.ChatMsg.parseFrom(ChatTestHost.receive(anna, ChatModule.PUSH_MSG).content).getMsgId();
        ChatTestHost.await(() -> ChatTestHost.stored(mine).size() == 1);
        DataChatMsg row = ChatTestHost.stored(mine).get(0);
        // The event carries an entity converted from the stored row, so it holds the server
        // message id that the entity built by send was never given.
        ChatTestHost.event(chat, "CHAT_WITHDRAW_REQ", DataChatMsg.dataChatMsgToChatMsgEntity(row));
        TestClient.Received withdrawn = ChatTestHost.receive(anna, ChatModule.PUSH_WITHDRAW);
        assertEquals(mine, ChatWithdrawProto.ChatWithdrawReq.parseFrom(withdrawn.content).getMsgId());
        ChatTestHost.await(() -> ChatTestHost.stored(mine).isEmpty());
    }
}
