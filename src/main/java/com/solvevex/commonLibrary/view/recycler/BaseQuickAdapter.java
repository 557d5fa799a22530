/*
 * Keeps rows in mData and maps them onto adapter positions shifted by one while the header row
 * exists. Each mutator changes mData first, then issues the matching notify call at data position
 * plus getHeaderLayoutCount(). onCreateViewHolder inflates mLayoutResId for data rows or reuses
 * the single header LinearLayout. onBindViewHolder checks for up-fetch before passing data rows to
 * convert, and attached rows play the chosen entry animation at most once each, tracked by
 * mLastAnimatedPosition.
 */
package com.solvevex.commonLibrary.view.recycler;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter with one item layout: rows are bound through convert, nest views report
 * clicks with the data position, header views sit above the data in one header row, and an
 * up-fetch listener asks for older data when the top row is bound.
 * Positions given to and taken from callers are data positions (adapter position minus the header
 * row).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Values for openLoadAnimation. 0, the default of mAnimationType, means no animation; any
     * other value not listed here falls back to the alpha fade.
     */
    public static final int ALPHAIN = 0x00000001;
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;
    public static final int SLIDEIN_LEFT = 0x00000004;
    public static final int SLIDEIN_RIGHT = 0x00000005;

    /**
     * getItemViewType returns this only for adapter position 0 while a header exists; data rows
     * get the base implementation's type, 0 unless a subclass overrides it.
     */
    protected static final int HEADER_VIEW = 0x00000111;

    protected int mLayoutResId;
    /**
     * Never null, because the constructor and setNewData replace null with an empty ArrayList. A
     * list handed in is used directly, not copied, so changes made to it elsewhere appear without
     * a notify call.
     */
    protected List<T> mData;

    /**
     * Created on the first addHeaderView and kept afterwards even with no children. This one
     * vertical LinearLayout holds every header and is the whole header row.
     */
    private LinearLayout mHeaderLayout;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    /**
     * The caller must set mUpFetching true while a fetch runs and back to false afterwards;
     * otherwise onUpFetch fires again each time position 0 is bound.
     */
    private boolean mUpFetchEnable;
    private boolean mUpFetching;
    private UpFetchListener mUpFetchListener;

    private int mAnimationType;
    /**
     * Highest layout position already animated; rows at or below it are not animated again. Only
     * setNewData resets it, so replaceData and the add methods keep it.
     */
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(@NonNull K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Reset so that the rows of the new list animate again from the top.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        // The list may be the one handed in, so copy before clearing.
        if (data != mData) {
            List<T> copy = new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // Example: with a header and 3 items after the add, the new row is at adapter position 3 +
        // 1 - 1 = 3.
        notifyItemInserted(mData.size() + getHeaderLayoutCount() - 1);
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        // position is a data position; List.add throws IndexOutOfBoundsException outside 0..size.
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // The range starts at the old size plus the header offset. Example: with a header, 2 items
        // and 3 added, size is 5, so it starts at 5 - 3 + 1 = 3 for 3 rows.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        // Rows after the removed one are also notified, so they rebind with their new positions.
        // Example: header and 5 items, remove(1): row 2 is removed, then 4 - 1 = 3 rows from 2,
        // which are 2 to 4.
        notifyItemRemoved(internalPosition);
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            // Width matches the RecyclerView and height wraps, so the row is as tall as its
            // stacked headers.
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // New headers always go below the existing ones; the returned index is the header's place
        // in that stack.
        int index = mHeaderLayout.getChildCount();
        mHeaderLayout.addView(header, index);
        // Only the first header creates adapter row 0 and needs an insert notify; later headers
        // just grow the existing LinearLayout.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    public void removeHeaderView(View header) {
        // This check also covers a null mHeaderLayout. Removing a view that is not a header does
        // nothing, and the row stays while any header remains.
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeView(header);
        if (mHeaderLayout.getChildCount() == 0) {
            // When the last header is gone, adapter row 0 is removed; mHeaderLayout itself is kept
            // for reuse.
            notifyItemRemoved(0);
        }
    }

    /** 1 while at least one header view is set, else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The view with viewId in the row showing data position {@code position}, or null. */
    @Nullable
    public View getViewByPosition(RecyclerView recyclerView, int position, @IdRes int viewId) {
        if (recyclerView == null) {
            return null;
        }
        // findViewHolderForLayoutPosition gives null for a row not currently laid out, such as one
        // scrolled off, and this method then returns null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    public void setUpFetchEnable(boolean upFetch) {
        this.mUpFetchEnable = upFetch;
    }

    public void setUpFetching(boolean upFetching) {
        this.mUpFetching = upFetching;
    }

    public void setUpFetchListener(UpFetchListener upFetchListener) {
        this.mUpFetchListener = upFetchListener;
    }

    /** Rows slide in when first shown; type is one of ALPHAIN … SLIDEIN_RIGHT. */
    public void openLoadAnimation(int animationType) {
        this.mAnimationType = animationType;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.mOnItemChildLongClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    @Nullable
    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return super.getItemViewType(position - getHeaderLayoutCount());
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) {
            // The one header LinearLayout can have only one parent, so it is detached from any
            // earlier parent before a new holder takes it.
            if (mHeaderLayout.getParent() != null) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            view = mHeaderLayout;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        }
        K holder = createBaseViewHolder(view);
        // Lets the holder's nest-view listeners reach this adapter's click listeners and header
        // offset.
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Unchecked: a subclass whose K is a subclass of BaseViewHolder must override this, or a
        // ClassCastException follows where a K is expected.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Runs for every bound position, header included, so position 0 means the top row whether
        // that is the header or the first item.
        autoUpFetch(position);
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        // Subtracting the header offset gives the index in mData; with a header, adapter position
        // 1 is mData.get(0).
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    private void autoUpFetch(int position) {
        if (!mUpFetchEnable || mUpFetching) {
            return;
        }
        // The listener is called while binding, during layout, and RecyclerView throws if notify
        // methods are called synchronously at that point.
        if (position == 0 && mUpFetchListener != null) {
            mUpFetchListener.onUpFetch();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        // Headers never animate, and a row animates only when its layout position is above every
        // one animated so far. Example: after rows 1 to 5 animated, row 3 attaching again is
        // skipped, while row 6 animates and becomes the new mark.
        if (mAnimationType == 0 || holder.getItemViewType() == HEADER_VIEW
                || holder.getLayoutPosition() <= mLastAnimatedPosition) {
            return;
        }
        mLastAnimatedPosition = holder.getLayoutPosition();
        View view = holder.itemView;
        ObjectAnimator animator;
        switch (mAnimationType) {
            case SCALEIN:
                animator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
                break;
            case SLIDEIN_BOTTOM:
                // Starts one row height below its place, using the height from the last measure.
                animator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
                break;
            case SLIDEIN_LEFT:
                // Both side slides start one root-view width off-screen on their own side.
                animator = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
                break;
            case SLIDEIN_RIGHT:
                animator = ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0);
                break;
            default:
                animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                break;
        }
        animator.setDuration(300).start();
    }

    public interface OnItemChildClickListener {
        /**
         * position is the data position, header excluded, worked out by the holder at the time of
         * the click.
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        /**
         * Returning true consumes the long click; with no listener set, the holder does not
         * consume it.
         */
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface UpFetchListener {
        void onUpFetch();
    }
}
