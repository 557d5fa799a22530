/*
 * Checks that deleting a friend goes through a confirmation dialog and is then carried out on both
 * ends. The peer receives a FRIEND_DELETE operate push, the list empties, and the empty state and
 * 0/50 counter show. The game is then told with a type-204 message before the toast.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.evvevia.entity.FriendProto;
import com.talvilin.buddy.R;

import org.junit.Test;

import middleplatform.FriendModule;
import middleplatform.TestClient;

/** A friend is deleted from the list after confirming. */
public class BuddyActivityDeleteTest extends BuddyActivityBaseTest {

    @Test
    public void deletesAFriendAfterConfirming() throws Exception {
        TestClient jack = peer(20000010L, "Jack");
        befriend(jack, 20000010L);
        BuddyActivity activity = showFriendView();
        assertEquals(1, count(activity, R.id.rv_friend_list));

        // The delete button only opens the dialog; nothing is sent until the dialog's send button
        // is pressed.
        row(activity, R.id.rv_friend_list, 0).findViewById(R.id.rl_delete).performClick();
        Dialog dialog = dialog();
        assertEquals("Remove this friend?", text(dialog.getWindow().getDecorView(), com.solvevex.commonLibrary.R.id.message_text));
        dialog.findViewById(com.solvevex.commonLibrary.R.id.send_btn).performClick();

        // Reading the push from the peer's own client shows the deletion reached the server rather
        // than only the local list.
        FriendProto.FriendOperateFwd fwd = FriendProto.FriendOperateFwd.parseFrom(jack.await(FriendModule.MODULE, FriendModule.PUSH_OPERATE).content);
        assertEquals(FriendProto.FriendOperateType.FRIEND_DELETE, fwd.getOperateType());
        await(() -> count(activity, R.id.rv_friend_list) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_not_found).getVisibility());
        assertEquals("0/50", text(activity.getWindow().getDecorView(), R.id.tv_friends_num));
        awaitGameMessage(204, m -> m.get("cid").getAsLong() == 20000010L);
        assertEquals("Friend removed", toast());
    }
}
