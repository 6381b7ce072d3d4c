/*
 * Shows subscription options in a RecyclerView, one row each with name, description and coin cost.
 * Each holder records the position it was last bound to. On a row click it passes that position to
 * the inherited clickListener, if one is set.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

public final class BookTypeAdapter extends BaseListAdapter<LiveSubscribeInfo, RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    public BookTypeAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_book_type_select, parent, false);
        return new BookTypeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookTypeViewHolder viewHolder = (BookTypeViewHolder) holder;
        LiveSubscribeInfo liveTemp = items.get(position);
        // The click listener is created once per holder and reads this field at click time, so
        // each rebind must update it.
        viewHolder.position = position;
        viewHolder.titleView.setText(liveTemp.pcSubscribeName);
        viewHolder.subtitleView.setText(liveTemp.pcSubscribeDesc);
        viewHolder.costView.setText(NumberFormatUtil.formatDecimalTrim(liveTemp.dCoin));
    }

    public final class BookTypeViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView subtitleView;
        TextView titleView;
        TextView costView;

        public BookTypeViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
            this.costView = (TextView) view.findViewById(R.id.tv_cost);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener is read when the click happens, so one set after the rows were
                    // bound still gets clicks.
                    if (BookTypeAdapter.this.clickListener == null) {
                        return;
                    }
                    BookTypeAdapter.this.clickListener.onItemClick(view, BookTypeViewHolder.this.position);
                }
            });
        }
    }
}
