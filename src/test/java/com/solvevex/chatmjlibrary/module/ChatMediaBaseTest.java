package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto;
import com.google.gson.JsonParser;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.UnityHelp;
import com.solvevex.chatmjlibrary.data.entity.ChatMsgEntity;
import com.solvevex.chatmjlibrary.module.home.ChatListAdapter;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;
import com.solvevex.commonLibrary.gateway.ConfigHelp;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import middleplatform.ChatModule;
import middleplatform.TestClient;

/**
 * Shared start and look-ups of the chat media tests (abstract, not run by itself): the platform,
 * Anna as the second player in the world channel, the game, initSdk and the chat view.
 */
public abstract class ChatMediaBaseTest {
    protected ChatScreen screen;
    protected TestClient anna;
    protected ActivityController<ChatActivity> chat;

    protected void start() throws Exception {
        screen = ChatScreen.start();
        anna = screen.peer(ChatScreen.ANNA, "Anna");
        screen.startGame();
        openChat();
    }

    /** The game shows the chat view (kept with its controller, so the game can close it again). */
    protected void openChat() throws InterruptedException {
        UnityPlayer.sentMessages.clear();
        UnityHelp.showChatView();
        chat = Robolectric.buildActivity(ChatActivity.class, screen.awaitStarted()).setup();
        screen.chat = chat.get();
        ChatScreen.idle();
    }

    /** The game hides the chat view; Android destroys the finished screen. */
    protected void closeChat() throws InterruptedException {
        UnityHelp.hiddenChatView();
        ChatScreen.await(chat.get()::isFinishing);
        chat.pause().stop().destroy();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.close();
        }
    }

    protected void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** The permission the chat screen asked the system for last, or null. */
    protected String lastRequestedPermission() {
        return shadowOf(screen.chat).getLastRequestedPermission() == null ? null
                : shadowOf(screen.chat).getLastRequestedPermission().requestedPermissions[0];
    }

    /** Taps a button of the "more" tools grid (its panel opened with more_btn). */
    protected void clickTool(String key) throws InterruptedException {
        if (screen.view(R.id.chat_message_tools_layout).getVisibility() != View.VISIBLE) {
            screen.click(R.id.more_btn);
        }
        RecyclerView tools = screen.view(R.id.tools_layout_list);
        int position = ((BaseQuickAdapter<?, ?>) tools.getAdapter()).getData().indexOf(key);
        ChatScreen.await(() -> tools.findViewHolderForAdapterPosition(position) != null);
        assertTrue(tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.message_tools_item).performClick());
        ChatScreen.idle();
    }

    protected ChatListAdapter listAdapter() {
        return (ChatListAdapter) screen.<RecyclerView>view(R.id.data_list).getAdapter();
    }

    /** Position of the first listed message that matches, once its row is laid out. */
    protected int awaitRow(Predicate<ChatMsgEntity> match) throws InterruptedException {
        int[] row = {-1};
        ChatScreen.await(() -> {
            List<ChatMsgEntity> data = listAdapter().getData();
            for (int i = 0; i < data.size(); i++) {
                if (match.test(data.get(i))) {
                    row[0] = i;
                    return rowView(i, R.id.user_image_layout) != null;
                }
            }
            return false;
        });
        return row[0];
    }

    protected View rowView(int position, int id) {
        return listAdapter().getViewByPosition(screen.view(R.id.data_list), position, id);
    }

    protected List<ChatMsgEntity> listed(ChatMsgProto.ChatMsg.ContentType type) {
        List<ChatMsgEntity> found = new ArrayList<>();
        for (ChatMsgEntity message : listAdapter().getData()) {
            if (message.getContent_type() == type) {
                found.add(message);
            }
        }
        return found;
    }

    /** The next chat message pushed to a frame client (9/-1). */
    protected static ChatMsgProto.ChatMsg pushed(TestClient client) throws IOException {
        return ChatMsgProto.ChatMsg.parseFrom(client.await(ChatModule.MODULE, ChatModule.PUSH_MSG).content);
    }

    /** URL of an object in the file store the SDK was configured with (/config/oss). */
    protected static String objectUrl(String key) {
        String oss = ConfigHelp.newInstance().getOssConfigStr();
        com.google.gson.JsonObject config = JsonParser.parseString(oss).getAsJsonArray().get(0).getAsJsonObject();
        return config.get("endpointTransport").getAsString() + "/" + config.get("environmentName").getAsString() + "/" + key;
    }

    /** What the file store holds under the key, or null (404). */
    protected static byte[] stored(String key) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(objectUrl(key)).openConnection();
        if (http.getResponseCode() != 200) {
            return null;
        }
        try (java.io.InputStream in = http.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A frame client's upload, as the SDK does it: PUT of the bytes at the object's URL. */
    protected static void upload(String key, byte[] bytes) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(objectUrl(key)).openConnection();
        http.setRequestMethod("PUT");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, http.getResponseCode());
    }

    /** A JPEG photo of the given size (one colour). */
    protected static byte[] photo(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Touches the hold-to-talk button (audio_btn) as a finger does. */
    protected void touchAudioButton(int action) {
        View button = screen.view(R.id.audio_btn);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, 10, 10, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
        ChatScreen.idle();
    }

    /**
     * The microphone: what a recording writes to the recorder's output file when it stops (an AMR
     * header and a few frames, numbered by recording).
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static int recordings;

        static byte[] sound(int recording) {
            return ("#!AMR\n<frames of voice " + recording + ">").getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                java.nio.file.Files.write(new File(getOutputPath()).toPath(), sound(++recordings));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The device's media store for the album: the images added with {@link #add}, newest first as
     * the query asks, and no system thumbnails.
     */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<File> IMAGES = new ArrayList<>();

        static void add(File image) {
            IMAGES.add(0, image);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < IMAGES.size(); i++) {
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        switch (projection[c]) {
                            case MediaStore.Images.ImageColumns._ID:
                                row[c] = (long) i + 1;
                                break;
                            case MediaStore.Images.ImageColumns.DATA:
                                row[c] = IMAGES.get(i).getPath();
                                break;
                            case MediaStore.Images.ImageColumns.SIZE:
                                row[c] = IMAGES.get(i).length();
                                break;
                        }
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
