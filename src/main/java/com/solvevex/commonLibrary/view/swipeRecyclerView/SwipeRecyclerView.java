/*
 * Adds a horizontal drag gesture on top of normal RecyclerView scrolling. A DOWN records the
 * touched row; a rightward move past the touch slop goes through startDrag, which asks the creator
 * for that row's menu and makes the row the menu row. Moves shift the row by translationX, release
 * settles it through one shared ValueAnimator, and dispatchDraw paints the menu into the uncovered
 * strip. While a menu row exists each new gesture is claimed whole and ends in onMenuTap;
 * resetMenu clears the shared menu state after a close or a detach.
 */
package com.solvevex.commonLibrary.view.swipeRecyclerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView whose rows can be dragged to the right to show a left swipe menu. The menu of a row
 * comes from the SwipeMenuCreator when the drag starts; its items are drawn in the space the row
 * leaves, and a tap on one reports the item index and the row's adapter position to the
 * OnItemMenuClickListener. Only one menu is open at a time; a touch elsewhere closes it.
 */
public class SwipeRecyclerView extends RecyclerView {

    /**
     * Direction value placed in SwipeMenuBridge; onMenuTap passes only LEFT_DIRECTION.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private static final int SETTLE_DURATION = 200;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private final int mTouchSlop;

    /** The row being dragged or shown open, its menu and adapter position. */
    private View mMenuView;
    private SwipeMenu mMenu;
    private int mMenuPosition = NO_POSITION;
    /**
     * Set by settle as soon as an animation toward an open position starts, so an item can be
     * tapped while the menu is still sliding open.
     */
    private boolean mMenuOpen;

