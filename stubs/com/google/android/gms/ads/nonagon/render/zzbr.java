// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): thrown when a
// mediated ad cannot be wrapped.
package com.google.android.gms.ads.nonagon.render;

public class zzbr extends java.lang.Exception {
}
