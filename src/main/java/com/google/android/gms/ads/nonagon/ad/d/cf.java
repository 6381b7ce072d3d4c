/*
 * Supplies a new ce on each get call. The transaction is fetched first and the reporter second,
 * each from its own aab.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class cf implements zq {
    private final aab<com.google.android.gms.ads.nonagon.b.b.a> cNM;
    private final aab<com.google.android.gms.ads.nonagon.transaction.a> cNL;

    /**
     * The constructor takes the transaction aab first and the reporter aab second.
     */
    public cf(aab<com.google.android.gms.ads.nonagon.transaction.a> transactionProvider, aab<com.google.android.gms.ads.nonagon.b.b.a> reporterProvider) {
        this.cNL = transactionProvider;
        this.cNM = reporterProvider;
    }

    @Override
    public final Object get() {
        // Because each call builds a new ce, each result keeps its own once-only flag.
        return new ce(this.cNL.get(), this.cNM.get());
    }
}
