/*
 * Supplies a VolumeSignal asynchronously: each getSignals call submits a new AudioStateCallable,
 * handed this provider, to the executor and returns the executor's future.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class AdSignalProvider implements SignalProvider<VolumeSignal> {
	private final ListeningExecutorService executor;
	/**
	 * Package-private and not read inside this class; it is kept with the provider handed to the
	 * callable.
	 */
	final Context context;
	
	public AdSignalProvider(ListeningExecutorService executor, Context context) {
		this.executor = executor;
		this.context = context;	
	}
	
	@Override
	public final ListenableFuture<VolumeSignal> getSignals() {
		return executor.submitListenableCallable(new AudioStateCallable(this));
	}
}
