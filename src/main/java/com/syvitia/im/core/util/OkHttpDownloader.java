/*
 * Downloads a URL to a local file asynchronously through OkHttp, and can resume from the file's
 * current length with a Range header. requestCache maps each request key to its running Call, so
 * download returns the existing call for a key already in progress, and cancelDownload and
 * isDownloading look calls up there. download picks the client, startDownload builds and enqueues
 * the request, and the callback streams the body into the file while reporting to the listener.
 * notifyResult delivers onFinish and drops the key, which lets that key be downloaded again.
 */
package com.syvitia.im.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.app.common.util.HttpExecutor;
import com.syvitia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class OkHttpDownloader {

    /**
     * Every access locks on this map; it holds one entry per request key, and a 416 retry replaces
     * that entry with the new call.
     */
    private final static android.support.v4.util.ArrayMap<String, Call> requestCache = new android.support.v4.util.ArrayMap<>();

    /**
     * onStart is final and always returns true, so subclasses can never stop a download at its
     * start.
     */
    public static abstract class DownloadListenerAdapter<T> implements DownloadListener<T> {
        @Override
        public final boolean onStart(DownloadRequest<T> request, long offset, long contentLength) {
            return true;
        }
    }

    public interface DownloadListener<T> {
        /**
         * @return 如果返回 false， 下载将会被停止。
         */
        boolean onStart(DownloadRequest<T> request, long offset, long contentLength);

        /**
         * contentLength is the full file size when resuming, offset is the byte position where the
         * transfer began, and totalLength is the number of bytes written to the file so far.
         */
        void onProgress(DownloadRequest<T> request, long contentLength, long offset, long totalLength);

        void onFinish(DownloadRequest<T> request, boolean success, Throwable throwable, boolean cancel);
    }

    private static <T> boolean isRequestValid(DownloadRequest<T> request) {
        return request != null && !TextUtils.isEmpty(request.url) && !TextUtils.isEmpty(request.key) && request.file != null;
    }

    public static <T> Call download(DownloadRequest<T> request, DownloadListener<T> listener) {
        if (!isRequestValid(request)) {
            return null;
        }
        OkHttpClient client = null;
        // A timeout of -1 keeps the shared client's value; any other value builds a derived client
        // that uses that timeout in milliseconds.
        if ((request.connectTimeout != -1) || (request.readTimeout != -1)) {
            OkHttpClient.Builder clientBuilder = HttpExecutor.getOkHttpClient().newBuilder();
            if (request.connectTimeout != -1) {
                clientBuilder.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (request.readTimeout != -1) {
                clientBuilder.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
            }
            client = clientBuilder.build();
        } else {
            client = HttpExecutor.getOkHttpClient();
        }
        return startDownload(request, client, listener);
    }

    private static <T> Call startDownload(final DownloadRequest<T> request, final OkHttpClient client, final DownloadListener<T> listener) {
        if (client == null || !isRequestValid(request)) {
            return null;
        }
        Call call = null;
        Call cachedCall;
        synchronized (requestCache) {
            cachedCall = requestCache.get(request.key);
        }
        // The cache is checked here and again under the lock before storing, so concurrent calls
        // with the same key share one Call; the call built by the losing caller is never enqueued.
        if (cachedCall != null && !cachedCall.isCanceled()) {
            return cachedCall;
        }
        final String url = request.url;
        Request.Builder rb = new Request.Builder().url(url).method("GET", null);
        final File localFile = FileUtil.prepareFile(request.file, false, false);
        long localLength = 0;
        if (request.resume) {
            localLength = FileUtil.getFileLength(localFile);
            if (localLength > 0) {
                // With 1000 bytes already on disk this asks for "bytes=1000-"; a length of 0
                // requests the whole body.
                rb.header("RANGE", "bytes=" + localLength + "-");
            }
        }
        Request httpRequest = rb.build();
        try {
            call = client.newCall(httpRequest);
            synchronized (requestCache) {
                cachedCall = requestCache.get(request.key);
                if (cachedCall != null && !cachedCall.isCanceled()) {
                    return cachedCall;
                }
                requestCache.put(request.key, call);
            }
            final long existLength = localLength;
            call.enqueue(new Callback() {
                @Override
                public final void onFailure(Call call, IOException e) {
                    notifyResult(request, listener, false, e, call.isCanceled());
                }

                @Override
                public final void onResponse(Call call, Response response) throws IOException {
                    boolean success = false;
                    Throwable throwable = null;
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        long contentLength = body.contentLength();
                        BufferedSource source = body.source();
                        // The file is appended to only when the server confirms the range: "bytes
                        // 1000-4999/5000" gives offset 1000, while a reply without Content-Range
                        // gives 0 and the file is rewritten from the start.
                        boolean isContinue = existLength > 0;
                        long offset = 0;
                        if (isContinue) {
                            offset = parseRangeStart(response.header("Content-Range", null));
                            isContinue = offset > 0;
                        }
                        // A listener that returns false ends the download here, and no onFinish is
                        // delivered.
                        if (listener != null && !listener.onStart(request, offset, contentLength)) {
                            call.cancel();
                            response.close();
                            return;
                        }
                        if (isContinue) {
                            if (contentLength == 0) {
                                isContinue = false;
                            } else {
                                // A body length of 4000 on a 1000-byte resume gives contentLength
                                // 5000, the size of the whole file.
                                contentLength += existLength;
                            }
                        }
                        BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(localFile, isContinue)));
                        // The body is copied only when its length is positive; an unknown length
                        // (-1) or zero leaves success false.
                        if (contentLength > 0) {
                            long readDataLength = 0;
                            long startLength = isContinue ? offset : 0;
                            long totalLength = startLength;
                            try {
                                // Each read moves up to 2048 bytes into the sink's buffer, and the
                                // flush writes them to the file before progress is reported.
                                while ((readDataLength = source.read(sink.buffer(), 2048)) != -1) {
                                    totalLength += readDataLength;
                                    sink.flush();
                                    if (listener != null) {
                                        listener.onProgress(request, contentLength, startLength, totalLength);
                                    }
                                }
                                success = true;
                            } catch (Throwable t) {
                                throwable = t;
                                t.printStackTrace();
                            }
                        }
                        sink.flush();
                        sink.close();
                    } else if (response.code() == 416) {
                        if (!call.isCanceled()) {

                            // The partial file is deleted and the request is sent again without
                            // the Range header, using this same callback; the new call replaces
                            // the cache entry so cancelDownload still reaches it, and onFinish is
                            // left to the retry.
                            localFile.delete();

                            Request copyRequest = response.request().newBuilder().removeHeader("RANGE").build();
                            if (!call.isCanceled()) {
                                Call newCall = client.newCall(copyRequest);
                                newCall.enqueue(this);
                                synchronized (requestCache) {
                                    requestCache.put(request.key, newCall);
                                }
                                response.close();
                                return;
                            }
                        }
                    }
                    response.close();
                    boolean canceled = call.isCanceled();
                    // Any failed HTTP status other than a retried 416 arrives here with success
                    // false and no throwable.
                    notifyResult(request, listener, success, throwable, canceled);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If newCall or enqueue throws, the failure is reported as not cancelled, and
            // notifyResult removes any entry that was just stored.
            notifyResult(request, listener, false, e, false);
        }
        return call;
    }

    private static long parseRangeStart(String contentRange) {
        // Reads the first number after "bytes": "bytes 1000-4999/5000" yields 1000, and a missing
        // or malformed header yields 0.
        if (!TextUtils.isEmpty(contentRange) && contentRange.indexOf("bytes") != -1) {
            contentRange = contentRange.substring(5).trim();
            int intervalIndex = contentRange.indexOf('-');
            if (intervalIndex != -1) {
                try {
                    return Long.parseLong(contentRange.substring(0, intervalIndex));
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * @param cancel    mark the download is canceled
     */
    private static <T> void notifyResult(DownloadRequest<T> request, DownloadListener<T> listener, boolean success, Throwable throwable, boolean cancel) {
        if (listener != null) {
            listener.onFinish(request, success, throwable, cancel);
        }
        synchronized (requestCache) {
            requestCache.remove(request.key);
        }
    }

    /**
     * The entry is removed at once, so isDownloading returns false and a new download with the
     * same key can start before the cancelled call ends.
     */
    public static void cancelDownload(String tag) {
        Log.d("OkHttpToolkit", "cancelDownload: " + tag);
        synchronized (requestCache) {
            Call call = requestCache.get(tag);
            if (call != null) {
                call.cancel();
                requestCache.remove(tag);
            }
        }
    }

    public static boolean isDownloading(String key) {
        synchronized (requestCache) {
            Call call = requestCache.get(key);
            return call != null && !call.isCanceled();
        }
    }

    public static final class DownloadRequest<T> {

        public String key;

        public String url;

        public File file;

        /**
         * Defaults to true; when it is false, any existing file is overwritten from the start.
         */
        public boolean resume = true;

        public T tag;

        public long readTimeout = -1, connectTimeout = -1;
    }

}
