package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.e.ProxyHolder;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

/**
 * Despite its name, this class is itself a provider of AdRequestSignal values rather than a
 * factory. Each getSignals call submits a new SignalResultTask, given this object, to the executor
 * and returns that future. The settings holder and context sit in package-private fields that this
 * class never reads itself.
 */
public final class AdSignalProviderFactory implements SignalProvider<AdRequestSignal> {
	final ProxyHolder adsSettings;
	private final ListeningExecutorService executor;
	final Context context;
	
	public AdSignalProviderFactory(final ProxyHolder adsSettings, final ListeningExecutorService executor, final Context context) {
		this.adsSettings = adsSettings;
		this.executor = executor;
		this.context = context;
	}
	
	@Override
	public final ListenableFuture<AdRequestSignal> getSignals() {
		return this.executor.submitListenableCallable(new SignalResultTask(this));
	}
}
