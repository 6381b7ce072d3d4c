/*
 * Builds and shows a bottom dialog about an anchor: avatar, nickname with level and identity
 * badges, a live indicator, language icon, game name and follower count. The constructor does all
 * the work and returns early when the activity or the user's ProfileAnchorInfo is missing, leaving
 * dialog and controller null. Tapping the avatar opens the user's profile, the go button logs a
 * statistics event and opens the anchor's live room, and cancel dismisses. The stored controller
 * is read by AnchorProfileDismissListener, which calls its enable when the dialog goes away.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户或主播属性弹窗
 */
public final class AnchorProfileDialog {

    /**
     * Stays null when the constructor returns early, so callers must check it before use.
     */
    public Dialog dialog;

    /**
     * Kept only so the dismiss listener can reach it after the dialog closes.
     */
    public OrientationHelper controller;

    public AnchorProfileDialog(final Activity activity, final UserInfo userInfo, OrientationHelper controller) {
        if (activity == null) {
            return;
        }
        final ProfileAnchorInfo anchorInfo = userInfo.profileAnchorInfo;
        if (anchorInfo == null) {
            return;
        }
        this.controller = controller;
        View dialogView = View.inflate(activity, R.layout.dialog_anchor_profile, null);
        // The dialog is created and attached before any view is filled, so the fields below are
        // set on an already shown dialog.
        dialog = DialogUtil.showBottomDialog(activity, dialogView, Gravity.BOTTOM);
        // 头像
        AvatarImageView avatarImageView = (AvatarImageView) dialogView.findViewById(R.id.iv_avatar);
        avatarImageView.showAvatar(userInfo.getUserName(), userInfo.getSex(), userInfo.getPcBigHeadImgUrl());
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveBridge.openProfile(activity, userInfo.getUserName());
            }
        });
        // 名字
        final TextView nameTextView = (TextView) dialogView.findViewById(R.id.tv_name);
        nameTextView.setText(userInfo.getNickName());

        // 是否在直播
        ImageView liveAnim = (ImageView) dialogView.findViewById(R.id.live_anim);
        TextView liveTextView = (TextView) dialogView.findViewById(R.id.tv_live);
        View layoutLive = dialogView.findViewById(R.id.layout_live);
        // A room status of 1 counts as live, showing the animation and live label; any other value
        // hides both.
        if (anchorInfo.getIRoomStatus() == 1) {
            liveAnim.setVisibility(View.VISIBLE);
            final AnimationDrawable animationDrawable = (AnimationDrawable) liveAnim.getDrawable();
            // The animation start is posted to the view's queue rather than called directly, so it
            // runs on a later UI pass after the view is set up.
            liveAnim.post(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });
            liveTextView.setTextColor(activity.getResources().getColor(R.color.text_color_t4));
            layoutLive.setVisibility(View.VISIBLE);
        } else {
            liveAnim.setVisibility(View.GONE);
            layoutLive.setVisibility(View.GONE);
        }

        List<Drawable> drawables = new ArrayList<>();
        // 等级
        Drawable levelDrawable = LiveUtils.getAnchorIconByLevel(activity, userInfo.getIWealthLevel());
        if (levelDrawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the level icon gets its
            // intrinsic size here before being combined.
            levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
            drawables.add(levelDrawable);
        }
        // 身份标志
        Drawable identityFlagDrawable = RoomHelper.getAnchorBadge(activity, userInfo.getIIdentityFlag());
        if (identityFlagDrawable != null) {
            drawables.add(identityFlagDrawable);
        }
        if (drawables.size() > 0) {
            Drawable[] array = new Drawable[drawables.size()];
            // Both badges are laid side by side in one HorizontalDrawable with 5dp spacing, placed
            // to the right of the name.
            HorizontalDrawable horizontalDrawable = new HorizontalDrawable(drawables.toArray(array),DisplayUtil.dp2px(5.0F), 2);
            nameTextView.setCompoundDrawables(null, null, horizontalDrawable, null);
            nameTextView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
        } else {
            // Clears any right-hand drawable when neither badge is available.
            nameTextView.setCompoundDrawables(null, null, null, null);;
        }


        // 语言
        ImageView langImageView = (ImageView) dialogView.findViewById(R.id.iv_language);
        ImageShow.getInstance().displayImage(activity, anchorInfo.pcLangIconUrl, ImageShow.ImageScaleType.SCALETYPE_FITCENTER, langImageView);
        // 游戏名
        TextView gameTextView = (TextView) dialogView.findViewById(R.id.tv_game_name);
        gameTextView.setText(anchorInfo.pcGameName);
        // 粉丝
        TextView fansTextView = (TextView) dialogView.findViewById(R.id.tv_fans_count);
        // The follower count is only set when userProfile exists, formatted to one decimal;
        // otherwise the layout's own text remains.
        if (userInfo.userProfile != null) {
            fansTextView.setText(activity.getString(R.string.sc_medal_txt_fans, NumberFormatUtil.formatOneDecimal(userInfo.userProfile.getIFollowedUserCount())));
        }
        // 前往
        TextView goTextView = (TextView) dialogView.findViewById(R.id.tv_go);
        goTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsAgent.getInstance().onEvent("01011329");
                // Passes the room id and status from ProfileAnchorInfo together with the avatar,
                // nickname and cover from UserInfo.
                LiveNavigator.openLiveCenterWithTag(activity, anchorInfo.getIRoomId(), userInfo.getPcBigHeadImgUrl(), userInfo.getNickName(), userInfo.getPcBigCoverImgUrl(), anchorInfo.getIRoomStatus());
            }
        });
        // 取消
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time, which is set by then because this listener
                // exists only on the path that created it.
                dialog.dismiss();
            }
        });
    }
}
