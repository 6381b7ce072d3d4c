/*
 * Routes an image uri to display: local file and asset uris are shown at once, while any other uri
 * goes through a disk cache keyed by the url. For remote urls, loadRemote trims the cache, derives
 * the target file, and either shows an existing copy or hands a callback to joinDownload.
 * joinDownload keeps the shared PENDING map so that concurrent loads of one url start a single
 * Downloader request. When that request completes, takePending removes the waiting list and each
 * callback either shows the file or posts a LoadErrorRunnable.
 */
package com.syvitia.apng.cache;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvitia.apng.lib.ApngDrawable;
import com.syvitia.apng.lib.ApngDrawer;
import com.syvitia.apng.lib.ApngImageUtils;
import com.syvitia.apng.lib.ApngInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApngLoader {

    // Callbacks waiting on a download that is still running, keyed by url.
    private static final Map<String, List<Downloader.Callback>> PENDING = new HashMap<String, List<Downloader.Callback>>();

    public static void load(String uri, ImageView view, int sampleSize, ApngDrawer drawer) {
        // Only the FILE and ASSETS schemes are read in place; every other scheme, including an
        // unrecognised one, is treated as remote.
        switch (ApngImageUtils.Scheme.ofUri(uri)) {
            case FILE: {
                ApngInitializer.displayImage(uri, view, sampleSize, drawer);
                break;
            }
            case ASSETS: {
                ApngInitializer.displayImage(uri, view, sampleSize, drawer);
                break;
            }
            default: {
                loadRemote(uri, view, sampleSize, drawer);
                break;
            }
        }
    }

    public static void stopAnimation(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof ApngDrawable) {
            ApngDrawable apngDrawable = (ApngDrawable) drawable;
            apngDrawable.stop();
        }
    }

    public static void loadRemote(final String url, final ImageView view, final int sampleSize, final ApngDrawer drawer) {
        File cacheDir = DiskCache.getCacheDir(ApngInitializer.Holder.INSTANCE.context);
        // Runs before the target file is chosen, so the cache is pruned toward its size limit on
        // each remote load.
        DiskCache.trim(cacheDir, 0);
        final File targetFile = DiskCache.getCacheFile(ApngInitializer.Holder.INSTANCE.context, url);
        // A null file means no cache directory could be obtained, and the load then does nothing,
        // not even a failure callback.
        if (targetFile != null) {
            // An existing file counts as a cached copy and is shown without a request, unless a
            // download of the same url is still running; then this load waits for that download.
            Downloader.Callback callback = new Downloader.Callback() {

                @Override
                public void onSuccess() {
                    if (view != null) {
                        String filePath = ApngImageUtils.Scheme.FILE.wrap(targetFile.getAbsolutePath());
                        ApngInitializer.displayImage(filePath, view, sampleSize, drawer);
                    }
                }

                @Override
                public void onFailure() {
                    if (drawer != null) {
                        ApngInitializer.Holder.INSTANCE.handler.post(new LoadErrorRunnable(drawer, url, view));
                    }
                }
            };
            // False means no download of this url is running and the file already exists, so it is
            // shown here on the calling thread.
            if (!joinDownload(url, targetFile, callback) && view != null) {
                String filePath = ApngImageUtils.Scheme.FILE.wrap(targetFile.getAbsolutePath());
                ApngInitializer.displayImage(filePath, view, sampleSize, drawer);
            }
        }
    }

    /**
     * Joins a running download of url, or starts one when the file is not cached yet. Returns
     * false when the cached file can be shown directly.
     */
    private static boolean joinDownload(final String url, File targetFile, Downloader.Callback callback) {
        // The lookup, the existence check and the put happen under one lock, so two loads of the
        // same url cannot both start a download. The pending check comes first because the file
        // already exists while a download is still writing it. For example, a second view asking
        // for the url mid-download appends its callback and is shown only once the first download
        // finishes.
        synchronized (PENDING) {
            List<Downloader.Callback> waiting = PENDING.get(url);
            if (waiting != null) {
                waiting.add(callback);
                return true;
            }
            if (targetFile.exists()) {
                return false;
            }
            waiting = new ArrayList<Downloader.Callback>();
            waiting.add(callback);
            PENDING.put(url, waiting);
        }
        try {
            Downloader.getInstance().download(url, targetFile, new Downloader.Callback() {

                @Override
                public void onSuccess() {
                    for (Downloader.Callback c : takePending(url)) {
                        c.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    for (Downloader.Callback c : takePending(url)) {
                        c.onFailure();
                    }
                }
            });
        } catch (RuntimeException e) {
            // Clears the entry registered above so later loads of this url are not left waiting on
            // a download that never started.
            takePending(url);
            throw e;
        }
        return true;
    }

    private static List<Downloader.Callback> takePending(String url) {
        synchronized (PENDING) {
            List<Downloader.Callback> waiting = PENDING.remove(url);
            // An empty list lets the completion loops run when the entry was already removed.
            return waiting != null ? waiting : new ArrayList<Downloader.Callback>();
        }
    }
}
