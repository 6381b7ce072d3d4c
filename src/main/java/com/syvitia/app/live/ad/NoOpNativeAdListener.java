/*
 * Base listener for the events NativeAdLoader forwards; its native-ad-loaded callback is final and
 * does nothing, so subclasses override only AdListener events.
 */
package com.syvitia.app.live.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NoOpNativeAdListener extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	
	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
	}
}
