/*
 * Builds a full-size vertical test view. It puts the chat message layout into the content area of
 * the chat home layout and attaches a SmartSwipe sliding drawer, 300dp wide, that holds the home
 * menu. Swipe open and close events are only logged. All setup happens in the constructor, so the
 * view is ready as soon as it is created.
 */
package com.solvevex.chatmjlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;

public class TestUnityView extends LinearLayout {
    private static final String TAG = "TestUnityView";
    private Activity activity;
    private SlidingConsumer slidingConsumer;

    public TestUnityView(Activity context) {
        super(context);
        this.activity = context;
        initMenuView(context);
    }

    private void initMenuView(Context context) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent and without attaching, so the view gets added by hand on the
        // next line.
        View contentView = layoutInflater.inflate(R.layout.chat_home_activity_layout, null, false);
        this.addView(contentView);
        View home_message_view = layoutInflater.inflate(R.layout.chat_message_layout, null, false);
        ViewGroup content_layout = (ViewGroup) contentView.findViewById(R.id.content_layout);
        // The message view goes inside content_layout of the home layout, and the drawer is later
        // attached to this message view, not to the whole layout.
        content_layout.addView(home_message_view);

        // The drawer width is 300dp converted to pixels; at a density of 3 that is 900px.
        int dp2px = SmartSwipe.dp2px(300, context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuView = inflater.inflate(R.layout.chat_home_menu_layout, null);
        // The explicit width and full height set the drawer size, because inflating with a null
        // parent gives the menu no layout params from its XML root.
        menuView.setLayoutParams(new ViewGroup.LayoutParams(dp2px, ViewGroup.LayoutParams.MATCH_PARENT));
        SmartSwipeWrapper menuSwipeWrapper = SmartSwipe.wrap(menuView);
        SimpleSwipeListener mSimpleSwipeListener = new SimpleSwipeListener() {

            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                super.onSwipeOpened(wrapper, consumer, direction);
                Log.i(TAG, "---------onSwipeOpened------------------");
            }

            @Override
            public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                super.onSwipeClosed(wrapper, consumer, direction);
                Log.i(TAG, "---------onSwipeClosed------------------");
            }
        };
        // Scrim and shadow colours are 0 and the shadow is 1dp. The right direction is locked, the
        // edge size is 0 and sensitivity is 1.0. as(SlidingConsumer.class) returns the chained
        // builder result as a SlidingConsumer for the field.
        slidingConsumer = (SlidingConsumer) new SlidingConsumer()
                .setDrawerExpandable(true)
                .setHorizontalDrawerView(menuSwipeWrapper)
                .showScrimAndShadowOutsideContentView()
                .setScrimColor(0)
                .setShadowSize(SmartSwipe.dp2px(1, context))
                .setShadowColor(0)
                .addListener(mSimpleSwipeListener)
                .setEdgeSize(0)
                .lockRight()
                .setSensitivity(1.0f)
                .as(SlidingConsumer.class);
        // The sliding consumer is added only after the message view is already in content_layout,
        // so the drawer slides over the message area.
        SmartSwipe.wrap(home_message_view).addConsumer(slidingConsumer);
    }
}
