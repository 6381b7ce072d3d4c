/*
 * Exposes the test device id list from AdSettings through one shared factory, and fails if that
 * list is null.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class ListFactory implements Factory {
	/**
	 * The factory holds no state, so one eagerly created instance serves every caller.
	 */
	private static final ListFactory instance = new ListFactory();

	public static ListFactory getInstance() {
		return instance;
	}

	@Override
	public final Object get() {
		return Preconditions.checkNotNull(AdSettings.getTestDeviceIds(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
