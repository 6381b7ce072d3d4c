/*
 * Binds subscription entries from the inherited items list into rows that show an avatar, a
 * nickname, a date range, a VIP mark, an expiring-soon label and level and identity icons beside
 * the name. Each row's holder keeps the position it was last bound to, so a row click passes that
 * position to the inherited click listener.
 */
package com.syvitia.app.live.ui.profile.book.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.SubscribeInfo;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public final class SubscribeAdapter extends BaseListAdapter<SubscribeInfo, RecyclerView.ViewHolder> {
    public SubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // The click listener is set once, in the holder constructor, so the position is stored
        // here for it to report the row currently bound rather than the row the holder was created
        // for.
        itemViewHolder.position = i;
        SubscribeInfo subscribeInfo = this.items.get(i);
        itemViewHolder.avatarView.loadAvatarUrl(subscribeInfo.pcHeadImg, R.drawable.ic_contact_default_male);
        itemViewHolder.nameView.setText(subscribeInfo.pcNickName);
        // Start and expiry are in seconds (the expiry check below divides the clock by 1000), so
        // both are scaled to milliseconds before formatting.
        itemViewHolder.timeView.setText(DateTimeUtil.formatDateRange(subscribeInfo.iStartTime * 1000, subscribeInfo.iExpTime * 1000));
        // Both branches set visibility because holders are reused; setting only one would leave
        // another row's VIP mark showing.
        if (RoomHelper.hasFlagBit16(subscribeInfo.iIdentityFlag)) {
            itemViewHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.vipView.setVisibility(View.GONE);
        }
        // Flag subscriptions that expire within a week
        if (subscribeInfo.iExpTime - (System.currentTimeMillis() / 1000) < 604800) {
            // For example, an expiry 3 days ahead leaves 259200 seconds, which is under 604800, so
            // the label shows; an expiry already past gives a negative difference and shows it
            // too.
            itemViewHolder.timeUpView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.timeUpView.setVisibility(View.GONE);
        }
        ArrayList arrayList = new ArrayList();
        Drawable anchorIconByLevel = LiveUtils.getAnchorIconByLevel(this.mContext, subscribeInfo.iLevel);
        if (anchorIconByLevel != null) {
            // setCompoundDrawables draws using a drawable's bounds, so the level icon is given its
            // intrinsic size before it is combined.
            anchorIconByLevel.setBounds(0, 0, anchorIconByLevel.getIntrinsicWidth(), anchorIconByLevel.getIntrinsicHeight());
            arrayList.add(anchorIconByLevel);
        }
        Drawable anchorBadge = RoomHelper.getAnchorBadge(this.mContext, subscribeInfo.iIdentityFlag);
        if (anchorBadge != null) {
            arrayList.add(anchorBadge);
        }
        // The icons are merged into one drawable, spaced 5dp apart, only when at least one exists;
        // with none the variable stays null.
        HorizontalDrawable horizontalDrawable = arrayList.size() > 0 ? new HorizontalDrawable((Drawable[]) arrayList.toArray(new Drawable[arrayList.size()]), DisplayUtil.dp2px(5.0f), 2) : null;
        if (horizontalDrawable != null) {
            itemViewHolder.nameView.setCompoundDrawables(null, null, horizontalDrawable, null);
            itemViewHolder.nameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
            return;
        }
        // Clearing matters on reused holders, which may still carry the icons of the row bound
        // before.
        itemViewHolder.nameView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_live_book_item, viewGroup, false));
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * This initializer can read itemView because field initializers run after the super(view)
         * call in the constructor.
         */
        AvatarImageView avatarView = ((AvatarImageView) this.itemView.findViewById(R.id.liver_avatar));
        TextView nameView;
        int position;
        TextView timeUpView;
        TextView timeView;
        ImageView vipView;

        public ItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_booker_name);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.timeUpView = (TextView) view.findViewById(R.id.tv_timeup);
            this.vipView = (ImageView) view.findViewById(R.id.iv_vip);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener field is read at click time, so a listener set after the rows
                    // exist still gets clicks; with none set, clicks do nothing.
                    if (SubscribeAdapter.this.clickListener != null) {
                        SubscribeAdapter.this.clickListener.onItemClick(view, ItemViewHolder.this.position);
                    }
                }
            });
        }
    }
}
