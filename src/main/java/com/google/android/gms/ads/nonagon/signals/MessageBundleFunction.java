/*
 * Stateless async step that wraps a completed string in a MessageBundleWriter and returns it as an
 * already-finished future. The constructor is private, so the shared instance is the only one.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

final class MessageBundleFunction
    implements AsyncFunction {

    static final AsyncFunction instance = new MessageBundleFunction();

    private MessageBundleFunction() {
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        return FutureUtils.immediateFuture(new MessageBundleWriter((String) obj));
    }
}
