// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.activeview;

public class ActiveViewJsonBuilder {
    public ActiveViewJsonBuilder(java.lang.Object p0, java.lang.Object p1) {
    }
    public org.json.JSONObject buildJson(java.lang.Object p0) {
        return null;
    }
}
