package com.syvitia.imageshow.progress;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

/** Progress and failure of an image loaded through GlideImageLoader, on the main thread. */
public interface OnGlideImageViewListener {
    /**
     * @param percent   0..100
     * @param startTime System.currentTimeMillis() when the load started
     * @param position  the position given to GlideImageLoader.setPosition
     */
    void onProgress(ImageView imageView, String url, CircularProgressBar progressBar, int percent, boolean isDone,
                    GlideException exception, long startTime, int position);

    void onLoadFailed(ImageView imageView, String url, GlideException exception, long startTime, int position);
}
