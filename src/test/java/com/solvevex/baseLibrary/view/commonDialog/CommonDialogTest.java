/*
 * Checks CommonDialog's builder-style setters and buttons under Robolectric. Texts set before show
 * appear in the title, message and button views. A positive click reaches a listener that receives
 * the dialog itself, and the negative button dismisses. Single mode hides the positive button. A
 * subclass that builds its views before the first show does not get them built a second time.
 * Views are looked up by the library's R ids only after show and an idle of the main looper.
 */
package com.solvevex.baseLibrary.view.commonDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvevex.baseLibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Assumes the id names a TextView in the shown layout; anything else fails with a cast or null
     * error.
     */
    private String text(CommonDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTextsAndReportsPositiveClick() {
        List<CommonDialog> clicks = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity)
                .setTitle("Delete")
                .setMessage("Delete this friend?")
                .setPositive("Yes")
                .setNegative("No")
                .setPositiveClickListener(clicks::add);
        dialog.show();
        // Idling lets queued show work finish before any view is read.
        ShadowLooper.idleMainLooper();

        assertEquals("Delete", text(dialog, R.id.base_dialog_title));
        assertEquals("Delete this friend?", text(dialog, R.id.base_dialog_message));
        assertEquals("Yes", text(dialog, R.id.base_dialog_positive));
        dialog.findViewById(R.id.base_dialog_positive).performClick();
        // The listener was called once and got the dialog itself as its argument.
        assertEquals(Collections.singletonList(dialog), clicks);
        // The listener decides about dismissing.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.base_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // Still 1: the negative click dismissed the dialog without calling the positive listener.
        assertEquals(1, clicks.size());
    }

    @Test
    public void singleButtonErrorDialogAsChatViewMenuHolderBuildsIt() {
        CommonDialog dialog = new CommonDialog(activity);
        // Single mode is chosen before show, and only the negative text is given.
        dialog.setTitle("error").setMessage("msg").setSingle(true).setNegative("close").show();
        ShadowLooper.idleMainLooper();

        assertEquals("error", text(dialog, R.id.base_dialog_title));
        // GONE rather than INVISIBLE, so the hidden positive button takes no space beside the
        // negative one.
        assertEquals(View.GONE, dialog.findViewById(R.id.base_dialog_positive).getVisibility());
        assertEquals("close", text(dialog, R.id.base_dialog_negative));
        dialog.findViewById(R.id.base_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewsBuiltBeforeFirstShowAreNotBuiltAgain() {
        // As GroupListDialog does: its show() calls initView itself the first time.
        int[] builds = {0};
        // Anonymous subclass that counts initView calls and builds its views itself on the first
        // show.
        CommonDialog dialog = new CommonDialog(activity) {
            @Override
            protected void initView() {
                builds[0]++;
                super.initView();
            }

            @Override
            public void show() {
                // The guard builds once here; a count of 1 afterwards shows CommonDialog's own
                // show did not build the views again.
                if (builds[0] == 0) initView();
                super.show();
            }
        }.setTitle("Groups");
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals(1, builds[0]);
        assertEquals("Groups", text(dialog, R.id.base_dialog_title));
    }
}
