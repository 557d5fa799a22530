/*
 * Checks the conversation list in the menu. The chat opens on "World 1". After Anna sends a
 * private message, tapping her conversation sets the title to her name and shows that message.
 * Tapping the "Server" conversation then shows an empty list.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** The conversation list in the menu; tapping a conversation shows its title and messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityConversationTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void tappingAConversationShowsIt() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        TextView title = screen.view(R.id.chat_message_title_text);
        assertEquals("World 1", title.getText().toString());

        // A private message addressed to PLAYER gives the menu a conversation titled with the
        // sender's name, "Anna".
        ChatScreen.say(anna, ChannelType.CHANNEL_PRIVATE, 4, ChatScreen.PLAYER, "hi Tester");
        screen.openMenu();
        screen.conversation("Anna").performClick();
        // Runs the pending work so the title and list reflect the tap before the asserts.
        ChatScreen.idle();
        assertEquals("Anna", title.getText().toString());
        screen.messageRow("hi Tester");

        screen.openMenu();
        screen.conversation("Server").performClick();
        ChatScreen.idle();
        assertEquals("Server", title.getText().toString());
        // Switching conversations replaces the list rather than appending to it, so nothing from
        // Anna's conversation remains.
        assertEquals(0, screen.messages().getData().size());
    }
}
