/*
 * Sends one message each way between the player's chat screen and a peer client and checks that
 * each side stores it once. The peer's world message must arrive as a single local row. The
 * player's private reply must reach the peer as a push with PLAYER as sender and also be stored
 * once locally. Afterwards the peer's earlier message must still have exactly one row.
 */
package com.solvevex.chatmjlibrary;

import static com.solvevex.chatmjlibrary.ChatTestHost.PLAYER;
import static org.junit.Assert.assertEquals;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.talvilin.chatcoe.COEUnityActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/** A message goes from one player to the other and each side keeps it once. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageModuleTest {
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
    public void aMessageReachesTheOtherPlayerAndIsStoredOnce() throws Exception {
        platform = Platform.start();
        anna = ChatTestHost.peer(platform, 20001, "Anna");
        COEUnityActivity game = ChatTestHost.startGame(platform);
        ChatActivity chat = ChatTestHost.showChat(game);

        long fromAnna = ChatTestHost.say(anna, ChannelType.CHANNEL_WORLD, 0, "hello world");
        ChatTestHost.await(() -> ChatTestHost.stored(fromAnna).size() == 1);
        assertEquals("hello world", ChatTestHost.stored(fromAnna).get(0).text);

        // Channel id 4 matches what say uses for private messages; the receiver is the peer's
        // player id.
        ChatTestHost.send(chat, ChannelType.CHANNEL_PRIVATE, 4, 20001, "hi Anna");
        // The message id is read from the push the peer receives, since send does not return a
        // server id.
        TestClient.Received push = ChatTestHost.receive(anna, ChatModule.PUSH_MSG);
        ChatMsgProto.ChatMsg received = ChatMsgProto.ChatMsg.parseFrom(push.content);
        assertEquals("hi Anna", received.getText());
        assertEquals(PLAYER, received.getSender());
        ChatTestHost.await(() -> ChatTestHost.stored(received.getMsgId()).size() == 1);
        assertEquals("hi Anna", ChatTestHost.stored(received.getMsgId()).get(0).text);
        // the push of Anna's message is still kept once
        assertEquals(1, ChatTestHost.stored(fromAnna).size());
    }
}
