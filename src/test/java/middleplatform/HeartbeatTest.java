package middleplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;

import com.evvevia.entity.HeartbeatProto;
import com.solvevex.chatmjlibrary.data.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** A ping every 5 s keeps the connection while echoed; unanswered pings make the SDK close it. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private Platform platform;

    @After
    public void tearDown() {
        platform.stop();
    }

    /** Advances the clock to the heartbeat thread's next ping, once the thread has scheduled it. */
    private static void nextPing() throws InterruptedException {
        Looper heart = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("heartHandler".equals(looper.getThread().getName())) {
                heart = looper;
            }
        }
        ShadowLooper shadow = Shadows.shadowOf(heart);
        SdkHost.await(() -> !shadow.getNextScheduledTaskTime().isZero());
        synchronized (DataManager.getInstance()) {
            ShadowLooper.idleMainLooper(shadow.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void answeredPingsKeepTheConnectionUnansweredOnesCloseIt() throws Exception {
        platform = Platform.start();
        ChatServer server = platform.getChatServer();
        ModuleHandler account = server.getHandler(ChatServer.MODULE_ACCOUNT);
        AtomicBoolean answer = new AtomicBoolean(true);
        List<String> answered = new CopyOnWriteArrayList<>();
        List<String> unanswered = new CopyOnWriteArrayList<>();
        // the account module, its heartbeat echo switched by the test
        server.register(ChatServer.MODULE_ACCOUNT, (session, instruction, payload) -> {
            if (instruction != AccountModule.HEARTBEAT) {
                account.handle(session, instruction, payload);
            } else if (answer.get()) {
                account.handle(session, instruction, payload);
                answered.add(HeartbeatProto.Heartbeat.parseFrom(payload).getPing());
            } else {
                unanswered.add(HeartbeatProto.Heartbeat.parseFrom(payload).getPing());
            }
        });
        SdkHost.startGame(platform.getGatewayPort());
        SdkHost.await(() -> SdkHost.logins.get() == 1);
        Session session = server.getSession(SdkHost.PLAYER);
        // a ping every 5 s, each echoed: more than 13 of them and the connection stays
        while (answered.size() < 15) {
            int sent = answered.size();
            nextPing();
            SdkHost.await(() -> answered.size() > sent);
            assertTrue(session.isOpen());
        }
        assertEquals(SdkHost.PLAYER + "_0", answered.get(0));
        // unanswered: the tick that finds 13 pings pending closes instead of pinging (a few
        // more when echoes still in flight reach the SDK after the first unanswered pings)
        answer.set(false);
        while (session.isOpen()) {
            assertTrue(unanswered.size() <= 20);
            int sent = unanswered.size();
            nextPing();
            SdkHost.await(() -> unanswered.size() > sent || !session.isOpen());
        }
        assertTrue(unanswered.size() >= 13);
    }
}
