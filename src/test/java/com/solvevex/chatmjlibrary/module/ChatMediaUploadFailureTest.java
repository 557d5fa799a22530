/*
 * Records a voice message through the microphone shadow while the fake file store is down. It
 * expects a toast that starts with the network-error text and no voice row. It then brings the
 * store back and records again. The second recording becomes the only voice row and the first
 * message the peer receives, so the failed recording is dropped, not retried.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.MotionEvent;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A voice recorded while the file store is down: the network-error notice, nothing sent; later ones go out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatMediaBaseTest.Microphone.class)
public class ChatMediaUploadFailureTest extends ChatMediaBaseTest {

    @Test
    public void voiceIsNotSentWhileTheStoreIsDown() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        start();
        screen.click(R.id.voice_btn);
        // The store is set down only after switching to voice mode, so the failure falls on the
        // recording's upload.
        screen.platform.getFileStore().setDown(true);
        record();
        String netError = screen.string(R.string.layout_show_toast_net_error);
        // Compared with startsWith, so any text the toast adds after the notice does not break the
        // check.
        ChatScreen.await(() -> ChatScreen.toast() != null && ChatScreen.toast().startsWith(netError));
        assertTrue(listed(ChatMsgProto.ChatMsg.ContentType.VOICE).isEmpty());

        screen.platform.getFileStore().setDown(false);
        record();
        awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE);
        // the first message the other player gets is the second recording
        assertArrayEquals(Microphone.sound(2), stored(pushed(anna).getVoice().getRemoteUrl()));
        // Exactly one voice row: the failed recording left none behind.
        assertEquals(1, listed(ChatMsgProto.ChatMsg.ContentType.VOICE).size());
    }

    private void record() throws InterruptedException {
        touchAudioButton(MotionEvent.ACTION_DOWN);
        // Thread.sleep blocks real time, so the press lasts at least 1100 ms of wall clock between
        // the two touch events.
        Thread.sleep(1100);
        touchAudioButton(MotionEvent.ACTION_UP);
    }
}
