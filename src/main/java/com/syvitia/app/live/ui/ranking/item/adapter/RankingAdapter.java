/*
 * Binds ranking entries to RecyclerView rows. Each row shows a name, an avatar, a rank badge or
 * number, a language icon, and level and badge icons beside the name. It also shows a live-status
 * loading indicator and a value line whose text and icon depend on rankType. Clicks on the row and
 * on the status text go to itemListener when one is set. The account user name is read once at
 * construction.
 */
package com.syvitia.app.live.ui.ranking.item.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.RankItem;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.widget.FollowImageView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter for ranking item
 */
public final class RankingAdapter extends BaseListAdapter<RankItem, RecyclerView.ViewHolder> {

    /**
     * Computed once when the class loads (10dp in pixels). It is used as the square bounds of the
     * value icon for rankType 0 and 1.
     */
    private final static int iconSize;

    static {
        iconSize = DisplayUtil.dp2px(10);
    }

    /**
     * May be null; every click handler checks it before calling.
     */
    public RankItemListener<RankItem> itemListener;
    private String selfUserName;
    /**
     * Chooses the value line: 2 shows a "+" count with a fans icon, 0 a received amount with a
     * crystal icon, 1 a sent amount with a coin icon. Any other value leaves contentText as the
     * recycled row last had it.
     */
    public int rankType;

    public RankingAdapter(Context context) {
        super(context);
        // Account info can be null, which leaves selfUserName null.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            this.selfUserName = accountInfo.getUserName();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_rankinglist_item, parent, false);
        RankViewHolder holder = new RankViewHolder(itemView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final RankItem item = items.get(position);
        RankViewHolder holder = (RankViewHolder) viewHolder;
        holder.nameText.setText(item.pcNickName);
        holder.avatarView.setIdentity(RoomHelper.hasFlagBit16(item.iGlobalIDFlag) ? 2L : 0L);
        holder.avatarView.setAvatar(item.pcHeadImg);

        // Positions 0 to 2 get a rank icon for ranks 1 to 3 and no text. Later rows get the rank
        // as text, e.g. position 3 shows "4". The background is cleared so a recycled top-three
        // row does not keep its icon.
        if (position > 2) {
            holder.levelText.setText(String.valueOf(position + 1));
            ViewUtils.setBackground(holder.levelText, null);
        } else {
            holder.levelText.setText(null);
            ViewUtils.setBackground(holder.levelText, LiveUtils.getFansLevelIcon(mContext, position + 1));
        }

        ImageShow.getInstance().displayImageByNoIcon(mContext, item.pcLangIcon, holder.langIcon);
        // The level icon and the badge are combined into one HorizontalDrawable and placed to the
        // right of the name.
        ArrayList<Drawable> drawables = new ArrayList<>();

        Drawable drawable = LiveUtils.getAnchorIconByLevel(mContext, item.iLv);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
            // intrinsic size here; the badge below is added without setting bounds here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawables.add(drawable);
        }

        Drawable drawable2 = RoomHelper.getAnchorBadge(mContext, item.iGlobalIDFlag);
        if (drawable2 != null) {
            drawables.add(drawable2);
        }

        if (drawables.size() > 0) {
            Drawable[] drawableArray = new Drawable[drawables.size()];
            HorizontalDrawable horizontalDrawable = new HorizontalDrawable(drawables.toArray(drawableArray),
                    DisplayUtil.dp2px(5f), 2);
            holder.nameText.setCompoundDrawables(null, null, horizontalDrawable, null);
            holder.nameText.setCompoundDrawablePadding(DisplayUtil.dp2px(5f));
        } else {
            // Clearing is needed so a recycled row does not keep the previous entry's icons.
            holder.nameText.setCompoundDrawables(null, null, null, null);
        }

        // The listener captures this bind's item; rebinding the holder replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(item);
                }
            }
        });

        // Status 1 or 2 hides the follow image and shows statusText with an animated loading
        // drawable on its left. That drawable is created once per holder and reused. Any other
        // status shows the follow image, hides the status and stops an existing animation.
        if (item.iStudioStatus == 1 || item.iStudioStatus == 2) {
            holder.followImage.setVisibility(View.GONE);
            if (holder.loadingAnimation == null) {
                holder.loadingAnimation = (AnimationDrawable) ContextCompat.getDrawable(mContext,
                        R.drawable.live_loading);
            }
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(holder.loadingAnimation, null, null, null);
            holder.statusText.setCompoundDrawablePadding(DisplayUtil.dp2px(6));

            holder.statusText.setVisibility(View.VISIBLE);
            holder.loadingAnimation.start();
        } else {
            holder.followImage.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            if (holder.loadingAnimation != null) {
                holder.loadingAnimation.stop();
            }
        }

        // Passes the position captured when this row was bound.
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onFollowClick(item, position);
                }
            }
        });

        // dValue is cast to int, which truncates, e.g. 12.9 becomes "+12". The icon here uses a
        // resource id with intrinsic bounds, unlike the two cases below.
        if (rankType == 2) {
            holder.contentText.setText("+" + (int) item.dValue);
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_fans_icon, 0, 0, 0);
            return;
        } else if (rankType == 0) {
            holder.contentText.setText(mContext.getString(R.string.live_rank_txt_gotnum) + " " + NumberFormatUtil.formatNumberSmart(item.dValue));
           // Reuses the local drawable variable. getDrawable may return null, so bounds are set
           // only when it is present.
           drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_live_profile_gift_crystal_big2);
            if (drawable != null) {
                drawable.setBounds(0, 0, iconSize, iconSize);
            }
            holder.contentText.setCompoundDrawables(null, null, drawable, null);
            return;
        } else if (rankType == 1) {
            holder.contentText.setText(mContext.getString(R.string.live_rank_txt_sentnum) + " " + NumberFormatUtil.formatNumberSmart(item.dValue));
            drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_live_profile_gift_coin);
            if (drawable != null) {
                drawable.setBounds(0, 0, iconSize, iconSize);
            }
            holder.contentText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Looks up the row's child views once; loadingAnimation stays null until a bind with status 1
     * or 2 creates it.
     */
    public final class RankViewHolder extends RecyclerView.ViewHolder {

        TextView levelText;
        ImageView langIcon;
        AvatarImageView avatarView;
        TextView nameText;
        FollowImageView followImage;
        TextView contentText;
        TextView statusText;
        AnimationDrawable loadingAnimation;

        public RankViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.liver_avatar);
            levelText = (TextView) itemView.findViewById(R.id.tv_level);
            nameText = (TextView) itemView.findViewById(R.id.tv_live_name);
            followImage = (FollowImageView) itemView.findViewById(R.id.iv_follow);
            contentText = (TextView) itemView.findViewById(R.id.tv_item_content);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            langIcon = (ImageView) itemView.findViewById(R.id.im_liver_lang_icon);
        }
    }
}
