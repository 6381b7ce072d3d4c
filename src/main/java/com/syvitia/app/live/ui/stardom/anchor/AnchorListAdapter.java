/*
 * Binds ranked anchor entries to rows of a RecyclerView whose row layout is chosen by the caller.
 * onCreateViewHolder inflates that layout into an AnchorViewHolder, which looks up its child views
 * once. onBindViewHolder then fills them from the AnchorItem at the row's position, and treats the
 * position itself as the rank. The holder keeps the bound item and position so its onClick can
 * hand them to clickListener2, which callers set on the adapter. Views missing from a given layout
 * stay null and are skipped during binding.
 */
package com.syvitia.app.live.ui.stardom.anchor;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AnchorItem;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.ranking.item.adapter.RankItemListener;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播列表适配器
 */

public final class AnchorListAdapter extends BaseListAdapter<AnchorItem, RecyclerView.ViewHolder> {
    private int layoutId = R.layout.layout_live_stardom_item;
    /**
     * Receives row, status and follow-button clicks from every holder; while it is null, clicks do
     * nothing.
     */
    public  RankItemListener<AnchorItem> clickListener2;
    /**
     * Read once at construction; it stays null without an account, and then no row counts as the
     * user's own.
     */
    String selfUserName;

    public AnchorListAdapter(Context context, int layout) {
        super(context);
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            selfUserName = accountInfo.getUserName();
        }
        layoutId = layout;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new AnchorViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int i) {
        AnchorItem entity = items.get(i);
        AnchorViewHolder holder = (AnchorViewHolder) rawHolder;
        holder.position = i;
        holder.anchorItem = entity;

        holder.nameView.setText(entity.pcNickName);

        holder.avatarView.setIdentity(RoomHelper.hasFlagBit16(entity.iGlobalIDFlag) ? 2L : 0L);
        holder.avatarView.setAvatar(entity.pcHeadImg);

        // The adapter position doubles as the rank: positions 0 to 2 get a rank icon for ranks 1
        // to 3, and later positions show their 1-based number, so position 3 shows "4". Each
        // branch clears the other's text or background because holders are recycled.
        if (i > 2) {
            holder.levelView.setText(String.valueOf(i + 1));
            ViewUtils.setBackground(holder.levelView, null);
        } else {
            holder.levelView.setText(null);
            ViewUtils.setBackground(holder.levelView, LiveUtils.getFansLevelIcon(mContext, i + 1));
        }

        List<Drawable> drawableArrayList = new ArrayList<>();

        Drawable levelDrawable = LiveUtils.getAnchorIconByLevel(mContext, entity.iLv);
        if (levelDrawable != null) {
            // setCompoundDrawables draws with each drawable's current bounds, so the level icon is
            // sized to its intrinsic dimensions here.
            levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
            drawableArrayList.add(levelDrawable);
        }

        Drawable badgeDrawable = RoomHelper.getAnchorBadge(mContext, entity.iGlobalIDFlag);
        if (badgeDrawable != null) {
            drawableArrayList.add(badgeDrawable);
        }

        // The level icon, then the badge, are merged into one drawable after the name with 5 dp
        // spacing; with neither, the end drawable is cleared so a recycled row loses its old
        // icons.
        if (drawableArrayList.size() > 0) {
            Drawable[] drawables = new Drawable[drawableArrayList.size()];
            drawables = drawableArrayList.toArray(drawables);

            HorizontalDrawable horizontalDrawable = new HorizontalDrawable(drawables, DisplayUtil.dp2px(5.0F), 2);
            holder.nameView.setCompoundDrawables(null, null, horizontalDrawable, null);
            holder.nameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
        } else {
            holder.nameView.setCompoundDrawables(null, null, null, null);
        }

        ImageShow.getInstance().displayImageByNoIcon(mContext, entity.pcLangIcon, holder.langIconView);

        holder.itemView.setOnClickListener(holder);

        // Status 1 or 2 shows an animated indicator, created lazily once per holder and restarted
        // on each bind; otherwise it is hidden and stopped so a recycled row does not keep
        // animating.
        if (entity.iStudioStatus == 1 || entity.iStudioStatus == 2) {
            if (holder.loadingDrawable == null) {
                holder.loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(mContext, R.drawable.live_loading);
            }

            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(holder.loadingDrawable, null, null, null);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.loadingDrawable.start();
        } else {
            holder.statusView.setVisibility(View.GONE);
            if (holder.loadingDrawable != null) {
                holder.loadingDrawable.stop();
            }
        }
        holder.statusView.setOnClickListener(holder);

        // The hour, ACU and follow views exist only in some row layouts and are null otherwise.
        // Values get one decimal with grouping, e.g. 1234.56 becomes 1,234.6 in an English locale.
        if (holder.hourView != null) {
            holder.hourView.setText(mContext.getString(R.string.sc_road_txt_live, String.format("%,.1f", entity.dLiveLen)));
        }
        if (holder.acuView != null) {
            holder.acuView.setText(String.format("%,.1f", entity.dAcu));
        }

        if (holder.followButton != null) {
            // The button is hidden for entries without a user name, for the user's own entry, and
            // when the follow flag is 1; its listener is attached only when it is shown.
            if (TextUtils.isEmpty(entity.pcUserName)
                    || entity.pcUserName.equals(this.selfUserName)
                    || RoomHelper.getFollowFlag(entity.pcUserName) == 1) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setOnClickListener(holder);
            }
        }
    }

    /**
     * Holds one row's views plus the item and position from its latest bind, and serves as the
     * click listener for the row, the status view and the follow button.
     */
    public final class AnchorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AnimationDrawable loadingDrawable;
        AnchorItem        anchorItem;
        /**
         * Stays -1 until the holder is first bound.
         */
        int               position = -1;
        AvatarImageView   avatarView;
        ImageView         langIconView;
        ImageView         followButton;
        TextView          levelView;
        TextView          nameView;
        TextView          statusView;
        TextView          hourView;
        TextView          acuView;

        public AnchorViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.liver_avatar);
            levelView = itemView.findViewById(R.id.tv_level);
            nameView = itemView.findViewById(R.id.tv_live_name);
            statusView = itemView.findViewById(R.id.tv_status);
            langIconView = itemView.findViewById(R.id.im_liver_lang_icon);
            hourView = itemView.findViewById(R.id.tv_anchor_hour);
            acuView = itemView.findViewById(R.id.tv_anchor_acu);
            followButton = itemView.findViewById(R.id.btn_follow);
        }

        @Override
        public final void onClick(View v) {
            // Dispatches on the clicked view: the row reports onItemClick with the item, while the
            // status view and follow button report onFollowClick and onItemSelected, each with the
            // item and its bound position.
            if (clickListener2 != null) {
                if (itemView == v) {
                    clickListener2.onItemClick(anchorItem);
                } else if (statusView == v) {
                    clickListener2.onFollowClick(anchorItem, position);
                } else if (followButton == v) {
                    clickListener2.onItemSelected(anchorItem, position);
                }
            }
        }
    }
}
