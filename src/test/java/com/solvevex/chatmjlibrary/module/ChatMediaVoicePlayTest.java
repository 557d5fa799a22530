/*
 * Checks playback of a voice message from another client. The sound is uploaded to the file store,
 * and the shadow media player is told the matching cache file lasts 3000 ms. The peer then sends a
 * VOICE message naming that key. The test expects the file in the cache and a red unread dot.
 * After a tap it expects the dot hidden, the read flag in the database, and two type-25 messages
 * to the game: playBGM false at the start and true once playback ends.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evvevia.entity.ChatMsgProto;
import com.google.protobuf.Int64Value;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;
import com.solvevex.commonLibrary.util.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import middleplatform.ChatModule;

/** Another player's voice is downloaded from the file store, plays on tap and is marked read. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaVoicePlayTest extends ChatMediaBaseTest {

    @Test
    public void receivedVoiceIsDownloadedAndPlaysOnTap() throws Exception {
        start();
        byte[] sound = "#!AMR\n<Anna's voice>".getBytes();
        upload("anna_voice", sound);
        File local = new File(FileManager.getInstance().getAppCacheFolderPath(), "anna_voice");
        // the player's decoder: 3 s of sound in that file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        anna.send(ChatModule.MODULE, ChatModule.MSG, ChatMsgProto.ChatMsg.newBuilder()
                .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD).setChannelId(1).setReceiver(Int64Value.of(0))
                .setContentType(ChatMsgProto.ChatMsg.ContentType.VOICE).setTrans("1")
                .setVoice(ChatMsgProto.ChatMsg.Voice.newBuilder().setRemoteUrl("anna_voice").setDuration(3).setSize(sound.length)).build());

        int row = awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.VOICE);
        // The entity is kept from before the tap so that its msg id can look up the database row
        // afterwards.
        ChatMsgEntity voice = listAdapter().getData().get(row);
        // By the time the row shows, the downloaded bytes are already in the cache and equal the
        // upload.
        assertArrayEquals(sound, Files.readAllBytes(local.toPath()));
        assertEquals(View.VISIBLE, rowView(row, R.id.voice_red_dot).getVisibility());

        assertTrue(rowView(row, R.id.voice_layout).performClick());
        ChatScreen.idle();
        assertEquals(View.GONE, rowView(row, R.id.voice_red_dot).getVisibility());
        // The first type-25 message, sent on the tap, carries playBGM false.
        assertFalse(ChatScreen.toGame(25).get(0).get("playBGM").getAsBoolean());
        // Polled, since the read flag may be written to the database later than the click returns.
        ChatScreen.await(() -> ChatDataBaseManager.getInstance().chatMsgDao().getMessageFromMsgId(voice.getMsgId()).dataVoice.isRead);

        // played to the end: the game's music comes back
        ChatScreen.await(() -> ChatScreen.toGame(25).size() == 2);
        assertTrue(ChatScreen.toGame(25).get(1).get("playBGM").getAsBoolean());
    }
}
