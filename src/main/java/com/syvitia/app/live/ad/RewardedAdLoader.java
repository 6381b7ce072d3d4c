/*
 * Loads rewarded ads per placement and queues them as type-3 entries. Each load that passes the
 * loading-flag guard creates a new RewardedAd, and its callback either caches that same object on
 * success or clears the flag and retries up to twice on failure through a weak activity reference.
 * getAd takes the oldest entry, starts a replacement load, and returns the ad only while it is
 * under an hour old.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.syvitia.util.Logger;

import java.lang.ref.WeakReference;

public final class RewardedAdLoader extends AdLoaderBase implements AdLoader {
    AdCache cache = new RewardedAdCache();

    @Override
    public final void load(final Activity activity, final String placementId) {
        if (isLoading(placementId) || activity == null || TextUtils.isEmpty(placementId)) {
            return;
        }
        setLoading(placementId);
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // A new ad object per request; the callback captures it, so the cached payload is the
        // instance that finished loading.
        final RewardedAd rewardedAd = new RewardedAd(activity, placementId);

        RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdLoaded() {
                Logger.d("NewRewardedAdLoader", "onRewardedAdLoaded");
                clearLoading(placementId);
                resetFailureCount(placementId);
                CacheEntry entry = createEntry(
                        3, rewardedAd);
                cache.add(placementId, entry);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Logger.d("NewRewardedAdLoader", "onRewardedAdFailedToLoad " +
                        ",errorCode : " + errorCode +
                        " msg : " + AdLoaderBase.errorCodeToString(errorCode));
                clearLoading(placementId);
                // retry a failed load at most twice
                if (getFailureCount(placementId) < 2) {
                    incrementFailureCount(placementId);
                    // A collected activity makes this call return at the guard, ending the retry
                    // chain.
                    load(activityRef.get(), placementId);
                } else {
                    resetFailureCount(placementId);
                }

            }
        };
        AdRequest adRequest = buildAdRequest();
        rewardedAd.loadAd(adRequest, callback);
    }

    @Override
    public final Object getAd(Activity activity, String placementId) {
        CacheEntry entry = cache.take(placementId);
        // Runs even on a cache hit, so each served ad triggers a replacement load.
        load(activity, placementId);//立即取，并重新加载
        if (entry == null) {
            return null;
        }
        if (isExpired(entry)) {
            return null;
        } else {
            return entry.payload;
        }
    }

}
