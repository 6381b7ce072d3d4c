/*
 * Binder listener that completes the csv future of the given m. Success stores the streamed
 * descriptor as an input stream, and failure stores the parcel's message and code as an exception.
 */
package com.google.android.gms.ads.nonagon.load;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener;
import com.google.android.gms.ads.internal.util.ExceptionParcel;

public final class zzam extends INonagonStreamingResponseListener.zza {
    private final m zzggg;

    protected zzam(m streamingFutureHolder) {
        this.zzggg = streamingFutureHolder;
    }

    @Override
    public final void onSuccess(ParcelFileDescriptor parcelFileDescriptor) {
        // AutoCloseInputStream closes the descriptor when the stream is closed, so whoever reads
        // the stream owns it.
        this.zzggg.csv.set(new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor));
    }

    @Override
    public final void onFailure(ExceptionParcel exceptionParcel) {
        this.zzggg.csv.setException(new ExceptionParcel.ParceledException(exceptionParcel.message, exceptionParcel.errorCode));
    }
}
