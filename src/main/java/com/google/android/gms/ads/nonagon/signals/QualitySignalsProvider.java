/*
 * Holds the values needed for quality signals and hands out a QualitySignalsBundleWriter that
 * reads them. getSignals returns an already-completed future. The writer keeps a reference to this
 * provider, so the package-visible fields it reads must stay set until fill runs.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.QualitySignalsInfo;
import com.google.android.gms.ads.nonagon.ad.factories.AdEventListener;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

public final class QualitySignalsProvider
    implements SignalProvider<BundleFiller> {

    /**
     * The writer notifies this listener's tracker of the ad request each time it fills a bundle.
     */
    final AdEventListener adRequestHolder;

    final String sequenceNumber;

    final String sessionId;

    final QualitySignalsInfo qualitySignals;

    /**
     * Only the ad request inside it is used, and it is passed to the tracker.
     */
    final TransactionRequest targeting;

    public QualitySignalsProvider(String sequenceNumber2, String sessionId2, AdEventListener adRequestHolder2, QualitySignalsInfo qualitySignals2, TransactionRequest targeting2) {
        this.sequenceNumber = sequenceNumber2;
        this.sessionId = sessionId2;
        this.adRequestHolder = adRequestHolder2;
        this.qualitySignals = qualitySignals2;
        this.targeting = targeting2;
    }

    @Override
    public final ListenableFuture<BundleFiller> getSignals() {
        return FutureUtils.immediateFuture(new QualitySignalsBundleWriter(this));
    }
}
