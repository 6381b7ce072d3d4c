/*
 * Handles the buttons of the gift-bag failure dialog for one GiftBagItem. Both actions dismiss the
 * dialog first. The other-luck action then opens GiftbagDetailActivity with the room's studio id
 * and the bag's box id, sender nickname and avatar URL.
 */
package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.ui.widget.GiftBagFailDialog;

final class GiftBagFailActionListener implements GiftBagFailDialog.GiftBagFailListener {
    final LiveCenterProfileListener listener;
    final GiftBagItem giftBagItem;

    GiftBagFailActionListener(final LiveCenterProfileListener listener, final GiftBagItem giftBagItem) {
        this.listener = listener;
        this.giftBagItem = giftBagItem;
    }

    @Override
    public final void onOpenFail(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onOtherLuck(final Dialog dialog) {
        dialog.dismiss();
        // The room model supplies the studio id and a host activity is needed to start the screen;
        // if either is missing, the dialog still closes but nothing opens.
        if (listener.fragment.liveRoomModel != null) {
            final FragmentActivity activity = listener.fragment.getHostActivity();
            if (activity != null) {
                GiftbagDetailActivity.start(activity, listener.fragment.liveRoomModel.studioid, giftBagItem.mGiftBagResponse
                        .GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
            }
        }
    }
}
