/*
 * Loads instream video ads per placement and queues them as type-4 entries in its cache. The
 * per-placement loading flag keeps one request per placement in flight; success clears the flag,
 * resets failures and caches the ad, while failure clears the flag and retries through a weak
 * activity reference. getAd takes the oldest cached entry, starts a fresh load, and returns the
 * payload only if it is under an hour old.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.instream.InstreamAd;
import com.syvitia.util.Logger;

import java.lang.ref.WeakReference;

public final class InstreamAdLoader extends AdLoaderBase implements AdLoader {
    AdCache cache = new InstreamAdCache();

    @Override
    public final void load(Activity activity, String placementId) {
        // Skips when a request for this placement is already running, the activity is null, or the
        // id is null or empty.
        if (isLoading(placementId) || activity == null || TextUtils.isEmpty(placementId)) {
            return;
        }
        setLoading(placementId);
        // Held weakly so a pending retry does not keep the activity alive; if it is collected, the
        // retry gets null and stops at the guard above.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final AdRequest adRequest = buildAdRequest();
        InstreamAd.InstreamAdLoadCallback instreamLoadCallback = new InstreamAd.InstreamAdLoadCallback() {

            @Override
            public void onInstreamAdLoaded(InstreamAd instreamAd) {
                Logger.d("InstreamAdLoader", "onInstreamAdLoaded");
                clearLoading(placementId);
                resetFailureCount(placementId);
                CacheEntry entry = createEntry(4, instreamAd);
                cache.add(placementId, entry);
            }

            @Override
            public void onInstreamAdFailedToLoad(int errorCode) {
                Logger.d("InstreamAdLoader", "onInstreamAdFailedToLoad ," +
                        "errorCode : " + errorCode +
                        " msg : " + AdLoaderBase.errorCodeToString(errorCode));
                clearLoading(placementId);
                // retry a failed load at most twice
                if (getFailureCount(placementId) < 2) {
                    incrementFailureCount(placementId);
                    load(activityRef.get(), placementId);
                } else {
                    resetFailureCount(placementId);
                }
            }
        };
        final Context context = activity.getApplicationContext();
        final AdRequest request =
                adRequest == null ? new AdRequest.Builder().build() : adRequest;
        // Media aspect ratio 2 asks for landscape ads.
        InstreamAd.load(context, placementId, request, 2, instreamLoadCallback);
    }


    @Override
    public final Object getAd(Activity activity, String placementId) {
        CacheEntry entry = cache.take(placementId);
        load(activity, placementId);//立即取，并重新加载
        if (entry == null) {
            return null;
        }
        // The expired entry was already removed by take, so it is dropped and null returned.
        if (isExpired(entry)) {
            return null;
        } else {
            return entry.payload;
        }
    }

}
