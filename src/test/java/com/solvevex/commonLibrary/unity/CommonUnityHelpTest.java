/*
 * Drives the entry points the game calls into CommonUnityHelp, with a local HTTP server standing
 * in for the middle platform. setUp starts that server, starts the game activity and calls initSdk
 * with the server's port. It then waits until the gateway request has been answered. The server
 * returns a generated function-switch list for "/config/fun" and 404 for everything else. It
 * records each path only after the response has been written, so tests can await on requests. The
 * tests then check the switches that were loaded and the language setting. They also check the
 * toast and ignored message types, how a player update is stored and posted, and how sent images
 * are saved and read back.
 */
package com.solvevex.commonLibrary.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.TextView;

import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.data.LocalDataEntity;
import com.solvevex.commonLibrary.data.PlayerInfoEntity;
import com.solvevex.commonLibrary.event.CommonEventData;
import com.solvevex.commonLibrary.util.image.AppPicuterHelp;
import com.solvevex.commonLibrary.util.image.UnityImageHelp;
import com.sun.net.httpserver.HttpServer;
import com.talvilin.chatcoe.COEUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/**
 * The game's calls into CommonUnityHelp, from the started game activity and initSdk, with a
 * loopback middle platform at the address the init JSON gives.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUnityHelpTest {
    /**
     * Used both in the init JSON and in the gateway path the tests wait for, so the two must
     * agree.
     */
    private static final long PLAYER_ID = 10000001L;

    private HttpServer gateway;
    /* per run, so the switches read back can only come from this run's config */
    private final int switchLevel = (int) (System.nanoTime() % 1000) + 1;
    /**
     * Written on the HTTP server's threads and read by the test thread, hence the synchronized
     * list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            String body = null;
            // Only the function-config path gets a body: 27 entries with ids 1 to 27. Id 1 has
            // funSwitch 0 and every other id has 1. All share this run's level and the channels 0
            // to 3.
            if (path.startsWith("/config/fun")) {
                StringBuilder fun = new StringBuilder("[");
                for (int id = 1; id <= 27; id++) {
                    fun.append(id > 1 ? "," : "").append("{\"id\":").append(id)
                            .append(",\"funSwitch\":").append(id == 1 ? 0 : 1).append(",\"level\":").append(switchLevel).append(",\"channel\":[0,1,2,3]}");
                }
                body = fun.append("]").toString();
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the HTTP server there is no body, which goes with the 404. The
            // 200 answer sends its exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // The path is recorded after the response is closed, so a path in requests means its
            // answer has already gone out.
            requests.add(path);
        });
        gateway.start();
        // The game activity is set up before initSdk so that the SDK starts with the game screen
        // already running.
        Robolectric.buildActivity(COEUnityActivity.class).setup();
        // The middle platform address is the local server's port, so every HTTP request the SDK
        // makes lands in the handler above.
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":"
                + gateway.getAddress().getPort() + "}],\"serverId\":1001,"
                + "\"playerInfo\":{\"userId\":900001,\"playerId\":" + PLAYER_ID + ",\"name\":\"Tester\",\"level\":30,"
                + "\"power\":123456,\"headIconID\":1,\"headIconFrameID\":1}}");
        // the answered (404) gateway request ends the reconnection that a later initSdk would wait on
        await(() -> requests.contains("/gateway?userId=" + PLAYER_ID));
    }

    @After
    public void tearDown() {
        gateway.stop(0);
    }

    /**
     * Besides polling, this runs the tasks queued on the main looper, which Robolectric does not
     * run on its own. The drain happens while holding the DataManager instance's monitor, so code
     * synchronized on that object cannot run in the middle of it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            synchronized (DataManager.getInstance()) {
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void initSdkAsksTheGatewayForThePlayerAndLoadsTheSwitches() throws Exception {
        assertTrue(requests.contains("/gateway?userId=" + PLAYER_ID));
        // These two config paths are answered with 404. The test only checks that they were
        // requested.
        await(() -> requests.containsAll(Arrays.asList("/config/bq", "/config/oss")));
        // Since switchLevel changes from run to run, a matching level on id 27 shows the list came
        // from this run's server and not from earlier saved state.
        await(() -> AppSwitch.getInstance().getAppSwitchList().size() == 27
                && AppSwitch.getInstance().getFunctionConfig(27).getLevel() == switchLevel);
        // Id 16 is one of the entries the server sends with funSwitch 1.
        assertEquals(1, AppSwitch.getInstance().getFunctionConfig(16).getFunSwitch());
    }

    @Test
    public void setLanguageSwitchesTheLanguage() {
        // Switching to one language and then to another shows that each call takes effect, not
        // just the first.
        CommonUnityHelp.setLanguage(4);
        assertEquals(LanguageManager.LAN_RU, LanguageManager.getInstance().getCurrentLanguage());
        CommonUnityHelp.setLanguage(3);
        assertEquals(LanguageManager.LAN_ZH, LanguageManager.getInstance().getCurrentLanguage());
    }

    @Test
    public void toastShowsTheTipAndIgnoredTypesDoNothing() {
        // Counted before the loop, so that the calls below can be shown to send nothing back to
        // the game.
        int sent = UnityPlayer.sentMessages.size();
        // None of these types, nor text that is not JSON, may raise a toast or send a message to
        // the game.
        for (String json : new String[]{"{\"type\":1001}", "{\"type\":1003}", "{\"type\":1004}", "{\"type\":1006}",
                "{\"type\":1007}", "{\"type\":9999}", "not json"}) {
            CommonUnityHelp.sendMessageToNative(json);
        }
        // Runs any toast the calls may have posted to the main thread before the absence is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(sent, UnityPlayer.sentMessages.size());

        CommonUnityHelp.sendMessageToNative("{\"type\":1002,\"tip\":\"Hello <color=#ff0000>Bob</color>\"}");
        ShadowLooper.idleMainLooper();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The color tag in the tip is removed from the text shown, leaving "Hello Bob".
        assertEquals("Hello Bob", message.getText().toString());
    }

    @Test
    public void updatePlayerInfoIsStoredAndPosted() throws Exception {
        AtomicReference<PlayerInfoEntity> posted = new AtomicReference<>();
        // Subscribed before the update is sent, so the post it triggers is seen.
        Disposable disposable = RxBus.getInstance().toObservable("PLAYER_DATA_UPDATE_TYPE", "PLAYER_DATA_UPDATE_TAG")
                .subscribe(event -> posted.set(((CommonEventData) event.getEventData()).toData()));
        CommonUnityHelp.sendMessageToNative("{\"type\":1000,\"playerInfo\":{\"playerId\":" + PLAYER_ID
                + ",\"name\":\"Renamed\",\"level\":31,\"headIconID\":2,\"headIconFrameID\":3,\"unionName\":\"U\"}}");
        await(() -> posted.get() != null);
        // Disposed before the asserts, so the subscription does not outlive the test even if one
        // of them fails.
        disposable.dispose();
        assertEquals("Renamed", posted.get().getName());
        DataPlayerInfo stored = CommonDataBase.getDataBase().playerInfoDao().getChatPlayerInfo(PLAYER_ID);
        assertEquals("Renamed", stored.name);
        assertEquals(31, stored.level);
        // The unionName sent by the game is saved as nameExtra on the stored player row.
        assertEquals("U", stored.nameExtra);
    }

    @Test
    public void sentImageIsStoredOnceAndFoundAgain() throws Exception {
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        for (byte[] image : new byte[][]{first, second}) {
            // funcType 7 goes into the storage key and the args 3 and 7 go into the tag, as
            // storedImage below looks them up.
            CommonUnityHelp.sendMessageToNative("{\"type\":1005,\"msgId\":0,\"funcType\":7,\"args\":[3,7],\"image\":\""
                    + Base64.encodeToString(image, Base64.NO_WRAP) + "\"}");
            // Each save is awaited before the next send, so the single row counted afterwards
            // shows the second image replaced the first rather than racing with it.
            await(() -> Arrays.equals(image, storedImage()));
        }
        // Only one row exists for this key and type after two saves with the same funcType and
        // args.
        assertEquals(1, CommonDataBase.getDataBase().localDao()
                .getLocalData("_UNITY_IMAGE_CONFIG_SAVE_KEY_7", "UNITY_IMAGE_CONFIG_SAVE_TYPE").size());

        AtomicReference<byte[]> found = new AtomicReference<>();
        CommonUnityData.GetImageData request = new CommonUnityData.GetImageData();
        request.setFuncType(7);
        request.setArgs(Arrays.asList(3, 7));
        // Looks the image up through UnityImageHelp with the same funcType and args, and expects
        // the later image {4, 5}.
        UnityImageHelp.getInstance().getData(0, request, new AppPicuterHelp.AppPicuterByteDataListener() {
            @Override
            public void onComplete(byte[] data) {
                found.set(data);
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        await(() -> found.get() != null);
        assertArrayEquals(second, found.get());
    }

    private static byte[] storedImage() {
        LocalDataEntity entity = CommonDataBase.getDataBase().localDao()
                .getLocalData("_UNITY_IMAGE_CONFIG_SAVE_KEY_7", "UNITY_IMAGE_CONFIG_SAVE_TYPE", "UNITY_IMAGE_CONFIG_SAVE_TAG__3_7");
        // A missing row gives null, which the awaits above treat as not stored yet.
        return entity == null ? null : entity.byteData;
    }
}
