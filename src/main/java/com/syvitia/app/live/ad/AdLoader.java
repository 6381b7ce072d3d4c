/*
 * Contract for ad types: start loading a placement, then hand out a ready ad.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;

public interface AdLoader {

    void load(Activity activity, String placementId);

    Object getAd(Activity activity, String placementId);

}
