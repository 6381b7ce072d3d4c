/*
 * Builds the room member list: each row shows an avatar, nickname, kick-duration label, VIP icon
 * and badges, plus either a single more button or a row of five action buttons. showMoreButton
 * picks between the two both at holder creation and at bind, so changing it after holders exist
 * leaves those holders with the layout and listeners chosen when they were built. Action taps
 * reach the MemberActionListener with the item at the holder's stored position and a fixed option
 * code, while hideMode, currentUserName and the item's fields decide which buttons show and what
 * they say.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public final class MemberSettingAdapter extends BaseListAdapter<RoomAudienceModel, RecyclerView.ViewHolder> {
    /**
     * 1 hides the banned button, 2 hides the admin button, and any other value hides neither; it
     * is read only when the action buttons are shown.
     */
    public int hideMode;
    /**
     * Compared with each item's user name to pick the mic button label; an empty or null value
     * always gives the invite label.
     */
    public String currentUserName;
    /**
     * Read by the holder constructor and by onBindViewHolder, so both must see the same value.
     */
    public boolean showMoreButton;
    /**
     * Receives more-button and action-button taps; when null, those taps do nothing.
     */
    MemberActionListener listener;

    /**
     * Binds in a fixed order: avatar, name and kick label, VIP icon, name badges, then either the
     * more button or the action buttons; the position is stored last for the click handlers.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MemberHolder memberHolder = (MemberHolder) holder;
        RoomAudienceModel roomAudienceModel = items.get(i);
        memberHolder.avatar.loadAvatarUrl(roomAudienceModel.avtar, 0);
        memberHolder.nameView.setText(roomAudienceModel.nickname);
        // A kickTime of 0 shows the forever label; a positive value is divided by 3600 and rounded
        // down, so 5400 shows "1H" and 7200 shows "2H"; a negative value hides the label.
        if (roomAudienceModel.kickTime == 0L) {
            memberHolder.kickLabel.setText(mContext.getString(R.string.live_liveroom_txt_forever));
            memberHolder.kickLabel.setVisibility(View.VISIBLE);
        } else if (roomAudienceModel.kickTime > 0) {
            memberHolder.kickLabel.setText((roomAudienceModel.kickTime / 3600L) + "H");
            memberHolder.kickLabel.setVisibility(View.VISIBLE);
        } else {
            memberHolder.kickLabel.setVisibility(View.GONE);
        }
        // The VIP icon is driven by one bit of the global flag.
        if (RoomHelper.hasFlagBit16(roomAudienceModel.globalflag)) {
            memberHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            memberHolder.vipIcon.setVisibility(View.GONE);
        }
        // Badges beside the name: the anchor icon for the level if one exists, the guard badge
        // when RoomHelper reports the member guards the room, then the book badge from a bit of
        // the studio flag.
        ArrayList arrayList = new ArrayList();
        Drawable anchorIcon = LiveUtils.getAnchorIcon(mContext, roomAudienceModel.lv);
        if (anchorIcon != null) {
            // Bounds are set to the intrinsic size because setCompoundDrawables draws only
            // drawables whose bounds are already set.
            anchorIcon.setBounds(0, 0, anchorIcon.getIntrinsicWidth(), anchorIcon.getIntrinsicHeight());
            arrayList.add(anchorIcon);
        }
        if (RoomHelper.isGuardOfRoom(roomAudienceModel)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guard_privilige_small);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            arrayList.add(drawable);
        }
        if (RoomHelper.hasFlagBit16Alt(roomAudienceModel.studioflag)) {
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.ic_book_privilige_small);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            arrayList.add(drawable2);
        }
        // One or more badges become a single HorizontalDrawable on the right of the name with 5dp
        // padding; no badges clears the right drawable so a reused row loses its old badges.
        if (arrayList.size() > 0) {
            Drawable[] drawableArr = new Drawable[arrayList.size()];
            HorizontalDrawable horizontalDrawable = new HorizontalDrawable((Drawable[]) arrayList.toArray(drawableArr), DisplayUtil.dp2px(5.0f), 2);
            memberHolder.nameView.setCompoundDrawables(null, null, horizontalDrawable, null);
            memberHolder.nameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
        } else {
            memberHolder.nameView.setCompoundDrawables(null, null, null, null);
        }
        // In more-button mode only the more button is made visible here; the option layout was
        // hidden when the holder was built in that mode.
        if (showMoreButton) {
            memberHolder.moreButton.setVisibility(View.VISIBLE);
        } else {
            // All five are reset to visible first because holders are reused. hideMode and the
            // empty-username check below then hide some of them again.
            memberHolder.adminButton.setVisibility(View.VISIBLE);
            memberHolder.bannedButton.setVisibility(View.VISIBLE);
            memberHolder.kickButton.setVisibility(View.VISIBLE);
            memberHolder.thankButton.setVisibility(View.VISIBLE);
            memberHolder.micButton.setVisibility(View.VISIBLE);
            if (hideMode == 1) {
                memberHolder.bannedButton.setVisibility(View.GONE);
            } else if (hideMode == 2) {
                memberHolder.adminButton.setVisibility(View.GONE);
            }
            // The admin label switches between cancel and set manager on one access bit of the
            // member.
            if (RoomHelper.hasAccessBit2(roomAudienceModel)) {
                memberHolder.adminButton.setText(R.string.gamelive_app_btn_cancelmanager);
            } else {
                memberHolder.adminButton.setText(R.string.gamelive_app_btn_setmanager);
            }
            // The gag check uses the current time in whole seconds, so the label changes between
            // cancel and set banned as a gag expires, but only on the next bind.
            if (RoomHelper.isGaggedAt(roomAudienceModel, System.currentTimeMillis() / 1000)) {
                memberHolder.bannedButton.setText(R.string.gamelive_app_btn_cancelbanned);
            } else {
                memberHolder.bannedButton.setText(R.string.gamelive_app_btn_setbanned);
            }
            // A kickTime of zero or more, the same values that show the kick label, gets the
            // change-kickout label; a negative value gets the plain kickout label.
            if (roomAudienceModel.kickTime >= 0) {
                memberHolder.kickButton.setText(mContext.getString(R.string.sc_txt_change_kickout));
            } else {
                memberHolder.kickButton.setText(mContext.getString(R.string.gamelive_app_btn_kickout));
            }
            // Only the row whose user name equals currentUserName gets the second mic label; all
            // others, including every row when currentUserName is empty, get the invite label.
            if (TextUtils.isEmpty(currentUserName) || !currentUserName.equals(roomAudienceModel.username)) {
                memberHolder.micButton.setText(R.string.gamelive_conmic_btn_invitecm);
            } else {
                memberHolder.micButton.setText(R.string.gamelive_conmic_btn_oversbcm);
            }
            // A member with no user name keeps only the kick button; this runs after the hideMode
            // check, so it overrides it.
            if (TextUtils.isEmpty(roomAudienceModel.username)) {
                memberHolder.adminButton.setVisibility(View.GONE);
                memberHolder.bannedButton.setVisibility(View.GONE);
                memberHolder.thankButton.setVisibility(View.GONE);
                memberHolder.micButton.setVisibility(View.GONE);
            }
        }
        // Stored for the click handlers, which look up items.get(position) at tap time rather than
        // capturing the item.
        memberHolder.position = i;
    }

    public MemberSettingAdapter(Context context, MemberActionListener memberActionListener) {
        super(context);
        this.listener = memberActionListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MemberHolder(LayoutInflater.from(mContext).inflate(R.layout.item_golive_member_setting, viewGroup, false));
    }

    /**
     * Callback for row actions; the onOptionClick code is 0 for admin, 1 for banned, 2 for kick, 3
     * for thank and 4 for mic, matching the buttons wired in the holder.
     */
    public interface MemberActionListener {
        void onMoreClick(RoomAudienceModel roomAudienceModel, int i);

        void onOptionClick(RoomAudienceModel roomAudienceModel, int i);
    }

    /**
     * Holds one member row; click listeners are attached once here and read the position field at
     * tap time, so they follow the holder as it is rebound.
     */
    protected final class MemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        public AvatarImageView avatar;
        public TextView nameView;
        public PressedImageButton moreButton;

        public LinearLayout optionLayout;
        public TextView adminButton;
        public TextView bannedButton;
        public TextView kickButton;
        public TextView thankButton;
        public TextView micButton;
        public ImageView vipIcon;
        public TextView kickLabel;

        public MemberHolder(View view) {
            super(view);
            avatar = (AvatarImageView) view.findViewById(R.id.avatar_view);
            nameView = (TextView) view.findViewById(R.id.tv_title_name);
            moreButton = (PressedImageButton) view.findViewById(R.id.btn_more);
            optionLayout = (LinearLayout) view.findViewById(R.id.ll_option);
            adminButton = (TextView) view.findViewById(R.id.tv_admin);
            bannedButton = (TextView) view.findViewById(R.id.tv_fobidden);
            kickButton = (TextView) view.findViewById(R.id.tv_kick);
            thankButton = (TextView) view.findViewById(R.id.tv_thank);
            micButton = (TextView) view.findViewById(R.id.tv_mic);
            vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            kickLabel = (TextView) view.findViewById(R.id.tv_kicklabel);
            // In more-button mode only the more button is wired and the constructor returns early,
            // so the option buttons get no listeners.
            if (showMoreButton) {
                optionLayout.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (listener != null) {
                            listener.onMoreClick(items.get(position), position);
                        }
                    }
                });
                return;
            }
            moreButton.setVisibility(View.GONE);
            optionLayout.setVisibility(View.VISIBLE);
            // Each action button sends its fixed option code with the item currently at the stored
            // position.
            adminButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        MemberActionListener memberActionListener = listener;
                        RoomAudienceModel roomAudienceModel = items.get(position);
                        int i = 0;
                        memberActionListener.onOptionClick(roomAudienceModel, i);
                    }
                }
            });
            bannedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        MemberActionListener memberActionListener = listener;
                        RoomAudienceModel roomAudienceModel = items.get(position);
                        int i = 1;
                        memberActionListener.onOptionClick(roomAudienceModel, i);
                    }
                }
            });
            kickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        MemberActionListener memberActionListener = listener;
                        RoomAudienceModel roomAudienceModel = items.get(position);
                        int i = 2;
                        memberActionListener.onOptionClick(roomAudienceModel, i);
                    }
                }
            });
            thankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        MemberActionListener memberActionListener = listener;
                        RoomAudienceModel roomAudienceModel = items.get(position);
                        int i = 3;
                        memberActionListener.onOptionClick(roomAudienceModel, i);
                    }
                }
            });
            micButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        MemberActionListener memberActionListener = listener;
                        RoomAudienceModel roomAudienceModel = items.get(position);
                        int i = 4;
                        memberActionListener.onOptionClick(roomAudienceModel, i);
                    }
                }
            });
        }

        /**
         * Forwards to the base adapter's item listener with the stored position.
         */
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
