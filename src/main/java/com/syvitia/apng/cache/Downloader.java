package com.syvitia.apng.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ab;
import okhttp3.e;
import okhttp3.f;
import okhttp3.x;
import okhttp3.y;
import okhttp3.z;

/**
 * Single process-wide instance. All downloads share one client.
 */
public final class Downloader {
    private static Downloader instance;
    private final x okHttpClient;

    public static Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    private Downloader() {
        this.okHttpClient = new x();
    }

    /**
     * Streams the response body into targetFile. callback may be null, in which case the outcome
     * is dropped.
     */
    public final void download(final String url, final File targetFile, final Callback callback) {
        z request = (new z.a()).pv(url).build();
        e call = y.a(this.okHttpClient, request, false);
        call.a(new f() {
            @Override
            public final void onFailure(e call, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }

            }

            @Override
            public final void onResponse(e call, ab response) throws IOException {
                Object openInputStream = null;
                FileOutputStream openOutputStream = null;
                // Copies in 2048-byte chunks until read returns -1.
                byte[] buf = new byte[2048];

                try {
                    InputStream inputStream = response.iAx.byteStream();
                    openInputStream = inputStream;
                    response.iAx.contentLength();
                    FileOutputStream outputStream = new FileOutputStream(targetFile);
                    openOutputStream = outputStream;

                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }

                    // Flushed before onSuccess, so the bytes are in the file when display reads
                    // it. Closing happens later, in finally.
                    outputStream.flush();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } finally {
                    // Both streams are closed whatever happened. Errors from close are ignored.
                    if (openInputStream != null) {
                        try {
                            ((InputStream) openInputStream).close();
                        } catch (IOException e) {
                            ;
                        }
                    }

                    if (openOutputStream != null) {
                        try {
                            ((OutputStream) openOutputStream).close();
                        } catch (IOException e) {
                            ;
                        }
                    }

                }

            }
        });
    }

    /**
     * Receives the outcome of one download.
     */
    public interface Callback {

        void onSuccess();

        void onFailure();
    }
}
