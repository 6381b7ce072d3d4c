/*
 * Shows LiveShareItem rows in a RecyclerView, each an icon and a title inflated from
 * item_share_unit. onBindViewHolder copies the adapter's clickListener and the bound position into
 * the holder. A click on the row's content layout then calls that listener with the stored
 * position.
 */
package com.syvitia.android.gamelive.ui.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.share.model.LiveShareItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

/**
 * 直播分享适配器
 *
 */
public final class ShareListAdapter extends BaseListAdapter<LiveShareItem, RecyclerView.ViewHolder> {
    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_share_unit, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ShareViewHolder, so this check passes for every
        // holder this final class makes.
        if (holder instanceof ShareViewHolder) {
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            // Reassigned on every bind, so a recycled holder always reports to the adapter's
            // current clickListener.
            shareViewHolder.listener = clickListener;
            LiveShareItem item = items.get(position);

            shareViewHolder.icon.setImageResource(item.shareIcon);
            shareViewHolder.title.setText(item.shareTitle);
            // Stored so the click handler can report the row; for example, binding item 3 makes a
            // later click call onItemClick(v, 3).
            shareViewHolder.position = position;
        }
    }

    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        int position;
        ImageView icon;
        TextView title;

        private LinearLayout contentLayout;
        OnItemClickListener listener;

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener, before any bind or when the adapter has none, makes the click
                // do nothing.
                if (null != listener) {
                    listener.onItemClick(v, position);
                }
            }
        };

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_share_icon);
            title = (TextView) itemView.findViewById(R.id.tv_share_title);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            // Only the content layout receives clicks, not the whole item view.
            contentLayout.setOnClickListener(clickListener);
        }
    }
}
