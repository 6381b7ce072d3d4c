// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a value the
// in-tree ad component factories pair with an executor; they call none of its members.
package com.google.android.gms.internal.ads;

public class ix {
}
