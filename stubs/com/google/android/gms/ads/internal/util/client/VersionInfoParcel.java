// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
    public VersionInfoParcel(int p0, int p1, boolean p2) {
    }
    public java.lang.String cBd;
    public int cBe;
    public boolean cBg;
    public java.lang.Object clientVersion;
    public java.lang.String sdkVersion;
    public java.lang.String versionName;
}
