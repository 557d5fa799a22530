/*
 * Drives the chat screen through ChatScreen: the game is started and the chat shown, the more
 * button opens the tools panel, and three tool cells are tapped by their label. The messages of
 * type 1001 that the screen then sends to the game are read back in tap order and checked.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The share, union invite and deal tools ask the game for their views. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityShareButtonsTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void toolButtonsJumpIntoTheGame() throws Exception {
        screen = ChatScreen.start();
        screen.startGame().showChat();

        screen.click(R.id.more_btn);
        assertEquals(View.VISIBLE, screen.view(R.id.chat_message_tools_layout).getVisibility());
        tapTool(screen.string(R.string.layout_show_more_tool_share));
        tapTool("Union invited");
        tapTool("Deal");

        // showChat cleared the game's message log, so only the jumps from these three taps are
        // counted, in the order tapped.
        List<JsonObject> jumps = ChatScreen.toGame(1001);
        assertEquals(3, jumps.size());
        assertEquals("shareChooseView", jumps.get(0).get("viewDesc").getAsString());
        assertEquals(ChatScreen.PLAYER, jumps.get(0).getAsJsonObject("playerInfo").get("playerId").getAsLong());
        assertEquals("inviteView", jumps.get(1).get("viewDesc").getAsString());
        assertEquals("scraps", jumps.get(2).get("viewDesc").getAsString());
        // The deal jump is sent without playerInfo, unlike the share jump checked above.
        assertFalse(jumps.get(2).has("playerInfo"));
    }

    /**
     * Idles until a visible cell of the tools list holds a visible TextView with exactly this
     * label, then clicks that cell's item view. The one-slot array carries the match out of the
     * lambda, and a label that never shows fails on the await timeout.
     */
    private void tapTool(String label) throws InterruptedException {
        RecyclerView tools = screen.view(R.id.tools_layout_list);
        View[] cell = new View[1];
        ChatScreen.await(() -> {
            for (int i = 0; i < tools.getChildCount(); i++) {
                if (ChatScreen.hasText(tools.getChildAt(i), label)) {
                    cell[0] = tools.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        cell[0].findViewById(R.id.message_tools_item).performClick();
        ChatScreen.idle();
    }
}
