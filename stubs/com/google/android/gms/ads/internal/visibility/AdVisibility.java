// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.visibility;

public class AdVisibility {
    public AdVisibility(java.lang.String p0, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p1, java.lang.String p2, org.json.JSONObject p3, boolean p4, boolean p5) {
    }
    public java.lang.String params;
}
