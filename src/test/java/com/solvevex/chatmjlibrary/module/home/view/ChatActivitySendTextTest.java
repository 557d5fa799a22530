package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/** Text typed and sent on the screen shows in the list and reaches another player; over-long input is cut with the code's notice. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivitySendTextTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void typedTextIsSentToTheWorldChannel() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();

        // 301 letters are one too many: the input keeps 300 and the code's notice shows.
        screen.type(new String(new char[301]).replace('\0', 'a'));
        TextView input = screen.view(R.id.chat_message_ed);
        assertEquals(300, input.getText().length());
        assertEquals(screen.string(R.string.layout_show_toast_edit_limit), ChatScreen.toast());

        screen.type("hello from Tester");
        assertEquals(View.VISIBLE, screen.view(R.id.send_btn).getVisibility());
        screen.click(R.id.send_btn);

        screen.messageRow("hello from Tester");
        ChatMsgProto.ChatMsg received = ChatMsgProto.ChatMsg.parseFrom(anna.await(ChatModule.MODULE, ChatModule.PUSH_MSG).content);
        assertEquals("hello from Tester", received.getText());
        assertEquals(ChatScreen.PLAYER, received.getSender());
        assertEquals(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD, received.getChannelType());
        assertEquals("", input.getText().toString());
    }
}
