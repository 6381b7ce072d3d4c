/*
 * Contract for the overlay presenter: report whether the overlay shows, build blank and mosaic
 * bitmaps, keep one overlay image file per orientation, and remember whether the tips were seen.
 */
package com.syvitia.app.live.ui.golive.occlusion.store;

import android.graphics.Bitmap;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface OcclusionView extends LifecycleHandler {

    boolean isShowing();

    Bitmap getBlankBitmap(boolean portrait);

    Bitmap createBlankBitmap(boolean portrait);

    String getImagePath(boolean portrait);

    /** True until setTipsShown is called once for the current user. */
    boolean shouldShowTips();

    void setTipsShown();

    Bitmap createMosaicBitmap();

    String refreshImagePath(boolean portrait);

    void saveImage(Bitmap bitmap, boolean portrait);

    interface Callback {

        /**
         * OcclusionPresenter calls it on the UI thread once a save task ends without a fault.
         */
        void onSaveFinished();
    }
}
