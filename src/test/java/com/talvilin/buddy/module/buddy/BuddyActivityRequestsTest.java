/*
 * Four peers send requests to the open screen, which raises its new-request tip and reports
 * haveNew true in a type-210 message. Opening the request page clears both. One request is then
 * accepted, one refused, and the last two accepted together. Each choice is checked on the
 * applicant's own client through an operate push naming the player.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evvevia.entity.FriendProto;
import com.talvilin.buddy.R;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import middleplatform.FriendModule;
import middleplatform.TestClient;

/** Incoming requests raise the red point, are listed, accepted or refused one by one or all. */
public class BuddyActivityRequestsTest extends BuddyActivityBaseTest {

    @Test
    public void listsRequestsAndAcceptsOrRefusesThem() throws Exception {
        BuddyActivity activity = showFriendView();
        // The LinkedHashMap keeps applicants in sending order and maps each name to its client for
        // the push checks below.
        Map<String, TestClient> applicants = new LinkedHashMap<>();
        long id = 20000006L;
        // The ids run from 20000006 to 20000009, one per name, stepped at the end of each pass.
        for (String name : new String[]{"Fay", "Gus", "Hal", "Ivy"}) {
            TestClient client = peer(id, name);
            client.send(FriendModule.MODULE, FriendModule.ADD_FRIEND, FriendProto.AddFriendReq.newBuilder().setReceiver(PLAYER).build());
            // Each request is confirmed with code 0 before the next is sent, so all four exist on
            // the server before the tip is awaited.
            assertEquals(0, client.await(FriendModule.MODULE, FriendModule.ADD_FRIEND).code);
            applicants.put(name, client);
            id++;
        }
        await(() -> activity.findViewById(R.id.fl_add_tip).getVisibility() == View.VISIBLE);
        assertTrue(gameMessage(210, m -> true).get("haveNew").getAsBoolean());

        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_request_list_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_add_tip).getVisibility());
        assertFalse(gameMessage(210, m -> true).get("haveNew").getAsBoolean());
        await(() -> count(activity, R.id.rv_request_list) == 4);
        // 4/20 means four pending requests against a request limit of 20, not the friend limit of
        // 50.
        assertEquals("4/20", text(activity.getWindow().getDecorView(), R.id.tv_request_num));

        rowNamed(activity, R.id.rv_request_list, "Fay").findViewById(R.id.rl_accept).performClick();
        assertOperated(applicants.get("Fay"), FriendProto.FriendOperateType.FRIEND_AGREE);
        await(() -> count(activity, R.id.rv_request_list) == 3);
        // The lookup itself is the check here: Fay's row must now exist in the friend list.
        rowNamed(activity, R.id.rv_friend_list, "Fay");

        rowNamed(activity, R.id.rv_request_list, "Gus").findViewById(R.id.rl_refuse).performClick();
        assertOperated(applicants.get("Gus"), FriendProto.FriendOperateType.FRIEND_REFUSE);
        await(() -> count(activity, R.id.rv_request_list) == 2);

        activity.findViewById(R.id.btn_accept_all).performClick();
        assertOperated(applicants.get("Hal"), FriendProto.FriendOperateType.FRIEND_AGREE);
        assertOperated(applicants.get("Ivy"), FriendProto.FriendOperateType.FRIEND_AGREE);
        await(() -> count(activity, R.id.rv_request_list) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_request_not_found_info).getVisibility());
        // Fay, Hal and Ivy were accepted and Gus refused, which gives three friends and 3/50.
        assertEquals(3, count(activity, R.id.rv_friend_list));
        assertEquals("3/50", text(activity.getWindow().getDecorView(), R.id.tv_friends_num));
    }

    /**
     * Reads the applicant's next operate push and checks its type and that it names PLAYER as the
     * acting player.
     */
    private static void assertOperated(TestClient applicant, FriendProto.FriendOperateType type) throws Exception {
        FriendProto.FriendOperateFwd fwd = FriendProto.FriendOperateFwd.parseFrom(
                applicant.await(FriendModule.MODULE, FriendModule.PUSH_OPERATE).content);
        assertEquals(type, fwd.getOperateType());
        assertEquals(PLAYER, fwd.getPlayer().getPlayerId());
    }
}
