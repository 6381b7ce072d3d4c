/*
 * Builds one shared OkHttp client whose network interceptor wraps every response body in a
 * ProgressResponseBody tagged with the request URL. Each of those bodies reports to one
 * dispatcher, which passes every progress call on to the listeners registered at that moment. The
 * client is created lazily on the first getOkHttpClient call, and listeners may be added or
 * removed at any time from any thread.
 */
package com.syvitia.imageshow.progress;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp client Glide downloads with (MyAppGlideModule): each response body is wrapped in a
 * ProgressResponseBody that reports to the listeners added here.
 */
public final class ProgressManager {
    /**
     * Copy-on-write, so the dispatcher can iterate a snapshot while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    private static final List<OnProgressListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile for the double-checked locking below, so a thread that skips the lock still sees a
     * fully built client.
     */
    private static volatile OkHttpClient okHttpClient;

    /**
     * Every body reports here rather than to a fixed listener, so a listener added while a
     * download is running still receives that download's later calls.
     */
    private static final OnProgressListener dispatcher = new OnProgressListener() {
        @Override
        public void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException exception) {
            for (OnProgressListener listener : listeners) {
                listener.onProgress(imageUrl, bytesRead, totalBytes, isDone, exception);
            }
        }
    };

    private ProgressManager() {
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (ProgressManager.class) {
                // Checked again under the lock so that two threads passing the first check
                // together build only one client.
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .addNetworkInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Response response = chain.proceed(request);
                                    return response.newBuilder()
                                            .body(new ProgressResponseBody(request.url().toString(), response.body(), dispatcher))
                                            .build();
                                }
                            })
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public static void addListener(OnProgressListener listener) {
        // Null is ignored, and a listener already present by equals is not added twice, so it is
        // not called twice per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OnProgressListener listener) {
        listeners.remove(listener);
    }
}
