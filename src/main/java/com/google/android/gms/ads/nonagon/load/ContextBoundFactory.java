/*
 * Builds a RemoteAdRequestClient bound to the injected Context each time get is called, and guards
 * the result with the non-Nullable check.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class ContextBoundFactory implements Factory {
	private final Provider<Context> context;

	public ContextBoundFactory(Provider<Context> context) {
		this.context = context;
	}

	@Override
	public final Object get() {
		Provider<Context> context = this.context;
		Context appContext = context.get();
		// A fresh client is constructed on every call, and nothing is cached between calls.
		return Preconditions.checkNotNull(new RemoteAdRequestClient(appContext), "Cannot return null from a non-@Nullable @Provides method");
	}
}
