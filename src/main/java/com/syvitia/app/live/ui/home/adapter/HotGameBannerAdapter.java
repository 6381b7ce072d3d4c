/*
 * Shows GameInfoEntity entries as game banner cells plus a more cell, chosen by the sign of each
 * item's itemType. Items with a non-negative type get the banner layout, whose name, icon, tag and
 * audience text are filled from the entity and whose click reports the game's id, name and icon to
 * listener. Items with a negative type get the more layout, whose click reports -1 and two empty
 * strings. Both layouts share the generic ItemViewHolder, and their child views are looked up with
 * ViewFinder on each bind.
 */
package com.syvitia.app.live.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.pocketsocial.streamcraft.R;

public final class HotGameBannerAdapter extends BaseListAdapter<GameInfoEntity, RecyclerView.ViewHolder> {
    /**
     * Optional receiver of selections; each click checks it at click time and does nothing while
     * it is null.
     */
    public GameSelectListener listener;

    public interface GameSelectListener {
        void onGameSelected(long gameId, String gameName, String gameIcon);
    }

    public HotGameBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // i is the view type from getItemViewType, that is, the item's itemType: for example
        // itemType 0 takes the banner layout and -1 the more layout.
        if (i >= 0) {
            itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_home_hot_game_banner, viewGroup, false);
        } else {
            itemView = inflater.inflate(R.layout.item_home_hot_game_more, viewGroup, false);
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        View view = holder.itemView;
        // Same sign test as onCreateViewHolder, so a banner-type item is only ever bound into a
        // holder that was inflated with the banner layout.
        if (getItemViewType(i) >= 0) {
            Context context = this.mContext;
            final GameInfoEntity gameInfoEntity = this.items.get(i);
            View mainLayout = ViewFinder.findView(view, R.id.ll_main);
            AvatarImageView avatarImageView = (AvatarImageView) ViewFinder.findView(view, R.id.av_game_icon);
            TextView gameNameText = (TextView) ViewFinder.findView(view, R.id.tv_game_name);
            TextView liveCountText = (TextView) ViewFinder.findView(view, R.id.tv_live_account);
            TextView tagText = (TextView) ViewFinder.findView(view, R.id.tv_game_tag);
            if (gameInfoEntity != null) {
                gameNameText.setText(gameInfoEntity.getPcGameName());
                avatarImageView.loadAvatarUrl(gameInfoEntity.getPcIcon(), R.drawable.ic_hotgame_more);
                if (!TextUtils.isEmpty(gameInfoEntity.getPcTagName())) {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(gameInfoEntity.getPcTagName());
                } else {
                    tagText.setVisibility(View.GONE);
                }
                // The live-room count must be non-null: it is unboxed with intValue for
                // highlightNumber, while its text form fills the audience string.
                liveCountText.setText(ViewUtils.highlightNumber(10, context.getResources().getColor(R.color.text_color_t1), this.mContext.getResources().getString(R.string.gamelive_txt_audienceaccount, String.valueOf(gameInfoEntity.getILiveRoomCount())), gameInfoEntity.getILiveRoomCount().intValue()));
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (HotGameBannerAdapter.this.listener != null) {
                            HotGameBannerAdapter.this.listener.onGameSelected(gameInfoEntity.getIGameId(), gameInfoEntity.getPcGameName(), gameInfoEntity.getPcIcon());
                        }
                    }
                });
            }
            // Runs for every banner after the branch above, so the count and tag views end up
            // hidden whatever was set on them.
            liveCountText.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
            return;
        }
        // Negative view types are the more cell: its click sends -1 as the game id and empty
        // strings as the name and icon.
        ViewFinder.findView(view, R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (HotGameBannerAdapter.this.listener != null) {
                    HotGameBannerAdapter.this.listener.onGameSelected(-1, "", "");
                }
            }
        });
    }

    @Override
    public final int getItemViewType(int i) {
        // The view type is the item's own itemType, so the list itself decides which cells are
        // banners and which is the more cell.
        return this.items.get(i).itemType;
    }

}
