/*
 * Full-screen test activity that shows the chat home layout with the status and navigation bars
 * hidden. The navigation bar is hidden again on resume and on each new intent, so it stays hidden
 * when the activity comes back to the front.
 */
package com.solvevex.chatmjlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.commonLibrary.view.slidingMenu.SlidingMenu;

public class TestActivity extends Activity {
    private static final String TAG = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both bars are hidden before super.onCreate and setContentView, so the first layout pass
        // already sees the full-screen window.
        AppUtils.hideStatusBar(this);
        AppUtils.hideNavigationBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_home_fm_ll);
        SlidingMenu slidingMenu = (SlidingMenu) findViewById(R.id.chat_sliding_menu_view);
        slidingMenu.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.hideNavigationBar(getWindow());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppUtils.hideNavigationBar(getWindow());
    }
}
