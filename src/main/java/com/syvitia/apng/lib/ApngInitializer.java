package com.syvitia.apng.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * Holds the context and main-thread handler of the APNG player (init must run first) and shows
 * FILE and ASSETS URIs in an ImageView as a playing ApngDrawable.
 */
public final class ApngInitializer {
    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final class Holder {
        public static final ApngInitializer INSTANCE = new ApngInitializer();
    }

    private ApngInitializer() {
    }

    public static void init(Context context) {
        Holder.INSTANCE.context = context.getApplicationContext();
    }

    /**
     * Shows the image on the main thread and starts it. numPlays above 0 sets the number of passes
     * to play; otherwise the count written in the file applies (0 there means forever). A URI that
     * is neither FILE nor ASSETS, or a file that cannot be decoded, reaches the drawer's listener as
     * an error.
     */
    public static void displayImage(final String uri, final ImageView view, final int numPlays, final ApngDrawer drawer) {
        Holder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
                File file = localFile(uri);
                Bitmap firstFrame = null;
                if (file != null && file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    firstFrame = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                }
                if (firstFrame == null || view == null) {
                    if (drawer != null) {
                        drawer.onDisplayFailed(uri, view);
                    }
                    return;
                }
                ApngDrawable old = ApngDrawable.getFromView(view);
                if (old != null) {
                    old.stop();
                }
                ApngDrawable drawable = new ApngDrawable(firstFrame, Uri.fromFile(file), view.getScaleType());
                if (drawer != null) {
                    drawable.setPlayListener(drawer.listener);
                }
                if (numPlays > 0) {
                    drawable.setNumPlays(numPlays);
                }
                view.setImageDrawable(drawable);
                drawable.start();
            }
        });
    }

    /** The file behind a FILE URI, or an ASSETS URI's asset copied into the cache folder. */
    private static File localFile(String uri) {
        ApngImageUtils.Scheme scheme = ApngImageUtils.Scheme.ofUri(uri);
        try {
            if (scheme == ApngImageUtils.Scheme.FILE) {
                return new File(scheme.crop(uri));
            }
            if (scheme == ApngImageUtils.Scheme.ASSETS) {
                String assetPath = scheme.crop(uri);
                Context context = Holder.INSTANCE.context;
                File target = new File(ApngImageUtils.getImageCacheDir(context), assetPath.replace('/', '_'));
                if (!target.exists()) {
                    try {
                        ApngImageUtils.copy(context.getAssets().open(assetPath), target);
                    } catch (Exception e) {
                        target.delete();
                        throw e;
                    }
                }
                return target;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
