/*
 * Shows the row labels as a vertical list. Each item is a string resource id, and its text is
 * written into tv_title when the item is bound.
 */
package com.syvitia.app.live.ui.profile.livedata.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class TitleAdapter extends BaseListAdapter<Integer, RecyclerView.ViewHolder> {
    public TitleAdapter(final Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_live_data_lock, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((TextView) ViewFinder.findView(holder.itemView, R.id.tv_title)).setText(items.get(position).intValue());
    }
}
