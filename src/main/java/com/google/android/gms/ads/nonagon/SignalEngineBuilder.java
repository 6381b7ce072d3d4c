/*
 * Collects modules through chained setters, then builds the component in Ei, which passes the host
 * and this builder itself to a new e. The q and d values must be set through a and d before Ei is
 * called, or Ei throws IllegalStateException; the other six modules, when left null, each get a
 * freshly constructed default.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.nonagon.ad.factories.ah;
import com.google.android.gms.ads.nonagon.ad.factories.d;
import com.google.android.gms.ads.nonagon.ad.factories.p;
import com.google.android.gms.ads.nonagon.ad.d.q;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.md;
import com.google.android.gms.internal.ads.mm;
import com.google.android.gms.internal.ads.zw;

/**
 * Builder for the ad component; fills in default modules that were not set.
 */
final class SignalEngineBuilder implements com.google.android.gms.ads.nonagon.ad.f.e.a {
    private final an host;
    kj timeoutPolicy;
    x scheduler;
    ah adTracker;
    p viewabilityChecker;
    mm reporter;
    md dataCollector;
    d adConfig;
    q requestParams;

    SignalEngineBuilder(an adsComponent) {
        host = adsComponent;
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.f.e Ei() {
        // Required checks are mixed with default filling, so a missing d still throws after md and
        // mm defaults were already stored on this builder.
        if (requestParams == null) {
            throw new IllegalStateException(
                    String.valueOf(q.class.getCanonicalName()).concat(" must be set"));
        }
        if (dataCollector == null) {
            dataCollector = new md();
        }
        if (reporter == null) {
            reporter = new mm();
        }
        if (adConfig == null) {
            throw new IllegalStateException(
                    String.valueOf(d.class.getCanonicalName()).concat(" must be set"));
        }
        if (timeoutPolicy == null) {
            timeoutPolicy = new kj();
        }
        if (scheduler == null) {
            scheduler = new x();
        }
        if (adTracker == null) {
            adTracker = new ah();
        }
        if (viewabilityChecker == null) {
            viewabilityChecker = new p();
        }
        return new e(host, this);
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.f.e.a d(
            d adRequestInfo) {
        // Returns this so calls can be chained, for example a(params).d(info).Ei().
        adConfig = zw
                .checkNotNull(adRequestInfo);
        return this;
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.f.e.a a(q adComponents) {
        requestParams = zw
                .checkNotNull(adComponents);
        return this;
    }
}
