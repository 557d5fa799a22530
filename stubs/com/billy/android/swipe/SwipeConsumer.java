package com.billy.android.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartSwipe's SwipeConsumer: a horizontal swipe that moves an offset between 0
 * (closed) and the open distance, settles open or closed on release and tells its listeners.
 * Only the left direction (a drag to the right opens) and the right direction are handled.
 */
public abstract class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;

    protected SmartSwipeWrapper mWrapper;
    protected final List<SwipeListener> mListeners = new ArrayList<>();
    protected int mEdgeSize;
    protected boolean mDisableSwipeOnSettling;
    protected int mLockDirection;
    protected float mSensitivity = 1f;
    protected int mMaxSettleDuration = 300;

    /** Current offset in px: positive = left drawer shown, negative = right drawer shown. */
    protected int mOffset;
    protected int mDirection = DIRECTION_NONE;
    protected boolean mOpened;

    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private ValueAnimator mSettleAnimator;

    public SwipeConsumer addListener(SwipeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    public SwipeConsumer setEdgeSize(int edgeSize) {
        mEdgeSize = edgeSize;
        return this;
    }

    public SwipeConsumer setDisableSwipeOnSettling(boolean disable) {
        mDisableSwipeOnSettling = disable;
        return this;
    }

    public SwipeConsumer lockRight() {
        mLockDirection |= DIRECTION_RIGHT;
        return this;
    }

    /** A larger sensitivity makes the touch slop smaller. */
    public SwipeConsumer setSensitivity(float sensitivity) {
        if (sensitivity > 0) {
            mSensitivity = sensitivity;
        }
        return this;
    }

    public SwipeConsumer setMaxSettleDuration(int duration) {
        mMaxSettleDuration = duration;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends SwipeConsumer> T as(Class<T> clazz) {
        return (T) this;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void smoothLeftOpen() {
        if ((mLockDirection & DIRECTION_LEFT) != 0) {
            return;
        }
        mDirection = DIRECTION_LEFT;
        notifyStart();
        settleTo(getOpenDistance(DIRECTION_LEFT));
    }

    public void smoothClose() {
        if (mDirection == DIRECTION_NONE && mOffset == 0) {
            return;
        }
        settleTo(0);
    }

    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
    }

    /** Distance in px the content travels when fully open in the given direction. */
    protected abstract int getOpenDistance(int direction);

    /** Moves the views to the current offset. */
    protected abstract void onOffsetChanged(int offset);

    boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return tryStartDrag(ev);
            default:
                return mDragging;
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                return canStartAt(mDownX);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !tryStartDrag(ev)) {
                    return true;
                }
                int distance = getOpenDistance(mDirection);
                int offset = mDownOffset + (int) (ev.getX() - mDownX);
                if (mDirection == DIRECTION_LEFT) {
                    offset = Math.max(0, Math.min(distance, offset));
                } else {
                    offset = Math.min(0, Math.max(-distance, offset));
                }
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int open = mDirection == DIRECTION_LEFT ? getOpenDistance(mDirection) : -getOpenDistance(mDirection);
                    // Release settles by position alone, opening at half the open distance or
                    // more. The library's release also weighs the fling velocity, which this stub
                    // never reads.
                    settleTo(Math.abs(mOffset) * 2 >= Math.abs(open) && open != 0 ? open : 0);
                }
                return true;
        }
        return false;
    }

    private boolean canStartAt(float x) {
        if (mDisableSwipeOnSettling && mSettleAnimator != null && mSettleAnimator.isRunning()) {
            return false;
        }
        if (mOffset != 0 || mEdgeSize <= 0 || mWrapper == null) {
            return true;
        }
        return x <= mEdgeSize || x >= mWrapper.getWidth() - mEdgeSize;
    }

    private boolean tryStartDrag(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        if (!canStartAt(mDownX)) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        float slop = ViewConfiguration.get(mWrapper.getContext()).getScaledTouchSlop() / mSensitivity;
        if (Math.abs(dx) <= slop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        int direction;
        if (mOffset > 0) {
            direction = DIRECTION_LEFT;
        } else if (mOffset < 0) {
            direction = DIRECTION_RIGHT;
        } else {
            direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
        }
        if ((mLockDirection & direction) != 0 || getOpenDistance(direction) <= 0) {
            return false;
        }
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        if (mDirection == DIRECTION_NONE) {
            mDirection = direction;
            notifyStart();
        }
        mDownX = ev.getX();
        mDownOffset = mOffset;
        mDragging = true;
        return true;
    }

    private void settleTo(int target) {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
        }
        mSettleAnimator = ValueAnimator.ofInt(mOffset, target);
        mSettleAnimator.setDuration(mMaxSettleDuration);
        mSettleAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    onSettled(target);
                }
            }
        });
        mSettleAnimator.start();
    }

    private void onSettled(int target) {
        setOffset(target);
        int direction = mDirection;
        if (target == 0) {
            mDirection = DIRECTION_NONE;
            if (mOpened) {
                mOpened = false;
                for (SwipeListener listener : new ArrayList<>(mListeners)) {
                    listener.onSwipeClosed(mWrapper, this, direction);
                }
            }
        } else if (!mOpened) {
            mOpened = true;
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onSwipeOpened(mWrapper, this, direction);
            }
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        onOffsetChanged(offset);
    }

    private void notifyStart() {
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeStart(mWrapper, this, mDirection);
        }
    }
}
