/*
 * Lays out a game list of section headers, hot-game cards and all-game rows, chosen by each
 * GameInfoEntity's itemType. Types -3 and -4 inflate the same header layout, titled from two
 * different string resources. Type 3 inflates a cover card whose height and margins come from
 * constructor values, and type 4 inflates an avatar row. Cards and rows show name, tag and
 * audience text and report clicks with the whole entity to listener. getSpanSize lets a grid give
 * hot cards one column and every other item spanSize columns.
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
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class LiveGameAdapter extends BaseListAdapter<GameInfoEntity, RecyclerView.ViewHolder> implements SpanSizeAdapter.SpanSizeProvider {
    /**
     * Height in pixels given to the cover image of each hot-game card; set only by the
     * constructor.
     */
    private int bannerHeight = 0;
    /**
     * Height in pixels given to each hot-game card's main layout.
     */
    private int itemHeight = 0;
    public OnGameClickListener listener;
    /**
     * Margins are dp2px conversions of 10 dp and 5 dp, computed once when the adapter is built and
     * used only for hot-game cards.
     */
    int largeMargin = DisplayUtil.dp2px(10.0f);
    int smallMargin = DisplayUtil.dp2px(5.0f);
    /**
     * Columns taken by every item that is not a hot-game card, as returned by getSpanSize.
     */
    private int spanSize;

    public interface OnGameClickListener {
        void onGameClick(GameInfoEntity gameInfoEntity);
    }

    public LiveGameAdapter(Context context, int bannerHeight, int itemHeight, int spanSize) {
        super(context);
        this.bannerHeight = bannerHeight;
        this.itemHeight = itemHeight;
        this.spanSize = spanSize;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder itemViewHolder;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // Holders are built only for types -3, -4, 3 and 4; any other itemType gets null here.
        if (i == -3 || i == -4) {
            itemViewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_live_game_head, viewGroup, false));
        } else if (i == 3) {
            itemViewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_home_live_hot_game, viewGroup, false));
        } else if (i == 4) {
            itemViewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_home_live_all_game, viewGroup, false));
        } else {
            itemViewHolder = null;
        }
        return itemViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        View view = holder.itemView;
        int itemViewType = getItemViewType(i);
        // Header cells only set their title; the two header types differ only by the string
        // resource used.
        if (itemViewType == -3) {
            ((TextView) ViewFinder.findView(view, R.id.tv_title)).setText(this.mContext.getResources().getString(R.string.group_newcomer_txt_hotgame));
        } else if (itemViewType == -4) {
            ((TextView) ViewFinder.findView(view, R.id.tv_title)).setText(this.mContext.getResources().getString(R.string.store_txt_allgame));
        } else if (itemViewType == 3) {
            Context context = this.mContext;
            final GameInfoEntity gameInfoEntity = this.items.get(i);
            View mainLayout = ViewFinder.findView(view, R.id.ll_main);
            PressedImageView pressedImageView = (PressedImageView) ViewFinder.findView(view, R.id.iv_live_game_bg);
            TextView gameNameText = (TextView) ViewFinder.findView(view, R.id.tv_game_name);
            TextView liveCountText = (TextView) ViewFinder.findView(view, R.id.tv_live_account);
            TextView tagText = (TextView) ViewFinder.findView(view, R.id.tv_game_tag);
            if (gameInfoEntity != null) {
                ((ViewGroup.MarginLayoutParams) pressedImageView.getLayoutParams()).height = this.bannerHeight;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
                marginLayoutParams.height = this.itemHeight;
                marginLayoutParams.bottomMargin = this.smallMargin;
                marginLayoutParams.topMargin = this.smallMargin;
                // Horizontal margins cycle with the adapter position, headers included: position 6
                // gives 5 dp left and 10 dp right, 7 gives 10 dp left and 5 dp right, and 8 gives
                // 5 dp on both sides.
                switch (i % 3) {
                    case 0:
                        marginLayoutParams.leftMargin = this.smallMargin;
                        marginLayoutParams.rightMargin = this.largeMargin;
                        break;
                    case 1:
                        marginLayoutParams.leftMargin = this.largeMargin;
                        marginLayoutParams.rightMargin = this.smallMargin;
                        break;
                    case 2:
                        marginLayoutParams.leftMargin = this.smallMargin;
                        marginLayoutParams.rightMargin = this.smallMargin;
                        break;
                }
                pressedImageView.setImage(gameInfoEntity.getPcCover());
                gameNameText.setText(gameInfoEntity.getPcGameName());
                if (!TextUtils.isEmpty(gameInfoEntity.getPcTagName())) {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(gameInfoEntity.getPcTagName());
                } else {
                    tagText.setVisibility(View.GONE);
                }
                // Audience text as in the row type below, but highlightNumber receives 12 here
                // where the all-game row passes 14; the count must be non-null because it is
                // unboxed.
                liveCountText.setText(ViewUtils.highlightNumber(12, context.getResources().getColor(R.color.text_color_t1), this.mContext.getResources().getString(R.string.gamelive_txt_audienceaccount, String.valueOf(gameInfoEntity.getILiveRoomCount())), gameInfoEntity.getILiveRoomCount().intValue()));
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (LiveGameAdapter.this.listener != null) {
                            LiveGameAdapter.this.listener.onGameClick(gameInfoEntity);
                        }
                    }
                });
            }
        } else {
            // Every type other than -3, -4 and 3 is bound here as an avatar row, a layout that
            // only type 4's holder provides.
            Context context = this.mContext;
            final GameInfoEntity gameInfoEntity = this.items.get(i);
            View mainLayout = ViewFinder.findView(view, R.id.ll_main);
            AvatarImageView avatarImageView = (AvatarImageView) ViewFinder.findView(view, R.id.iv_avatar);
            TextView gameNameText = (TextView) ViewFinder.findView(view, R.id.tv_game_name);
            TextView liveCountText = (TextView) ViewFinder.findView(view, R.id.tv_live_account);
            TextView tagText = (TextView) ViewFinder.findView(view, R.id.tv_game_tag);
            if (gameInfoEntity != null) {
                // Loads the icon with ic_not_loaded_game_small as the drawable argument; no sizes
                // or margins are set for these rows, so the inflated layout decides them.
                avatarImageView.loadAvatarUrl(gameInfoEntity.getPcIcon(), R.drawable.ic_not_loaded_game_small);
                gameNameText.setText(gameInfoEntity.getPcGameName());
                if (!TextUtils.isEmpty(gameInfoEntity.getPcTagName())) {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(gameInfoEntity.getPcTagName());
                } else {
                    tagText.setVisibility(View.GONE);
                }
                liveCountText.setText(ViewUtils.highlightNumber(14, context.getResources().getColor(R.color.text_color_t1), this.mContext.getResources().getString(R.string.gamelive_txt_audienceaccount, String.valueOf(gameInfoEntity.getILiveRoomCount())), gameInfoEntity.getILiveRoomCount().intValue()));
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (LiveGameAdapter.this.listener != null) {
                            LiveGameAdapter.this.listener.onGameClick(gameInfoEntity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // The view type is read from the entity, so items must be non-null when RecyclerView asks
        // for it.
        return this.items.get(i).itemType;
    }

    @Override
    public final int getSpanSize(int i) {
        GameInfoEntity gameInfoEntity = this.items.get(i);
        // A null item or a hot-game card takes one column; headers and all-game rows take
        // spanSize. With spanSize 3, three hot cards share a row, while each header spans the
        // width of all three columns.
        if (gameInfoEntity == null || gameInfoEntity.itemType == 3) {
            return 1;
        }
        return this.spanSize;
    }
}
