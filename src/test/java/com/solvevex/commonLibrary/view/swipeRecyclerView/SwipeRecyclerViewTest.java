/*
 * Drives SwipeRecyclerView with made-up touch events over four 50 px rows. The menu creator gives
 * every row except row 0 two 60 px menu items on the left side. A drag to the right on row 2
 * should open the menu exactly to its 120 px width. A tap at x 90 falls on the second item and is
 * reported with the row's adapter position. The listener's closeMenu then slides the row back to 0
 * after the looper is idled. Row 0 has no menu, so the same drag must leave it in place and report
 * nothing.
 */
package com.solvevex.commonLibrary.view.swipeRecyclerView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SwipeRecyclerViewTest {

    @Test
    public void menuClickReportsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRecyclerView list = new SwipeRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Rows 0 (like the world channel) get no menu; the others get "top" and "delete", 60px each.
        list.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            if (position != 0) {
                // The left menu is the one the rightward drag below uncovers. Two 60 px items make
                // it 120 px wide.
                leftMenu.addMenuItem(new SwipeMenuItem(activity).setWidth(60).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                leftMenu.addMenuItem(new SwipeMenuItem(activity).setWidth(60).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        List<String> clicks = new ArrayList<>();
        list.setOnItemMenuClickListener((bridge, adapterPosition) -> {
            // Each click is recorded as direction:itemPosition@adapterPosition.
            clicks.add(bridge.getDirection() + ":" + bridge.getPosition() + "@" + adapterPosition);
            bridge.closeMenu();
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // A fixed 50 px height puts row 2 from y 100 to 150, so the taps below can aim at
                // its middle.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // With the list unscrolled, child index 2 is the row at adapter position 2.
        View row2 = list.getChildAt(2);
        drag(list, row2, 5, 200);
        // The drag covers 195 px, but the row stops at the 120 px menu width.
        assertEquals(120f, row2.getTranslationX(), 0.01f);
        // Second menu item (delete) of row 2.
        tap(list, 90, row2.getTop() + 25);
        // Item position 1 on the row at adapter position 2.
        assertEquals(List.of("1:1@2"), clicks);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // closeMenu takes effect once the looper has been idled, leaving the row back at 0.
        assertEquals(0f, row2.getTranslationX(), 0.01f);

        // A row without menu items does not move.
        View row0 = list.getChildAt(0);
        drag(list, row0, 5, 200);
        assertEquals(0f, row0.getTranslationX(), 0.01f);
        // The drag on row 0 added no click to the one recorded earlier.
        assertEquals(1, clicks.size());
    }

    /**
     * Sends a down event, ten evenly spaced moves 10 ms apart and an up event at 120 ms. From x 5
     * to x 200 each step is 19.5 px. The looper is then idled for a second so that the settle
     * animation can finish.
     */
    private static void drag(View list, View row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Down and up at the same point 50 ms apart, with no move in between, so it is read as a tap
     * and not a drag.
     */
    private static void tap(View list, float x, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
