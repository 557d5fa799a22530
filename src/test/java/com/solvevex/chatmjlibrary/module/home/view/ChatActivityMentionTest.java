/*
 * Tests mentioning a group member. After Anna posts in the new group, the at item in her head pop
 * fills the input with her name. The player appends text and sends it. The message Anna receives
 * must carry the combined text and list her id as its only mention.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/** In a group, a member's head puts "@name" in the input; the sent message names her. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityMentionTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void mentionAMemberInAGroup() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        long groupId = screen.createGroupAndInvite(anna, ChatScreen.ANNA, "Anna");
        screen.click(R.id.create_group_close_btn);
        // Channel 3 is the channel id the create-group test finds on a new group, and groupId is
        // the target of the message.
        ChatScreen.say(anna, ChannelType.CHANNEL_GROUP, 3, groupId, "hello group");

        screen.messageRow("hello group").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_show_at));
        EditText input = screen.view(R.id.chat_message_ed);
        assertEquals("@Anna ", input.getText().toString());
        // Appending keeps the inserted "@Anna " prefix, trailing space included, so the sent text
        // becomes "@Anna look here".
        input.getText().append("look here");
        ChatScreen.idle();
        screen.click(R.id.send_btn);

        ChatMsgProto.ChatMsg received;
        // Pushes are read until one comes from the player, which skips any other group message
        // delivered to Anna first.
        do {
            received = ChatMsgProto.ChatMsg.parseFrom(anna.await(ChatModule.MODULE, ChatModule.PUSH_MSG).content);
        } while (received.getSender() != ChatScreen.PLAYER);
        assertEquals("@Anna look here", received.getText());
        assertEquals(1, received.getAtCount());
        assertEquals(ChatScreen.ANNA, received.getAt(0));
    }
}
