/*
 * Checks the member panel opened from the setting pop after a group with Anna is created. The
 * player's own row, named Tester, carries the admin mark and has no remove button. The online
 * label ends in the member total. The admin then removes Anna and confirms, and the test waits for
 * the server's group to drop to one member and for the label to follow.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** The setting pop shows the group members; the admin removes one. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityGroupMembersTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void membersPanelListsAndRemovesMembers() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        long groupId = screen.createGroupAndInvite(anna, ChatScreen.ANNA, "Anna");
        screen.click(R.id.create_group_close_btn);

        screen.click(R.id.setting_btn);
        screen.clickPopItem(screen.string(R.string.layout_show_view_group_members));
        assertEquals(View.VISIBLE, screen.view(R.id.group_members_layout).getVisibility());
        View admin = screen.playerRow(R.id.group_member_list, "Tester");
        assertEquals(View.VISIBLE, admin.findViewById(R.id.chat_member_item_admin).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.rl_member_remove).getVisibility());
        TextView online = screen.view(R.id.tv_group_online_member_num);
        // Only the text from the slash onward is compared, so the online count before it is not
        // checked. With the player and Anna, the total is 2.
        assertEquals("/2", online.getText().toString().substring(online.getText().toString().indexOf('/')));

        screen.playerRow(R.id.group_member_list, "Anna").findViewById(R.id.rl_member_remove).performClick();
        ChatScreen.confirm();
        ChatScreen.await(() -> screen.platform.getChatServer().getGroups().get(groupId).getMemberInfoCount() == 1);
        ChatScreen.await(() -> screen.messages() != null && online.getText().toString().endsWith("/1"));
    }
}
