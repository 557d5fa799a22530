/*
 * Plays the game's part: startGame registers a login counter, sets up the game activity and calls
 * initSdk with fixed player JSON that points at the given gateway ports. await then pumps the main
 * looper until a test condition holds. Tests call startGame once and then await, since the SDK's
 * network work reaches them only through the looper.
 */
package middleplatform;

import static org.junit.Assert.assertTrue;

import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.chatmjlibrary.data.DataManager;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.chatcoe.COEUnityActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The game's part in the tests: starts its activity and the SDK against the given gateway ports. */
final class SdkHost {
    /**
     * This player id is put into the initSdk JSON, and tests use it to look up the server's
     * session and stored player.
     */
    static final long PLAYER = 10000001L;

    private SdkHost() {
    }

    /** Logins the SDK reported (ACCOUNT_LOGIN_SUCCESS) since startGame. */
    static final AtomicInteger logins = new AtomicInteger();

    static void startGame(int... gatewayPorts) {
        StringBuilder infos = new StringBuilder();
        for (int port : gatewayPorts) {
            infos.append(infos.length() > 0 ? "," : "")
                    .append("{\"middlePlatformIP\":\"127.0.0.1\",\"middlePlatformPort\":").append(port).append("}");
        }
        // Subscribed before initSdk, so the first login event is counted too.
        RxBus.getInstance().toObservable("ACCOUNT_LOGIN_SUCCESS_TYPE", "ACCOUNT_LOGIN_SUCCESS_TAG")
                .subscribe(event -> logins.incrementAndGet());
        // The game activity is created and set up before initSdk is called.
        Robolectric.buildActivity(COEUnityActivity.class).setup();
        CommonUnityHelp.initSdk("{\"mpNetworkInfos\":[" + infos + "],\"serverId\":1001,\"playerInfo\":{\"userId\":900001,"
                + "\"serviceId\":1001,\"playerId\":" + PLAYER + ",\"name\":\"Tester\",\"level\":30,\"power\":123456,"
                + "\"headIconID\":1,\"headIconFrameID\":1,\"unionName\":\"Alliance1\",\"online\":true}}");
    }

    /** Idles the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The looper is idled while holding the DataManager instance monitor, the same lock
            // TestClient.await takes around its idling.
            synchronized (DataManager.getInstance()) {
                ShadowLooper.idleMainLooper();
            }
            // The short sleep lets socket threads deliver data between idles. The 10 s deadline
            // fails the test through assertTrue.
            Thread.sleep(10);
        }
    }
}
