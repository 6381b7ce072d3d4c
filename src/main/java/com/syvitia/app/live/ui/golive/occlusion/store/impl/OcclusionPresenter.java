/*
 * Produces the overlay bitmaps and PNG files, sized from the screen. getImagePath returns a cached
 * file per orientation, writing a fully transparent PNG on first use; saveImage clears every
 * background-colored pixel of an edited bitmap on a background thread, overwrites that same file,
 * and then calls the Callback on the UI thread. Blank bitmaps are filled with exactly the color
 * saveImage clears, and isShowing reads the shared OcclusionWindow.
 */
package com.syvitia.app.live.ui.golive.occlusion.store.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionWindow;
import com.syvitia.app.live.ui.golive.occlusion.store.OcclusionView;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.util.concurrent.Callable;

public final class OcclusionPresenter extends BaseLifecycleHandler implements OcclusionView {
    /**
     * Must be non-null whenever saveImage runs, since the continuation calls it without a check.
     */
    OcclusionView.Callback callback;

    public OcclusionPresenter(OcclusionView.Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public boolean isShowing() {
        return OcclusionWindow.getInstance().showing;
    }

    @Override
    public String getImagePath(boolean portrait) {
        String imagePath = AppPaths.getTempDir() + getImageName(portrait);
        // An existing file is reused as is even if the screen size has changed; refreshImagePath
        // deletes it to force a new one.
        if (FileUtil.exists(imagePath)) {
            return imagePath;
        }

        // Sizes come from getBitmapWidth/Height: a 1080x1920 screen gives 1080x1920 for portrait
        // and 1920x1080 for landscape, whatever the current rotation.
        Bitmap bitmap = Bitmap.createBitmap(getBitmapWidth(portrait), getBitmapHeight(portrait), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        ImageUtils.savePng(bitmap, imagePath);
        return imagePath;
    }

    /**
     * Portrait width is the shorter screen side and landscape width the longer one; with equal
     * sides both branches give the same value.
     */
    private static int getBitmapWidth(boolean portrait) {
        if (portrait) {
            if (DisplayUtil.getScreenWidth() < DisplayUtil.getScreenHeight()) {
                return DisplayUtil.getScreenWidth();
            } else {
                return DisplayUtil.getScreenHeight();
            }
        } else {
            if (DisplayUtil.getScreenWidth() < DisplayUtil.getScreenHeight()) {
                return DisplayUtil.getScreenHeight();
            } else {
                return DisplayUtil.getScreenWidth();
            }
        }
    }

    /**
     * Mirror of getBitmapWidth: the longer side for portrait and the shorter one for landscape.
     */
    private static int getBitmapHeight(boolean portrait) {
        if (portrait) {
            if (DisplayUtil.getScreenWidth() < DisplayUtil.getScreenHeight()) {
                return DisplayUtil.getScreenHeight();
            } else {
                return DisplayUtil.getScreenWidth();
            }
        } else {
            if (DisplayUtil.getScreenWidth() < DisplayUtil.getScreenHeight()) {
                return DisplayUtil.getScreenWidth();
            } else {
                return DisplayUtil.getScreenHeight();
            }
        }
    }

    @Override
    public String refreshImagePath(boolean portrait) {
        // Deleting first makes getImagePath write a new transparent file at the current screen
        // size.
        FileUtil.delete(AppPaths.getTempDir() + getImageName(portrait));
        return getImagePath(portrait);
    }

    @Override
    public void saveImage(final Bitmap source, final boolean portrait) {
        // A null source returns before any task starts, so the callback is not invoked.
        if (source == null) {
            return;
        }
        // Reading the pixels, clearing them and encoding the PNG all run off the UI thread.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Bitmap bitmap = source;
                int backgroundColor = getBackgroundColor();
                Bitmap result;
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One int per ARGB pixel: a 1080x1920 bitmap needs 2,073,600 ints, about 8 MB.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // Pixels in the background color become transparent
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int index = y * width + x;
                            // The comparison is exact on all 32 bits, so a pixel that differs from
                            // the background in any channel, alpha included, is kept.
                            if (pixels[index] == backgroundColor) {
                                pixels[index] = 0;
                            }
                        }
                    }
                    // The result is a new bitmap built from the edited array; source is only read
                    // through getPixels.
                    result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                } else {
                    result = null;
                }
                // Overwrites the same file that getImagePath returns for this orientation.
                ImageUtils.savePng(result, AppPaths.getTempDir() + getImageName(portrait));
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // Runs when the save task has completed; a failed save is not reported as finished.
                if (task.isFaulted()) {
                    return null;
                }
                // Runs through UI_THREAD_EXECUTOR, so the callback may update views directly.
                callback.onSaveFinished();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }


    @Override
    public boolean shouldShowTips() {
        // Defaults to true until setTipsShown stores false under the same per-user key.
        return LivePrefs.getUserBoolPref(getAppContext(), "occlusion_", true);
    }

    @Override
    public void setTipsShown() {
        LivePrefs.putUserPref(getAppContext(), "occlusion_", false);
    }

    @Override
    public Bitmap createMosaicBitmap() {
        // Covers a bitmap of the current screen width and height, not the orientation-normalized
        // sizes used for blank bitmaps.
        Bitmap patternBitmap = BitmapFactory.decodeResource(getAppContext().getResources(), R.drawable.ic_occ_mossic);
        int displayWidth = DisplayUtil.getScreenWidth();
        int displayHeight = DisplayUtil.getScreenHeight();
        Bitmap overlayBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayBitmap);
        // Ceiling division so a partial tile covers each edge: a 1080 px width with 100 px tiles
        // gives (1080 + 99) / 100 = 11 columns.
        int patternCols = (displayWidth + patternBitmap.getWidth() - 1) / patternBitmap.getWidth();
        int patternRows = (displayHeight + patternBitmap.getHeight() - 1) / patternBitmap.getHeight();

        for (int col = 0; col < patternCols; col++) {
            // top holds the column's x coordinate and is passed as drawBitmap's left argument.
            float top = col * patternBitmap.getWidth();
            canvas.drawBitmap(patternBitmap, top, 0.0f, null);
            for (int row = 0; row < patternRows; row++) {
                canvas.drawBitmap(patternBitmap, top, row * patternBitmap.getHeight(), null);
            }
        }
        return overlayBitmap;
    }

    @Override
    public Bitmap getBlankBitmap(boolean portrait) {
        // Builds a new bitmap on every call; nothing is cached.
        return createBlankBitmap(portrait);
    }

    @Override
    public Bitmap createBlankBitmap(boolean portrait) {
        Bitmap bitmap = Bitmap.createBitmap(getBitmapWidth(portrait), getBitmapHeight(portrait), Bitmap.Config.ARGB_8888);
        // Filled with the same color saveImage clears, so areas of a blank bitmap left unedited
        // are saved as transparent.
        bitmap.eraseColor(getBackgroundColor());
        return bitmap;
    }

    public int getBackgroundColor() {
        return getAppContext().getResources().getColor(R.color.color_live_occlusion_bg);
    }

    /**
     * The leading slash is needed because the name is appended directly to the temp directory
     * path.
     */
    static String getImageName(boolean portrait) {
        return portrait ? "/live_occlusion_portrait_.png" : "/live_occlusion_landscape.png";
    }
}
