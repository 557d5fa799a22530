package middleplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvevex.baseLibrary.event.RxBus;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.net.DataPkgProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The server refuses the login: the SDK reports no login for it, then routes again and logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest {
    private Platform platform;

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void refusedLoginIsNotReportedAsLoggedIn() throws Exception {
        platform = Platform.start();
        List<Long> loggedIn = new CopyOnWriteArrayList<>();
        RxBus.getInstance().toObservable("ACCOUNT_LOGIN_SUCCESS_TYPE", "ACCOUNT_LOGIN_SUCCESS_TAG")
                .subscribe(event -> loggedIn.add(CommonDataManager.getInstance().getLocalUserData().getPlayerId()));
        SdkHost.startGame(platform.getGatewayPort());
        // The login is sent from the main looper, which runs only when the test idles it. Before
        // that the same user asks the gateway on another device, so the SDK's token is stale.
        long deadline = System.currentTimeMillis() + 10000;
        while (!DataPkgProcess.getInstance().isConnected()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        try (InputStream in = new URL("http://127.0.0.1:" + platform.getGatewayPort() + "/gateway?userId=" + SdkHost.PLAYER).openStream()) {
            in.readAllBytes();
        }
        SdkHost.await(() -> !loggedIn.isEmpty());
        assertEquals(Collections.singletonList(SdkHost.PLAYER), loggedIn);
    }
}
