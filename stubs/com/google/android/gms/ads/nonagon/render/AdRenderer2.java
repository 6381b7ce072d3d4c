// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.render;

public class AdRenderer2 {
    public com.google.android.gms.ads.internal.mediation.client.IMediationAdapter createAdapter(java.lang.String p0, org.json.JSONObject p1) {
        return null;
    }
    public <R> R setAdapterCreator(com.google.android.gms.ads.internal.mediation.client.IAdapterCreator p0) {
        return null;
    }
}
