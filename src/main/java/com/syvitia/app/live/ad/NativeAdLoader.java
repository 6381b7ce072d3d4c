/*
 * Loads native ads per placement through the SDK's AdLoader builder and serves them from a
 * per-placement cache. load sets the loading flag and attaches two listeners: a
 * NativeAdLoadListener that caches each delivered ad and refills up to two, and an AdListener that
 * handles failures with a bounded retry and forwards lifecycle events to an optional weakly held
 * NoOpNativeAdListener. getAd takes the oldest entry, triggers a new load, and returns the ad
 * unless it is over an hour old, in which case it is destroyed first.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.im.core.report.AdStatistics;
import com.syvitia.util.Logger;

import java.lang.ref.WeakReference;

public final class NativeAdLoader extends AdLoaderBase implements AdLoader {
	
	/**
	 * Weakly held, so registering does not keep the listener alive; events are forwarded only
	 * while it is still reachable.
	 */
	public WeakReference<NoOpNativeAdListener> listener;
	/**
	 * Package-visible because NativeAdLoadListener adds to it and reads its size.
	 */
	AdCache cache = new NativeAdCache();
	
	@Override
	public final void load(final Activity activity, final String placementId) {
		if (isLoading(placementId) || activity == null || TextUtils.isEmpty(placementId)) {
			return;
		}
		final WeakReference<Activity> activityRef = new WeakReference<>(activity);
		setLoading(placementId);
		com.google.android.gms.ads.AdLoader.Builder builder =
				new com.google.android.gms.ads.AdLoader.Builder(activity.getApplicationContext(), placementId);
		
		NativeAdLoadListener thisListener = new NativeAdLoadListener(this, placementId, activityRef);
		com.google.android.gms.ads.AdLoader.Builder listener = builder.forUnifiedNativeAd(thisListener);
		
		AdListener whateverListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Logger.d("NativeAdLoader", "onAdFailedToLoad " +
						"errorCode : " + errorCode +
						" msg : " + AdLoaderBase.errorCodeToString(errorCode));
				// Cleared before the retry, otherwise the load call below would return at its own
				// loading guard.
				clearLoading(placementId);
				// retry a failed load at most twice
				if (getFailureCount(placementId) < 2) {
					incrementFailureCount(placementId);
					load(activityRef.get(), placementId);
				} else {
					resetFailureCount(placementId);
				}
				// The listener hears about every failure, including ones that are about to be
				// retried.
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdFailedToLoad(errorCode);
				}
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Logger.d("NativeAdLoader", "onAdClosed");
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdClosed();
				}
			}
			
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Logger.d("NativeAdLoader", "onAdLeftApplication");
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdLeftApplication();
				}
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Logger.d("NativeAdLoader", "onAdOpened");
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdOpened();
				}
			}
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Logger.d("NativeAdLoader", "onAdLoaded");
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdLoaded();
				}
			}
			
			@Override
			public void onAdClicked() {
				super.onAdClicked();
				Logger.d("NativeAdLoader", "onAdClicked");
				// The click is reported with the ad space id from the live config, not with this
				// placement id.
				AdStatistics.reportAdEvent("click", LiveConfigCache.getAdSpaceIdType1());
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdClicked();
				}
			}
			
			@Override
			public void onAdImpression() {
				super.onAdImpression();
				Logger.d("NativeAdLoader", "onAdImpression");
				NoOpNativeAdListener current = currentListener();
				if (current != null) {
					current.onAdImpression();
				}
			}
		};
		listener = listener.withAdListener(whateverListener);
		
		NativeAdOptions options = new NativeAdOptions.Builder().build();
		// Builds the platform loader and sends the request; the ad itself arrives through
		// NativeAdLoadListener.
		listener.withNativeAdOptions(options).build().loadAd(buildAdRequest());
	}
	
	@Override
	public final Object getAd(Activity activity, String placementId) {
		CacheEntry entry = cache.take(placementId);
		load(activity, placementId);//立即取，并重新加载
		
		if (entry == null) {
			return null;
		}
		if (isExpired(entry)) {
			// An expired native ad is destroyed to release its resources before being dropped.
			Object payload = entry.payload;
			if (payload instanceof UnifiedNativeAd) {
				((UnifiedNativeAd) payload).destroy();
			}
			return null;
		} else {
			return entry.payload;
		}
	}
	
	final boolean hasListener() {
		return listener != null && listener.get() != null;
	}
	
	private NoOpNativeAdListener currentListener() {
		// Reading the field once keeps the null check and get on the same reference.
		WeakReference<NoOpNativeAdListener> ref = listener;
		return ref != null ? ref.get() : null;
	}
	
}
