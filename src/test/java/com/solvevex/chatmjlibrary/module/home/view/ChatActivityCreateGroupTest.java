/*
 * Checks group creation end to end. ChatScreen builds the group and invites Anna. The test then
 * reads the group from the platform's chat server and the push Anna receives, closes the invite
 * panel, and finds the group among the menu's conversations. The stored name is the shared
 * resource string, so the test compares against that rather than a literal.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import com.evvevia.entity.GroupProto;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/** The menu creates a friend group chat; its invite panel adds a friend, who is told. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityCreateGroupTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void createGroupAndInviteAFriend() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();

        long groupId = screen.createGroupAndInvite(anna, ChatScreen.ANNA, "Anna");

        GroupProto.GroupInfo group = screen.platform.getChatServer().getGroups().get(groupId);
        // The player who creates the group becomes its admin.
        assertEquals(ChatScreen.PLAYER, group.getGroupAdmin());
        assertEquals(3, group.getChannelId());
        assertEquals(screen.string(R.string.layout_show_common_group_name), group.getGroupName());
        // Anna's push must carry the same group id that the server assigned.
        GroupProto.GroupInfoPush joined = GroupProto.GroupInfoPush.parseFrom(anna.await(ChatModule.MODULE, -3).content);
        assertEquals(groupId, joined.getGroups().getGroupId());
        screen.click(R.id.create_group_close_btn);
        screen.openMenu();
        screen.conversation(screen.string(R.string.layout_show_common_group_name));
    }
}
