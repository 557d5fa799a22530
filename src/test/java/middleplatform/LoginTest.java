/*
 * Drives a full SDK login against the local platform with debug on, then checks both sides: the
 * chat server must hold the player built from the initSdk JSON with an open session, and the SDK
 * must hold the same local user, the gateway's switch list and the debug login toast. Each wait
 * idles the main looper through SdkHost.await, because the SDK runs its steps there.
 */
package middleplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.Toast;

import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.commonLibrary.config.AppSwitch;
import com.solvevex.commonLibrary.data.CommonDataManager;
import com.solvevex.commonLibrary.init.InitSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The login steps and the isDebug login toast: initSdk from the game to a logged-in socket. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Platform platform;

    @After
    public void tearDown() {
        // isDebug is a static field, so it is reset here or it would stay on for any later test in
        // the same JVM.
        InitSdk.isDebug = false;
        platform.stop();
    }

    private static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        // Toasts without a view are skipped, because the text is read from the
        // android.R.id.message TextView inside the view.
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void initSdkLogsInThroughTheGatewayToken() throws Exception {
        platform = Platform.start();
        // Set before startGame, so the flag is already on when the login succeeds and the toast is
        // shown.
        InitSdk.isDebug = true;
        SdkHost.startGame(platform.getGatewayPort());
        SdkHost.await(() -> SdkHost.logins.get() == 1);

        PlayerInfoProto.PlayerInfo stored = platform.getChatServer().getPlayer(SdkHost.PLAYER);
        assertEquals("Tester", stored.getName());
        // Numbers from the initSdk JSON arrive as strings in the extend map: power 123456 becomes
        // "123456", and serverId 1001 becomes "1001" under serverID.
        assertEquals("123456", stored.getExtendOrThrow("power"));
        assertEquals("1001", stored.getExtendOrThrow("serverID"));
        assertTrue(platform.getChatServer().getSession(SdkHost.PLAYER).isOpen());
        // the local user is the player the server answered with
        assertEquals(SdkHost.PLAYER, (long) CommonDataManager.getInstance().getLocalUserData().getPlayerId());
        assertEquals("1001", CommonDataManager.getInstance().getLocalUserData().getExtend().get("serverID"));
        SdkHost.await(() -> AppSwitch.getInstance().getAppSwitchList().size() == Gateway.SWITCH_COUNT);
        assertTrue(AppSwitch.getInstance().isSwitch(16));
        // The debug-only toast that reports a successful login.
        SdkHost.await(() -> toastTexts().contains("登陆成功"));
    }
}
