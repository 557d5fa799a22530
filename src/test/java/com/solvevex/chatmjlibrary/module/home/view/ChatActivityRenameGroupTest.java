/*
 * Renames a group from its title, then checks how a server update is merged. The player, as admin,
 * edits the title through the input dialog, and the new name must show both in the title and on
 * the server. The server then pushes an update that names the group Wolves but carries no member
 * list. The title must change, while both the shown group in memory and its database row keep
 * their two members.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvevia.entity.GroupProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.FriendModule;
import middleplatform.TestClient;

/** The group title renames the group; a later update push without members keeps them. */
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
        // The server holds the new name too, which shows the rename was sent and not only
        // displayed.
        assertEquals("Raiders", screen.platform.getChatServer().getGroups().get(groupId).getGroupName());

        // A plain update that carries no member list keeps the members the SDK holds.
        screen.platform.getChatServer().push(ChatScreen.PLAYER, ChatModule.MODULE, FriendModule.PUSH_GROUP_INFO,
                GroupProto.GroupInfoPush.newBuilder().setGroups(GroupProto.GroupInfo.newBuilder().setGroupId(groupId)
                        .setGroupAdmin(ChatScreen.PLAYER).setGroupName("Wolves").setChannelId(3))
                        .setGroupOperate(GroupProto.OperateType.GroupOperate.UPDATE).setOperatorId(ChatScreen.ANNA).build());
        // Waiting for the pushed name in the title ensures the update was applied before the
        // member counts are read.
        ChatScreen.await(() -> "Wolves".equals(title.getText().toString()));
        // The two kept members are the player and Anna, checked in the group DataManager shows and
        // in the stored group-info row.
        assertEquals(2, DataManager.getInstance().getShowGroup().getGroupInfoEntity().getMemberInfo().size());
        assertEquals(2, ChatDataBase.getDataBase().chatGroupInfoDao().getChatGroupInfo(groupId).members.size());
    }
}
