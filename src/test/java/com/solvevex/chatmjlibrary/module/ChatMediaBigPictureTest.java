/*
 * Checks that a picture message pushed by another client shows its small image in the chat list
 * and opens its large image in a dialog. Both images of one photo are uploaded to the file store
 * under separate keys. The peer then sends a PICTURE message naming both keys. The test waits for
 * the row, checks the thumbnail, taps it and inspects the dialog it opens.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evvevia.entity.ChatMsgProto;
import com.google.protobuf.Int64Value;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;
import com.solvevex.chatmjlibrary.module.picture.ShowBigPictureDialog;
import com.solvevex.commonLibrary.util.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import middleplatform.ChatModule;

/** A picture another player sent shows its thumbnail and opens full size, both from the file store. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaBigPictureTest extends ChatMediaBaseTest {

    @Test
    public void receivedPictureOpensFullSize() throws Exception {
        start();
        // Both images share one colour but differ in size, 400x300 and 40x30, so the decoded width
        // alone tells which key the thumbnail came from.
        byte[] big = photo(400, 300, 0xCC3333);
        upload("anna_big", big);
        upload("anna_small", photo(40, 30, 0xCC3333));
        anna.send(ChatModule.MODULE, ChatModule.MSG, ChatMsgProto.ChatMsg.newBuilder()
                .setChannelType(ChatMsgProto.ChatMsg.ChannelType.CHANNEL_WORLD).setChannelId(1).setReceiver(Int64Value.of(0))
                .setContentType(ChatMsgProto.ChatMsg.ContentType.PICTURE).setTrans("1")
                .setPicture(ChatMsgProto.ChatMsg.Picture.newBuilder().setImageRemoteUrl("anna_big").setHumbnailRemoteUrl("anna_small")
                        .setSize(big.length)).build());

        // The row is found by content type, since this is the only picture sent in this chat.
        int row = awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.PICTURE);
        ImageView thumbnail = (ImageView) rowView(row, R.id.message_image);
        // The drawable is polled rather than read at once, because loading need not have finished
        // when the row appears.
        ChatScreen.await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        // A width of 40 proves the row used the small key, not the 400-wide original.
        assertEquals(40, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        assertTrue(thumbnail.performClick());
        Dialog dialog = ChatScreen.dialog();
        assertTrue(dialog instanceof ShowBigPictureDialog);
        ImageView full = dialog.findViewById(R.id.show_image);
        ChatScreen.await(() -> full.getDrawable() != null);
        // The large image is cached under its remote key as the file name, and the cached bytes
        // must equal the upload exactly.
        assertArrayEquals(big, Files.readAllBytes(new File(FileManager.getInstance().getAppCacheFolderPath(), "anna_big").toPath()));
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so a positive width means the
        // dialog set an explicit pixel width on the image view.
        assertTrue(full.getLayoutParams().width > 0);

        // the action bar's back button closes it
        assertTrue(dialog.findViewById(R.id.common_back_btn).performClick());
        assertFalse(dialog.isShowing());
    }
}
