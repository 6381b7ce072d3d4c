// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.transaction;

public class MediationConfig {
    public com.google.android.gms.ads.nonagon.transaction.MediationConfig.Adapters adapters;
    public java.lang.String bidResponse;
    public org.json.JSONObject data;
    public boolean renderTestLabel;

    /** What adapters gives; only the members the callers use. */
    public static class Adapters {
        public <R> R isEmpty() {
            return null;
        }
        public java.util.Iterator iterator() {
            return null;
        }
    }
}
