/*
 * Drives the chat screen under Robolectric. A peer posts a world message, and the test
 * long-presses the message text and picks the copy item from the pop. It then reads the system
 * clipboard and the last toast. The screen is started in the test method and closed in tearDown.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** A long press on a message offers copy; the text goes to the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityCopyTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void longPressCopiesTheText() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        ChatActivity chat = screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "copy me");

        // performLongClick returns true only when the press was handled, so this also checks that
        // the text layout reacts to a long press.
        assertTrue(screen.messageRow("copy me").findViewById(R.id.text_layout).performLongClick());
        screen.clickPopItem(screen.string(R.string.layout_show_copy));

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read, and its text must equal the message exactly.
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.string(R.string.layout_show_copy_success), ChatScreen.toast());
    }
}
