/*
 * Checks what the chat init stores for messages sent while the player was away. The player is
 * registered on the server, three peers log in and a group with the player is created. Then one
 * world, one private and one group message are sent before the game starts. After startGame each
 * message must have exactly one stored row. The private and group rows must point at the chat
 * group rows made for that peer and that group, and the group's member list must hold both
 * members.
 */
package com.solvevex.chatmjlibrary;

import static com.solvevex.chatmjlibrary.ChatTestHost.PLAYER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.evvevia.entity.GroupProto;
import com.solvevex.chatmjlibrary.data.database.ChatDataBase;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatGroup;
import com.solvevex.chatmjlibrary.data.database.chat.DataChatMsg;
import com.solvevex.chatmjlibrary.data.database.chat.DataGroupInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import middleplatform.ChatServer;
import middleplatform.Platform;
import middleplatform.TestClient;

/** The chat init after login stores what the server kept while the player was away. */
@RunWith(RobolectricTestRunner.class)
public class ChatInitModuleTest {
    private Platform platform;
    /**
     * Each peer made through peer() is kept here so that tearDown closes every one before stopping
     * the platform.
     */
    private final List<TestClient> peers = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        for (TestClient peer : peers) {
            peer.close();
        }
        platform.stop();
    }

    @Test
    public void initStoresTheOfflineMessagesAndGroups() throws Exception {
        platform = Platform.start();
        ChatServer server = platform.getChatServer();
        // the player has been here before, so others can write to it while it is away
        server.putPlayer(ChatTestHost.player(PLAYER, "Tester"));
        TestClient anna = peer(20001, "Anna");
        TestClient ben = peer(20002, "Ben");
        TestClient cara = peer(20003, "Cara");
        // The group is created before any message is sent, since the group message needs its id.
        long groupId = server.getGroups().nextGroupId();
        server.getGroups().put(GroupProto.GroupInfo.newBuilder().setGroupId(groupId).setGroupAdmin(20003)
                .setGroupName("Raid").setChannelId(3)
                .addMemberInfo(server.getPlayer(20003)).addMemberInfo(server.getPlayer(PLAYER)).build());
        // say returns the server's message id, which only() then matches against the stored rows.
        long world = ChatTestHost.say(anna, ChannelType.CHANNEL_WORLD, 0, "hello world");
        long personal = ChatTestHost.say(ben, ChannelType.CHANNEL_PRIVATE, PLAYER, "hi Tester");
        long group = ChatTestHost.say(cara, ChannelType.CHANNEL_GROUP, groupId, "raid at 8");

        // No wait follows, so the assertions rely on the init rows being stored by the time
        // startGame returns.
        ChatTestHost.startGame(platform);

        DataChatMsg worldRow = only(world);
        assertEquals("hello world", worldRow.text);
        assertEquals(0, worldRow.channelType);
        DataChatMsg personalRow = only(personal);
        List<DataChatGroup> withBen = ChatDataBase.getDataBase().chatGroupDao().getGroupByPlayerId(20002, PLAYER);
        assertEquals(1, withBen.size());
        assertEquals(withBen.get(0).idChatGroup, personalRow.chatGroupId);
        DataChatMsg groupRow = only(group);
        List<DataChatGroup> raid = ChatDataBase.getDataBase().chatGroupDao().getGroupByGroupId(groupId, PLAYER);
        assertEquals(1, raid.size());
        assertEquals("Raid", raid.get(0).name);
        assertEquals(raid.get(0).idChatGroup, groupRow.chatGroupId);
        DataGroupInfo raidInfo = ChatDataBase.getDataBase().chatGroupInfoDao().getChatGroupInfo(groupId);
        // Member ids are stored as longs, so the admin id is written 20003L; an int literal would
        // box to Integer and never match.
        assertTrue(raidInfo.members.contains(PLAYER));
        assertTrue(raidInfo.members.contains(20003L));
    }

    private TestClient peer(long playerId, String name) throws Exception {
        TestClient peer = ChatTestHost.peer(platform, playerId, name);
        peers.add(peer);
        return peer;
    }

    /**
     * Fails unless exactly one stored row carries the id, so a message stored twice fails here
     * just as a missing one does.
     */
    private static DataChatMsg only(long msgId) {
        List<DataChatMsg> rows = ChatTestHost.stored(msgId);
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
