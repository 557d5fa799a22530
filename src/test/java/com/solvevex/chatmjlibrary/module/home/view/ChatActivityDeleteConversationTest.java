/*
 * Anna sends the player a private message so that a conversation with her appears. The test then
 * deletes it through the second item of its swipe menu and checks that the adapter's data no
 * longer holds it. List sizes are waited on through ChatScreen.await rather than asserted once.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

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

/** Swiping a conversation deletes it from the list. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityDeleteConversationTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void swipeMenuDeletesAConversation() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_PRIVATE, 4, ChatScreen.PLAYER, "delete me");
        screen.openMenu();
        ChatGroupAdapter groups = (ChatGroupAdapter) screen.<RecyclerView>view(R.id.group_list).getAdapter();
        // Three entries: the fixed world and server channels plus Anna's private chat.
        ChatScreen.await(() -> groups.getData().size() == 3);

        // Index 1 of the swipe menu deletes; the pin test uses index 0 to pin.
        screen.swipeMenu(screen.conversation("Anna"), 1);
        ChatScreen.await(() -> groups.getData().size() == 2);
        for (ChatGroupEntity group : groups.getData()) {
            assertEquals(false, group.getName().equals("Anna"));
        }
    }
}
