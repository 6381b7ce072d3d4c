/*
 * Wraps an OkHttp response body so that every read from it reports download progress for one image
 * URL to an OnProgressListener. Content type and length come straight from the wrapped body.
 * source() lazily builds a single buffered source over a ForwardingSource that keeps a running
 * count of the bytes passing through it.
 */
package com.syvitia.imageshow.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * @Title: ProgressResponseBody
 * @Package com.syvitia.imageshow.progress
 */
public class ProgressResponseBody extends ResponseBody {
    //实际的待包装响应体
    private ResponseBody responseBody;

    //进度回调接口
    private OnProgressListener progressListener;

    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    private String imageUrl;

    public ProgressResponseBody(String imageUrl, ResponseBody responseBody, OnProgressListener progressListener) {
        this.imageUrl = imageUrl;
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached, so every caller shares the same buffer and the same
        // running byte count, which is never reset.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //回调，如果contentLength()不知道长度会返回-1
                if (progressListener != null) {
                    // This fires on every read, including the final one that returns -1. For
                    // example, after reads of 8192 and 1808 bytes on a 10000-byte body, the calls
                    // report 8192 and then 10000, and the end-of-stream call reports 10000 again
                    // with done set to true.
                    progressListener.onProgress(imageUrl, totalBytesRead, contentLength(), bytesRead == -1, null);
                }
                return bytesRead;
            }
        };
    }
}
