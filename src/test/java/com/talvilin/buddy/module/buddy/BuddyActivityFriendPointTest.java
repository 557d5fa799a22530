/*
 * Every friend-point give and collect here is a request to the game followed by a reply from it.
 * The screen sends types 207, 208 and 209 and updates only after the game answers with 108, 109 or
 * 110. A type-111 message seeds the totals and Lea's status, and Max has no entry in it. The test
 * gives to and collects from Lea one at a time, then uses the one-tap button and opens the tip
 * popup.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.solvevex.commonLibrary.unity.CommonUnityHelp;
import com.talvilin.buddy.R;

import org.junit.Test;

/** Friend points are given and collected through the game, one by one or all with one tap. */
public class BuddyActivityFriendPointTest extends BuddyActivityBaseTest {
    private static final long LEA = 20000012L;
    private static final long MAX = 20000013L;

    @Test
    public void givesAndCollectsThroughTheGame() throws Exception {
        befriend(peer(LEA, "Lea"), LEA);
        befriend(peer(MAX, "Max"), MAX);
        BuddyActivity activity = showFriendView();
        View screen = activity.getWindow().getDecorView();
        // sum 5 sets the total, and gainNum 2 against gainLimit 10 gives 2/10; the checks expect
        // both of Lea's buttons enabled after her entry with gived false and receiveStatus 1.
        CommonUnityHelp.sendMessageToNative("{\"type\":111,\"mainType\":2,\"sum\":5,\"gainLimit\":10,\"sendLimit\":10,"
                + "\"giveNum\":0,\"gainNum\":2,\"friendPoints\":[{\"cid\":" + LEA + ",\"gived\":false,\"receiveStatus\":1}]}");
        await(() -> text(screen, R.id.tv_friend_point_num).equals("5"));
        assertEquals("2/10", text(screen, R.id.tv_receive_num));
        View lea = rowNamed(activity, R.id.rv_friend_list, "Lea");
        assertTrue(lea.findViewById(R.id.rl_give).isEnabled());
        assertTrue(lea.findViewById(R.id.rl_receive).isEnabled());

        lea.findViewById(R.id.rl_give).performClick();
        awaitGameMessage(207, m -> m.get("cid").getAsLong() == LEA);
        CommonUnityHelp.sendMessageToNative("{\"type\":108,\"mainType\":2,\"cid\":" + LEA + ",\"giveNum\":1}");
        // The row is looked up again inside the wait because the RecyclerView may rebind rows, so
        // a view held from before the reply could be stale.
        await(() -> text(rowNamed(activity, R.id.rv_friend_list, "Lea"), R.id.rl_give).equals("Given"));
        assertFalse(rowNamed(activity, R.id.rv_friend_list, "Lea").findViewById(R.id.rl_give).isEnabled());

        rowNamed(activity, R.id.rv_friend_list, "Lea").findViewById(R.id.rl_receive).performClick();
        awaitGameMessage(208, m -> m.get("cid").getAsLong() == LEA);
        CommonUnityHelp.sendMessageToNative("{\"type\":109,\"mainType\":2,\"cid\":" + LEA + ",\"gainNum\":1}");
        // Collecting one point moves the total from 5 to 6 and the receive counter from 2/10 to
        // 3/10.
        await(() -> text(screen, R.id.tv_friend_point_num).equals("6"));
        assertEquals("3/10", text(screen, R.id.tv_receive_num));
        assertEquals("Collected", text(rowNamed(activity, R.id.rv_friend_list, "Lea"), R.id.rl_receive));

        activity.findViewById(R.id.btn_friend_point_auto).performClick();
        // Lea is already given and collected, so the one-tap request lists only Max to give to and
        // nothing to collect.
        JsonObject oneKey = awaitGameMessage(209, m -> true);
        assertEquals(1, oneKey.getAsJsonArray("giveCidList").size());
        assertEquals(MAX, oneKey.getAsJsonArray("giveCidList").get(0).getAsLong());
        assertEquals(0, oneKey.getAsJsonArray("receiveCidList").size());
        CommonUnityHelp.sendMessageToNative("{\"type\":110,\"mainType\":2,\"giveCidList\":[" + MAX + "],\"receiveCidList\":[]}");
        await(() -> text(rowNamed(activity, R.id.rv_friend_list, "Max"), R.id.rl_give).equals("Given"));

        activity.findViewById(R.id.ll_friend_point).performClick();
        // The tip is a PopupWindow, so it is found through the application shadow instead of the
        // activity's view tree.
        PopupWindow tip = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("Friend points", text(tip.getContentView(), R.id.tv_friend_tip_title));
    }
}
