/*
 * Opens the chat, picks the clear-cache item from the settings popup, confirms, and waits for the
 * success toast; the test passes when that wait returns.
 */
package com.solvevex.chatmjlibrary.module.home.view;

import static org.junit.Assert.assertEquals;

import com.solvevex.chatmjlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The setting pop clears the cache after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityClearCacheTest {
    /**
     * Assigned in the test body and closed in tearDown after each run.
     */
    private ChatScreen screen;

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    @Test
    public void clearCacheFromTheSettingPop() throws Exception {
        screen = ChatScreen.start();
        screen.startGame().showChat();

        screen.click(R.id.setting_btn);
        screen.clickPopItem(screen.string(R.string.layout_show_clear_cache));
        ChatScreen.confirm();
        // Polled, since the toast may appear only after the clearing finishes and confirm has
        // returned.
        ChatScreen.await(() -> screen.string(R.string.layout_show_toast_clear_cache_succeed).equals(ChatScreen.toast()));
    }
}
