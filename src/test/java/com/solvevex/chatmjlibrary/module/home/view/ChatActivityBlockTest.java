/*
 * Blocks and then unblocks another player through the popup on her avatar, and checks that state
 * in three places. Every listed message she sent must carry the black flag. The test server's
 * block list is checked with awaitBlocked. So is the reply code when she asks to befriend the
 * player. Two messages are used so the check covers a row other than the one tapped.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.evvevia.entity.FriendProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.FriendModule;
import middleplatform.TestClient;

/** A player's head blocks and unblocks; the server list follows and every shown message of the player is marked. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityBlockTest {
    /**
     * Assigned in the test body and closed in tearDown, so the screen is shut down even when an
     * assertion fails.
     */
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void blockAndUnblockFromAHead() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "first");
        // Sleeps just over a second between the two messages so their send times differ.
        Thread.sleep(1050);
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "second");
        // Called only to ensure the second row exists before blocking; its return value is not
        // used.
        screen.messageRow("second");

        screen.messageRow("first").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_show_black_chat_add));
        ChatScreen.confirm();
        // Both rows of Anna know she is blocked (CHAT_BLACK_RES), not only the one tapped.
        ChatScreen.await(() -> {
            for (ChatMsgEntity message : screen.messages().getData()) {
                // The lambda returns false while any message from Anna still lacks the flag, so
                // the wait ends only when all of them have it.
                if (message.getSender() == ChatScreen.ANNA && !message.getPlayerInfoEntity().isBlack()) {
                    return false;
                }
            }
            return true;
        });
        ChatScreen.awaitBlocked(ChatScreen.ANNA, true);
        // The friend request is refused with IN_ANOTHER_BLACK_LIST while she is on the player's
        // block list.
        assertEquals(FriendModule.IN_ANOTHER_BLACK_LIST, askFriendship(anna));

        screen.messageRow("second").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_show_black_chat_remove));
        ChatScreen.confirm();
        // After unblocking, only the newest row is checked, unlike the all-rows check made after
        // blocking.
        ChatScreen.await(() -> !screen.messages().getData().get(screen.messages().getData().size() - 1).getPlayerInfoEntity().isBlack());
        ChatScreen.awaitBlocked(ChatScreen.ANNA, false);
        // Reply code 0 means no refusal once she is off the list.
        assertEquals(0, askFriendship(anna));
        // Unblocking leaves both of her earlier messages in the list.
        assertTrue(screen.messages().getData().size() >= 2);
    }

    /** Anna asks to be the player's friend; the server refuses while she is on his block list. */
    private static int askFriendship(TestClient anna) throws Exception {
        // The reply is awaited on the same module and command that the request was sent on, and
        // only its code is returned.
        anna.send(FriendModule.MODULE, FriendModule.ADD_FRIEND, FriendProto.AddFriendReq.newBuilder().setReceiver(ChatScreen.PLAYER).build());
        return anna.await(FriendModule.MODULE, FriendModule.ADD_FRIEND).code;
    }
}
