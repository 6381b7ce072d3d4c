// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): fetches the
// ad ID for a package. The stand-in has no ad ID service, so the fetch fails.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

public class AdIdFetcher {
    public ListenableFuture<String> fetchAdId(String packageName, PackageInfo packageInfo) {
        return FutureUtils.immediateFailedFuture(new IllegalStateException("no ad ID service"));
    }
}
