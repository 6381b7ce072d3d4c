/*
 * Adapter for a plain list of live-stream search results. Every row is a LiveListViewHolder filled
 * by its bind method, with the search keywords highlighted in the t4 colour and clicks sent to the
 * base adapter's clickListener.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.live.holder.LiveListViewHolder;
import com.pocketsocial.streamcraft.R;

public final class SearchLiveListAdapter extends LiveListAdapter<LiveListBean, RecyclerView.ViewHolder> {
    public String[] keywords;

    public SearchLiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LiveListViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_live_list_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder here only makes LiveListViewHolder, so the else branch only hands
        // other holders back to the base adapter.
        if (viewHolder instanceof LiveListViewHolder) {
            LiveListBean liveListBean = this.items.get(i);
            LiveListViewHolder liveListViewHolder = (LiveListViewHolder) viewHolder;
            liveListViewHolder.setClickListener(this.clickListener);
            liveListViewHolder.bind(i, liveListBean, this.keywords, ContextCompat.getColor(this.mContext, R.color.text_color_t4));
        } else {
            super.onBindViewHolder(viewHolder, i);
        }
    }
}
