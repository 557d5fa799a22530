/*
 * Checks that the screen reports itself shown with a type-1007 message. Its return button only
 * sends a type-1004 close request, and the activity keeps running until the game's hideFriendView
 * call finishes it.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvilin.buddy.BuddyUnityHelp;
import com.talvilin.buddy.R;

import org.junit.Test;

/** The game shows the friends screen, the player's close button asks the game to hide it. */
public class BuddyActivityShowHideTest extends BuddyActivityBaseTest {

    @Test
    public void gameShowsTheScreenAndHidesItWhenAskedToClose() throws Exception {
        BuddyActivity activity = showFriendView();
        assertTrue(awaitGameMessage(1007, m -> m.get("mainType").getAsInt() == 0).get("isShow").getAsBoolean());
        assertSame(activity, BuddyActivity.getBuddyActivity());

        activity.findViewById(R.id.btn_return).performClick();
        awaitGameMessage(1004, m -> m.get("mainType").getAsInt() == 0);
        // The button does not finish the activity itself; closing is left to the game.
        assertFalse(activity.isFinishing());

        BuddyUnityHelp.hideFriendView();
        await(activity::isFinishing);
    }
}
