/*
 * Turns the activeView string of an AdConfig into a JSONObject by delegating to
 * TransactionJsonParser.parseJson.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class TransactionJsonFactory implements zq {
    private final aab<AdConfig> transactionProvider;

    public TransactionJsonFactory(aab<AdConfig> transaction) {
        this.transactionProvider = transaction;
    }

    @Override
    public final Object get() {
        // No null check is applied, so a null from the parser reaches callers unchanged.
        return TransactionJsonParser.parseJson(transactionProvider.get());
    }
}
