/*
 * Runs the album path of picture sending end to end. A one-colour JPEG is written into the app's
 * external files and registered with the media store provider, and the chat starts. The album tool
 * is tapped first without and then with storage permission. After the single image is picked, the
 * test waits for a picture row whose image view gets a drawable. It then reads the peer's push and
 * fetches both uploaded objects from the file store, checking them against the push and that the
 * thumbnail is smaller.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.PictureEntity;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;
import com.solvevex.chatmjlibrary.module.home.view.ChatViewMoreToolHolder;
import com.solvevex.chatmjlibrary.module.picture.ShowPhotoAlbumDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** A picture chosen from the album is uploaded (picture and thumbnail), sent, shown and received. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaAlbumTest extends ChatMediaBaseTest {

    @Test
    public void albumPictureIsUploadedSentAndShown() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), photo(320, 240, 0x3366CC));
        MediaStoreProvider.add(photo);
        // The provider is created under the media authority, the one that MediaStore URIs use, so
        // the album's image query reaches it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        start();

        // storage refused: the system is asked, no album opens
        clickTool(ChatViewMoreToolHolder.PHOTO_ALBUM_BTN);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, lastRequestedPermission());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShowPhotoAlbumDialog);

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickTool(ChatViewMoreToolHolder.PHOTO_ALBUM_BTN);
        Dialog album = ChatScreen.dialog();
        assertTrue(album instanceof ShowPhotoAlbumDialog);
        RecyclerView images = album.findViewById(R.id.image_list);
        // One image was added, so the album list waits for exactly one child.
        ChatScreen.await(() -> images.getChildCount() == 1);
        assertTrue(images.getChildAt(0).findViewById(R.id.show_image).performClick());
        ChatScreen.idle();
        assertFalse(album.isShowing());

        // awaitRow returns only once the picture row is laid out, so rowView below finds its image
        // view.
        int row = awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.PICTURE);
        PictureEntity sent = listAdapter().getData().get(row).getPictureEntity();
        ImageView image = (ImageView) rowView(row, R.id.message_image);
        ChatScreen.await(() -> image.getDrawable() != null);

        ChatMsgProto.ChatMsg.Picture received = pushed(anna).getPicture();
        assertEquals(sent.getImage_remote_url(), received.getImageRemoteUrl());
        byte[] big = stored(received.getImageRemoteUrl());
        byte[] thumbnail = stored(received.getHumbnailRemoteUrl());
        assertNotNull(big);
        assertNotNull(thumbnail);
        // The pushed sizes must equal the byte lengths of the stored picture and thumbnail.
        assertEquals(big.length, received.getSize());
        assertEquals(thumbnail.length, received.getThumbnailSize());
        assertTrue(thumbnail.length < big.length);
        assertTrue("the album's own file stays", photo.exists());
    }
}
