/*
 * Shows a grid of video thumbnails, with an optional camera tile at position 0 that shifts every
 * data index by one. setVideoList copies the given beans into the adapter's own list and refreshes
 * the grid. getView makes each cell square, loads the thumbnail through the bitmap cache, and
 * shows the duration and size. When more than one item may be selected, it also wires a toggle
 * limited by maxSelectCount. Selection is stored in each VideoBean's isSelected flag rather than
 * in the cell, so it is kept when views are reused.
 */
package com.syvitia.android.gamelive.ui.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.video.VideoBean;
import com.syvitia.android.gamelive.ui.video.VideoBitmapCache;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class VideoGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VideoBean> list;
    private int width;
    private VideoBitmapCache imageLoader;
    /**
     * Read by getCount, getVideoBean and getView, so a change only shows once the grid refreshes.
     */
    public boolean showCamera = false;
    private int maxSelectCount;

    public VideoGridAdapter(Activity ctx, VideoBitmapCache imageLoader, int maxSelectCount) {
        this.inflater = LayoutInflater.from(ctx);
        this.list = new ArrayList<>();
        // Splits the screen width into four columns after taking 5 off four times; a 1080 wide
        // screen gives (1080 - 20) / 4 = 265.
        width = (DisplayUtil.getScreenWidth() - 5 * 4) / 4;
        this.imageLoader = imageLoader;
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * don't reach the grid; null simply empties it.
     */
    public final void setVideoList(List<VideoBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final int getCount() {
        return showCamera ? (list.size() + 1) : list.size();
    }

    public final Object getItem(int position) {
        return getVideoBean(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Maps a grid position to a list index, so with the camera tile position 1 reads index 0;
     * position 0 must not be passed while showCamera is set.
     */
    private VideoBean getVideoBean(int position) {
        return list.get(showCamera ? position - 1 : position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View root = null;
        // Reuses a recycled cell when the grid offers one and inflates a new cell only otherwise.
        if (convertView == null) {
            root = inflater.inflate(R.layout.video_grid_item, parent, false);
        } else {
            root = convertView;
        }
        ImageView videoIv = (ImageView) ViewFinder.findView(root, R.id.video_iv_item);
        TextView videoTvDuration = (TextView) ViewFinder.findView(root, R.id.video_tv_duration);
        TextView txtVideoSize = (TextView) ViewFinder.findView(root, R.id.txt_video_size);
        ImageView imgSel = (ImageView) ViewFinder.findView(root, R.id.sel_img);
        View bgView = ViewFinder.findView(root, R.id.bg_view);

        ViewGroup.LayoutParams layoutParams = videoIv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        // The camera tile needs no bean, so it returns before any data is read, with the bottom
        // bar hidden.
        if (showCamera && position == 0) {
            videoIv.setBackgroundResource(R.drawable.bg_camera_photos);
            videoIv.setImageResource(R.drawable.ic_file_record);
            videoIv.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
            ViewFinder.findView(root, R.id.ll_bottom).setVisibility(View.GONE);
            return root;
        }

        // A recycled cell may have been the camera tile, so its background, scale type and bottom
        // bar are reset before video data is bound.
        videoIv.setBackgroundDrawable(null);
        videoIv.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        ViewFinder.findView(root, R.id.ll_bottom).setVisibility(View.VISIBLE);
        final VideoBean videoBean = getVideoBean(position);
        imageLoader.displayThumb(videoIv, videoBean.path, width, width);

        videoTvDuration.setText(videoBean.duration == null ? "0:00" : videoBean.duration);
        // Sizes above 500 KB show in MB through NumberFormatUtil, and smaller ones as truncated whole
        // KB. For example, 2,621,440 bytes becomes 2.5 before formatting, and 300,000 bytes shows
        // as "292KB".
        double videoSize = videoBean.size * 1.0;
        if (videoSize > 500 * 1024) {
            videoSize /= 1024;
            videoSize /= 1024;
            txtVideoSize.setText(NumberFormatUtil.formatDecimalTrim(videoSize) + "MB");
        } else {
            txtVideoSize.setText((int) (videoSize / 1024) + "KB");
        }
        if (maxSelectCount == 1) { //单选 不显示选择按钮
            bgView.setVisibility(View.GONE);
            imgSel.setVisibility(View.GONE);
        } else {
            // In multi-select mode the overlay bgView is shown only on selected items.
            imgSel.setVisibility(View.VISIBLE);
            if (videoBean.isSelected) {
                bgView.setVisibility(View.VISIBLE);
                imgSel.setImageResource(R.drawable.ic_selected);
            } else {
                bgView.setVisibility(View.GONE);
                imgSel.setImageResource(R.drawable.ic_selected_white_no);
            }
        }
        // The position travels in the tag because the cell is recycled and re-tagged on each bind;
        // the click handler reads it when the click happens.
        imgSel.setTag(position);
        imgSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finds the clicked item and toggles it. Selecting is blocked once the selected
                // count reaches maxSelectCount, while deselecting is always allowed; with a limit
                // of 3 and 3 selected, a fourth tap does nothing. Refreshing the grid redraws
                // every tick mark.
                int pos = (int) v.getTag();
                int count = getCount();
                for (int i = showCamera ? 1 : 0; i < count; i++) {
                    VideoBean item = getVideoBean(i);
                    if (pos == i) {
                        if (!item.isSelected) {
                            //检查是否超过最大张数
                            int selCount = 0;
                            for (int i2 = showCamera ? 1 : 0, count2 = getCount(); i2 < count2; i2++) {
                                if (getVideoBean(i2).isSelected) {
                                    selCount++;
                                }
                            }
                            if (selCount >= maxSelectCount) {
                                return;
                            }
                        }
                        item.isSelected = !item.isSelected;
                        notifyDataSetChanged();
                        return;
                    }
                }

            }
        });

        return root;
    }

}
