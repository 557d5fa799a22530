/*
 * Starts a private chat from the head of a world message. The player picks the private-chat item
 * and confirms, and the title switches to Anna. A message typed and sent then reaches Anna as a
 * private-channel push with the same text, and her conversation is found in the menu afterwards.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/** A player's head offers a private chat; after confirming it is shown and reaches the player. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityPrivateChatTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void privateChatStartsFromAHead() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "talk to me");

        screen.messageRow("talk to me").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_show_private_chat));
        ChatScreen.confirm();

        TextView title = screen.view(R.id.chat_message_title_text);
        // Waiting on the title ensures the private channel is the one shown before anything is
        // typed.
        ChatScreen.await(() -> "Anna".equals(title.getText().toString()));
        screen.type("just us");
        screen.click(R.id.send_btn);
        ChatMsgProto.ChatMsg received = ChatMsgProto.ChatMsg.parseFrom(anna.await(ChatModule.MODULE, ChatModule.PUSH_MSG).content);
        // The message must travel on the private channel, not on the world channel where Anna
        // first spoke.
        assertEquals(ChannelType.CHANNEL_PRIVATE, received.getChannelType());
        assertEquals("just us", received.getText());
        screen.openMenu();
        screen.conversation("Anna");
    }
}
