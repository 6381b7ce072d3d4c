/*
 * Runnable that copies an InputStream into a ParcelFileDescriptor in 1024-byte chunks and closes
 * both streams when the copy ends. An IOException during the copy is logged rather than thrown.
 */
package com.google.android.gms.ads.nonagon.bundle;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public final class PwdFocusListener implements Runnable {
    private final ParcelFileDescriptor pfd;
    private final InputStream source;

    public PwdFocusListener(ParcelFileDescriptor pfd, InputStream inputStream) {
        this.pfd = pfd;
        this.source = inputStream;
    }

    @Override
    public final void run() {
        // AutoCloseOutputStream closes the descriptor when the stream closes, so the reading side
        // sees end-of-stream once the copy finishes.
        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(this.pfd);
        try {
            IOUtils.copyStream(this.source, stream, true, 1024);
        }
        catch(IOException e) {
            // Logged and swallowed so that run returns normally; the reader may get only part of
            // the data.
            Log.e("PwdFocusListener", "Failed to copy stream into pipe", e);
        }
    }
}
