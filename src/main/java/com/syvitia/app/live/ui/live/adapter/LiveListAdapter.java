/*
 * Base RecyclerView adapter that declares header, item and footer type codes. By default it
 * creates no holders and binds nothing. It reports every position as the item type, so subclasses
 * must override these methods.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;

public abstract class LiveListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends BaseListAdapter<T, RecyclerView.ViewHolder> {

    public final int typeHeader = 0;
    public final int typeItem = 1;
    public final int typeFooter = 2;

    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemViewType(int position) {
        // Same value as typeItem.
        return 1;
    }
}
