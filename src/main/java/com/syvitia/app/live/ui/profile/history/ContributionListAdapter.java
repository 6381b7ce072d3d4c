/*
 * Binds ContributionInfo rows into a ranked list, where each row shows a nickname, a contribution
 * or intimacy figure, an avatar, a rank badge or number, and a strip of level and privilege icons
 * after the name. displayMode chooses which figure and which trailing icon appear. It is read both
 * when a holder is created and on every bind, so it must be set before the RecyclerView creates
 * holders. Row taps go to the inherited clickListener with the bound position, and the follow
 * button is always hidden.
 */
package com.syvitia.app.live.ui.profile.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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

public final class ContributionListAdapter extends BaseListAdapter<ContributionInfo, RecyclerView.ViewHolder> {
    /**
     * 0 shows dContributionValue with the crystal icon and 1 shows iIntimacy with the intimacy
     * icon. Any other value leaves coinsText unset on bind, while new holders get the intimacy
     * icon and label.
     */
    public int displayMode = 0;
    public boolean highlighted = false;
    long ownerId;

    /**
     * Stores the id, then notifyDataSetChanged makes every visible row bind again.
     */
    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        notifyDataSetChanged();
    }

    public ContributionListAdapter(Context context) {
        super(context);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContributionListHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_live_contrilist_item, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ContributionListHolder contributionListHolder = (ContributionListHolder) viewHolder;
        final ContributionInfo contributionInfo = this.items.get(position);
        contributionListHolder.nameText.setText((CharSequence) contributionInfo.pcNickName);
        // The figure comes from formatOneDecimal for the double contribution value in mode 0, and
        // from formatGroupedLong for the intimacy count in mode 1.
        if (this.displayMode == 0) {
            contributionListHolder.coinsText.setText((CharSequence) NumberFormatUtil.formatOneDecimal(contributionInfo.dContributionValue));
        } else if (this.displayMode == 1) {
            contributionListHolder.coinsText.setText((CharSequence) NumberFormatUtil.formatGroupedLong(contributionInfo.iIntimacy));
        }
        // Both branches set visibility because holders are recycled. Setting only VISIBLE would
        // leave the icon on a later row whose flag is not set.
        if (RoomHelper.hasFlagBit16(contributionInfo.iGlobalIDFlag)) {
            contributionListHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            contributionListHolder.vipIcon.setVisibility(View.GONE);
        }
        contributionListHolder.avatarView.setAvatar(contributionInfo.pcHeadImg);
        // Positions 0 to 2 (ranks 1 to 3) get getFansLevelIcon(position + 1) as the background
        // with empty text. From position 3 on, the rank is shown as text, so position 3 shows "4",
        // and the background is cleared so a recycled top-three badge does not stay.
        if (position > 2) {
            contributionListHolder.levelText.setVisibility(View.VISIBLE);
            contributionListHolder.levelText.setText(String.valueOf(position + 1));
            ViewUtils.setBackground(contributionListHolder.levelText, null);
        } else {
            contributionListHolder.levelText.setText("");
            Drawable fansLevelIcon = LiveUtils.getFansLevelIcon(this.mContext, position + 1);
            if (fansLevelIcon != null) {
                // A null icon skips setBounds, and setBackground then receives null, which leaves
                // the rank cell blank.
                fansLevelIcon.setBounds(0, 0, fansLevelIcon.getIntrinsicWidth(), fansLevelIcon.getIntrinsicHeight());
            }
            ViewUtils.setBackground(contributionListHolder.levelText, fansLevelIcon);
        }
        // Collects up to three badges in display order: the level icon for iLV, then the guard and
        // book privilege icons chosen by iStudioIDFlag.
        ArrayList arrayList = new ArrayList();
        Drawable anchorIconByLevel = LiveUtils.getAnchorIconByLevel(this.mContext, contributionInfo.iLV);
        if (anchorIconByLevel != null) {
            // setCompoundDrawables draws each drawable at its own bounds, so every badge gets its
            // intrinsic size here or it would have empty bounds.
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
        // The badges are joined into one HorizontalDrawable with 5 dp between them and placed to
        // the right of the name. With no badges the right drawable is cleared, so a recycled row
        // does not keep the previous user's icons.
        if (arrayList.size() > 0) {
            Drawable[] drawableArr = new Drawable[arrayList.size()];
            contributionListHolder.nameText.setCompoundDrawables(null, null, new HorizontalDrawable((Drawable[]) arrayList.toArray(drawableArr), DisplayUtil.dp2px(5.0f), 2), null);
            contributionListHolder.nameText.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
        } else {
            contributionListHolder.nameText.setCompoundDrawables(null, null, null, null);
        }
        // A new listener is set on every bind so the captured position matches the row being
        // shown. While clickListener is null a tap does nothing.
        contributionListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (ContributionListAdapter.this.clickListener != null) {
                    ContributionListAdapter.this.clickListener.onItemClick(view, position);
                }
            }
        });
        contributionListHolder.followView.setVisibility(View.GONE);
    }

    /**
     * Looks up the row views once per inflated item. It also fixes the figure's trailing icon and
     * the column label from displayMode at creation time, so a later change to displayMode only
     * affects holders created afterwards.
     */
    public final class ContributionListHolder extends RecyclerView.ViewHolder {
        AvatarImageView avatarView;
        TextView coinsText;
        FollowImageView followView;
        TextView levelText;
        TextView nameText;
        private TextView typeText;
        ImageView vipIcon;

        public ContributionListHolder(View view) {
            super(view);
            this.avatarView = (AvatarImageView) view.findViewById(R.id.liver_avatar);
            this.levelText = (TextView) view.findViewById(R.id.tv_level);
            this.nameText = (TextView) view.findViewById(R.id.tv_live_name);
            this.coinsText = (TextView) view.findViewById(R.id.tv_coins);
            this.followView = (FollowImageView) view.findViewById(R.id.iv_follow);
            this.vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            this.typeText = (TextView) view.findViewById(R.id.tv_type);
            // Mode 0 uses the crystal icon forced to 10 by 10 dp and the contribution label. Every
            // other mode falls through to the intimacy icon at its intrinsic size and the intimacy
            // label, both with 3 dp padding.
            if (ContributionListAdapter.this.displayMode == 0) {
                Drawable drawable = ContextCompat.getDrawable(ContributionListAdapter.this.mContext, R.drawable.ic_live_profile_gift_crystal_big2);
                drawable.setBounds(0, 0, DisplayUtil.dp2px(10.0f), DisplayUtil.dp2px(10.0f));
                this.coinsText.setCompoundDrawables(null, null, drawable, null);
                this.coinsText.setCompoundDrawablePadding(DisplayUtil.dp2px(3.0f));
                this.typeText.setText(R.string.live_mylive_txt_contribution);
                return;
            }
            Drawable drawable2 = ContextCompat.getDrawable(ContributionListAdapter.this.mContext, R.drawable.ic_live_intimacy);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            this.coinsText.setCompoundDrawables(null, null, drawable2, null);
            this.coinsText.setCompoundDrawablePadding(DisplayUtil.dp2px(3.0f));
            this.typeText.setText(R.string.sc_fans_txt_intimacy);
        }
    }
}
