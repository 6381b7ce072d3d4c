/*
 * Success callback for native ad loads: it caches the ad as a type-1 entry in the owning loader,
 * clears the loading flag and failure count, and starts another load while fewer than two ads are
 * cached for the placement.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.syvitia.util.Logger;

import java.lang.ref.WeakReference;

final class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	private final NativeAdLoader owner;
	private final String placementId;
	private final WeakReference activityRef;

	public NativeAdLoadListener(NativeAdLoader owner, String placementId, WeakReference activityRef) {
        this.owner = owner;
        this.placementId = placementId;
        this.activityRef = activityRef;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Logger.d("NativeAdLoader", "onUnifiedNativeAdLoaded placementId : " + String.valueOf(placementId));
        CacheEntry entry = NativeAdLoader.createEntry(1, unifiedNativeAd);
        owner.cache.add(placementId, entry);

        // Must run before owner.load below, or the loading flag would still be set and the refill
        // request would be skipped.
        owner.clearLoading(placementId);
        owner.resetFailureCount(placementId);

        // keep loading until two ads are cached for this placement
        boolean cacheReady = owner.cache.size(placementId) >= 2;
        if (!cacheReady) {
            owner.load((Activity) activityRef.get(), placementId);
        }
        if (owner.hasListener()) {
            owner.listener.get();
        }

    }
}
