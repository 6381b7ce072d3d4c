/*
 * Base RecyclerView holder that keeps the bound position and an item click listener, which
 * subclasses use in their click handlers to report clicks by position.
 */
package com.syvitia.app.live.ui.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected int position;
    protected BaseListAdapter.OnItemClickListener clickListener;

    public BaseViewHolder(View view) {
        super(view);
    }

    public final void setClickListener(BaseListAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
