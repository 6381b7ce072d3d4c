/*
 * Runnable posted by aj that performs the deferred ad load by calling ah.c with the captured
 * transaction, config and adapter holder.
 */
package com.google.android.gms.ads.nonagon.render;

final class ak implements Runnable {
    private final f cRi;
    private final com.google.android.gms.ads.nonagon.transaction.g cRh;
    private final aj cRg;
    private final com.google.android.gms.ads.nonagon.transaction.a cNY;

    @Override // java.lang.Runnable
    public final void run() {
        // Because c catches Exception, a failure inside loadAd does not escape to the executor.
        ah.c(this.cRh, this.cNY, this.cRi);
    }

    ak(aj initializationListener, com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f adapterHolder) {
        this.cRg = initializationListener;
        this.cRh = transactionData;
        this.cNY = adConfig;
        this.cRi = adapterHolder;
    }
}
