// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.js.function;

public class JsFunctionManager {
    public com.google.android.gms.ads.internal.js.function.AsyncJsFunction createFunction(java.lang.String p0, com.google.android.gms.ads.internal.js.function.JsonConverter<org.json.JSONObject> p1, com.google.android.gms.ads.internal.js.function.JsonConverter<org.json.JSONObject> p2) {
        return null;
    }
    public java.lang.Object engine;
}
