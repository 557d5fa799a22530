/*
 * Sets up two friends and then disconnects one, so the friend list must put the online friend
 * first even though that friend was added second. It then taps the offline friend's image and
 * checks the type-1001 message that asks the game to open that player's profile.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.talvilin.buddy.R;

import org.junit.Test;

import middleplatform.TestClient;

/** The friend list, online friends first, and a friend's profile opened in the game. */
public class BuddyActivityFriendListTest extends BuddyActivityBaseTest {

    @Test
    public void listsOnlineFriendsFirstAndOpensAProfileInTheGame() throws Exception {
        TestClient carl = peer(20000003L, "Carl");
        befriend(carl, 20000003L);
        TestClient bob = peer(20000002L, "Bob");
        befriend(bob, 20000002L);
        // Waiting for the server to drop Carl's session makes his Offline status settled before
        // the screen loads its list.
        carl.close();
        await(() -> platform.getChatServer().getSession(20000003L) == null);

        BuddyActivity activity = showFriendView();
        assertEquals("2/50", text(activity.getWindow().getDecorView(), R.id.tv_friends_num));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_not_found).getVisibility());
        // Bob was befriended after Carl, so his place at index 0 comes from the online-first
        // ordering, not from insertion order.
        View first = row(activity, R.id.rv_friend_list, 0);
        assertEquals("Bob", text(first, R.id.buddy_item_name));
        assertEquals("Online", text(first, R.id.buddy_item_status));
        View second = row(activity, R.id.rv_friend_list, 1);
        assertEquals("Carl", text(second, R.id.buddy_item_name));
        assertEquals("Offline", text(second, R.id.buddy_item_status));

        second.findViewById(R.id.rl_user_image).performClick();
        // Only 1001 messages that carry a viewDesc match, so other 1001 traffic cannot end the
        // wait.
        JsonObject jump = awaitGameMessage(1001, m -> m.has("viewDesc"));
        assertEquals("playerInfoDetail", jump.get("viewDesc").getAsString());
        assertEquals(20000003L, jump.getAsJsonObject("playerInfo").get("playerId").getAsLong());
        assertEquals("Carl", jump.getAsJsonObject("playerInfo").get("name").getAsString());
    }
}
