// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.request;

public class NonagonRequestParcel {
    public NonagonRequestParcel(android.os.Bundle p0, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p1, android.content.pm.ApplicationInfo p2, java.lang.String p3, java.util.List p4, android.content.pm.PackageInfo p5, java.lang.String p6, java.lang.Object p7, java.lang.String p8) {
    }
    public android.os.Bundle cxK;
    public java.lang.Object packageName;
}
