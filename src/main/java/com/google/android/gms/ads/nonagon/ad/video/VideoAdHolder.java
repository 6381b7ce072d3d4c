/*
 * Extends BaseAd with a public web view and view, plus an optional VideoControllerSource that
 * getVideoController() asks for an IVideoController.
 */
package com.google.android.gms.ads.nonagon.ad.video;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.nonagon.ad.factories.BaseAd;
import com.google.android.gms.ads.nonagon.transaction.AdSizeSpec;

public final class VideoAdHolder extends BaseAd {
    public AdWebView webView;
    public View view;
    private VideoControllerSource videoController;

    public final IVideoController getVideoController() {
        // With no source set, null is returned before any remote call is attempted.
        if (this.videoController == null) {
            return null;
        }
        try {
            return this.videoController.getVideoController();
        } catch (RemoteException e) {
            return null;
        }
    }

    public final AdSizeSpec getFirstTransaction() {
        // Returns the first entry of the inherited transactionInfo.containerSizes, so callers need
        // at least one entry there.
        return transactionInfo.containerSizes.get(0);
    }

    @Override
    public final void notifyAdLoaded() {
        // Only delegates to BaseAd, and the override adds no behavior.
        super.notifyAdLoaded();
    }
}
