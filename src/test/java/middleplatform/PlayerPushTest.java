/*
 * Checks that a change to another player reaches the SDK and its local database. A TestClient logs
 * in as PEER before the game starts. The test then pulls the ChatActivity intent the SDK started
 * and builds that activity. Logging PEER in again with a new name and level sends the first
 * connection the 8/-2 push. The test then waits until the SDK's player table holds the new info.
 */
package middleplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvevia.entity.PlayerInfoProto;
import com.solvevex.chatmjlibrary.module.home.view.ChatActivity;
import com.solvevex.commonLibrary.data.CommonDataBase;
import com.solvevex.commonLibrary.data.DataPlayerInfo;
import com.solvevex.commonLibrary.init.UnityActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another player logs in with changed info; the SDK is pushed 8/-2 and stores the new info. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPushTest {
    /**
     * A second player id, distinct from SdkHost.PLAYER, so the SDK treats it as a chat peer and
     * not as the local user.
     */
    private static final long PEER = 20000002L;
    private Platform platform;
    private TestClient peer;

    @After
    public void tearDown() throws Exception {
        peer.close();
        platform.stop();
    }

    private static PlayerInfoProto.PlayerInfo peer(String name, int level) {
        return PlayerInfoProto.PlayerInfo.newBuilder().setPlayerId(PEER).setName(name).setLevel(level).setHeadId(1).build();
    }

    @Test
    public void changedPlayerIsPushedAndStored() throws Exception {
        platform = Platform.start();
        peer = TestClient.login(platform, peer("Peer", 10));
        SdkHost.startGame(platform.getGatewayPort());
        // the chat screen the SDK launches to warm up holds the presenter that takes the push
        Intent[] warmUp = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop drains everything
        // started so far and keeps the ChatActivity one; the wait repeats until that intent has
        // been started.
        SdkHost.await(() -> {
            Intent next;
            while ((next = shadowOf(UnityActivityManager.getActivity()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(ChatActivity.class.getName())) {
                    warmUp[0] = next;
                }
            }
            return warmUp[0] != null;
        });
        Robolectric.buildActivity(ChatActivity.class, warmUp[0]).setup();

        // The same PEER logs in on a new socket with the name "Peer Renamed" and level 11, while
        // the first connection is still open.
        TestClient again = TestClient.login(platform, peer("Peer Renamed", 11));
        // The first connection receives the 8/-2 push; the test waits for it before closing that
        // connection and keeping the new client for tearDown.
        peer.await(8, AccountModule.PUSH_OFFLINE);
        peer.close();
        peer = again;
        // The stored row may not exist yet or may still hold "Peer"; the wait lasts until the
        // renamed row is there, then the level is checked.
        SdkHost.await(() -> {
            DataPlayerInfo stored = CommonDataBase.getDataBase().playerInfoDao().getChatPlayerInfo(PEER);
            return stored != null && "Peer Renamed".equals(stored.name);
        });
        assertEquals(11, CommonDataBase.getDataBase().playerInfoDao().getChatPlayerInfo(PEER).level);
    }
}
