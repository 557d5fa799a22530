package com.solvevex.commonLibrary.view.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseQuickAdapter: caches the child views it is asked for and turns the clicks of
 * its nest views into the adapter's item-child listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 设置子布局: clicks and long clicks on these views go to OnItemChildClickListener /
     * OnItemChildLongClickListener with the row's data position at the time of the click.
     */
    public BaseViewHolder setNestView(@IdRes int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                int position = getClickPosition();
                if (adapter != null && position >= 0 && adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            });
            view.setOnLongClickListener(v -> {
                int position = getClickPosition();
                return adapter != null && position >= 0 && adapter.getOnItemChildLongClickListener() != null
                        && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
            });
        }
        return this;
    }

    private int getClickPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return RecyclerView.NO_POSITION;
        }
        return position - adapter.getHeaderLayoutCount();
    }
}
