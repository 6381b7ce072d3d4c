// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon;

public class ComponentContext {
    public ComponentContext(com.google.android.gms.ads.nonagon.ComponentContext.Builder p0) {
    }
    public java.lang.Object context;
    public java.lang.Object versionInfo;
    public com.google.android.gms.ads.nonagon.ComponentContext.WeakContext weakContext;

    public static class Builder {
        public java.lang.Object context;
        public java.lang.Object versionInfo;
        public java.lang.Object weakContext;
    }

    /** What weakContext gives; only the members the callers use. */
    public static class WeakContext {
        public <R> R get() {
            return null;
        }
    }
}
