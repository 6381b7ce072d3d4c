/*
 * Creates a new a from the provided Context on each get() call; the Context provider is read then,
 * not at construction.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class RemoteAdRequestClientFactory implements zq {
    private final aab<Context> contextProvider;

    public RemoteAdRequestClientFactory(aab<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new a(this.contextProvider.get());
    }
}
