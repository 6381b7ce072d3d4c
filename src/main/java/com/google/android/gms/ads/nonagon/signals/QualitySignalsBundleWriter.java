/*
 * Bundle filler that first reports the current ad request to the owner's event tracker. It then
 * writes the quality signals bundle, the sequence number and the session id. All inputs are read
 * from the owning QualitySignalsProvider's fields when fill runs, not when the writer is built.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.internal.ads.QualitySignalsInfo;
import com.google.android.gms.ads.nonagon.ad.factories.AdEventListener;

final class QualitySignalsBundleWriter
    implements BundleFiller {

    private final QualitySignalsProvider owner;

    QualitySignalsBundleWriter(QualitySignalsProvider owner2) {
        this.owner = owner2;
    }

    @Override
    public final void fill(Object obj) {
        QualitySignalsProvider qualitySignalsProvider = this.owner;
        Bundle bundle = (Bundle) obj;
        AdEventListener adEventListener = qualitySignalsProvider.adRequestHolder;
        AdRequestParcel adRequestParcel = qualitySignalsProvider.targeting.adRequest;
        // The tracker is told about the request on every fill, before any key is written.
        adEventListener.tracker.onAdRequest(adRequestParcel);
        QualitySignalsInfo signalsInfo = qualitySignalsProvider.qualitySignals;
        // The signals info's reporter builds the nested bundle from the info's own context and the
        // info itself.
        bundle.putBundle("quality_signals", signalsInfo.appStateReporter.getSignalsBundle(signalsInfo.context, signalsInfo));
        bundle.putString("seq_num", qualitySignalsProvider.sequenceNumber);
        bundle.putString("session_id", qualitySignalsProvider.sessionId);
    }
}
