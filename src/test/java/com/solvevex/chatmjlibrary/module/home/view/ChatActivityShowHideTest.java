package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.UnityHelp;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The game shows the chat view and hides it; the close button asks the game to close it.
 * The language the game sets while it shows the view changes the view's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityShowHideTest {
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void theGameShowsAndHidesTheChat() throws Exception {
        screen = ChatScreen.start().startGame();
        ChatActivity chat = screen.showChat();

        List<JsonObject> shown = ChatScreen.toGame(1007);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).get("isShow").getAsBoolean());
        assertEquals(0, shown.get(0).get("mainType").getAsInt());
        assertEquals(chat, ChatActivity.getChatActivity());

        TextView switchText = screen.view(R.id.setting_list_switch_text);
        assertEquals("Switch channel", switchText.getText().toString());
        CommonUnityHelp.setLanguage(2);
        assertEquals("切换频道", switchText.getText().toString());
        CommonUnityHelp.setLanguage(14);
        assertEquals("Ganti channel", switchText.getText().toString());
        // An unknown code falls back to the system language.
        CommonUnityHelp.setLanguage(99);
        assertEquals("Switch channel", switchText.getText().toString());

        // The close button asks the game to close the view (1004); the game then hides it.
        screen.click(R.id.chat_close_btn);
        assertEquals(1, ChatScreen.toGame(1004).size());
        UnityHelp.hiddenChatView();
        ChatScreen.await(chat::isFinishing);
        assertEquals(1, ChatScreen.toGame(1004).size());
    }
}
