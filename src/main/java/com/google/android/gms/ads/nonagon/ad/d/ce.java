/*
 * Reports the transaction's cxd url list to the reporter through y, at most once per ce instance
 * however often DV runs.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.List;

public final class ce implements cd {
    private boolean cNK;
    private final com.google.android.gms.ads.nonagon.b.b.a cNJ;
    private final List<String> cxd;

    public ce(com.google.android.gms.ads.nonagon.transaction.a transaction, com.google.android.gms.ads.nonagon.b.b.a reporter) {
        // Only the list reference is kept, so reassigning the transaction's cxd later does not
        // change what is reported.
        this.cxd = transaction.cxd;
        this.cNJ = reporter;
    }

    @Override
    public final void DV() {
        // The urls are reported only once
        if (!this.cNK) {
            this.cNJ.y(this.cxd);
            // The flag is set after y returns, so if y throws, a later DV call tries again.
            this.cNK = true;
        }
    }
}
