/*
 * Renames a friend for the local player. Anna is made a friend first, and her private message
 * opens a conversation whose title shows an edit mark. Clicking the title opens an input dialog,
 * and the confirmed text becomes both the title and the conversation's name in the menu.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** In a private chat with a friend, the title edits the friend's remark. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityRemarkTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void titleEditsTheFriendRemark() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        // The friendship comes first, since the remark belongs to a friend. The await below then
        // needs both Anna's name in the title and the visible edit mark.
        screen.befriend(anna, ChatScreen.ANNA);
        ChatScreen.say(anna, ChannelType.CHANNEL_PRIVATE, 4, ChatScreen.PLAYER, "hello friend");
        screen.openMenu();
        screen.conversation("Anna").performClick();
        ChatScreen.idle();
        TextView title = screen.view(R.id.chat_message_title_text);
        ChatScreen.await(() -> "Anna".equals(title.getText().toString())
                && screen.view(R.id.img_update_title).getVisibility() == View.VISIBLE);

        screen.click(R.id.chat_message_title_text);
        // The dialog's input field is looked up with the common library's R, not this module's.
        Dialog input = ChatScreen.dialog();
        ((EditText) input.findViewById(com.solvevex.commonLibrary.R.id.edt_com_input)).setText("Annie");
        ChatScreen.confirm();

        ChatScreen.await(() -> "Annie".equals(title.getText().toString()));
        screen.openMenu();
        screen.conversation("Annie");
    }
}
