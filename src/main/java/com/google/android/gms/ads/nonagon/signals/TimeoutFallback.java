/*
 * Fallback function that ignores whatever failure it receives and yields an already completed null
 * result. TimeoutSignalProvider uses the single shared instance.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

final class TimeoutFallback implements AsyncFunction {
	static final AsyncFunction instance = new TimeoutFallback();
	
	@Override
	public final ListenableFuture apply(final Object o) {
		return FutureUtils.immediateFuture(null);
	}

	/**
	 * Private, so instance is the only object.
	 */
	private TimeoutFallback() {}
}
