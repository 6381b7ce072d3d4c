/*
 * Runs on the main thread after a successful purchase. It records a statistics event and two
 * tracking steps, the second with a detail map built from the selected item and the receipt. It
 * then hides the waiting dialog and shows a success dialog. Finally it clears the selection and
 * marks the activity, so finish returns RESULT_OK.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.trivialdrives.util.c;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.HashMap;
import java.util.Map;

final class PurchaseFinishedTask implements Runnable {

    private final PurchaseActivity activity;
    private final c receipt;

    public PurchaseFinishedTask(PurchaseActivity activity, c receipt) {
        this.activity = activity;
        this.receipt = receipt;
    }

    @Override
    public final void run() {
        // Skipped entirely once the activity has finished, so no dialog is shown on a closed
        // screen.
        if ( !activity.finished ) {
            StatisticsAgent.getInstance().onEvent("04030618");

            // Step 1 is sent with no data; step 2 below carries the purchase details.
            EventRouter.track("recharge", 1, null);

            Map<String, String> data = new HashMap<>();
            // An exception from any getter is swallowed, which leaves the map partly filled; step
            // 2 is still sent. With no selected item, the map stays empty.
            try {
                // 购买内容的货币类型
                if (activity.selectedItem != null) {
                    data.put("fb_currency", activity.selectedItem.getPurchase().getCurrencyDisplay());
                    // 购买虚拟货币数
                    data.put("fb_num_items", String.valueOf(activity.selectedItem.getPurchase().getPrice()));
                    // 购买项标题
                    data.put("fb_content_title", activity.selectedItem.getTitle());
                    // 购买项描述
                    data.put("fb_description", activity.selectedItem.getPurchase().getMemo());
                    // 购买订单号
                    data.put("fb_transaction_id", receipt.aUm);
                }
            } catch (Exception ignore) {

            }

            EventRouter.track("recharge", 2, data);

            activity.showWaitingDialog(false);

            DialogUtil.showSimpleDialogRes(activity,
                    R.string.live_recharge_success,
                    R.string.btn_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming the dialog also sets RESULT_OK directly, matching the
                            // purchaseSucceeded flag set below.
                            activity.setResult(Activity.RESULT_OK);
                        }
                    }).show();

            // Cleared only after the map above has read the item.
            activity.selectedItem = null;
            activity.purchaseSucceeded = true;
        }
    }
}
