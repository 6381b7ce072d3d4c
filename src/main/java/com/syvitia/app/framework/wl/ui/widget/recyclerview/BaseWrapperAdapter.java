/*
 * Lays out a RecyclerView list as header views, then the subclass's items, then footer views, and
 * turns each adapter position into a wrapped position for the subclass. Header and footer rows get
 * view types counted up from two negative bases, so onCreateViewHolder can tell which view a type
 * stands for; every other type goes to the subclass. Binding reaches the subclass only for its own
 * rows.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that shows header views, then the wrapped items, then footer views. Subclasses give
 * the wrapped items; header and footer rows are held by createEmptyViewHolder.
 */
public abstract class BaseWrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Header types run upward from the int minimum and footer types from half of it. A subclass
     * type that falls in the range of a header or footer row would be built as that row.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    protected abstract VH createEmptyViewHolder(View itemView);

    protected abstract int getWrappedItemCount();

    protected abstract VH onCreateWrappedViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindWrappedViewHolder(VH holder, int position);

    protected abstract void onBindWrappedViewHolderWithPayloads(VH holder, int position, List<Object> payloads);

    protected abstract int getWrappedItemViewType(int position);

    public void addHeaderView(View view) {
        headers.add(view);
        // Each add refreshes the whole list, since every later position shifts by one.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getWrappedItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int wrapped = position - headers.size();
        if (wrapped < getWrappedItemCount()) {
            return getWrappedItemViewType(wrapped);
        }
        // Example: with 2 headers and 3 items, position 6 gives wrapped 4, footer index 1, type
        // TYPE_FOOTER_BASE + 1.
        return TYPE_FOOTER_BASE + (wrapped - getWrappedItemCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return createEmptyViewHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return createEmptyViewHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        return onCreateWrappedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Header and footer rows are not bound; their views are shown as given.
        int wrapped = position - headers.size();
        if (wrapped >= 0 && wrapped < getWrappedItemCount()) {
            onBindWrappedViewHolder(holder, wrapped);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        int wrapped = position - headers.size();
        if (wrapped >= 0 && wrapped < getWrappedItemCount()) {
            onBindWrappedViewHolderWithPayloads(holder, wrapped, payloads);
        }
    }
}
