/*
 * Drives the buddy screen through a full blacklist round trip. A game message blocks a peer, the
 * blacklist page lists that peer, and its remove button unblocks it. Each step waits for the
 * screen's reply to the game before checking the toast, list and counter. A final friend request
 * from the peer shows the unblock reached the server, not only the list.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evvevia.entity.FriendProto;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.buddy.R;

import org.junit.Test;

import middleplatform.FriendModule;
import middleplatform.TestClient;

/** A player the game blocked is on the blacklist page and is removed from it there. */
public class BuddyActivityBlacklistTest extends BuddyActivityBaseTest {

    @Test
    public void showsTheBlacklistAndRemovesAPlayer() throws Exception {
        TestClient kim = peer(20000011L, "Kim");
        BuddyActivity activity = showFriendView();
        // The block comes from the game side as a native message, and the screen answers with a
        // type-205 message for the same cid before its toast appears.
        CommonUnityHelp.sendMessageToNative("{\"type\":103,\"mainType\":2,\"cid\":20000011}");
        awaitGameMessage(205, m -> m.get("cid").getAsLong() == 20000011L);
        assertEquals("Added to blacklist", toast());

        activity.findViewById(R.id.btn_blacklist).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_black_list_layout).getVisibility());
        // This is awaited rather than asserted because the list fills asynchronously; 1/50 means
        // one entry against a limit of 50.
        await(() -> count(activity, R.id.rv_black_list) == 1 && text(activity.getWindow().getDecorView(), R.id.tv_black_num).equals("1/50"));
        View row = rowNamed(activity, R.id.rv_black_list, "Kim");

        row.findViewById(R.id.rl_black_remove).performClick();
        awaitGameMessage(206, m -> m.get("cid").getAsLong() == 20000011L);
        await(() -> count(activity, R.id.rv_black_list) == 0);
        assertEquals("Removed from blacklist", toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_blacklist_not_found).getVisibility());
        assertEquals("0/50", text(activity.getWindow().getDecorView(), R.id.tv_black_num));
        // no longer blocked on the server: the player's request goes through
        kim.send(FriendModule.MODULE, FriendModule.ADD_FRIEND, FriendProto.AddFriendReq.newBuilder().setReceiver(PLAYER).build());
        // Code 0 on the peer's own request reply is the proof that the server no longer blocks it.
        assertEquals(0, kim.await(FriendModule.MODULE, FriendModule.ADD_FRIEND).code);
    }
}
