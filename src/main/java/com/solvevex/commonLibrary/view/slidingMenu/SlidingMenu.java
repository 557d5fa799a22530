package com.solvevex.commonLibrary.view.slidingMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单: a HorizontalScrollView whose only child is a horizontal LinearLayout holding the menu
 * (first) and the content (second). The menu is as wide as this view minus mMenuRightPadding, the
 * content as wide as this view; closed means scrolled to the menu's width. A drag ends open or
 * closed, whichever is nearer, and every open/close is reported to the OnOpenListener.
 */
public class SlidingMenu extends HorizontalScrollView {

    private static final int SLIDE_DURATION = 250;

    private int mMenuRightPadding;
    private int mMenuWidth;
    private boolean isOpen;
    private OnOpenListener mOnOpenListener;
    private ValueAnimator mAnimator;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public interface OnOpenListener {
        void onOpen(boolean open);
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.mOnOpenListener = onOpenListener;
    }

    public void setmMenuRightPadding(int menuRightPadding) {
        this.mMenuRightPadding = menuRightPadding;
        requestLayout();
    }

    public int getmMenuWidth() {
        return mMenuWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes follow this view's width on every measure, so a rotation re-fits both panes.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 0 && width > 0) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            if (wrapper.getChildCount() >= 2) {
                mMenuWidth = Math.max(0, width - mMenuRightPadding);
                wrapper.getChildAt(0).getLayoutParams().width = mMenuWidth;
                wrapper.getChildAt(1).getLayoutParams().width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mAnimator == null || !mAnimator.isRunning()) {
            scrollTo(isOpen ? 0 : mMenuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The scroll view ends its drag without a fling; the nearer side wins.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (getScrollX() >= mMenuWidth / 2) {
                closeMenu();
            } else {
                openMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void openMenu() {
        isOpen = true;
        slideTo(0);
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpen(true);
        }
    }

    public void closeMenu() {
        isOpen = false;
        slideTo(mMenuWidth);
        if (mOnOpenListener != null) {
            mOnOpenListener.onOpen(false);
        }
    }

    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    private void slideTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(SLIDE_DURATION);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }
}
