/*
 * Ignores its input, runs the callable and wraps the result with n.ak; exceptions from call
 * propagate.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Callable;

final class y implements a {
    private final Callable cBT;

    y(Callable callable) {
        this.cBT = callable;
    }

    @Override
    public final c ah(Object obj) throws Exception {
        return n.ak(this.cBT.call());
    }
}
