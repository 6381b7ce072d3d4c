/*
 * Renders a ranked contribution list in which each row shows a contributor's avatar, nickname,
 * formatted contribution value, rank marker, badges beside the name and a follow button. Row taps
 * go to the base adapter's click listener as onItemClick with the view and index, and follow taps
 * as onItemLongClick with the index. Because holders are reused, each visibility and icon choice
 * in onBindViewHolder is set on both branches of its condition.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.FollowImageView;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public final class ContributionAdapter extends BaseListAdapter<ContributionInfo, RecyclerView.ViewHolder> {

    /**
     * Inflates the contribution row layout; the view type argument is ignored, so every row uses
     * this one holder type.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContributionHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_live_achievement_contrilist_item, viewGroup, false));
    }

    /**
     * Index i is final because the two click listeners created here capture it; rebinding a holder
     * replaces both listeners with ones holding the new index.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ContributionHolder contributionHolder = (ContributionHolder) holder;
        ContributionInfo contributionInfo = items.get(i);
        // The VIP icon follows one bit of the global ID flag, as tested by RoomHelper.
        if (RoomHelper.hasFlagBit16(contributionInfo.iGlobalIDFlag)) {
            contributionHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            contributionHolder.vipIcon.setVisibility(View.GONE);
        }
        contributionHolder.nameText.setText(contributionInfo.pcNickName);
        contributionHolder.coinsText.setText(NumberFormatUtil.formatOneDecimal(contributionInfo.dContributionValue));
        contributionHolder.liverAvatar.setAvatar(contributionInfo.pcHeadImg);
        // The first three indexes show a level icon for ranks 1 to 3; later rows show the rank as
        // text, so index 3 shows "4". INVISIBLE rather than GONE keeps the icon's space taken in
        // the row.
        if (i > 2) {
            contributionHolder.levelIcon.setVisibility(View.INVISIBLE);
            contributionHolder.levelText.setVisibility(View.VISIBLE);
            contributionHolder.levelText.setText(String.valueOf(i + 1));
        } else {
            contributionHolder.levelIcon.setVisibility(View.VISIBLE);
            contributionHolder.levelText.setVisibility(View.GONE);
            contributionHolder.levelIcon.setImageDrawable(LiveUtils.getFansLevelIcon(mContext, i + 1));
        }
        // Badges are collected in order: the anchor level icon if one exists for the level, then
        // the guard badge and the book badge, each from a bit of the studio ID flag.
        ArrayList arrayList = new ArrayList();
        Drawable anchorIconByLevel = LiveUtils.getAnchorIconByLevel(mContext, contributionInfo.iLV);
        if (anchorIconByLevel != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so each badge gets
            // its intrinsic size first.
            anchorIconByLevel.setBounds(0, 0, anchorIconByLevel.getIntrinsicWidth(), anchorIconByLevel.getIntrinsicHeight());
            arrayList.add(anchorIconByLevel);
        }
        if (RoomHelper.hasFlagBit4(contributionInfo.iStudioIDFlag)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guard_privilige_small);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            arrayList.add(drawable);
        }
        if (RoomHelper.hasFlagBit16Alt(contributionInfo.iStudioIDFlag)) {
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.ic_book_privilige_small);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            arrayList.add(drawable2);
        }
        // With at least one badge, all are combined into one HorizontalDrawable at the name's
        // right end with 5dp padding; with none, the right drawable is cleared so a reused row
        // drops its old badges.
        if (arrayList.size() > 0) {
            Drawable[] drawableArr = new Drawable[arrayList.size()];
            HorizontalDrawable horizontalDrawable = new HorizontalDrawable((Drawable[]) arrayList.toArray(drawableArr), DisplayUtil.dp2px(5.0f), 2);
            contributionHolder.nameText.setCompoundDrawables(null, null, horizontalDrawable, null);
            contributionHolder.nameText.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
        } else {
            contributionHolder.nameText.setCompoundDrawables(null, null, null, null);
        }
        contributionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, i);
                }
            }
        });
        // The follow button is hidden on the row whose user name matches the signed-in account's
        // user name.
        if (contributionInfo.pcUserName.equals(ModuleManager.getInstance().getAccountService().getUserName())) {
            contributionHolder.followButton.setVisibility(View.GONE);
        } else {
            contributionHolder.followButton.setVisibility(View.VISIBLE);
        }
        FollowImageView followImageView = contributionHolder.followButton;
        // Only the value 1 counts as followed or as a fan flag: followed with the fan flag shows
        // the mutual icon, followed alone shows the followed icon, and anything else shows the
        // follow icon.
        boolean followed = contributionInfo.iIsFollowed == 1;
        int fanFlag = 0;
        if (contributionInfo.iFansFlag == 1) {
            fanFlag = 1;
        }
        if (followed) {
            if (fanFlag != 0) {
                followImageView.setImageResource(R.drawable.ic_achievement_eachother_followed);
            } else {
                followImageView.setImageResource(R.drawable.ic_achievement_followed);
            }
        } else {
            followImageView.setImageResource(R.drawable.ic_achievement_follow);
        }
        // Follow taps go to onItemLongClick (the listener's second action) with the row index, separate from the row click.
        contributionHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemLongClick(i);
                }
            }
        });
    }

    public ContributionAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public final class ContributionHolder extends RecyclerView.ViewHolder {
        AvatarImageView liverAvatar;
        ImageView levelIcon;
        TextView levelText;
        TextView nameText;
        TextView coinsText;
        FollowImageView followButton;
        ImageView vipIcon;

        public ContributionHolder(View view) {
            super(view);
            liverAvatar = (AvatarImageView) view.findViewById(R.id.liver_avatar);
            levelIcon = (ImageView) view.findViewById(R.id.iv_level);
            levelText = (TextView) view.findViewById(R.id.tv_level);
            nameText = (TextView) view.findViewById(R.id.tv_live_name);
            coinsText = (TextView) view.findViewById(R.id.tv_coins);
            followButton = (FollowImageView) view.findViewById(R.id.iv_follow);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
        }
    }
}
