/*
 * Runnable that NativeAdController.destroy queues on its executor; it empties both asset maps in
 * place and nulls every other NativeAdData field.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

final class ClearDataTask implements Runnable {
    private final NativeAdController controller;

    ClearDataTask(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Reads the controller's data field when the task runs, not when it is built.
        NativeAdData data = this.controller.data;
        data.overlayWrapper = null;
        // Cleared rather than nulled, so getString still works afterwards and returns null.
        data.imageAssets.clear();
        data.stringAssets.clear();

        data.videoController = null;
        data.attributionInfo = null;
        data.contentView = null;
        data.images = null;
        data.extras = null;
        data.overlayView = null;
        data.wrappedView = null;
        data.icon = null;
        data.logo = null;
        data.advertiser = null;
    }
}
