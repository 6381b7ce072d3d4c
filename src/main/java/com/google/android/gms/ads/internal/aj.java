/*
 * Runnable that performs one scheduled refresh of an ad view, which the refresher ai holds only
 * through a weak reference.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.util.bd;

import java.lang.ref.WeakReference;

final class aj implements Runnable {

    private final ai cJz;
    private final WeakReference cJy;

    aj(ai refresher, WeakReference adViewReference) {
        this.cJz = refresher;
        this.cJy = adViewReference;
    }

    @Override
    public void run() {
        // cJw is cleared first, so the refresher's flag resets even when the view is gone.
        this.cJz.cJw = false;
        // A view that has been garbage-collected since scheduling gives null, and the refresh is
        // dropped.
        zza adView = (zza)this.cJy.get();
        if(adView != null) {
            AdRequestParcel request = this.cJz.cue;
            if(adView.zzb(request)) {
                adView.loadAd(request);
            } else {
                bd.da("Ad is not visible. Not refreshing ad.");
                // When zzb rejects the request, zzbsv.b receives the same request instead of the
                // ad reloading.
                adView.zzbsv.b(request);
            }
        }

    }
}
