/*
 * Stateless singleton that ignores the TimeoutException it receives and gives n.g a
 * NonagonLoadException with code 2 and a timeout message. NonagonAdLoader uses it only when
 * aut.ers is on.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.n;

final class TimeoutHandler implements a {
    static final a INSTANCE;

    static {
        a timeoutHandler = new TimeoutHandler();
        INSTANCE = timeoutHandler;
    }

    private TimeoutHandler() {
    }

    @Override
    public final c ah(Object timeoutException) {
        return n.g(new NonagonLoadException("Timed out waiting for ad response.", 2));
    }
}
