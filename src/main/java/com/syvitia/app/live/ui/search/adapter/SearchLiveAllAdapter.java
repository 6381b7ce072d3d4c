/*
 * Adapter for combined live search results. Header rows split the list into sections, and the
 * other rows are live streams bound with keyword highlighting. The bean's type field is both the
 * view type and the header marker.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.live.holder.LiveListViewHolder;
import com.pocketsocial.streamcraft.R;

public final class SearchLiveAllAdapter extends LiveListAdapter<LiveListBean, RecyclerView.ViewHolder> {
    public String[] keywords;

    public SearchLiveAllAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(this.mContext);
        View inflate;
        RecyclerView.ViewHolder holder;
        if (i == -1) {
            inflate = from.inflate(R.layout.item_search_live_all_head, viewGroup, false);
            holder = new ItemViewHolder(inflate);
        } else {
            inflate = from.inflate(R.layout.layout_live_list_item, viewGroup, false);
            holder = new LiveListViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public final int getItemViewType(int i) {
        // Unlike the hot-video adapter, this reads the bean's type field, so header beans must
        // have type -1.
        return this.items.get(i).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        View view = holder.itemView;
        if (getItemViewType(i) == -1) {
            Context context = this.mContext;
            LiveListBean liveListBean = this.items.get(i);
            TextView textView = (TextView) ViewFinder.findView(view, R.id.tv_title);
            ((TextView) ViewFinder.findView(view, R.id.tv_more)).setVisibility(View.GONE);
            // A headtype of 1 gives the live-now section title; any other value gives the ended
            // section title.
            if (liveListBean.headtype == 1) {
                textView.setText(context.getResources().getString(R.string.gamelive_app_txt_livesign));
            } else {
                textView.setText(context.getResources().getString(R.string.store_txt_hasended));
            }
            return;
        }
        LiveListBean liveListBean = this.items.get(i);
        LiveListViewHolder liveListViewHolder = (LiveListViewHolder) holder;
        // On each bind, the base adapter's current clickListener and this adapter's context are
        // handed to the reused holder before bindWithTag fills it.
        liveListViewHolder.setClickListener(this.clickListener);
        liveListViewHolder.mContext = this.mContext;
        liveListViewHolder.bindWithTag(i, liveListBean, this.keywords, this.mContext.getResources().getColor(R.color.text_color_t4), true);
    }
}
