/*
 * Runnable queued by FbEventTracker.onRecharge that logs one purchase per user through the shared
 * fbLogger. The amount comes from the fb_num_items entry and the ISO currency code from the
 * fb_currency entry of params.
 */
package com.syvitia.app.analytics.facebook;

import com.facebook.appevents.AppEventsLogger;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

final class PurchaseTask implements Runnable {

    private final FbEventTracker tracker;
    private final Map params;

    public PurchaseTask(FbEventTracker tracker, Map params) {
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public final void run() {
        long userId = FbEventTracker.currentUserId();
        SystemConfig systemConfig = SystemConfig.getInstance();
        // Same once-per-user flag pattern as NamedEventTask, keyed by fb_mobile_purchase plus the
        // user id.
        if (systemConfig.getBoolean("fb_mobile_purchase".concat(String.valueOf(userId)), true)) {
            Logger.error("FbEventTrace", "fb_mobile_purchase");
            if (FbEventTracker.fbLogger == null) {
                FbEventTracker.fbLogger = AppEventsLogger.newLogger(ModuleManager.getInstance().mContext);
            }
            try {
                String purchaseAmount = (String) params.get("fb_num_items");
                String currency = (String) params.get("fb_currency");
                // A null or non-numeric amount, or a null or unknown currency code, throws here
                // and is swallowed, so no purchase is logged.
                BigDecimal amount = new BigDecimal(purchaseAmount);
                Currency currencyInstance = Currency.getInstance(currency);
                FbEventTracker.fbLogger.logPurchase(amount, currencyInstance);
            } catch (Exception ignored) {
            }
            // Runs even when the send above threw, so the purchase is not tried again for this
            // user.
            systemConfig.putBoolean("fb_mobile_purchase".concat(String.valueOf(userId)), false);
            systemConfig.save();
        }
    }
}
