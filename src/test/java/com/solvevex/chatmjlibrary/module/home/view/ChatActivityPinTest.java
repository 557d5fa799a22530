/*
 * Pins and unpins Anna's private conversation with the first swipe-menu item. Pinning is checked
 * twice: first the top flag on the adapter's entity, then the pin mark on the bound row, which can
 * show later than the flag. World 1 is at index 0 both before pinning and after unpinning.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ChatGroupEntity;
import com.solvevex.chatmjlibrary.module.home.ChatGroupAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** The swipe menu pins a conversation (marked, first after the fixed world and server channels) and unpins it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityPinTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void swipeMenuPinsAConversation() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_PRIVATE, 4, ChatScreen.PLAYER, "pin me");
        screen.openMenu();
        ChatGroupAdapter groups = (ChatGroupAdapter) screen.<RecyclerView>view(R.id.group_list).getAdapter();
        // Three entries: the world channel, the server channel and Anna's private chat.
        ChatScreen.await(() -> groups.getData().size() == 3);
        assertEquals("World 1", groups.getData().get(0).getName());

        screen.swipeMenu(screen.conversation("Anna"), 0);
        ChatScreen.await(() -> anna(groups).isTop());
        // The entity is pinned off the main thread; its row is rebound when the list is refreshed.
        ChatScreen.await(this::pinMarkShown);

        screen.swipeMenu(screen.conversation("Anna"), 0);
        ChatScreen.await(() -> !anna(groups).isTop());
        assertEquals("World 1", groups.getData().get(0).getName());
    }

    /**
     * Reads the pin mark on Anna's current row. The InterruptedException that conversation can
     * throw is rethrown as an AssertionError, so the test fails instead of going on.
     */
    private boolean pinMarkShown() {
        try {
            return screen.conversation("Anna").findViewById(R.id.chat_group_item_top).getVisibility() == View.VISIBLE;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches by name on each call so that every check sees the adapter's current data. Returns
     * the first match, and fails the test if no entry is named Anna.
     */
    private static ChatGroupEntity anna(ChatGroupAdapter groups) {
        for (ChatGroupEntity group : groups.getData()) {
            if (group.getName().equals("Anna")) {
                return group;
            }
        }
        throw new AssertionError("no conversation with Anna");
    }
}
