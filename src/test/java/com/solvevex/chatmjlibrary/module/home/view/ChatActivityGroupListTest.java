/*
 * Exercises the "my group chats" dialog. A group with Anna is created, and the player switches to
 * the world channel. The player then opens the dialog from the group-operate pop in the menu,
 * checks its single row, and enters the group from it. Switching away first gives the final title
 * wait something to prove. Otherwise the group could already be showing from its creation, and the
 * wait would pass even if the enter click did nothing.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** "my group chats" lists the groups; entering one shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityGroupListTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void myGroupsDialogEntersAGroup() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        screen.createGroupAndInvite(anna, ChatScreen.ANNA, "Anna");
        screen.click(R.id.create_group_close_btn);
        String groupName = screen.string(R.string.layout_show_common_group_name);
        screen.openMenu();
        screen.conversation("World 1").performClick();
        TextView title = screen.view(R.id.chat_message_title_text);
        ChatScreen.await(() -> "World 1".equals(title.getText().toString()));

        screen.openMenu();
        screen.click(R.id.img_group_operate);
        screen.clickPopItem(screen.string(R.string.layout_show_my_group_chat));
        Dialog groups = ChatScreen.dialog();
        RecyclerView list = groups.findViewById(R.id.my_group_chat_list);
        // The one-element array lets the await lambda pass the row it found back out, since a
        // lambda cannot assign a local variable.
        View[] row = new View[1];
        ChatScreen.await(() -> list.getChildCount() == 1 && (row[0] = list.getChildAt(0)) != null);
        assertEquals(groupName, row[0].<TextView>findViewById(R.id.chat_group_list_item_name).getText().toString());
        // The count is two members, the player and Anna, and the dialog's header counter begins
        // with 1 for the single group.
        assertEquals("2", row[0].<TextView>findViewById(R.id.chat_group_list_item_num).getText().toString());
        assertEquals("1/5", groups.<TextView>findViewById(R.id.tv_my_group_chat_num).getText().toString());

        row[0].findViewById(R.id.rl_enter_group).performClick();
        ChatScreen.idle();
        assertFalse(groups.isShowing());
        ChatScreen.await(() -> groupName.equals(title.getText().toString()));
    }
}
