/*
 * Checks the expression panel with two sets: set 0 of type SMALL from a bundled zip, and set 1 of
 * type BIG fetched from the platform config. Tapping a small expression inserts its bracketed name
 * into the text field. Tapping a big one sends a BIAOQING message whose text is the set id and the
 * name joined by a slash. clickExpression drives the panel: it pages to the set, waits until the
 * grid has laid out its items and clicks the item with the given name.
 */
package com.solvevex.chatmjlibrary.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvevia.entity.ChatMsgProto;
import com.solvevex.chatmjlibrary.R;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity;
import com.solvevex.chatmjlibrary.module.expression.ExpressionManager;
import com.solvevex.chatmjlibrary.module.home.view.ChatScreen;
import com.solvevex.commonLibrary.view.recycler.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bundled small set and the platform's big pack in the panel; small into the text, big sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaExpressionTest extends ChatMediaBaseTest {

    @Test
    public void smallExpressionGoesIntoTheTextAndABigOneIsSentAndShown() throws Exception {
        start();
        ExpressionManager expressions = ExpressionManager.getInstance();
        // set 0 from assets/expression/expression.zip, set 1 downloaded from the platform's expression config
        ChatScreen.await(() -> expressions.findCacheData(ExpressionManager.LOCAL_EXPRESSION_ID) != null
                && expressions.findCacheData(1) != null);
        // Both sets are awaited before these checks, so a null from findCacheData here cannot come
        // from loading that has not finished.
        assertEquals(ExpressionManager.ExpressionType.SMALL, expressions.findCacheData(0).getType());
        assertEquals(ExpressionManager.ExpressionType.BIG, expressions.findCacheData(1).getType());

        screen.click(R.id.emoticons_btn);
        assertEquals(View.VISIBLE, screen.view(R.id.expression_layout).getVisibility());
        clickExpression(0, "sm");
        // The small expression "sm" lands in the edit text as "[sm]", replacing the empty text.
        assertEquals("[sm]", screen.<EditText>view(R.id.chat_message_ed).getText().toString());

        clickExpression(1, "hi");
        // shown once the server has answered the send, and pushed to the other player
        int row = awaitRow(m -> m.getContent_type() == ChatMsgProto.ChatMsg.ContentType.BIAOQING && "1/hi".equals(m.getText()));
        ImageView image = (ImageView) rowView(row, R.id.message_image);
        ChatScreen.await(() -> image.getDrawable() != null);
        // Checked after the drawable is set, so a row whose image loaded must not also offer the
        // reload control.
        assertEquals(View.GONE, rowView(row, R.id.message_image_reload).getVisibility());
        ChatMsgProto.ChatMsg received = pushed(anna);
        assertEquals(ChatMsgProto.ChatMsg.ContentType.BIAOQING, received.getContentType());
        // "1/hi" is set id 1, a slash, then the expression name "hi".
        assertEquals("1/hi", received.getText());
    }

    /** Taps the named expression on the page of the set with this id. */
    private void clickExpression(int setId, String name) throws InterruptedException {
        RecyclerView pager = screen.view(R.id.expression_view_pager);
        List<ExpressionEntity> sets = ExpressionManager.getInstance().getExpressionEntities();
        // The page is the set's index in getExpressionEntities, not its id; indexOf gives -1 if
        // the cached entity is not in that list.
        int page = sets.indexOf(ExpressionManager.getInstance().findCacheData(setId));
        pager.scrollToPosition(page);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the grid it found.
        RecyclerView[] grid = {null};
        // Waits for the page's holder to be bound after the scroll and for its grid to have at
        // least one child, because an item holder is looked up right after.
        ChatScreen.await(() -> pager.findViewHolderForAdapterPosition(page) != null
                && (grid[0] = pager.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.expression_list)).getChildCount() > 0);
        List<ExpressionEntity.ExperssionItem> items = ((BaseQuickAdapter<ExpressionEntity.ExperssionItem, ?>) grid[0].getAdapter()).getData();
        // If no item has this name, position stays -1, the holder lookup returns null and the
        // click line throws. With duplicate names the last match wins, because the loop never
        // breaks.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                position = i;
            }
        }
        // Only an item already laid out in the grid has a holder, so an item beyond the laid-out
        // area would also give null here.
        assertTrue(grid[0].findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.expression_image).performClick());
        // Lets the work posted by the click run before the caller asserts on its result.
        ChatScreen.idle();
    }
}
