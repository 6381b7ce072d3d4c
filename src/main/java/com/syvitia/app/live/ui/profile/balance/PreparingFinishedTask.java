/*
 * Runs on the main thread once the payment component reports that preparation is finished. A
 * failed preparation falls back to custom order prices, a successful one uses store prices, and
 * the choice is stored on the activity before items are loaded. It then installs the
 * pull-to-refresh handler, which reloads items with that stored price mode.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.util.Log;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

final class PreparingFinishedTask implements Runnable {

    private final PurchaseActivity activity;
    private final IGGException exception;

    public PreparingFinishedTask(PurchaseActivity activity, IGGException exception) {
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public final void run() {
        if ( !activity.finished ) {
            // A null exception, or one that is not a failure, counts as success.
            if (exception != null && exception.isFailure()) {
                Log.d("PurchaseActivity", "onIGGPurchasePreparingFinished error: " + exception.getMessage());
                ToastUtil.showToastRes(R.string.err_txt_google_token_invalid);
                activity.getGooglePlayPrice = false;
                activity.loadItems(false);
            } else {
                activity.getGooglePlayPrice = true;
                activity.loadItems(true);
            }

            // The helper is only created here, so pull-to-refresh works only after preparation has
            // reported back.
            activity.pullRefreshHelper = new PullRefreshHelper(activity.ptrLayout);
            activity.pullRefreshHelper.setHandlers(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    try {
                        activity.loadItems(activity.getGooglePlayPrice);
                    } catch (Exception e) {
                        Logger.e("Google play :" + e.getMessage());
                        activity.ptrLayout.refreshComplete();
                    }
                }
            }, null);
            activity.pullRefreshHelper.setupAlphaWithSlide(activity.noDataLayout);
        }
    }
}
