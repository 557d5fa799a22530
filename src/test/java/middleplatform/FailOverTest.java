/*
 * Starts the SDK with a dead first address and the live platform second. It checks that the SDK
 * logs in once through the second, that the player is registered by name, and that both the switch
 * list and the file-store config load.
 */
package middleplatform;

import static org.junit.Assert.assertEquals;

import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.gateway.ConfigHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The first middle-platform address refuses, the SDK logs in through the second and takes
 * its function switches and file-store config from there.
 */
@RunWith(RobolectricTestRunner.class)
public class FailOverTest {
    private Platform platform;

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void firstAddressRefusedSecondLogsIn() throws Exception {
        // Binding port 0 and then closing the socket gives a loopback port that nothing listens
        // on, so connecting to it is refused.
        int refused;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            refused = closed.getLocalPort();
        }
        platform = Platform.start();
        SdkHost.startGame(refused, platform.getGatewayPort());
        SdkHost.await(() -> SdkHost.logins.get() == 1);
        assertEquals("Tester", platform.getChatServer().getPlayer(SdkHost.PLAYER).getName());
        SdkHost.await(() -> AppSwitch.getInstance().getAppSwitchList().size() == 27
                && ConfigHelp.newInstance().getOssConfigStr() != null);
    }
}
