/*
 * Shows the dialog for a successful gift-bag opening: who shared the bag, the coins gained and a
 * follow button, with three buttons forwarded to a GiftBagSuccessListener. The static
 * showGiftBagSuccess builds the view and the dialog. It returns a GiftBagSuccessDialog that holds
 * only the follow button and the follow state, so the caller can later switch the button to its
 * followed look with markFollowed. Once followState is 1, follow clicks no longer reach the
 * listener.
 */
package com.syvitia.app.live.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class GiftBagSuccessDialog {
    /**
     * Kept so that markFollowed can change the button after the factory has returned; it is null
     * only on an instance not built by showGiftBagSuccess.
     */
    private FollowImageView followButton;
    /**
     * 1 means followed. The click handler reads this field at click time, so a later markFollowed
     * blocks any further follow callbacks.
     */
    int followState;

    public interface GiftBagSuccessListener extends DialogInterface.OnDismissListener {
        void onOpenSuccess(Dialog dialog);

        void onFollowClick(Dialog dialog, String pcYoukerName);

        void onOtherLuck(Dialog dialog);
    }

    /**
     * Does nothing when followButton is null, so the state becomes 1 only together with the
     * followed image.
     */
    public void markFollowed() {
        if (followButton != null) {
            followButton.setImageResource(R.drawable.ic_live_profile_followed);
            followState = 1;
        }
    }

    public static GiftBagSuccessDialog showGiftBagSuccess(Context context, GiftBagResponse giftResponse, long addCoin, int followState, String currUserName, boolean isFillScreen, GiftBagSuccessListener listener) {
        GiftBagSuccessDialog o = new GiftBagSuccessDialog();

        View v = View.inflate(context, R.layout.dialog_recevice_gift_bag_success, null);
        TextView giftOpenSuccess = v.findViewById(R.id.tv_gift_open_success);
        AvatarImageView imageViewAvatar = v.findViewById(R.id.iv_avatar_sucess);
        TextView tvName = v.findViewById(R.id.tv_name);
        FollowImageView tvFollow = v.findViewById(R.id.tv_follow);
        TextView tvAddCoin = v.findViewById(R.id.tv_add_coin);

        o.followButton = tvFollow;
        o.followState = followState;

        if (giftResponse != null) {
            imageViewAvatar.setAvatar(giftResponse.HeadImgUrl);
            tvName.setText(context.getString(R.string.live_goldbox_txt_whoshare, giftResponse.NickName));
        }

        // The follow button is hidden when the sharer's UserName equals currUserName, so users are
        // not offered a way to follow themselves; with no giftResponse the button is shown.
        // currUserName must be non-null whenever giftResponse is.
        if (giftResponse != null && currUserName.equals(giftResponse.UserName)) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setFollowByMax(followState == 1);
        }

        // The plus sign is always added in front: addCoin 50 shows "+50", and -5 would show "+-5".
        tvAddCoin.setText("+" + addCoin);

        Dialog dialog = DialogUtil.createViewDialog(context, v, true);
        if (!(context instanceof Activity)) {
            DialogUtil.setOverlayWindowType(dialog);
        }

        // With isFillScreen, the view with id layout_main is looked up in the dialog and stretched
        // to fill in both directions. If the view or its layout params are missing, the size is
        // left unchanged.
        if (isFillScreen) {
            View contentLayout = dialog.findViewById(R.id.layout_main);
            if (contentLayout != null) {
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentLayout.setLayoutParams(layoutParams);
                }
            }
        }

        dialog.setCanceledOnTouchOutside(false);
        // The listener also serves as the dismiss listener, because GiftBagSuccessListener extends
        // DialogInterface.OnDismissListener.
        dialog.setOnDismissListener(listener);

        View.OnClickListener listener1 = new View.OnClickListener() {
            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.tv_gift_open_success) {
                    listener.onOpenSuccess(dialog);
                } else if (vId == R.id.tv_follow) {
                    // A follow click is dropped when there is no sharer data or the sharer is
                    // already followed; otherwise the sharer's UserName goes to onFollowClick.
                    if (giftResponse == null || o.followState == 1) {
                        return;
                    }
                    listener.onFollowClick(dialog, giftResponse.UserName);
                } else if (vId == R.id.tv_other_luck) {
                    listener.onOtherLuck(dialog);
                }
            }
        };
        giftOpenSuccess.setOnClickListener(listener1);
        tvFollow.setOnClickListener(listener1);
        v.findViewById(R.id.tv_other_luck).setOnClickListener(listener1);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View content = v.findViewById(R.id.ll_gift_open_success);

            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.width = DisplayUtil.dp2px(360f);
            content.setLayoutParams(params);
        }

        dialog.show();
        return o;
    }
}
