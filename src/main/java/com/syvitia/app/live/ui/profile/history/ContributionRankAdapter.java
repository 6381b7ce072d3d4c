/*
 * Binds ContributionInfo rows into a contribution ranking: nickname, contribution value, avatar,
 * rank badge or number, level and privilege icons after the name, and a follow button. Unlike
 * ContributionListAdapter it has no display mode and always shows dContributionValue next to a
 * crystal icon that is set once per holder. Row taps go to clickListener.onItemClick and
 * follow-button taps go to onItemLongClick, both with the position from the latest bind.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.FollowImageView;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public final class ContributionRankAdapter extends BaseListAdapter<ContributionInfo, RecyclerView.ViewHolder> {

    public ContributionRankAdapter(Context context) {
        super(context);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContributionRankHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_live_contrilist_item, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ContributionRankHolder contributionRankHolder = (ContributionRankHolder) viewHolder;
        final ContributionInfo contributionInfo = this.items.get(position);
        contributionRankHolder.nameText.setText((CharSequence) contributionInfo.pcNickName);
        // The figure is always the contribution value, formatted by formatOneDecimal.
        contributionRankHolder.coinsText.setText((CharSequence) NumberFormatUtil.formatOneDecimal(contributionInfo.dContributionValue));
        contributionRankHolder.avatarView.setAvatar(contributionInfo.pcHeadImg);
        // Positions 0 to 2 use getFansLevelIcon(position + 1) as the background with empty text.
        // Position 3 and later show position + 1 as text with no background, so position 9 shows
        // "10".
        if (position > 2) {
            contributionRankHolder.levelText.setVisibility(View.VISIBLE);
            contributionRankHolder.levelText.setText(String.valueOf(position + 1));
            ViewUtils.setBackground(contributionRankHolder.levelText, null);
        } else {
            contributionRankHolder.levelText.setText("");
            Drawable fansLevelIcon = LiveUtils.getFansLevelIcon(this.mContext, position + 1);
            if (fansLevelIcon != null) {
                fansLevelIcon.setBounds(0, 0, fansLevelIcon.getIntrinsicWidth(), fansLevelIcon.getIntrinsicHeight());
            }
            ViewUtils.setBackground(contributionRankHolder.levelText, fansLevelIcon);
        }
        // Both branches set visibility so a recycled holder never keeps the icon from an earlier
        // row.
        if (RoomHelper.hasFlagBit16(contributionInfo.iGlobalIDFlag)) {
            contributionRankHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            contributionRankHolder.vipIcon.setVisibility(View.GONE);
        }
        // Badge order is fixed. First comes the level icon for iLV, then the guard icon when
        // hasFlagBit4 holds for iStudioIDFlag, then the book icon when hasFlagBit16Alt holds. Each
        // badge gets its intrinsic bounds because setCompoundDrawables uses bounds as given.
        ArrayList arrayList = new ArrayList();
        Drawable anchorIconByLevel = LiveUtils.getAnchorIconByLevel(this.mContext, contributionInfo.iLV);
        if (anchorIconByLevel != null) {
            anchorIconByLevel.setBounds(0, 0, anchorIconByLevel.getIntrinsicWidth(), anchorIconByLevel.getIntrinsicHeight());
            arrayList.add(anchorIconByLevel);
        }
        if (RoomHelper.hasFlagBit4(contributionInfo.iStudioIDFlag)) {
            Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.ic_guard_privilige_small);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            arrayList.add(drawable);
        }
        if (RoomHelper.hasFlagBit16Alt(contributionInfo.iStudioIDFlag)) {
            Drawable drawable2 = this.mContext.getResources().getDrawable(R.drawable.ic_book_privilige_small);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            arrayList.add(drawable2);
        }
        // One HorizontalDrawable holds all badges at 5 dp spacing, with 5 dp padding from the
        // name. The empty case clears the right drawable so recycled rows lose their old badges.
        if (arrayList.size() > 0) {
            Drawable[] drawableArr = new Drawable[arrayList.size()];
            contributionRankHolder.nameText.setCompoundDrawables(null, null, new HorizontalDrawable((Drawable[]) arrayList.toArray(drawableArr), DisplayUtil.dp2px(5.0f), 2), null);
            contributionRankHolder.nameText.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
        } else {
            contributionRankHolder.nameText.setCompoundDrawables(null, null, null, null);
        }
        // The listener is registered again on each bind so the captured position follows the row.
        // Nothing happens while clickListener is null.
        contributionRankHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (ContributionRankAdapter.this.clickListener != null) {
                    ContributionRankAdapter.this.clickListener.onItemClick(view, position);
                }
            }
        });
        // An iUin of 0 hides the follow button with INVISIBLE, which still reserves its layout
        // space. Otherwise updateFollowState gets two booleans, each true only when iIsFollowed or
        // iFansFlag is exactly 1, so a value of 2 counts as false.
        if (0 == contributionInfo.iUin) {
            contributionRankHolder.followView.setVisibility(View.INVISIBLE);
        } else {
            contributionRankHolder.followView.setVisibility(View.VISIBLE);
            contributionRankHolder.followView.updateFollowState(contributionInfo.iIsFollowed == 1, contributionInfo.iFansFlag == 1);
        }
        // Follow taps go to onItemLongClick (the listener's second action), separate from the row click, and carry the position
        // from this bind.
        contributionRankHolder.followView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (ContributionRankAdapter.this.clickListener != null) {
                    ContributionRankAdapter.this.clickListener.onItemLongClick(position);
                }
            }
        });
    }

    /**
     * Resolves the row views once per inflated item and attaches the crystal icon, sized 10 by 10
     * dp, to the right of the figure. Unlike ContributionListAdapter it sets no compound padding
     * and no type label.
     */
    public final class ContributionRankHolder extends RecyclerView.ViewHolder {
        AvatarImageView avatarView;
        TextView coinsText;
        FollowImageView followView;
        TextView levelText;
        TextView nameText;
        ImageView vipIcon;

        public ContributionRankHolder(View view) {
            super(view);
            this.avatarView = (AvatarImageView) view.findViewById(R.id.liver_avatar);
            this.levelText = (TextView) view.findViewById(R.id.tv_level);
            this.nameText = (TextView) view.findViewById(R.id.tv_live_name);
            this.coinsText = (TextView) view.findViewById(R.id.tv_coins);
            this.followView = (FollowImageView) view.findViewById(R.id.iv_follow);
            this.vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            Drawable drawable = ContributionRankAdapter.this.mContext.getResources().getDrawable(R.drawable.ic_live_profile_gift_crystal_big2);
            drawable.setBounds(0, 0, DisplayUtil.dp2px(10.0f), DisplayUtil.dp2px(10.0f));
            this.coinsText.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
