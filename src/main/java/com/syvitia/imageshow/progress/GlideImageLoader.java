/*
 * Runs one Glide load or download and turns its byte progress into percentages. start records the
 * URL and start time, shows the bar at 0 and registers progressListener with ProgressManager.
 * Network progress then arrives through that listener, is filtered to this URL and posted to the
 * main thread. Glide's request listener calls finish, which unregisters and, on the main thread,
 * reports either 100% done or the failure, then hides the bar. The finished flag and lastPercent
 * are only touched on the main thread, so they need no locking.
 */
package com.syvitia.imageshow.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.syvitia.imageshow.ImageShow;

import java.io.File;

/**
 * Loads one image with its download progress: the percentage goes to the progress bar (shown
 * while loading, hidden at the end) and, with the start time and the position, to the
 * OnGlideImageViewListener. The load counts as done once Glide has the image (from the network
 * or a cache), so done is reported exactly once, as 100%.
 */
public class GlideImageLoader {
    private final Context context;
    private final ImageView imageView;
    private final CircularProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;
    private long startTime;
    private int position;
    private OnGlideImageViewListener glideImageViewListener;
    /**
     * The last percentage passed on; starting at -1 lets the first reported 0% through, and
     * repeats of the same value are dropped.
     */
    private int lastPercent = -1;
    /**
     * Set by the first finish and never cleared, so any later progress or finish post is ignored.
     */
    private boolean finished;

    private final OnProgressListener progressListener = new OnProgressListener() {
        @Override
        public void onProgress(String imageUrl, final long bytesRead, final long totalBytes, boolean isDone, GlideException exception) {
            // The callback carries the URL it belongs to, so progress for other URLs is skipped; a
            // total of zero or less is skipped so the division below cannot fail.
            if (url == null || !url.equals(imageUrl) || totalBytes <= 0) {
                return;
            }
            // For example, 512 of 2048 bytes gives 25; min keeps the value at 100 if more bytes
            // arrive than were announced.
            final int percent = (int) Math.min(100, bytesRead * 100 / totalBytes);
            // The callback may come off the main thread, so the view and the fields are updated
            // from a post.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!finished && percent != lastPercent) {
                        lastPercent = percent;
                        notifyProgress(percent, false, null);
                    }
                }
            });
        }
    };

    private GlideImageLoader(Context context, ImageView imageView, CircularProgressBar progressBar) {
        this.context = context;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public static GlideImageLoader create(Context context, ImageView imageView, CircularProgressBar progressBar) {
        return new GlideImageLoader(context, imageView, progressBar);
    }

    /** A loader without a view: the image only goes to Glide's disk cache. */
    public static GlideImageLoader create(Context context) {
        return new GlideImageLoader(context, null, null);
    }

    public GlideImageLoader setPosition(int position) {
        this.position = position;
        return this;
    }

    public GlideImageLoader setOnGlideImageViewListener(OnGlideImageViewListener listener) {
        this.glideImageViewListener = listener;
        return this;
    }

    /** Shows url in the view; previewKey, when another URL, is shown until it is there. */
    public GlideImageLoader load(String url, RequestOptions options, String previewKey) {
        if (!start(url)) {
            return this;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        // The preview becomes a thumbnail request, skipped when it is empty or equal to url, since
        // loading the same URL twice adds nothing.
        if (!TextUtils.isEmpty(previewKey) && !previewKey.equals(url)) {
            request = request.thumbnail(Glide.with(context).load(previewKey).apply(options));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                finish(e);
                // Returning false lets Glide go on to put the result or error into the target as
                // usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                finish(null);
                return false;
            }
        }).into(new DrawableImageViewTarget(imageView) {
            // A screen's stop clears a running load and its start begins it again.
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Registering again is needed after a restart, because onLoadCleared removed the
                // listener.
                ProgressManager.addListener(progressListener);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                ProgressManager.removeListener(progressListener);
            }
        });
        return this;
    }

    /** Downloads url into Glide's disk cache. */
    public GlideImageLoader download(String url, RequestOptions options) {
        if (!start(url)) {
            return this;
        }
        Glide.with(context).download(url).apply(options).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                finish(e);
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                finish(null);
                return false;
            }
        }).submit();
        return this;
    }

    private boolean start(String url) {
        // These are recorded before the check below, so they hold the newest URL even when nothing
        // is loaded.
        this.url = url;
        this.startTime = System.currentTimeMillis();
        // With no context, or one that ImageShow reports destroyed, no request is made and no
        // listener is registered.
        if (context == null || ImageShow.isDestroyed(context)) {
            return false;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // With the default max of 100, a value of 0 does not trigger the bar's self-hiding.
            progressBar.setProgress(0);
        }
        ProgressManager.addListener(progressListener);
        return true;
    }

    private void finish(final GlideException exception) {
        // Unregistered right away, possibly off the main thread; progress already posted is then
        // dropped by the finished check.
        ProgressManager.removeListener(progressListener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                finished = true;
                if (exception == null) {
                    // Success is delivered as 100 with isDone true; at 100 the bar's setProgress
                    // also hides it through resetVisibility.
                    notifyProgress(100, true, null);
                } else if (glideImageViewListener != null) {
                    glideImageViewListener.onLoadFailed(imageView, url, exception, startTime, position);
                }
                if (progressBar != null) {
                    // The bar is hidden in both outcomes, including a failure, which never reaches
                    // setProgress(100).
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Feeds the bar and the listener the same percentage; the listener also gets the bar itself,
     * the start time and the position set by the caller.
     */
    private void notifyProgress(int percent, boolean isDone, GlideException exception) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (glideImageViewListener != null) {
            glideImageViewListener.onProgress(imageView, url, progressBar, percent, isDone, exception, startTime, position);
        }
    }
}
