/*
 * Covers both directions of a friendship from a message head. The player's add request reaches
 * Anna as a friend-request push, and Anna answers with an agree operation through her own client.
 * Once the app knows her as a friend, the head pop offers delete. Deleting sends Anna a
 * friend-operate forward that names the player. Each server-side effect is read from Anna's
 * TestClient by awaiting a module and command.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.evvevia.entity.FriendProto;
import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.FriendModule;
import middleplatform.TestClient;

/** A player's head asks for friendship and, once friends, deletes the friend. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityFriendTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void addAndDeleteFriendFromAHead() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "be my friend");

        screen.messageRow("be my friend").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_show_add_buddy));
        PlayerInfoProto.PlayerInfo asker = PlayerInfoProto.PlayerInfo.parseFrom(anna.await(FriendModule.MODULE, FriendModule.PUSH_REQUEST).content);
        assertEquals(ChatScreen.PLAYER, asker.getPlayerId());

        anna.send(FriendModule.MODULE, FriendModule.OPERATE, FriendProto.FriendOperateReq.newBuilder()
                .setSender(ChatScreen.PLAYER).setOperateType(FriendProto.FriendOperateType.FRIEND_AGREE).build());
        // Anna's own operate reply must come back with code 0 before the app is expected to see
        // the friendship.
        assertEquals(0, anna.await(FriendModule.MODULE, FriendModule.OPERATE).code);
        // Once the friends module has her as a friend, the head pop offers to delete her.
        View head = screen.messageRow("be my friend").findViewById(R.id.user_image_layout);
        // Each attempt clicks the head again and idles before looking. The pop it inspects then
        // reflects the latest friend state, not the state at the first click.
        ChatScreen.await(() -> {
            head.performClick();
            ChatScreen.idle();
            return ChatScreen.popItem(screen.string(R.string.layout_show_delete_friend)) != null;
        });
        screen.clickPopItem(screen.string(R.string.layout_show_delete_friend));
        ChatScreen.confirm();
        FriendProto.FriendOperateFwd deleted = FriendProto.FriendOperateFwd.parseFrom(anna.await(FriendModule.MODULE, FriendModule.PUSH_OPERATE).content);
        // The forward must be a delete, and it must name the player as the one who acted.
        assertEquals(FriendProto.FriendOperateType.FRIEND_DELETE, deleted.getOperateType());
        assertEquals(ChatScreen.PLAYER, deleted.getPlayer().getPlayerId());
    }
}
