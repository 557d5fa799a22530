/*
 * Edits a friend's remark through the common input dialog, which starts filled with the friend's
 * name. A remark that is too long, or one with a blocked word, gets a toast and the dialog stays
 * open. A valid remark closes the dialog and shows in the list, and it is still there after the
 * screen is hidden and shown again.
 */
package com.talvilin.buddy.module.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.solvevex.commonLibrary.util.blockWord.BlockWordManager;
import com.talvilin.buddy.BuddyUnityHelp;
import com.talvilin.buddy.R;

import org.junit.Test;

/** A friend's remark is edited in a dialog, checked, shown in the list and kept. */
public class BuddyActivityRemarkTest extends BuddyActivityBaseTest {

    @Test
    public void checksTheRemarkShowsItAndKeepsIt() throws Exception {
        befriend(peer(20000002L, "Bob"), 20000002L);
        // the chat presenter loads the blocked words when it starts
        await(() -> !BlockWordManager.getInstance().blockword("a badword").equals("a badword"));
        BuddyActivity activity = showFriendView();

        row(activity, R.id.rv_friend_list, 0).findViewById(R.id.buddy_img_remark).performClick();
        Dialog dialog = dialog();
        EditText input = dialog.findViewById(com.solvevex.commonLibrary.R.id.edt_com_input);
        assertEquals("Bob", input.getText().toString());

        input.setText("a remark far too long");
        dialog.findViewById(com.solvevex.commonLibrary.R.id.send_btn).performClick();
        assertEquals("The remark is too long", toast());
        input.setText("badword");
        dialog.findViewById(com.solvevex.commonLibrary.R.id.send_btn).performClick();
        assertEquals("The remark contains blocked words", toast());
        assertTrue(dialog.isShowing());

        input.setText("Bobby");
        dialog.findViewById(com.solvevex.commonLibrary.R.id.send_btn).performClick();
        assertFalse(dialog.isShowing());
        await(() -> text(row(activity, R.id.rv_friend_list, 0), R.id.buddy_item_name).equals("Bobby"));

        // Hiding through the game's entry point and waiting for the activity to finish makes the
        // reopened screen a new instance, so its name must come from a fresh load.
        BuddyUnityHelp.hideFriendView();
        await(activity::isFinishing);
        BuddyActivity reopened = showFriendView();
        assertEquals("Bobby", text(row(reopened, R.id.rv_friend_list, 0), R.id.buddy_item_name));
    }
}
