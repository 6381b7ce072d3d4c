/*
 * Lists HistoryVideoItem entries with single selection driven by the public selectedPosition. Each
 * bind shows the cover, view count, title, an optional duration line and a selected or unselected
 * icon. Binding the selected row also records its item in selectedItem. A row click only reports
 * its position to clickListener; the adapter never changes selectedPosition itself, so the caller
 * must set it and refresh the rows.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class ChallengeVideoAdapter extends BaseListAdapter<HistoryVideoItem, RecyclerView.ViewHolder> {
    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    public int selectedPosition = -1;
    private LayoutInflater inflater;
    /**
     * Updated only while the selected row is being bound, so it keeps its old value until that row
     * binds again, and it can be null.
     */
    HistoryVideoItem selectedItem;
    public ChallengeVideoAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_profile_video, parent, false);
        VideoViewHolder holder = new VideoViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {
        VideoViewHolder holder = (VideoViewHolder) holderBase;
        final HistoryVideoItem video = items.get(position);
        // Recorded before the null check, so a null entry at the selected position sets
        // selectedItem to null.
        if(position == selectedPosition){
            selectedItem = video;
        }
        // For a null entry the recycled holder keeps its previous content and click listener.
        if (video != null) {
            //显示线上图片
            ImageShow.getInstance().displayImage(mContext, video.pcVideoCover, holder.coverImage, R.drawable.ic_live_bg);
            holder.viewCountText.setText(String.valueOf(video.iViewCount));
            holder.titleText.setText(video.pcVideoTitle);
            // Cleared first so a recycled row does not keep an old duration when iLength is 0 or
            // less.
            holder.durationText.setText("");
            if (video.iLength > 0) {
                // The text is the localized label, a colon with two spaces, and the length
                // formatted by LiveUtils after conversion to int.
                String content = mContext.getString(R.string.live_scene_txt_livevideo) + ":  " + LiveUtils.formatDuration(ConvertUtil.toInt(video.iLength));
                holder.durationText.setText(content);
            }
            if (selectedPosition == position) {
                holder.selectedIcon.setImageResource(R.drawable.ic_selected);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.ic_selected_white_no);
            }
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // A new listener is set on every bind and captures this bind's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(view, position);//选中了第几项
                    }
                }
            });
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * 视频封面
         */
        ImageView coverImage;
        /**
         * 观看量
         */
        TextView viewCountText;
        /**
         * 视频标题
         */
        TextView titleText;
        /**
         * 视频时长
         */
        TextView durationText;
        /**
         * 是否被选中item的标志
         */
        ImageView selectedIcon;

        public VideoViewHolder(View v) {
            super(v);
            coverImage = (ImageView) v.findViewById(R.id.live_img);
            viewCountText = (TextView) v.findViewById(R.id.count_txt);
            titleText = (TextView) v.findViewById(R.id.title_txt);
            durationText = (TextView) v.findViewById(R.id.content_txt);
            selectedIcon = (ImageView) v.findViewById(R.id.sel_img);
        }
    }
}
