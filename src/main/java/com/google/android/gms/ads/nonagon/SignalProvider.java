/*
 * Factory that builds a ContextSignalSource from the provided Context and the flags of a
 * ContextFlagStore created for that same Context. Each get call makes a new flag store and a new
 * signal source, so no flags or sources are shared between calls.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.internal.ads.ContextFlagStore;
import com.google.android.gms.internal.ads.ContextSignalSource;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.FlagStore;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;
import com.google.android.gms.internal.ads.SignalSource;

public final class SignalProvider implements Factory {
    private final Provider<Context> contextProvider;
    public SignalProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Which Context arrives here, the stored one or the weakly held one, depends on the
        // provider bound at construction.
        Context context = this.contextProvider.get();
        FlagStore flags = new ContextFlagStore(context);
        return (SignalSource) Preconditions.checkNotNull(new ContextSignalSource(context, flags.getFlags()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
