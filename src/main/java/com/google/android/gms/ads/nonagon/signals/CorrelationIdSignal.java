/*
 * Writes the correlation id into the request bundle under correlation_id, passing versionCode >= 6
 * of the ad request to BundleHelper.putIntegerIf as its condition.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.nonagon.bundle.BundleHelper;

public final class CorrelationIdSignal implements BundleFiller {
    private final int correlationId;
    private final AdRequestParcel adRequest;

    public CorrelationIdSignal(int correlationId, AdRequestParcel adRequest) {
        this.correlationId = correlationId;
        this.adRequest = adRequest;
    }

    @Override
    public final void fill(Object object) {
        // adRequest must be non-null here, since its versionCode is read before the call.
        BundleHelper.putIntegerIf((Bundle) object, "correlation_id", Integer.valueOf(this.correlationId), this.adRequest.versionCode >= 6);
    }
}
