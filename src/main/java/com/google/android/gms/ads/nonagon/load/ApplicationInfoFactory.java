/*
 * Supplies the ApplicationInfo of the injected Context. The context is taken from its provider on
 * each get call, and a null result is rejected through Preconditions.checkNotNull.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class ApplicationInfoFactory implements Factory {
	private final Provider<Context> context;

	private ApplicationInfoFactory(Provider<Context> context) {
		this.context = context;
	}

	public static ApplicationInfoFactory create(Provider<Context> context) {
		return new ApplicationInfoFactory(context);
	}

	@Override
	public final Object get() {
		// A null ApplicationInfo fails here with the non-Nullable provider message and never
		// reaches consumers.
		return Preconditions.checkNotNull(this.context.get().getApplicationInfo(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
