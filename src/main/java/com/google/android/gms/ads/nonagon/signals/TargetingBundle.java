// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the request's targeting as a signal. The stand-in adds no values: it requests no ads.
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public class TargetingBundle implements BundleFiller<Object> {
    private final TransactionRequest targeting;

    public TargetingBundle(TransactionRequest targeting) {
        this.targeting = targeting;
    }

    @Override
    public void fill(Object bundle) {
    }
}
