/*
 * Checks the player-info item of a head pop. It opens nothing inside the chat. Instead it hands
 * the game one jump, read back through ChatScreen.toGame. The jump's JSON names a player-info view
 * and carries Anna's id and name.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.google.gson.JsonObject;
import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import middleplatform.TestClient;

/** A player's head offers the profile; the game is asked to show it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityProfileTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void profileJumpGoesToTheGame() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();
        ChatScreen.say(anna, ChannelType.CHANNEL_WORLD, 1, 0, "look at me");

        screen.messageRow("look at me").findViewById(R.id.user_image_layout).performClick();
        screen.clickPopItem(screen.string(R.string.layout_show_player_info));

        List<JsonObject> jumps = ChatScreen.toGame(1001);
        // Exactly one jump may be recorded, so a jump sent twice also fails the test.
        assertEquals(1, jumps.size());
        assertEquals("playerInfoDetail", jumps.get(0).get("viewDesc").getAsString());
        // The player info carries the sender of the clicked message, not the local player.
        assertEquals(ChatScreen.ANNA, jumps.get(0).getAsJsonObject("playerInfo").get("playerId").getAsLong());
        assertEquals("Anna", jumps.get(0).getAsJsonObject("playerInfo").get("name").getAsString());
    }
}
