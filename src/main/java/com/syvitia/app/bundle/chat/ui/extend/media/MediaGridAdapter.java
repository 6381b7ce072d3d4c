/*
 * Binds one page of media entries to grid cells. Each cell shows the entry's icon and title when
 * enabled, a red dot while it is pending, and a number while its progress is above 0. Tapping the
 * icon passes the cell's red dot view and the entry to clickListener, which MediaPagerAdapter sets
 * after building the adapter. The list is used as given; the pager hands in a sublist for one
 * page.
 */
package com.syvitia.app.bundle.chat.ui.extend.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ui.extend.MediaTypeFilter;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class MediaGridAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;

    /**
     * The constructor always replaces this initial empty list.
     */
    private List<MediaTypeFilter> items = new ArrayList<MediaTypeFilter>();
    /**
     * Package-private and set after construction; while it is null, icon taps do nothing.
     */
    MediaPagerAdapter.MediaClickListener clickListener;

    public MediaGridAdapter(List<MediaTypeFilter> items, LayoutInflater inflater) {
        this.items = items;
        this.mLayoutInflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final MediaTypeFilter item;
        ImageView ib;
        TextView tv;
        TextView tvNum;
        final ImageView redDot;
        // Recycles convertView when offered, inflating against the parent without attaching it.
        if (convertView == null) {
            // 装载默认布局样式
            convertView = mLayoutInflater.inflate(R.layout.item_media_gird_view, parent, false);
        }

        item = (MediaTypeFilter) getItem(pos);
        ib = ViewFinder.findView(convertView, R.id.media_gird_view_ib);
        tv = ViewFinder.findView(convertView, R.id.media_gird_view_tv);
        tvNum = ViewFinder.findView(convertView, R.id.tv_num);
        redDot = ViewFinder.findView(convertView, R.id.iv_red);
        // When enabled is false, icon and label are cleared, so a recycled cell does not keep the
        // previous item's image and text.
        if (item.enabled) {
            ib.setImageResource(item.iconRes);
            tv.setText(item.titleRes);
        } else {
            ib.setImageDrawable(null);
            tv.setText("");
        }
        // Visibility is set both ways, so a recycled cell never keeps the previous item's dot.
        if(item.pending) {
            redDot.setVisibility(View.VISIBLE);
        }else {
            redDot.setVisibility(View.GONE);
        }

        // Zero or negative progress hides the number; progress 3 shows "3".
        if(item.progress > 0) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(String.valueOf(item.progress));
        }else {
            tvNum.setVisibility(View.GONE);
        }

        // A new listener per binding captures this item and this red dot, so a recycled cell
        // reports the item it currently shows.
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onMediaClick(redDot,item);
                }
            }
        });

        return convertView;
    }

}
