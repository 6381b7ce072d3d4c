package com.syvitia.imageshow.progress;

import com.bumptech.glide.load.engine.GlideException;

/** Download progress of one image URL. */
public interface OnProgressListener {
    /**
     * @param bytesRead  bytes read so far
     * @param totalBytes content length, -1 when the server gave none
     * @param isDone     true on the last call, when the body has been read to its end
     * @param exception  the failure that ended the load, else null
     */
    void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone, GlideException exception);
}
