// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// configuration of an instream ad request; the in-tree files only hold it.
package com.google.android.gms.ads.internal.instream;

public class InstreamAdConfigurationParcel {
}
