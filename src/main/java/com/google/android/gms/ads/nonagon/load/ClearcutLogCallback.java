/*
 * Copies the transaction's cUl.cUh.cmD into the cnc.cmv.cmD field of each event given to a(). This
 * is the same value AdResponseListener records as "gqi".
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.clearcut.events.a.e;
import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.ads.nonagon.transaction.g;

final class ClearcutLogCallback implements a_2.a {
    private final g transaction;

    ClearcutLogCallback(g transactionData) {
        this.transaction = transactionData;
    }

    @Override
    public final void a(e adEvent) {
        adEvent.cnc.cmv.cmD = this.transaction.cUl.cUh.cmD;
    }
}
