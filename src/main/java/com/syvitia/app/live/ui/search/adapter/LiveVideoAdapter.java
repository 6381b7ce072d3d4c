/*
 * Supplies rows for an adapter view listing video entries held in LiveListBean objects, with
 * cover, view count, title, tag and an optional selection icon. New rows are inflated only when no
 * recycled view is offered, and their child views are cached in a VideoViewHolder kept in the
 * view's tag. Turning selection mode on or off rebinds every visible row, so each one shows a
 * selected or unselected icon taken from its bean's isSelected flag.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.widget.CenteredImageSpan;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class LiveVideoAdapter extends BaseListAdapter<LiveListBean> {
    private LayoutInflater inflater;

    // when show selection icon
    private boolean selectionMode;

    /**
     * Stored as the row view's tag so recycled rows skip findViewById.
     */
    private static final class VideoViewHolder {
        ImageView coverImage;
        ImageView selectIcon;

        TextView titleText;
        TextView tagText;
        TextView countText;
    }

    public LiveVideoAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Refreshes visible rows so their selection icons follow the new mode at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder = null;
        if (convertView == null) {
            holder = new VideoViewHolder();
            convertView = inflater.inflate(R.layout.item_profile_video, parent, false);

            holder.coverImage = (ImageView) convertView.findViewById(R.id.live_img);
            holder.countText = (TextView) convertView.findViewById(R.id.count_txt);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_txt);
            holder.tagText = (TextView) convertView.findViewById(R.id.content_txt);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.sel_img);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        LiveListBean bean = getItem(position);
        // Beans without a videoItem return the row without binding anything.
        if (bean.videoItem == null) {
            return convertView;
        }
        ImageShow.getInstance().displayImage(mContext, bean.videoItem.pcVideoCover, holder.coverImage, R.drawable.ic_live_bg);
        holder.countText.setText(String.valueOf(bean.videoItem.iViewCount));

        // With flag 1, "Finals" becomes "   Finals" and a 12dp ic_replay icon is drawn over the
        // first space through the span on [0,1), leaving two spaces between icon and title.
        if (bean.videoItem.iVideoRecommendFlag == 1) {
            // 视频精选
            SpannableString spannableStringBuilder = new SpannableString("   " + bean.videoItem.pcVideoTitle);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_replay);

            drawable.setBounds(0, 0, DisplayUtil.dp2px(12), DisplayUtil.dp2px(12));
            spannableStringBuilder.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.titleText.setText(spannableStringBuilder);

        } else {
            holder.titleText.setText(bean.videoItem.pcVideoTitle);
        }

        // Expects videoItem.tVideoTag to be set for every bound item.
        holder.tagText.setText(bean.videoItem.tVideoTag.pcTagName);

        // Both the icon image and its visibility are set on every bind, so recycled rows never
        // carry over another item's selection state.
        if (selectionMode) {
            if (bean.isSelected) {
                holder.selectIcon.setImageResource(R.drawable.ic_selected);
            } else {
                holder.selectIcon.setImageResource(R.drawable.ic_selected_white_no);
            }
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
