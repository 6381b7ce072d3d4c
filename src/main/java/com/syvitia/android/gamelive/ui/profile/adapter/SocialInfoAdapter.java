/*
 * Lists social account icons. Each row inflates item_social_info, and its holder looks up the icon
 * view once. Binding sets the account's icon resource and attaches a click handler built from the
 * holder and that account.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.android.gamelive.ui.profile.view.SocialInfoLayout;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class SocialInfoAdapter extends BaseListAdapter<SocialInfoLayout.SocialAccount, RecyclerView.ViewHolder> {
    public SocialInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_social_info, parent, false);
        return new SocialInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SocialInfoViewHolder holder = (SocialInfoViewHolder)viewHolder;
        SocialInfoLayout.SocialAccount account = items.get(position);
        holder.icon.setImageResource(account.iconRes);
        // A new listener is made on every bind, so a recycled holder's icon acts for the account
        // now bound to it, not for the one it showed before.
        holder.icon.setOnClickListener(new SocialIconClickListener(holder, account));
    }

    /**
     * Keeps the icon view found at creation, so binding does not search the layout again.
     */
    public final class SocialInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public SocialInfoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.iv_social);
        }
    }
}
