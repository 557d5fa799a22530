/*
 * Drives a group's member list through server pushes and checks that the client database follows.
 * A group with two members is put on the server before the game starts, so the chat init stores
 * it. Then twenty add pushes are sent back to back, followed by one remove push that lists two
 * members. Only the stored group row is watched, so the counts hold only if each concurrent add
 * keeps the others' members and a removal handles every member it lists.
 */
package com.solvevex.chatmjlibrary;

import static com.solvevex.chatmjlibrary.ChatTestHost.PLAYER;

import com.evvevia.entity.GroupProto;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.ChatModule;
import middleplatform.ChatServer;
import middleplatform.FriendModule;
import middleplatform.Platform;

/** Member pushes of one group that arrive together each add their member to the stored group; one removal push takes out every member it lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupMemberModuleTest {
    private Platform platform;

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void membersInvitedTogetherAreAllStoredAndOneRemovalTakesOutAllItLists() throws Exception {
        platform = Platform.start();
        ChatServer server = platform.getChatServer();
        server.putPlayer(ChatTestHost.player(PLAYER, "Tester"));
        server.putPlayer(ChatTestHost.player(20003, "Cara"));
        // The group must be on the server before startGame so that the init delivers it and the
        // wait below can find its row.
        long groupId = server.getGroups().nextGroupId();
        server.getGroups().put(GroupProto.GroupInfo.newBuilder().setGroupId(groupId).setGroupAdmin(20003)
                .setGroupName("Raid").setChannelId(3)
                .addMemberInfo(server.getPlayer(20003)).addMemberInfo(server.getPlayer(PLAYER)).build());
        ChatTestHost.startGame(platform);
        ChatTestHost.await(() -> ChatDataBase.getDataBase().chatGroupInfoDao().getChatGroupInfo(groupId) != null);

        // Twenty invitations close together: each push is handled on a worker of its own.
        for (long invited = 30001; invited <= 30020; invited++) {
            // Ids 30001 to 30020 are twenty new members; with the admin and the player, the stored
            // list must reach 2 + 20 = 22.
            server.push(PLAYER, ChatModule.MODULE, FriendModule.PUSH_MEMBER_UPDATE, GroupProto.MemberUpdatePush.newBuilder()
                    .setGroupId(groupId).setOperateType(GroupProto.OperateType.MemberOperate.ADD)
                    .addMemberInfo(ChatTestHost.player(invited, "Friend" + invited)).setOperatorId(20003).build());
        }
        ChatTestHost.await(() -> ChatDataBase.getDataBase().chatGroupInfoDao().getChatGroupInfo(groupId).members.size() == 22);

        // One removal push that lists two of them takes both out.
        server.push(PLAYER, ChatModule.MODULE, FriendModule.PUSH_MEMBER_UPDATE, GroupProto.MemberUpdatePush.newBuilder()
                .setGroupId(groupId).setOperateType(GroupProto.OperateType.MemberOperate.REMOVE)
                .addMemberInfo(ChatTestHost.player(30001, "Friend30001")).addMemberInfo(ChatTestHost.player(30002, "Friend30002"))
                .setOperatorId(20003).build());
        // Removing 30001 and 30002 takes 22 down to 20. If only the first listed member were
        // removed, 21 would remain and the wait would fail at its ten-second limit.
        ChatTestHost.await(() -> ChatDataBase.getDataBase().chatGroupInfoDao().getChatGroupInfo(groupId).members.size() == 20);
    }
}
