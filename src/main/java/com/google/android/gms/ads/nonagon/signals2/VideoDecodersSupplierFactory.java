/*
 * Provider that builds a new VideoDecodersSupplier around the executor taken from its provider.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class VideoDecodersSupplierFactory implements zq {
    private final aab<ListeningExecutorService> futuresProvider;

    public VideoDecodersSupplierFactory(aab<ListeningExecutorService> futuresProvider) {
        this.futuresProvider = futuresProvider;
    }

    @Override
    public final Object get() {
        // Each call fetches the executor again and wraps it in a new supplier.
        return new VideoDecodersSupplier(this.futuresProvider.get());
    }
}
