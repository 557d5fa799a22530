package middleplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server drops the socket, the SDK routes again and logs in on a new connection. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionTest {
    private Platform platform;

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void droppedSocketIsReconnected() throws Exception {
        platform = Platform.start();
        ChatServer server = platform.getChatServer();
        SdkHost.startGame(platform.getGatewayPort());
        SdkHost.await(() -> SdkHost.logins.get() == 1);
        Session first = server.getSession(SdkHost.PLAYER);
        first.close();
        SdkHost.await(() -> SdkHost.logins.get() == 2);
        assertNotEquals(first, server.getSession(SdkHost.PLAYER));
        // logged out and in again
        assertEquals(1, Long.signum(Long.parseLong(server.getPlayer(SdkHost.PLAYER).getExtendOrThrow("logoutOn"))));
    }
}
