/*
 * Covers the admin ending a group. After creating a group with Anna and closing the invite panel,
 * the player opens the member panel from the setting pop, presses dissolve and confirms. The test
 * then waits for three things: the server drops the group, the title falls back to the world
 * channel, and the conversation list loses every group entry.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.module.home.ChatGroupAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** The admin dissolves the group from the member panel; it leaves his list and the world channel shows. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityDissolveGroupTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void adminDissolvesTheGroup() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        long groupId = screen.createGroupAndInvite(anna, ChatScreen.ANNA, "Anna");
        screen.click(R.id.create_group_close_btn);

        screen.click(R.id.setting_btn);
        screen.clickPopItem(screen.string(R.string.layout_show_view_group_members));
        screen.click(R.id.btn_dissolve_group);
        ChatScreen.confirm();

        // A null lookup means the server no longer holds the group at all. When a member leaves
        // instead, the group stays on the server.
        ChatScreen.await(() -> screen.platform.getChatServer().getGroups().get(groupId) == null);
        TextView title = screen.view(R.id.chat_message_title_text);
        ChatScreen.await(() -> "World 1".equals(title.getText().toString()));
        ChatGroupAdapter groups = (ChatGroupAdapter) screen.<RecyclerView>view(R.id.group_list).getAdapter();
        // Two entries remain, the fixed world and server channels, and the loop confirms that
        // neither is a group.
        ChatScreen.await(() -> groups.getData().size() == 2);
        for (ChatGroupEntity group : groups.getData()) {
            assertNotEquals(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_GROUP, group.getChannelType());
        }
    }
}
