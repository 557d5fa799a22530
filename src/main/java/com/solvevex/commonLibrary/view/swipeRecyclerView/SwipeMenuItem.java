/*
 * Describes one swipe-menu button through chained setters that each return the item, and
 * package-private getters that SwipeRecyclerView reads when it matches taps and draws the menu.
 * Widths and image sizes left at WRAP_CONTENT are resolved in the getters, not in the setters.
 */
package com.solvevex.commonLibrary.view.swipeRecyclerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * One button of a swipe menu: a background (drawable or colour resource) with an image centred
 * on it. Sizes are in px; height MATCH_PARENT takes the row's height.
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable mBackground;
    private Drawable mImage;
    private int mImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(@DrawableRes int resId) {
        // A resource id of 0 clears the background, so the button draws only its image.
        mBackground = resId == 0 ? null : ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setImage(@DrawableRes int resId) {
        mImage = resId == 0 ? null : ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setImageWidth(int width) {
        mImageWidth = width;
        return this;
    }

    public SwipeMenuItem setImageHeight(int height) {
        mImageHeight = height;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    Drawable getBackground() {
        return mBackground;
    }

    Drawable getImage() {
        return mImage;
    }

    int getImageWidth() {
        // An explicit positive width wins; otherwise the drawable's intrinsic width is used, e.g.
        // WRAP_CONTENT with a 48 px image gives 48. With no image the raw value, possibly
        // negative, comes back.
        return mImageWidth > 0 || mImage == null ? mImageWidth : mImage.getIntrinsicWidth();
    }

    int getImageHeight() {
        return mImageHeight > 0 || mImage == null ? mImageHeight : mImage.getIntrinsicHeight();
    }

    int getWidth() {
        // WRAP_CONTENT (-2) becomes 0, so an item whose width was never set takes no space and can
        // never be hit.
        return Math.max(mWidth, 0);
    }

    int getHeight() {
        return mHeight;
    }
}
