/*
 * Backs a RecyclerView with an item list where every position is a content row. getItemViewType
 * reports only the content ordinal, so onCreateViewHolder goes to createContentViewHolder, which
 * subclasses implement along with binding. Removing a single item sends a targeted
 * notifyItemRemoved. Replacing the list sends notifyDataSetChanged.
 */
package com.syvitia.app.framework.wl.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 不带数据绑定的RecyclerView 适配器
 */
public abstract class BaseRecycleItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 存储数据
     */
    protected ArrayList<T> items = new ArrayList<>();

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public final List<T> getItems() {
        return items;
    }

    /**
     * Unlike setItems, this notifies only the removed position, so RecyclerView can animate that
     * one row out and keep the others. Indexes outside 0..size-1 are ignored.
     */
    public final void removeItem(final int index) {
        int realIndex = index + 0;
        if (realIndex < 0 || realIndex >= items.size()) {
            return;
        }

        items.remove(realIndex);
        notifyItemRemoved(index);
    }

    /**
     * A null argument is ignored. When the contents differ they are copied into the adapter's own
     * list, so later changes to the caller's list do not reach the adapter. The full refresh runs
     * even when the contents were equal.
     */
    public final void setItems(final List<T> items) {
        if (items == null) {
            return;
        }

        if (!items.equals(this.items)) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            }

        }

        if (this.items == null) {
            this.items = (ArrayList)items;
        }

        notifyDataSetChanged();
    }

    public BaseRecycleItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * An index past the end returns null instead of throwing.
     */
    public final T getItem(int index) {
        int realIndex = index + 0;
        if (items != null && realIndex < items.size()) {
            return items.get(realIndex);
        }
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return null;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return createContentViewHolder(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal()) {

        }
        return null;
    }

    /**
     * Called for every row, since getItemViewType always reports the content type. The returned
     * holder is what RecyclerView later binds.
     */
    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent);

    /**
     * View types are passed to RecyclerView as ordinals, so reordering these constants changes the
     * integers used: header 0, content 1, bottom 2.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM;
    }

    @Override
    public final int getItemViewType(int position) {
        int count = getCount();
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    @Override
    public final int getItemCount() {
        return 0 + getCount() + 0;
    }
}
