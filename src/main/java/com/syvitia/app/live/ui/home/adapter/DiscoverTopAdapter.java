/*
 * Binds DiscoveryPageIcon entries to title-and-icon cells in a RecyclerView, using one layout for
 * all positions. onBindViewHolder sets the title from pcName and asks the ImageShow singleton to
 * load pcIcon into the icon view, passing ic_discover_download as the drawable argument. It also
 * attaches a click listener that reports the bound position to the adapter's clickListener.
 */
package com.syvitia.app.live.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.DiscoveryPageIcon;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class DiscoverTopAdapter extends BaseListAdapter<DiscoveryPageIcon, RecyclerView.ViewHolder> {

    final class DiscoverTopViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        public DiscoverTopViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    public DiscoverTopAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_live_home_find_top, viewGroup, false);
        return new DiscoverTopViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        DiscoverTopViewHolder discoverTopViewHolder = (DiscoverTopViewHolder) holder;
        DiscoveryPageIcon discoveryPageIcon = this.items.get(i);
        discoverTopViewHolder.titleView.setText(discoveryPageIcon.pcName);
        ImageShow imageShow = ImageShow.getInstance();
        Context context = this.mContext;
        String iconUrl = discoveryPageIcon.pcIcon;
        ImageView imageView = discoverTopViewHolder.iconView;
        imageShow.displayImage(context, iconUrl, imageView, R.drawable.ic_discover_download);
        // A fresh listener replaces the holder's old one on every bind, so a reused holder reports
        // the position it was last bound to, never an earlier one.
        discoverTopViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while clickListener is null; it is read at click time, so a
                // listener set after binding still receives them.
                if (clickListener != null) {
                    clickListener.onItemClick(v, i);
                }
            }
        });
    }
}
