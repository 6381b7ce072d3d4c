/*
 * Binds a list of feedback options to rows showing a title and a selected or unselected icon. Each
 * view holder records the position it was last bound to and reports taps on its main layout with
 * that position through the adapter's clickListener, which may be null.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.model.LiveFeedbackItem;
import com.pocketsocial.streamcraft.R;

public final class FeedbackAdapter extends BaseListAdapter<LiveFeedbackItem, RecyclerView.ViewHolder> {

    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_live_feedback, parent, false);
        return new FeedbackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveFeedbackItem item = items.get(position);
        FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
        // Stored so the holder's click handler can report which row was tapped without looking it
        // up.
        viewHolder.mPosition = position;
        viewHolder.titleView.setText(item.title);
        // The icon shows the item's isSelected flag; changing the selection needs a rebind to show
        // up.
        if (item.isSelected) {
            viewHolder.selectedView.setImageResource(R.drawable.ic_selected);
        } else {
            viewHolder.selectedView.setImageResource(R.drawable.ic_selected_white_no);
        }
    }

    protected final class FeedbackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View layoutMain;
        ImageView selectedView;
        TextView titleView;
        int mPosition;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_main);
            // Only the main layout takes taps; the icon and title have no listeners of their own.
            layoutMain.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            selectedView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }

        @Override
        public void onClick(View v) {
            // Reports the position from the last bind, with the tapped view.
            if (clickListener != null) {
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
