/*
 * Follows a photo taken with the system camera from the chat's tool panel until it arrives as a
 * sent picture. A fake camera activity is registered so the capture intent resolves. The first
 * tap, without CAMERA permission, only produces a permission request. After the grant, the second
 * tap starts ACTION_IMAGE_CAPTURE with a FileProvider output uri. The test then closes the chat,
 * writes a photo where the uri points and reopens the chat. It expects a picture row, stored full
 * and thumbnail files, and a pushed message that matches the row.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;
import com.solvevex.chatmjlibrary.module.home.view.ChatViewMoreToolHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The camera writes through the chat's FileProvider uri while the chat is closed; when the
 * game opens the chat again the photo is uploaded, sent and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaCameraTest extends ChatMediaBaseTest {

    @Test
    public void cameraPhotoIsSentWhenTheChatReopens() throws Exception {
        // Registered before start() so that ACTION_IMAGE_CAPTURE resolves to an activity in the
        // shadow package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        start();

        // camera refused: the system is asked, no camera starts
        clickTool(ChatViewMoreToolHolder.CAMERA_BTN);
        assertEquals(Manifest.permission.CAMERA, lastRequestedPermission());
        // Drains every activity started from the game and checks that none is a capture intent.
        // Emptying the queue also makes the later getNextStartedActivity return the intent from
        // the second tap.
        for (Intent started; (started = shadowOf(screen.game).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }

        grant(Manifest.permission.CAMERA);
        clickTool(ChatViewMoreToolHolder.CAMERA_BTN);
        Intent capture = shadowOf(screen.game).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The authority must be the app's package name followed by ".fileProvider"; a uri from any
        // other provider fails here.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileProvider", output.getAuthority());
        // the chat asks the game to close it while the camera runs
        assertEquals(1, ChatScreen.toGame(1004).size());
        // The chat is closed before the photo file exists, so the photo can only be picked up when
        // the chat opens again.
        closeChat();

        // the camera app writes its photo where the uri points (<cache-path name="cache" path="."/>)
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getPath().substring("/cache/".length()));
        Files.write(shot.toPath(), photo(320, 240, 0x33AA55));
        openChat();

        int row = awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.PICTURE);
        ImageView image = (ImageView) rowView(row, R.id.message_image);
        ChatScreen.await(() -> image.getDrawable() != null);
        ChatMsgProto.ChatMsg.Picture received = pushed(anna).getPicture();
        // The key the peer received must equal the key on the list row, which ties the shown row
        // to the message that went out.
        assertEquals(listAdapter().getData().get(row).getPictureEntity().getImage_remote_url(), received.getImageRemoteUrl());
        assertNotNull(stored(received.getImageRemoteUrl()));
        assertNotNull(stored(received.getHumbnailRemoteUrl()));
        // A positive thumbnailSize shows that a thumbnail was made from the photo and its size was
        // reported with the message.
        assertTrue(received.getThumbnailSize() > 0);
    }
}
