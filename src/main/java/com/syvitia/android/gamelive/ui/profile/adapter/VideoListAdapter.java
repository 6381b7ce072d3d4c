/*
 * RecyclerView adapter for clip entries (LiveListBean) showing cover, view count, anchor name and
 * title, with an optional selection mode that overlays a checked or unchecked icon on each row.
 * Items, context and clickListener come from BaseListAdapter; a row tap goes to clickListener with
 * the row position.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

/**
 * 我的回放,点播列表
 */
public final class VideoListAdapter extends BaseListAdapter<LiveListBean,RecyclerView.ViewHolder> {

    /**
     * Package-private; change it through setSelectionMode so every row is rebound to show or hide
     * the icons.
     */
    boolean selectionMode;

    public VideoListAdapter(Context context) {
        super(context);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_profile_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Each bean must carry clipInfo, since every shown field is read from it; ic_live_bg is
        // passed as the default cover image.
        LiveListBean bean = items.get(position);
        ImageShow.getInstance().displayImage(mContext, bean.clipInfo.pcVideoCover, viewHolder.coverImage, R.drawable.ic_live_bg);
        viewHolder.viewCountText.setText(String.valueOf(bean.clipInfo.iViewCount));
        viewHolder.titleText.setText(bean.clipInfo.pcAnchorNickName);
        viewHolder.contentText.setText(bean.clipInfo.pcVideoTitle);

        // The icon reflects bean.isSelected only in selection mode; both branches set visibility
        // because holders are recycled.
        if (selectionMode) {
            if (bean.isSelected) {
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_selected);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_selected_white_no);
            }
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);

        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and reports the position captured then; without
        // clickListener, taps do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }


    /**
     * Looks up the row's child views once, so binding does not repeat findViewById.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView viewCountText;
        TextView titleText;
        TextView contentText;
        ImageView selectedIcon;

        public VideoViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.live_img);
            viewCountText = (TextView) view.findViewById(R.id.count_txt);
            titleText = (TextView) view.findViewById(R.id.title_txt);
            contentText = (TextView) view.findViewById(R.id.content_txt);
            selectedIcon = (ImageView) view.findViewById(R.id.sel_img);
        }

    }

}
