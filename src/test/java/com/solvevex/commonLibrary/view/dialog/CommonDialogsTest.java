/*
 * Checks the shared dialog classes on a plain Robolectric activity. Each test sets texts and
 * listeners, shows the dialog, and reads the views back by id. It then clicks the buttons and
 * records what the listeners receive. The simple, second, input, list and first-level dialogs are
 * covered. For each one the tests check which clicks reach a listener and which close buttons
 * dismiss the dialog. The clicks list is the single record of listener calls in a test. JUnit
 * builds a new test instance for each method, so it starts empty every time.
 */
package com.solvevex.commonLibrary.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvevex.baseLibrary.view.commonDialog.CommonDialog;
import com.solvevex.commonLibrary.R;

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
public class CommonDialogsTest {
    /**
     * A bare activity that gives the dialogs a window context.
     */
    private Activity activity;
    /**
     * Holds whatever the listeners pass on, in order: the dialog itself, a tag string or the typed
     * text, depending on the test.
     */
    private final List<Object> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(CommonDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after show so that any view setup posted to the main thread has run
     * before views are looked up.
     */
    private static void show(CommonDialog dialog) {
        dialog.show();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void simpleDialogShowsTextsAndReportsConfirm() {
        CommonSimpleDialog dialog = new CommonSimpleDialog(activity);
        dialog.setMessage("Leave the group?").setSubtextMessage("You can join again later")
                .setPositive("Leave").setNegative("Stay").setPositiveClickListener(clicks::add);
        show(dialog);
        assertEquals("Leave the group?", text(dialog, R.id.message_text));
        assertEquals("You can join again later", text(dialog, R.id.tv_subtext_message));
        assertEquals("Leave", text(dialog, R.id.send_btn));
        assertEquals("Stay", text(dialog, R.id.cancel_btn));

        dialog.findViewById(R.id.send_btn).performClick();
        // The positive button passes the dialog itself to the listener and leaves it on screen.
        // The next assert checks that it is still showing.
        assertEquals(Collections.singletonList(dialog), clicks);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        // Without a sub-message the message moves down; the close button also dismisses.
        dialog.setSubtextMessage(null);
        // The dialog is shown again after it was dismissed, now without a sub-message.
        show(dialog);
        dialog.findViewById(R.id.chat_simple_dialog_close_btn).performClick();
        assertFalse(dialog.isShowing());
        // Still one click: neither the cancel button nor the close button called the positive
        // listener.
        assertEquals(1, clicks.size());
    }

    @Test
    public void secondDialogReportsEachItem() {
        // The item setters return the dialog, so they chain.
        CommonSecondDialog dialog = new CommonSecondDialog(activity)
                .setFirstItem("Mute").setSecondItem("Report");
        dialog.setOnFirstItemClickListener(d -> clicks.add("first"));
        dialog.setOnSecondItemClickListener(d -> clicks.add("second"));
        dialog.setMessage("Choose");
        show(dialog);
        assertEquals("Choose", text(dialog, R.id.tv_second_dialog_msg));
        assertEquals("Mute", text(dialog, R.id.btn_first));
        assertEquals("Report", text(dialog, R.id.btn_second));

        dialog.findViewById(R.id.btn_first).performClick();
        dialog.findViewById(R.id.btn_second).performClick();
        // Each item button reaches its own listener, in the order clicked.
        assertEquals(List.of("first", "second"), clicks);
        dialog.findViewById(R.id.second_dialog_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogReportsSendWithTypedText() {
        CommonInputDialog dialog = new CommonInputDialog(activity);
        // The starting text is set before show and appears in the edit field once the dialog is
        // up.
        dialog.setEdtInput("Old name");
        dialog.setTitle("Rename").setPositive("Save")
                .setPositiveClickListener(d -> clicks.add(((CommonInputDialog) d).getEdtText()));
        show(dialog);
        assertEquals("Rename", text(dialog, R.id.input_title_text));
        assertEquals("Old name", ((EditText) dialog.findViewById(R.id.edt_com_input)).getText().toString());
        assertEquals("Save", text(dialog, R.id.send_btn));

        // The test writes to edtInput directly, which it can reach because it is in the same
        // package.
        dialog.edtInput.setText("New name");
        dialog.findViewById(R.id.send_btn).performClick();
        // The listener reads the text through getEdtText, so it gets the edited value and not the
        // starting one.
        assertEquals(Collections.singletonList("New name"), clicks);
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogBuildsRowsAndReportsTheClickedItem() {
        CommonListDialog dialog = new CommonListDialog(activity);
        dialog.setTitle("Group");
        CommonListDialog.ItemData invite = new CommonListDialog.ItemData().setName("Invite").setTag("invite")
                .setListener((item, d) -> clicks.add(item.getTag()));
        // Rows are built in the order items are added.
        dialog.addItem(invite)
                .addItem(new CommonListDialog.ItemData().setName("Quit").setTag("quit")
                        .setListener((item, d) -> clicks.add(item.getTag())));
        show(dialog);
        assertEquals("Group", text(dialog, R.id.title_text));
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.content_layout);
        assertEquals(2, rows.getChildCount());
        // Each row is a FrameLayout whose first child is the item's TextView. Child 1 is therefore
        // the "Quit" item.
        TextView second = (TextView) ((FrameLayout) rows.getChildAt(1)).getChildAt(0);
        assertEquals("Quit", second.getText().toString());

        second.performClick();
        // Clicking the text calls only that item's listener, which gets the item and records its
        // tag.
        assertEquals(Collections.singletonList("quit"), clicks);
        dialog.findViewById(R.id.chat_list_dialg_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstLevelDialogShowsTitleAndBody() {
        // The subclass supplies its body through addView. The test below expects that view to be
        // the first child of getContentView.
        CommonFirstLevelDialog dialog = new CommonFirstLevelDialog(activity) {
            @Override
            protected View addView() {
                TextView body = new TextView(getContext());
                body.setText("Members");
                return body;
            }
        };
        dialog.setTitle("Group info");
        show(dialog);
        assertEquals("Group info", text(dialog, R.id.first_level_dialog_layout_title));
        LinearLayout content = dialog.getContentView();
        assertEquals("Members", ((TextView) content.getChildAt(0)).getText().toString());

        dialog.findViewById(R.id.first_level_dialog_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
