/*
 * Binds new-follower contacts to list rows. Each row shows a VIP marker and an avatar picked by
 * sex and image URLs. The nickname is highlighted and trailed by a row of badges for level, global
 * ID, guard privilege and book privilege. A follow button appears unless the contact is the
 * current user or an official account, and the follow time is shown. The holder keeps the bound
 * contact and position, and sends taps to an OnFanItemListener: follow-button taps go to
 * onFollowClick and the other clickable views go to onItemClick.
 */
package com.syvitia.android.gamelive.ui.interact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.FollowImageView;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class FansMessageAdapter extends BaseListAdapter<FollowContactUI, RecyclerView.ViewHolder> {
    OnFanItemListener listener;
    /**
     * Read once when the adapter is built, so a later account change isn't seen by this instance.
     * It must be non-null because every bind calls equals on it.
     */
    final String currentUserName = ModuleManager.getInstance().getAccountInfo().getUserName();

    public FansMessageAdapter(Context context, OnFanItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_fans_message, parent, false);
        return new FansViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FollowContactUI contact = items.get(position);
        FansViewHolder holder = (FansViewHolder)viewHolder;
        holder.mPosition = position;
        holder.contact = contact;
        // The VIP marker depends only on one bit of the global ID flag. INVISIBLE keeps its space
        // so names line up across rows.
        if (RoomHelper.hasFlagBit16(contact.getiGlobalIDFlag())) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.INVISIBLE);
        }
        String username = contact.getPcUserName();
        holder.avatarView.showAvatarWithDefault((int) contact.getiSex()
                                                , contact.getPcBigImgUrl()
                                                , contact.getPcSmallImgUrl());
        holder.nameView.setHighlightedName(contact.getPcNickName(), username);
        // Badges are gathered in a fixed order (level, global ID, guard, book), and that order is
        // their left-to-right order after the name.
        List<Drawable> lstImage = new ArrayList<Drawable>();

        //Level
        if (contact.getiLevel() > 0) {
            Drawable badge = LiveUtils.getAnchorIconByLevel(mContext, contact.getiLevel());
            if (badge != null) {
                badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
                lstImage.add(badge);
            }
        }
        //Global ID badge
        Drawable badge = RoomHelper.getAnchorBadge(mContext, contact.getiGlobalIDFlag());
        if (badge != null) {
            lstImage.add(badge);
        }
        //Studio guard privilege
        if (RoomHelper.hasFlagBit4(contact.getiStudioIDFlag())) {
            // The badge variable is reused here, so any global ID badge already added to the list
            // is unaffected.
            badge = ContextCompat.getDrawable(mContext, R.drawable.ic_guard_privilige_small);
            badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
            lstImage.add(badge);
        }

        //Studio book privilege
        if (RoomHelper.hasFlagBit16Alt(contact.getiStudioIDFlag())) {
            badge = ContextCompat.getDrawable(mContext, R.drawable.ic_book_privilige_small);
            badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
            lstImage.add(badge);
        }
        // The composite drawable is built only when at least one badge exists, with 5dp spacing
        // between badges.
        HorizontalDrawable horizontalDrawable = null;
        if (lstImage.size() > 0) {
            horizontalDrawable = new HorizontalDrawable(lstImage.toArray(new Drawable[lstImage.size()]), DisplayUtil.dp2px(5.0F), 2);
        }

        // The else branch clears the drawables so a recycled row doesn't keep the previous
        // contact's badges.
        if (horizontalDrawable != null) {
            holder.nameView.setCompoundDrawables(null, null, horizontalDrawable, null);
            holder.nameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
        } else {
            holder.nameView.setCompoundDrawables(null, null, null, null);
        }

        boolean showFollow = true;

        // The follow button is hidden for the user's own entry and for official accounts, whether
        // the contact is flagged official or its user name is recognised as official.
        if (currentUserName.equals(username) || contact.isOfficial() || ContactHelper.isOfficialAccount(username)){
            showFollow = false;
        }

        if (showFollow) {
            holder.followButton.setVisibility(View.VISIBLE);
            // The button state takes both directions of the relationship, whether the user follows
            // the contact and whether the contact follows back.
            holder.followButton.updateFollowState(contact.isFollow(), contact.isFans());
        } else {
            holder.followButton.setVisibility(View.GONE);
        }

        holder.dateView.setText(DateTimeUtil.formatDateMinute(contact.getiFollowtime()));
    }

    /**
     * The holder holds the contact and position from its latest bind, so a click reports the row
     * as it was last bound.
     */
    protected final class FansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FollowContactUI contact;
        int mPosition;
        private View layoutMain;

        ImageView vipView;
        AvatarImageView avatarView;
        OfficeTextView nameView;
        TextView dateView;
        FollowImageView followButton;

        public FansViewHolder(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layout_main);
            layoutMain.setOnClickListener(this);
            avatarView = (AvatarImageView)view.findViewById(R.id.avatar_view);
            avatarView.setOnClickListener(this);
            nameView = (OfficeTextView)view.findViewById(R.id.tv_user_name);
            nameView.setOnClickListener(this);
            vipView = (ImageView)view.findViewById(R.id.iv_vip);
            followButton = (FollowImageView)view.findViewById(R.id.btn_follow);
            followButton.setOnClickListener(this);
            dateView = (TextView)view.findViewById(R.id.tv_date);
        }

        /**
         * A null listener makes every tap a no-op. The follow button is matched by identity, and
         * the row, avatar and name all fall through to onItemClick.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (v == followButton) {
                listener.onFollowClick(mPosition, contact);
            } else {
                listener.onItemClick(mPosition, contact);
            }
        }
    }

    public interface OnFanItemListener {
        void onItemClick(int position, FollowContactUI followContactUI);
        void onFollowClick(int position, FollowContactUI followContactUI);
    }
}