    private View mTouchView;
    private int mTouchPosition = NO_POSITION;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /** The current gesture belongs to the open menu: a tap on an item, or a touch that closes it. */
    private boolean mMenuGesture;
    private ValueAnimator mAnimator;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A recycled row must not keep the offset of its old menu.
                if (view == mMenuView) {
                    // Stop the animation before clearing state so it no longer writes translationX
                    // into a row that is being recycled.
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    mDragging = false;
                    mTouchView = null;
                    resetMenu();
                }
                view.setTranslationX(0);
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.mOnItemMenuClickListener = listener;
    }

    /**
     * Does nothing without a menu row; otherwise animates it back to 0, and the menu state is
     * cleared when that animation ends.
     */
    public void smoothCloseMenu() {
        if (mMenuView != null) {
            settle(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mDragging = false;
            // With a menu row present the whole gesture is intercepted, so children never see the
            // tap; onMenuTap decides at ACTION_UP whether it hit an item.
            mMenuGesture = mMenuView != null;
            if (mMenuGesture) {
                return true;
            }
            mTouchView = findChildViewUnder(e.getX(), e.getY());
            // NO_POSITION, for example for a row already removed from the adapter, blocks
            // startDrag for this gesture.
            mTouchPosition = mTouchView == null ? NO_POSITION : getChildAdapterPosition(mTouchView);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !mMenuGesture && startDrag(e)) {
            return true;
        }
        return mMenuGesture || mDragging || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mMenuGesture) {
            if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                mMenuGesture = false;
                onMenuTap(e.getX(), e.getY());
            } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mMenuGesture = false;
            }
            return true;
        }
        // Also tried here because when no child consumed ACTION_DOWN, later moves arrive directly
        // without passing through onInterceptTouchEvent.
        if (!mDragging && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(e);
        }
        if (!mDragging) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped to [0, menu width]: with a 200 px menu, dx 250 gives 200 and dx -30
                // gives 0, so the row never moves left.
                mMenuView.setTranslationX(Math.max(0, Math.min(mMenu.getWidth(), e.getX() - mDownX)));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Opens when at least half the menu is shown: width 200 and translation 100
                // settles at 200; translation 99 settles at 0.
                settle(mMenuView.getTranslationX() * 2 >= mMenu.getWidth() ? mMenu.getWidth() : 0);
                break;
        }
        return true;
    }

    /** Starts dragging the touched row when the move is horizontal, to the right, and it has a left menu. */
    private boolean startDrag(MotionEvent e) {
        if (mDragging) {
            return true;
        }
        float dx = e.getX() - mDownX;
        float dy = e.getY() - mDownY;
        // dx must exceed the slop, so only rightward moves qualify, and must outweigh dy: with
        // slop 8, dx 12 and dy 5 starts a drag, while dx 12 and dy 15 leaves scrolling to
        // RecyclerView.
        if (mTouchView == null || mTouchPosition == NO_POSITION || mSwipeMenuCreator == null
                || dx <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, mTouchPosition);
        // A left menu with no items or no width means this row cannot be swiped.
        if (!leftMenu.hasMenuItems() || leftMenu.getWidth() <= 0) {
            return false;
        }
        mMenuView = mTouchView;
        mMenu = leftMenu;
        mMenuPosition = mTouchPosition;
        // Re-basing the start point makes the row follow from where the drag began rather than
        // jumping by the slop distance.
        mDownX = e.getX();
        mDragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Closes the menu unless the gesture is a short tap within the open row's height. A tap is
     * matched by walking the items from the row's left edge and adding each width: widths 80 and
     * 80 from left 0 put x 100 in item 1.
     */
    private void onMenuTap(float x, float y) {
        View row = mMenuView;
        if (row == null || !mMenuOpen || y < row.getTop() || y > row.getBottom()
                || Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
            smoothCloseMenu();
            return;
        }
        float left = row.getLeft();
        List<SwipeMenuItem> items = mMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            float right = left + items.get(i).getWidth();
            if (x >= left && x < right) {
                if (mOnItemMenuClickListener != null) {
                    mOnItemMenuClickListener.onItemClick(new SwipeMenuBridge(this, LEFT_DIRECTION, i), mMenuPosition);
                }
                // Hitting an item leaves the menu open; the listener can close it through
                // SwipeMenuBridge.closeMenu.
                return;
            }
            left = right;
        }
        // A touch on the row itself closes its menu.
        smoothCloseMenu();
    }

    /**
     * Cancels any running animation so only one drives translationX, then animates from the
     * current offset to target.
     */
    private void settle(float target) {
        final View row = mMenuView;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(row.getTranslationX(), target);
        mAnimator.setDuration(SETTLE_DURATION);
        mAnimator.addUpdateListener(animation -> {
            row.setTranslationX((Float) animation.getAnimatedValue());
            invalidate();
        });
        mMenuOpen = target > 0;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears state only after a close, and only if the row is still the menu row, so a
                // late callback cannot drop a newer menu.
                if (!mMenuOpen && mMenuView == row) {
                    resetMenu();
                }
            }
        });
        mAnimator.start();
    }

    private void resetMenu() {
        mMenuView = null;
        mMenu = null;
        mMenuPosition = NO_POSITION;
        mMenuOpen = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View row = mMenuView;
        // The menu is drawn before the children, so the translated row stays on top, and clipped
        // to the strip from the row's left edge to left + translationX so items are revealed
        // gradually.
        if (row != null && row.getTranslationX() > 0) {
            canvas.save();
            canvas.clipRect(row.getLeft(), row.getTop(), row.getLeft() + row.getTranslationX(), row.getBottom());
            int left = row.getLeft();
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                int right = left + item.getWidth();
                // A non-positive height (MATCH_PARENT) takes the row's height; a set height is
                // centred vertically, e.g. row 120 and item 80 put top 20 px below the row's top.
                int height = item.getHeight() > 0 ? item.getHeight() : row.getHeight();
                int top = row.getTop() + (row.getHeight() - height) / 2;
                drawAt(canvas, item.getBackground(), left, top, right, top + height);
                Drawable image = item.getImage();
                if (image != null) {
                    int w = item.getImageWidth();
                    int h = item.getImageHeight();
                    // The image is centred in the item: item width 100 and image width 48 give l =
                    // left + 26.
                    int l = left + (item.getWidth() - w) / 2;
                    int t = top + (height - h) / 2;
                    drawAt(canvas, image, l, t, l + w, t + h);
                }
                left = right;
            }
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    private static void drawAt(Canvas canvas, Drawable drawable, int l, int t, int r, int b) {
        if (drawable != null) {
            drawable.setBounds(l, t, r, b);
            drawable.draw(canvas);
        }
    }
}
