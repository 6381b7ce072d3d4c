// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation;

// The mediation info of a loaded ad; the stand-in has no mediation, so it holds nothing.
public class zzc {
}
