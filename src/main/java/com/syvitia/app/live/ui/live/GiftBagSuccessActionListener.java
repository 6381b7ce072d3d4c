/*
 * Handles the gift-bag success dialog for one GiftBagItem, reading and writing state on the
 * fragment reached through the shared listener. Dismissal clears the fragment's floatWindowHelper
 * and re-enables its orientationHelper. The other callbacks dismiss the dialog, follow the bag's
 * sender, or open the bag's detail screen.
 */
package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.ui.widget.GiftBagSuccessDialog;

final class GiftBagSuccessActionListener implements GiftBagSuccessDialog.GiftBagSuccessListener {
    final LiveCenterProfileListener listener;
    final GiftBagItem giftBagItem;

    GiftBagSuccessActionListener(final LiveCenterProfileListener listener, final GiftBagItem giftBagItem) {
        this.listener = listener;
        this.giftBagItem = giftBagItem;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Resets shared fragment state: the float window helper reference is dropped and
        // orientation tracking is turned back on.
        listener.fragment.floatWindowHelper = null;
        listener.fragment.orientationHelper.enable();
    }

    @Override
    public final void onOpenSuccess(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onFollowClick(final Dialog dialog, final String direction) {
        // Following needs a login (checkLoginOrPrompt prompts otherwise) and a current bottom fragment. The dialog stays
        // open after a follow.
        if (listener.fragment.checkLoginOrPrompt(true) && listener.fragment.currentBottomFragment != null) {
            listener.fragment.currentBottomFragment.followUser(giftBagItem.mGiftBagResponse.fromUin, direction, 1);
        }
    }

    @Override
    public final void onOtherLuck(final Dialog dialog) {
        dialog.dismiss();
        // The studio id comes from the room model and starting the screen needs a host activity;
        // without either, only the dismissal happens.
        if (listener.fragment.liveRoomModel != null) {
            final FragmentActivity activity = listener.fragment.getHostActivity();
            if (activity != null) {
                GiftbagDetailActivity.start(activity, listener.fragment.liveRoomModel.studioid, giftBagItem.mGiftBagResponse
                        .GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
            }
        }
    }
}
