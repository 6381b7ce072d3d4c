/*
 * Records details of each transaction g produced by NonagonAdLoader's chain. The ad format and the
 * gqi value go into the loader's requestLog, a ClearcutLogCallback goes to the clearcut logger,
 * and a non-empty cxD string is passed with the loader's context to urlHandler.y.
 */
package com.google.android.gms.ads.nonagon.load;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.concurrent.b;
import com.google.android.gms.ads.nonagon.transaction.g;
import com.google.android.gms.internal.ads.kc;

final class AdResponseListener implements b {
    private final NonagonAdLoader loader;

    AdResponseListener(NonagonAdLoader nonagonAdLoader) {
        this.loader = nonagonAdLoader;
    }

    /**
     * Receives a Throwable and does nothing with it, so a failed load writes nothing to requestLog
     * here.
     */
    @Override
    public final void e(Throwable th) {
    }

    @Override
    public final void Q(Object obj) {
        g transactionData = (g) obj;
        kc requestLog = this.loader.requestLog;
        // Format and gqi are recorded only when cUg has at least one entry, and only the first
        // entry's cNS picks the format: a cNS of 2 stores "interstitial", while 0 or 6 store
        // "unknown".
        if (transactionData.cUl.cUg.size() > 0) {
            switch (transactionData.cUl.cUg.get(0).cNS) {
                default:
                    requestLog.duS.put("ad_format", "unknown");
                    break;
                case 1:
                    requestLog.duS.put("ad_format", "banner");
                    break;
                case 2:
                    requestLog.duS.put("ad_format", "interstitial");
                    break;
                case 3:
                    requestLog.duS.put("ad_format", "native_express");
                    break;
                case 4:
                    requestLog.duS.put("ad_format", "native_advanced");
                    break;
                case 5:
                    requestLog.duS.put("ad_format", "rewarded");
                    break;
            }
            if (!TextUtils.isEmpty(transactionData.cUl.cUh.cmD)) {
                requestLog.duS.put("gqi", transactionData.cUl.cUh.cmD);
            }
        }
        this.loader.clearcutLogger.a(new ClearcutLogCallback(transactionData));
        if (!TextUtils.isEmpty(transactionData.cUl.cUh.cxD)) {
            this.loader.urlHandler.y(this.loader.context, transactionData.cUl.cUh.cxD);
        }
    }
}
