/*
 * Feeds the native bridge a type-31 JSON message as the game would send it, then follows the
 * result three ways. The peer receives a CUSTOM message on the world channel whose content is that
 * JSON. The list draws a custom row showing the title and description. Tapping the title sends a
 * type-30 message back to the game carrying mainType and exInfo.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evvevia.entity.ChatMsgProto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/** A COE location from the game goes to the world channel, is drawn from its layout data, and a tap sends type 30 back. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityCoeMessageTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void coeLocationIsSentDrawnAndTappable() throws Exception {
        screen = ChatScreen.start();
        TestClient anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame().showChat();

        // channelType 1 in this JSON must come out as CHANNEL_WORLD in the pushed proto, as
        // asserted below.
        CommonUnityHelp.sendMessageToNative("{\"type\":31,\"mainType\":1,\"channelType\":1,\"channelID\":0,"
                + "\"info\":{\"title\":\"Enemy camp\",\"desc\":\"X 120 Y 48\",\"exInfo\":\"camp-7\",\"coeMsgType\":0}}");

        View row = screen.messageRow("Enemy camp");
        // Blocks until the peer receives a PUSH_MSG frame, whose content bytes parse as a ChatMsg.
        ChatMsgProto.ChatMsg received = ChatMsgProto.ChatMsg.parseFrom(anna.await(ChatModule.MODULE, ChatModule.PUSH_MSG).content);
        assertEquals(ChatMsgProto.ChatMsg.ContentType.CUSTOM, received.getContentType());
        assertEquals(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD, received.getChannelType());
        View custom = row.findViewById(R.id.chat_item_custom_layout);
        assertNotNull(ChatScreen.findText(custom, "X 120 Y 48"));
        // The text view is found by its text; performClick returns true only if a click listener
        // handled it.
        assertTrue(ChatScreen.findText(custom, "Enemy camp").performClick());
        ChatScreen.idle();

        List<JsonObject> taps = ChatScreen.toGame(30);
        assertEquals(1, taps.size());
        assertEquals(1, taps.get(0).get("mainType").getAsInt());
        // The tap echoes mainType 1 and exInfo "camp-7" from the original message.
        assertEquals("camp-7", taps.get(0).getAsJsonObject("info").get("exInfo").getAsString());
        // The custom content parses back into JSON with the same info.title that the game sent.
        JsonObject sent = JsonParser.parseString(received.getCustom().getContent()).getAsJsonObject();
        assertEquals("Enemy camp", sent.getAsJsonObject("info").get("title").getAsString());
    }
}
