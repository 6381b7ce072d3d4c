// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a store of the
// ad flags a signal source reads.
package com.google.android.gms.internal.ads;

public interface FlagStore {
    android.os.Bundle getFlags();
}
