/*
 * Wraps a row view in a RecyclerView holder with no added fields or behavior.
 */
package com.syvitia.app.framework.wl.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 不带任何功能的viewholder
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder{

    public ItemViewHolder(final View itemView) {
        super(itemView);
    }
}
