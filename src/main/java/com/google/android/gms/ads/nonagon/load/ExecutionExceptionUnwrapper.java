/*
 * Stateless singleton that NonagonAdLoader registers for ExecutionException.class on the
 * RemoteFetchCallable future.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.n;

import java.util.concurrent.ExecutionException;

final class ExecutionExceptionUnwrapper implements a {
    static final a INSTANCE;

    static {
        a unwrapper = new ExecutionExceptionUnwrapper();
        INSTANCE = unwrapper;
    }

    private ExecutionExceptionUnwrapper() {
    }

    @Override
    public final c ah(Object exception) {
        // Hands the wrapped cause to n.g, so a later handler keyed on zzap sees the cause itself;
        // an argument that is not an ExecutionException throws ClassCastException.
        return n.g(((ExecutionException) exception).getCause());
    }
}
