package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import middleplatform.TestClient;

/** The list shows the newest page; scrolling to the top loads the older messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityHistoryTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void scrollingUpLoadsOlderMessages() throws Exception {
        screen = ChatScreen.start();
        TestClient[] peers = {screen.peer(20001, "Anna"), screen.peer(20002, "Bert"), screen.peer(20003, "Cleo")};
        // 12 world messages, one per player per second (the server's cool-down), each stamped in a
        // millisecond of its own: the pages are read by time stamp alone, so ties have no set order.
        for (int round = 0; round < 4; round++) {
            for (int i = 0; i < peers.length; i++) {
                ChatScreen.say(peers[i], ChannelType.CHANNEL_WORLD, 1, 0, "m" + (round * 3 + i + 1));
                Thread.sleep(2);
            }
            Thread.sleep(1050);
        }
        screen.startGame().showChat();

        ChatScreen.await(() -> screen.messages().getData().size() == 10);
        assertEquals("m3", screen.messages().getData().get(0).getText());
        assertEquals("m12", screen.messages().getData().get(9).getText());

        RecyclerView list = screen.view(R.id.data_list);
        list.scrollToPosition(0);
        ChatScreen.await(() -> screen.messages().getData().size() == 12);
        assertEquals("m1", screen.messages().getData().get(0).getText());
        assertEquals("m12", screen.messages().getData().get(11).getText());
    }
}
