/*
 * Ensures that f::onAdImpression reaches the inherited a at most once per instance.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class e extends au<f> {
    private boolean cNh = false;

    public e(Set<u<f>> set) {
        super(set);
    }

    /**
     * synchronized stops two threads from both seeing cNh as false and reporting twice.
     */
    public final synchronized void onAdImpression() {
        // Only the first impression is dispatched
        if (!this.cNh) {
            a(f::onAdImpression);
            this.cNh = true;
        }
    }
}
