/*
 * Initialization listener that ah.a registers before initializing the adapter. Success schedules
 * the ad load on ah's executor, and failure only logs a message naming the adapter class.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.nonagon.ad.d.ck;

final class aj implements ck {
    private final f cRe;
    private final com.google.android.gms.ads.nonagon.transaction.g cRc;
    final ah cRf;
    private final com.google.android.gms.ads.nonagon.transaction.a cRd;

    aj(ah mediationRewardedRenderer, com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f adapterHolder) {
        this.cRf = mediationRewardedRenderer;
        this.cRc = transactionData;
        this.cRd = adConfig;
        this.cRe = adapterHolder;
    }

    @Override
    public final void DX() {
        // The load is handed to the executor rather than run on the thread that delivered the
        // callback.
        this.cRf.zzfrc.execute(new ak(this, this.cRc, this.cRd, this.cRe));
    }

    @Override
    public final void fo(int i) {
        String className = this.cRe.adapterClassName;
        StringBuilder sb = new StringBuilder(String.valueOf(className).length() + 35);
        sb.append("Fail to initialize adapter ");
        sb.append(className);
        bd.db(sb.toString());
    }
}
