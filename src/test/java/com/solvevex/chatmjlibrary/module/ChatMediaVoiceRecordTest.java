/*
 * Checks press-and-hold recording with the microphone shadow. Without RECORD_AUDIO, the voice
 * button only asks for the permission and leaves the text field showing. Once the permission is
 * granted, it shows the audio button. A press held about 1.1 s must reach the peer as a VOICE
 * message with a duration in whole seconds, and its size and stored bytes must equal the shadow's
 * first sound. The game must receive playBGM false first and true last.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;

import com.evvevia.entity.ChatMsgProto;
import com.google.gson.JsonObject;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Hold to record, the voice is uploaded and sent with its length; the game's music pauses meanwhile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatMediaBaseTest.Microphone.class)
public class ChatMediaVoiceRecordTest extends ChatMediaBaseTest {

    @Test
    public void heldRecordingIsUploadedAndSentWithItsLength() throws Exception {
        start();
        // microphone refused: the system is asked and the input stays a text field
        screen.click(R.id.voice_btn);
        assertEquals(Manifest.permission.RECORD_AUDIO, lastRequestedPermission());
        assertEquals(View.VISIBLE, screen.view(R.id.chat_message_ed).getVisibility());

        grant(Manifest.permission.RECORD_AUDIO);
        screen.click(R.id.voice_btn);
        assertEquals(View.VISIBLE, screen.view(R.id.audio_btn).getVisibility());
        // Measured around the whole press, so held is an upper bound on the time the recorder
        // could have counted.
        long held = System.currentTimeMillis();
        touchAudioButton(MotionEvent.ACTION_DOWN);
        Thread.sleep(1100);
        touchAudioButton(MotionEvent.ACTION_UP);
        held = System.currentTimeMillis() - held;

        awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE);
        ChatMsgProto.ChatMsg.Voice received = pushed(anna).getVoice();
        // whole seconds held
        assertTrue(received.getDuration() >= 1 && received.getDuration() <= held / 1000);
        assertEquals(Microphone.sound(1).length, received.getSize());
        assertArrayEquals(Microphone.sound(1), stored(received.getRemoteUrl()));

        List<JsonObject> bgm = ChatScreen.toGame(25);
        assertFalse(bgm.get(0).get("playBGM").getAsBoolean());
        // The last message is checked, not the second, so any extra type-25 messages between pause
        // and resume do not matter; only the first and final states are fixed.
        assertEquals(true, bgm.get(bgm.size() - 1).get("playBGM").getAsBoolean());
    }
}
