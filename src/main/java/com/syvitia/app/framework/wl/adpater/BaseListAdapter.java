/*
 * Keeps the adapter's own copy of the items for a list-style view, and gives subclasses the
 * context and an inflater to build rows from. Each method that changes the list then calls
 * notifyDataSetChanged so the bound view redraws.
 */
package com.syvitia.app.framework.wl.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * 存储数据
	 */
	protected ArrayList<T> items = new ArrayList<T>();

	protected LayoutInflater layoutInflater;

	public Context mContext;

    /**
     * A null argument returns without notifying. Equal contents skip the copy but still notify.
     * ArrayList.equals is false for anything that is not a List, so a Set is always copied in.
     */
    public final void setItems(final Collection<T> items) {
        if (items == null) {
            return;
        }
        if (!this.items.equals(items)) {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public final void addItems(final Collection<T> items) {
        if (this.items != null) {
        	this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range indexes are ignored without a refresh.
     */
    public final void remove(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }

        items.remove(index);
        notifyDataSetChanged();
    }

    public final ArrayList<T> getItems() {
        return items;
    }

    public BaseListAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A position past the end yields null instead of throwing.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids of later rows shift when an item is removed.
        return position;
    }

}
