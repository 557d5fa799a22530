/*
 * Opens the add-friend page with two other players present and checks that both are recommended.
 * It then searches by id and by part of a name. A request to the found player is checked on that
 * player's client, which receives the requester's info. It is also checked on screen, where the
 * button becomes a disabled Requested in both lists after a type-203 message to the game.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.evvevia.entity.PlayerInfoProto;
import com.talvilin.buddy.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import middleplatform.FriendModule;
import middleplatform.TestClient;

/** The add-friend page recommends players, finds them by id or name and sends a request. */
public class BuddyActivitySearchTest extends BuddyActivityBaseTest {

    @Test
    public void recommendsSearchesAndSendsARequest() throws Exception {
        peer(20000004L, "Dora");
        TestClient eve = peer(20000005L, "Eve");
        BuddyActivity activity = showFriendView();

        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_layout).getVisibility());
        await(() -> count(activity, R.id.rv_recommend_friend) == 2);
        // The names go into a set because only which two players appear is asserted, not their
        // order.
        Set<String> recommended = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            recommended.add(text(row(activity, R.id.rv_recommend_friend, i), R.id.buddy_item_name));
        }
        assertEquals(new HashSet<>(Arrays.asList("Dora", "Eve")), recommended);

        EditText input = activity.findViewById(R.id.ed_search_input);
        input.setText("20000004");
        activity.findViewById(R.id.btn_search_id).performClick();
        await(() -> count(activity, R.id.rv_search_result) == 1
                && text(row(activity, R.id.rv_search_result, 0), R.id.buddy_item_name).equals("Dora"));
        input.setText("ev");
        activity.findViewById(R.id.btn_search_name).performClick();
        // The partial query ev is expected to find Eve in the name search.
        await(() -> text(row(activity, R.id.rv_search_result, 0), R.id.buddy_item_name).equals("Eve"));
        // a name is no player id: the model's own notice, no request
        input.setText("Eve");
        activity.findViewById(R.id.btn_search_id).performClick();
        assertEquals("Player not found", toast());

        // Row 0 still holds Eve from the name search, because the failed id search left the
        // results as they were.
        row(activity, R.id.rv_search_result, 0).findViewById(R.id.rl_add_friend).performClick();
        PlayerInfoProto.PlayerInfo applicant = PlayerInfoProto.PlayerInfo.parseFrom(eve.await(FriendModule.MODULE, FriendModule.PUSH_REQUEST).content);
        assertEquals(PLAYER, applicant.getPlayerId());
        awaitGameMessage(203, m -> m.get("cid").getAsLong() == 20000005L);
        View row = row(activity, R.id.rv_search_result, 0);
        assertEquals("Requested", text(row, R.id.rl_add_friend));
        assertFalse(row.findViewById(R.id.rl_add_friend).isEnabled());
        assertEquals("Requested", text(rowNamed(activity, R.id.rv_recommend_friend, "Eve"), R.id.rl_add_friend));
        assertEquals("Friend request sent", toast());
    }
}
