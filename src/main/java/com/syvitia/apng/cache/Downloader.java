/*
 * Fetches a url with a shared OkHttp client and streams the response body into a target file,
 * reporting the outcome through the Callback interface. getInstance lazily creates the single
 * instance. download only enqueues the request, so results arrive later on OkHttp's callback
 * thread rather than on the caller's thread.
 */
package com.syvitia.apng.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Downloader {
    private static Downloader instance;
    private final OkHttpClient okHttpClient;

    public static Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    private Downloader() {
        this.okHttpClient = new OkHttpClient();
    }

    public final void download(final String url, final File targetFile, final Callback callback) {
        Request request = (new Request.Builder()).url(url).build();
        Call call = this.okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // Network errors that occur before any response arrive here, and no file has been
                // written yet.
                if (callback != null) {
                    callback.onFailure();
                }

            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                Object openInputStream = null;
                FileOutputStream openOutputStream = null;
                byte[] buf = new byte[2048];

                try {
                    InputStream inputStream = response.body().byteStream();
                    openInputStream = inputStream;
                    // Non-2xx statuses are turned into an exception so they take the same failure
                    // path as read or write errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    response.body().contentLength();
                    FileOutputStream outputStream = new FileOutputStream(targetFile);
                    openOutputStream = outputStream;

                    int len;
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }

                    outputStream.flush();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // The partly written file is deleted only when the output file was opened, so
                    // a partial file is not left for a later load to take as a cached copy.
                    if (openOutputStream != null) {
                        try {
                            openOutputStream.close();
                        } catch (IOException ignored) {
                            ;
                        }
                        targetFile.delete();
                    }
                    if (callback != null) {
                        callback.onFailure();
                    }
                } finally {
                    // Streams are closed on success and failure alike, and errors from closing
                    // them are ignored.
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

    public interface Callback {

        /**
         * Called after the whole body has been written and flushed, before the streams are closed.
         */
        void onSuccess();

        void onFailure();
    }
}
