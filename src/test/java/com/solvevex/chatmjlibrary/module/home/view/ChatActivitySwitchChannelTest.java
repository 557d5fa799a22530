/*
 * Opens the world room switch from the settings popup, picks the fourth room in the right-hand
 * list and confirms, then reopens the switch. The current-room text is read on both openings, so
 * the test checks that the panel names the chosen room rather than room 1.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world room switch; the reopened panel names the room switched to. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivitySwitchChannelTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void theReopenedPanelShowsTheNewRoom() throws Exception {
        screen = ChatScreen.start();
        screen.startGame().showChat();
        String current = screen.string(R.string.layout_show_current_channel_id);
        TextView currentText = screen.view(R.id.current_channel_text);

        screen.click(R.id.setting_btn);
        screen.clickPopItem(screen.string(R.string.layout_show_switch));
        assertEquals(String.format(current, 1), currentText.getText().toString());
        RecyclerView rooms = screen.view(R.id.channel_list_right);
        // Index 3 is the fourth row, so at least four rows must be laid out first. The common
        // dialog's positive button then confirms the switch.
        ChatScreen.await(() -> rooms.getChildCount() >= 4);
        rooms.getChildAt(3).findViewById(R.id.channel_right_layout).performClick();
        ChatScreen.confirm();
        TextView title = screen.view(R.id.chat_message_title_text);
        // The title ends in the room number once the switch lands, here 4.
        ChatScreen.await(() -> title.getText().toString().endsWith(" 4"));

        screen.click(R.id.setting_btn);
        screen.clickPopItem(screen.string(R.string.layout_show_switch));
        assertEquals(String.format(current, 4), currentText.getText().toString());
    }
}
