package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

/**
 * Forwards {@link ap} events to all registered listeners.
 */
public final class al extends au<ap> implements ap {

    /**
     * DJ and DK are each sent to every listener in the set.
     */
    public al(Set<u<ap>> listeners) {
        super(listeners);
    }

    @Override
    public final void DJ() {
        a(ap::DJ);
    }

    @Override
    public final void DK() {
        a(ap::DK);
    }

}
