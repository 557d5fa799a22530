package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** The group title renames the group. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityRenameGroupTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void titleRenamesTheGroup() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        long groupId = screen.createGroupAndInvite(anna, ChatScreen.ANNA, "Anna");
        screen.click(R.id.create_group_close_btn);
        assertEquals(View.VISIBLE, screen.view(R.id.img_update_title).getVisibility());

        screen.click(R.id.chat_message_title_text);
        Dialog input = ChatScreen.dialog();
        ((EditText) input.findViewById(com.solvevex.commonLibrary.R.id.edt_com_input)).setText("Raiders");
        ChatScreen.confirm();

        TextView title = screen.view(R.id.chat_message_title_text);
        ChatScreen.await(() -> "Raiders".equals(title.getText().toString()));
        assertEquals("Raiders", screen.platform.getChatServer().getGroups().get(groupId).getGroupName());
    }
}
