package com.syvitia.apng.cache;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvitia.apng.lib.ApngDrawable;
import com.syvitia.apng.lib.ApngDrawer;
import com.syvitia.apng.lib.ApngImageUtils;
import com.syvitia.apng.lib.ApngInitializer;

import java.io.File;

/**
 * Routes a URI either straight to display or through the disk cache. ApngInitializer.Holder must
 * already hold a context, because the remote path reads it.
 */
public final class ApngLoader {

    public static void load(String uri, ImageView view, int sampleSize, ApngDrawer drawer) {
        // FILE and ASSETS URIs are shown directly. Every other scheme goes through loadRemote,
        // which downloads into the disk cache first.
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
        // The cache is trimmed on every remote load, before the target file is resolved.
        DiskCache.trim(cacheDir, 0);
        final File targetFile = DiskCache.getCacheFile(ApngInitializer.Holder.INSTANCE.context, url);
        // getCacheFile returns null when no cache directory exists. Then nothing is displayed and
        // no callback runs.
        if (targetFile != null) {
            // An existing file counts as a cached copy and is shown without a request.
            if (!targetFile.exists()) {
                Downloader.getInstance().download(url, targetFile, new Downloader.Callback() {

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
                            // Posted so onLoadFailed runs on that handler's thread, not on the
                            // thread that reported the failure.
                            ApngInitializer.Holder.INSTANCE.handler.post(new LoadErrorRunnable(drawer, url, view));
                        }
                    }
                });
            } else if (view != null) {
                String filePath = ApngImageUtils.Scheme.FILE.wrap(targetFile.getAbsolutePath());
                ApngInitializer.displayImage(filePath, view, sampleSize, drawer);
            }
        }
    }
}
