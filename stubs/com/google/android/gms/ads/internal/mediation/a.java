// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation;

public class a {
    public java.lang.Object csT;
    public java.util.List<java.lang.String> csU;
}
