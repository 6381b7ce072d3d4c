/*
 * Writes a stored gct string into the target bundle under the gct key.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

public final class GctBundleSignal implements BundleFiller {
    private final String gctValue;
    
    public GctBundleSignal(String gctValue) {
        this.gctValue = gctValue;
    }
    
    /**
     * A null value is still written as a null entry under gct, not skipped.
     */
    @Override
    public final void fill(Object t) {
        ((Bundle) t).putString("gct", this.gctValue);
    }
}
