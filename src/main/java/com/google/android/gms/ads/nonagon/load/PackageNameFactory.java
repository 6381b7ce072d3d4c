/*
 * Supplies the package name of the injected Context, reading it again on each get call and failing
 * fast through checkNotNull if the name is null.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class PackageNameFactory implements Factory {
	private final Provider<Context> context;

	private PackageNameFactory(Provider<Context> context) {
		this.context = context;
	}

	/**
	 * Static creation method for the private constructor; it stores the provider and does not
	 * resolve it.
	 */
	public static PackageNameFactory create(Provider<Context> context) {
		return new PackageNameFactory(context);
	}

	@Override
	public final Object get() {
		return Preconditions.checkNotNull(this.context.get().getPackageName(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
