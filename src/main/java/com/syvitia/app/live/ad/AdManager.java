/*
 * Process-wide entry point that routes ad requests to a loader chosen by integer type: preloadAds
 * starts loads for a list of type and placement pairs, and getAdOfType hands back whatever the
 * matching loader's getAd returns. The typed wrappers ask for native (type 1) and instream (type
 * 4) ads and yield null when the result has another type. The single instance lives in a nested
 * holder class.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;
import android.util.SparseArray;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.instream.InstreamAd;
import com.syvitia.util.Logger;

import java.util.List;

public final class AdManager {
    /**
     * Keyed by ad type; a type with no loader here makes preloadAds skip the request and fetches
     * return null.
     */
    public SparseArray<AdLoader> loaders = new SparseArray<>(2);

    private AdManager() {
    }

    public final void preloadAds(Activity activity, List<PreloadRequest> requests) {
        for (PreloadRequest request : requests) {
            AdLoader loader = loaders.get(request.type);
            if (loader != null) {
                Logger.d("AdManager", "preload ad :type " + request.type + " ,placementId " + request.placementId);
                loader.load(activity, request.placementId);
            }
        }
    }


    public final UnifiedNativeAd getNativeAd(Activity activity, String placementId) {
        // loader type 1 serves native ads
        Object result = getAdOfType(activity, placementId, 1);
        if (result instanceof UnifiedNativeAd) {
            return (UnifiedNativeAd) result;
        }
        return null;
    }

    public final InstreamAd getInstreamAd(Activity activity, String placementId){
        // loader type 4 serves instream video ads
        Object result = getAdOfType(activity, placementId, 4);
        if (result instanceof InstreamAd) {
            return (InstreamAd) result;
        }
        return null;
    }

    public final Object getAdOfType(Activity activity, String placementId, int type) {
        AdLoader loader = loaders.get(type);
        if (loader == null) {
            return null;
        }
        return loader.getAd(activity, placementId);
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, and the private
     * constructor leaves it as the only instance.
     */
    public static final class InstanceHolder {
        public final static AdManager instance = new AdManager();
    }

}
