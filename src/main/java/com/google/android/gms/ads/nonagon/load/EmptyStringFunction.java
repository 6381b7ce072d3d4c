/*
 * Stateless function that ignores its argument and returns an empty string. INSTANCE is the only
 * instance, since the constructor is private.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.nonagon.b.a.a.a_2;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;

final class EmptyStringFunction implements a_2, TaskChainer.ThrowingFunction {
    static final a_2 INSTANCE;

    static {
        a_2 aFunction = new EmptyStringFunction();
        INSTANCE = aFunction;
    }

    private EmptyStringFunction() {
    }

    @Override
    public final Object apply(Object value) {
        return "";
    }
}
