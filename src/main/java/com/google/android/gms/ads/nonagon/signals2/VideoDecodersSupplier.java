/*
 * Supplies video decoder signals by running the property lookup as a task on the given listening
 * executor.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.signals.SignalProvider;

public final class VideoDecodersSupplier implements SignalProvider<VideoDecodersSetter> {
    private final ListeningExecutorService futures;

    public VideoDecodersSupplier(ListeningExecutorService listenableExecutorService) {
        this.futures = listenableExecutorService;
    }

    @Override
    public final ListenableFuture<VideoDecodersSetter> getSignals() {
        // Each call submits a new task. The flags are read when the task runs, not when it is
        // submitted.
        return this.futures.submitListenableCallable(VideoDecoderPropertiesCallable.INSTANCE);
    }
}
