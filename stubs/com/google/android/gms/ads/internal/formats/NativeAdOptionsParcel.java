// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.formats;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(com.google.android.gms.ads.formats.NativeAdOptions p0) {
    }
    public com.google.android.gms.ads.internal.client.VideoOptionsParcel cqd;
}
