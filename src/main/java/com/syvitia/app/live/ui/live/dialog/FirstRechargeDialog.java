/*
 * Shows a bottom dialog that lists every gift from the cached gift configuration, with icon, name
 * and description for each, and a button that opens the purchase screen. The constructor builds
 * the dialog only when the activity is alive and the gift list is non-empty. show() then disables
 * the orientation helper while the dialog is up, and the dismiss listener re-enables it.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GiftConfItem;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class FirstRechargeDialog {
    /**
     * Stays null when the constructor returns early; show() checks it before touching it.
     */
    Dialog dialog;
    OrientationHelper controller;

    public FirstRechargeDialog(final Activity activity, OrientationHelper controller) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null or empty gift list leaves nothing to present, so no dialog is built at all.
        GiftConfItem[] giftConfItems = LiveConfigCache.getGiftList();
        if (giftConfItems == null || giftConfItems.length <= 0) {
            return;
        }
        this.controller = controller;
        View contentView = View.inflate(activity, R.layout.dialog_first_recharge, null);
        dialog = DialogUtil.showBottomDialog(activity, contentView, Gravity.BOTTOM);

        LinearLayout giftLayout = (LinearLayout)contentView.findViewById(R.id.layout_gift);
        LayoutInflater from = LayoutInflater.from(activity);
        for (GiftConfItem giftConfItem : giftConfItems) {
            // Inflated with the container as parent but not attached, so the row gets the
            // container's layout params before addView.
            View giftItem = from.inflate(R.layout.dialog_first_recharge_gift_item, giftLayout, false);
            ImageView icon = (ImageView)giftItem.findViewById(R.id.iv_icon);
            ImageShow.getInstance().displayImage(activity, giftConfItem.pcItemIcon, ImageShow.ImageScaleType.SCALETYPE_CENTERINSIDE, icon);
            TextView title = (TextView)giftItem.findViewById(R.id.tv_title);
            title.setText(giftConfItem.pcItemName);
            TextView description = (TextView)giftItem.findViewById(R.id.tv_description);
            description.setText(giftConfItem.pcItemDesc);
            giftLayout.addView(giftItem);
        }



        TextView goButton = (TextView)contentView.findViewById(R.id.tv_go);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAgent.getInstance().onEvent("01011339");
                // Dismissing after starting the purchase activity fires the listener set in
                // show(), which re-enables the helper.
                PurchaseActivity.startForResult(activity, 7563);
                dialog.dismiss();
            }
        });
    }

    public void show(){
        if(dialog!=null){
            // The helper is disabled here rather than in the constructor, so a dialog that is
            // built but never shown leaves it untouched.
            if(controller!=null){
                controller.disable();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(controller!=null){
                        controller.enable();
                    }
                }
            });
            dialog.show();
        }
    }

}
