package com.syvitia.android.gamelive.ui.event;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ActivityCenterItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

public final class EventListAdapter extends BaseListAdapter<ActivityCenterItem, RecyclerView.ViewHolder> {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    HashSet<String> unreadIds = new HashSet<>();

    public EventListAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_event_list, parent, false);
        return new EventViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityCenterItem item = items.get(position);
        EventViewHolder viewHolder = (EventViewHolder)holder;
        viewHolder.mPosition = position;
        viewHolder.titleView.setText(item.pcTitle);

        if (item.iStatus == 0) {
            viewHolder.newBadge.setVisibility(View.GONE);
            viewHolder.layoutMain.setBackgroundResource(R.drawable.item_event_list_selector);
        } else {
            if (unreadIds.contains(String.valueOf(item.iActivityId))) {
                viewHolder.newBadge.setVisibility(View.VISIBLE);
                viewHolder.layoutMain.setBackgroundResource(R.color.general_color_1);
            } else {
                viewHolder.newBadge.setVisibility(View.GONE);
                viewHolder.layoutMain.setBackgroundResource(R.drawable.item_event_list_selector);
            }
        }

        ImageShow.getInstance().displayImageByRound(mContext, item.pcImgUrl,
                viewHolder.coverImage, 7, R.drawable.ic_live_bg);

        Resources resources = viewHolder.titleView.getResources();
        if (item.iStatus == 1) {
            viewHolder.statusView.setText(R.string.challenge_txt_underway);
            viewHolder.statusView.setTextColor(resources.getColor(R.color.text_color_t4));
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_event_status_running);
        } else if (item.iStatus == 2) {
            viewHolder.statusView.setText(R.string.activity_txt_begin);
            viewHolder.statusView.setTextColor(resources.getColor(R.color.event_prehot));
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_event_status_prehot);
        } else if (item.iStatus == 0) {
            viewHolder.statusView.setText(R.string.store_txt_hasended);
            viewHolder.statusView.setTextColor(resources.getColor(R.color.text_color_t5));
            viewHolder.statusView.setBackgroundResource(R.drawable.bg_event_status_end);
        }

        viewHolder.dateView.setText(String.format("%s-%s", dateFormat.format(item.iBeginTime * 1000L),
                dateFormat.format(item.iEndTime * 1000L)));
    }

    protected final class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int mPosition;
        View layoutMain;
        TextView titleView;
        TextView statusView;
        TextView dateView;
        AutoRatioImageView coverImage;
        ImageView newBadge;

        public EventViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_main);
            layoutMain.setOnClickListener(this);
            coverImage = (AutoRatioImageView) itemView.findViewById(R.id.iv_cover);
            coverImage.ratioWidth = 333;
            coverImage.ratioHeight = 188;

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            newBadge = (ImageView) itemView.findViewById(R.id.iv_new);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                ActivityCenterItem item = items.get(mPosition);
                unreadIds.remove(String.valueOf(item.iActivityId));
                notifyItemChanged(mPosition);
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
