/*
 * Supplies a DeviceMemInfoSignal asynchronously by submitting the shared
 * DeviceMemInfoCallable.instance to the executor; it holds no state beyond the executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class DeviceMemInfoSignalProvider implements SignalProvider<DeviceMemInfoSignal> {
	private final ListeningExecutorService executor;
    
    public DeviceMemInfoSignalProvider(ListeningExecutorService executor) {
        this.executor = executor;
    }
    
    @Override
    public final ListenableFuture<DeviceMemInfoSignal> getSignals() {
    	// The same static callable is submitted on every call, and each call yields a fresh
    	// future.
    	return this.executor.submitListenableCallable(DeviceMemInfoCallable.instance);
    }
}
