/*
 * Exercises two sliding views on their own, outside the chat flow. The first test builds
 * TestActivity and checks its SlidingMenu: toggle opens it to scroll 0, closeMenu returns it to
 * the menu width, and the open listener sees true then false. The second puts a TestUnityView in a
 * plain activity and finds the SmartSwipeWrapper that holds a drawer and the content. It drives
 * the wrapper with synthetic swipes: left to right opens the drawer and right to left closes it.
 * Each change is confirmed by the content's translation and an info log under the view's tag.
 */
package com.solvevex.chatmjlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.solvevex.commonLibrary.view.slidingMenu.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void menuSlidesOpenAndClosed() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        SlidingMenu menu = activity.findViewById(R.id.chat_sliding_menu_view);
        // Layout has to run before the menu width can be read.
        ShadowLooper.idleMainLooper();

        // Closed at start: the content fills the view, the menu lies scrolled off to the left.
        int menuWidth = menu.getmMenuWidth();
        assertTrue(menuWidth > 0);
        // Closed means scrolled right by exactly the menu width, which hides the menu off the left
        // edge.
        assertEquals(menuWidth, menu.getScrollX());

        List<Boolean> events = new ArrayList<>();
        menu.setOnOpenListener(events::add);
        menu.toggle();
        // A second of looper time lets the scroll animation end before the position is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, menu.getScrollX());
        menu.closeMenu();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(menuWidth, menu.getScrollX());
        assertEquals(Arrays.asList(true, false), events);
    }

    @Test
    public void unityViewOpensDrawerBySwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestUnityView view = new TestUnityView(activity);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();

        SmartSwipeWrapper wrapper = findWrapper(view);
        View drawer = wrapper.getChildAt(0);
        assertEquals(View.INVISIBLE, drawer.getVisibility());

        // Clearing the log means logged() can only see messages from the swipes that follow.
        ShadowLog.clear();
        swipe(wrapper, 10, wrapper.getWidth() - 10);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Fully open means the content has slid right by exactly the drawer's width.
        assertEquals(drawer.getWidth(), (int) wrapper.getContentView().getTranslationX());
        assertTrue(logged("onSwipeOpened"));

        // Right is locked: only a swipe back to the left closes it.
        swipe(wrapper, wrapper.getWidth() - 10, 10);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, (int) wrapper.getContentView().getTranslationX());
        assertTrue(logged("onSwipeClosed"));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestUnityView")) {
            if (item.type == Log.INFO && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches depth-first and returns the first wrapper that has a content view and exactly two
     * children, the drawer and the content, or null when none does.
     */
    private static SmartSwipeWrapper findWrapper(View view) {
        if (view instanceof SmartSwipeWrapper && ((SmartSwipeWrapper) view).getContentView() != null
                && ((SmartSwipeWrapper) view).getChildCount() == 2) {
            return (SmartSwipeWrapper) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SmartSwipeWrapper found = findWrapper(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends one down event, ten moves spaced 10 ms apart with each x a further tenth of the way,
     * and an up event at 120 ms. For a swipe from 10 to 110, the moves land on 20, 30 and so on up
     * to 110, all at mid-height.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
