/*
 * Binds each RoomAudienceModel in the inherited items list to an inflated audience row showing
 * avatar, nickname, an optional coin total, a VIP icon and a strip of badges after the name.
 * onCreateViewHolder inflates the row, and the holder looks up its child views once.
 * onBindViewHolder fills those views and stores the row position, which the row's click handler
 * later passes to the adapter's clickListener. Only the first row shows its title view.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public final class AudienceAdapter extends BaseListAdapter<RoomAudienceModel, RecyclerView.ViewHolder> {
    /**
     * Pixel gap, converted once from 5 dp, used both between the name text and the badge strip and
     * between badges inside the strip.
     */
    private static final int drawablePadding = DisplayUtil.dp2px(5.0f);

    public AudienceAdapter(final Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new AudienceViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_audience_list_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder t, final int position) {
        // onCreateViewHolder only creates AudienceViewHolder, and this check keeps binding limited
        // to that type.
        if (t instanceof AudienceViewHolder) {
            final AudienceViewHolder audienceViewHolder = (AudienceViewHolder) t;
            audienceViewHolder.setClickListener(this.clickListener);
            final RoomAudienceModel roomAudienceModel = this.items.get(position);
            // Holders are recycled, so the position is rewritten on every bind; the click handler
            // reads it at click time and reports the current row.
            audienceViewHolder.position = position;
            // Visibility is set in both branches because a recycled row keeps whatever state its
            // previous item left.
            if (RoomHelper.hasFlagBit16(roomAudienceModel.globalflag)) {
                audienceViewHolder.vipView.setVisibility(View.VISIBLE);
            } else {
                audienceViewHolder.vipView.setVisibility(View.GONE);
            }
            audienceViewHolder.avatarView.setAvatar(roomAudienceModel.avtar);
            audienceViewHolder.nameView.setText(roomAudienceModel.nickname);
            // An exact comparison, so only a coin value of 0.0 hides the coin layout; any other
            // value, including a negative one, is formatted and shown.
            if (roomAudienceModel.coin == 0.0) {
                audienceViewHolder.coinsLayout.setVisibility(View.GONE);
            } else {
                audienceViewHolder.coinsLayout.setVisibility(View.VISIBLE);
                audienceViewHolder.coinsView.setText(NumberFormatUtil.formatDecimalTrim(roomAudienceModel.coin));
            }
            // Badges shown to the right of the name: level, guard, studio
            final ArrayList<Drawable> badges = new ArrayList<Drawable>();
            // getAnchorIcon can return null for a level, and then no level badge is added.
            final Drawable anchorIcon = LiveUtils.getAnchorIcon(this.mContext, roomAudienceModel.lv);
            if (anchorIcon != null) {
                // setCompoundDrawables draws with the bounds as given, so each badge gets its
                // intrinsic size here; without bounds it would not be drawn at its natural size.
                anchorIcon.setBounds(0, 0, anchorIcon.getIntrinsicWidth(), anchorIcon.getIntrinsicHeight());
                badges.add(anchorIcon);
            }
            if (RoomHelper.isGuardOfRoom(roomAudienceModel)) {
                final Drawable guardDrawable = this.mContext.getResources().getDrawable(R.drawable.ic_guard_privilige_small);
                guardDrawable.setBounds(0, 0, guardDrawable.getIntrinsicWidth(), guardDrawable.getIntrinsicHeight());
                badges.add(guardDrawable);
            }
            if (RoomHelper.hasFlagBit16Alt(roomAudienceModel.studioflag)) {
                final Drawable bookDrawable = this.mContext.getResources().getDrawable(R.drawable.ic_book_privilige_small);
                bookDrawable.setBounds(0, 0, bookDrawable.getIntrinsicWidth(), bookDrawable.getIntrinsicHeight());
                badges.add(bookDrawable);
            }
            if (badges.size() > 0) {
                // TextView has a single right-hand drawable slot, so all badges are merged into
                // one HorizontalDrawable spaced by drawablePadding.
                audienceViewHolder.nameView.setCompoundDrawables(null, null, new HorizontalDrawable(badges.toArray(new Drawable[badges.size()]), AudienceAdapter.drawablePadding, 2), null);
            } else {
                // Clears badges that a recycled row may still hold from an earlier item.
                audienceViewHolder.nameView.setCompoundDrawables(null, null, null, null);
            }
            // The title view appears only above the first row.
            if (position == 0) {
                audienceViewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                audienceViewHolder.titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the looked-up child views for one row, plus the last bound position so that clicks can
     * be reported against the right item.
     */
    public final class AudienceViewHolder extends RecyclerView.ViewHolder
    {
        protected BaseListAdapter.OnItemClickListener clickListener;
        TextView coinsView;
        LinearLayout coinsLayout;
        AvatarImageView avatarView;
        TextView nameView;
        TextView titleView;
        ImageView vipView;
        int position;

        public AudienceViewHolder(final View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            avatarView = (AvatarImageView) v.findViewById(R.id.iv_avatar);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            coinsView = (TextView) v.findViewById(R.id.tv_coins);
            coinsLayout = (LinearLayout) v.findViewById(R.id.ll_coins);
            vipView = (ImageView) v.findViewById(R.id.iv_vip);
            nameView.setCompoundDrawablePadding(AudienceAdapter.drawablePadding);
            // One listener per holder, created here, reads both the adapter's listener and the
            // stored position when the click happens; clicks do nothing while the adapter's
            // clickListener is null.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (AudienceAdapter.this.clickListener != null) {
                        AudienceAdapter.this.clickListener.onItemClick(view, AudienceViewHolder.this.position);
                    }
                }
            });
        }

        /**
         * Stores a copy of the listener on the holder, while onClick reads the adapter's own field
         * instead.
         */
        public final void setClickListener(final BaseListAdapter.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
