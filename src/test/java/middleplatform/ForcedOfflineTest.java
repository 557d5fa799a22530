/*
 * Logs the SDK in, then logs the same player in from a test client, which closes the SDK's session
 * on the server. It then runs the main looper for 1.5 s and checks that the SDK made no second
 * login, so the player's session still belongs to the other client.
 */
package middleplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.chatmjlibrary.data.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The same player logs in elsewhere; the SDK is pushed 8/-1, dropped, and does not come back by itself. */
@RunWith(RobolectricTestRunner.class)
public class ForcedOfflineTest {
    private Platform platform;
    private TestClient elsewhere;

    @After
    public void tearDown() throws Exception {
        if (elsewhere != null) {
            elsewhere.close();
        }
        platform.stop();
    }

    @Test
    public void loginElsewhereForcesTheSdkOffline() throws Exception {
        platform = Platform.start();
        ChatServer server = platform.getChatServer();
        SdkHost.startGame(platform.getGatewayPort());
        SdkHost.await(() -> SdkHost.logins.get() == 1);
        Session sdk = server.getSession(SdkHost.PLAYER);

        elsewhere = TestClient.login(platform, PlayerInfoProto.PlayerInfo.newBuilder()
                .setPlayerId(SdkHost.PLAYER).setName("Tester").setLevel(30).build());
        // The SDK's own session is watched, because the player id alone would now find the new
        // client's session.
        SdkHost.await(() -> !sdk.isOpen());
        // a reconnection would take the player back (and push 8/-1 to this client)
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            // Idling under the DataManager instance's monitor keeps main-thread work from running
            // while another thread holds that monitor.
            synchronized (DataManager.getInstance()) {
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(20);
        }
        // A login count of one means no automatic reconnection happened within the window.
        assertEquals(1, SdkHost.logins.get());
        assertTrue(server.getSession(SdkHost.PLAYER) != sdk);
        assertFalse(server.getSession(SdkHost.PLAYER) == null);
    }
}
