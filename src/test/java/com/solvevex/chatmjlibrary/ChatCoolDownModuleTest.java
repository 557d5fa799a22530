/*
 * Runs the chat end to end against a local Platform. A peer client joins, the game activity starts
 * and opens the chat screen, and messages are sent on the private channel to the peer. A second
 * message sent straight after the first must be refused with the chat's cool-down notice as a
 * toast. After waiting ChatModule.CHAT_CD seconds, a third message must be the peer's next push.
 * tearDown closes the peer and stops the platform after each test.
 */
package com.solvevex.chatmjlibrary;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evvevia.entity.ChatMsgProto;
import com.evvevia.entity.ChatMsgProto.ChatMsg.ChannelType;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.talvilin.chatcoe.COEUnityActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import middleplatform.ChatModule;
import middleplatform.Platform;
import middleplatform.TestClient;

/** A message sent within the chat cool-down the server gave at init is refused with the chat's notice. */
@RunWith(RobolectricTestRunner.class)
public class ChatCoolDownModuleTest {
    private Platform platform;
    /**
     * Peer client that receives the pushes; its id is the target of every send below.
     */
    private TestClient anna;

    @After
    public void tearDown() throws Exception {
        // The peer is null if the test failed before creating it.
        if (anna != null) {
            anna.close();
        }
        platform.stop();
    }

    @Test
    public void aMessageWithinTheCoolDownIsRefused() throws Exception {
        platform = Platform.start();
        // The id given here, 20001, is the same target id used by each send.
        anna = ChatTestHost.peer(platform, 20001, "Anna");
        COEUnityActivity game = ChatTestHost.startGame(platform);
        ChatActivity chat = ChatTestHost.showChat(game);

        ChatTestHost.send(chat, ChannelType.CHANNEL_PRIVATE, 4, 20001, "first");
        assertEquals("first", text(ChatTestHost.receive(anna, ChatModule.PUSH_MSG)));
        ChatTestHost.send(chat, ChannelType.CHANNEL_PRIVATE, 4, 20001, "second");
        // The notice is read from the current locale's resources, so the comparison holds whatever
        // language is active.
        String notice = LanguageManager.getInstance().getCurrentLocaleRes().getString(R.string.layout_show_in_chat_cd);
        // Toasts appear asynchronously, so the check is polled rather than asserted once.
        ChatTestHost.await(() -> notice.equals(toastText()));

        // Sleeps the full cool-down, converting CHAT_CD from seconds to milliseconds, before the
        // next send.
        Thread.sleep(ChatModule.CHAT_CD * 1000L);
        ChatTestHost.send(chat, ChannelType.CHANNEL_PRIVATE, 4, 20001, "third");
        // "second" never left: the next message Anna gets is the third
        assertEquals("third", text(ChatTestHost.receive(anna, ChatModule.PUSH_MSG)));
    }

    /** The text of the latest toast, shown in ToastUtils' layout or as a plain toast. */
    private static String toastText() {
        // Returns null when no toast was shown yet, so the polling check above just keeps waiting.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // A toast without a custom view is a plain text toast; otherwise the text sits in the
        // custom layout's android.R.id.message view.
        if (ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static String text(TestClient.Received push) throws Exception {
        // The push content is a serialised ChatMsg; only its text is compared.
        return ChatMsgProto.ChatMsg.parseFrom(push.content).getText();
    }
}
