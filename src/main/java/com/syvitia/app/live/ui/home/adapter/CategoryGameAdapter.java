/*
 * Shows GameItem entries as name-and-icon cells in a RecyclerView, inflating one layout for every
 * position. onBindViewHolder writes each item's name and icon into a CategoryGameViewHolder and
 * records the bound position there. A click on the holder's main layout then reports that stored
 * position, with the item view, to the adapter's clickListener if one is set.
 */
package com.syvitia.app.live.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameItem;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class CategoryGameAdapter extends BaseListAdapter<GameItem, RecyclerView.ViewHolder> {

    /**
     * Holder for one game cell; it registers itself as the click listener of the main layout once,
     * at creation, so rebinding only has to update mPosition and the views.
     */
    protected final class CategoryGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AvatarImageView iconView;
        /**
         * Adapter position last bound into this holder; onClick reports this value, which is why
         * every bind must set it as RecyclerView reuses holders.
         */
        int mPosition;
        private View mainLayout;
        TextView nameView;

        public CategoryGameViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.layout_main);
            this.mainLayout.setOnClickListener(this);
            this.nameView = (TextView) view.findViewById(R.id.tv_game_name);
            this.iconView = (AvatarImageView) view.findViewById(R.id.iv_game_icon);
        }

        @Override
        public final void onClick(View view) {
            // With no clickListener set, clicks are ignored; the field is read at click time.
            if (CategoryGameAdapter.this.clickListener != null) {
                CategoryGameAdapter.this.clickListener.onItemClick(this.itemView, this.mPosition);
            }
        }
    }

    public CategoryGameAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_live_home_category_game, viewGroup, false);
        return new CategoryGameViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GameItem gameItem = this.items.get(i);
        CategoryGameViewHolder categoryGameViewHolder = (CategoryGameViewHolder) holder;
        categoryGameViewHolder.mPosition = i;
        categoryGameViewHolder.nameView.setText(gameItem.pcGameName);
        categoryGameViewHolder.iconView.loadAvatarUrl(gameItem.pcIcon, R.drawable.ic_hotgame_more);
    }
}
