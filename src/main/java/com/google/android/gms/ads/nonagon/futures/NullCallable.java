/*
 * Shared callable that returns null; AllOfBuilder submits it to build a parent future that only
 * marks when the inputs are done.
 */
package com.google.android.gms.ads.nonagon.futures;

import java.util.concurrent.Callable;

final class NullCallable implements Callable<Object> {
    static final Callable<Object> NULL_CALLABLE = new NullCallable();

    private NullCallable() {
    }

    @Override
    public final Object call() {
        return null;
    }
}
