package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.internal.ads.FeatureFlags;

import java.util.concurrent.Callable;

/**
 * Decides whether to collect the OMID version and wraps the result in an OmidSignal.
 */
final class OmidSignalCallable implements Callable {
	private final OmidSignalProvider owner;

    OmidSignalCallable(OmidSignalProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        final OmidSignalProvider owner = this.owner;
        // The flag is read each time the callable runs.
        if (ClientFlags.getFlagValues().getValue(FeatureFlags.collectOmidVersion).booleanValue()) {
	        // Any one of the four formats is enough; for example allowedFormats {native} gets the
	        // version, while {app_open} does not.
	        if (owner.allowedFormats.contains("rewarded") || owner.allowedFormats.contains("interstitial") || owner.allowedFormats.contains("native") || owner.allowedFormats.contains("banner")) {
	            return new OmidSignal(AdServices.getAdReporter().getVersion(owner.context));
	        }
        }
        // Flag off or no matching format still yields a signal, only with a null version.
        return new OmidSignal(null);
    }
}
