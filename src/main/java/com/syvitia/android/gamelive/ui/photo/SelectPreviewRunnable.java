/*
 * Wraps SelectPreviewActivity.applyImageList so it can be passed wherever a Runnable is accepted,
 * calling it on each run.
 */
package com.syvitia.android.gamelive.ui.photo;

final class SelectPreviewRunnable implements Runnable {

    public SelectPreviewRunnable(SelectPreviewActivity selectpreviewactivity) {
        owner = selectpreviewactivity;
    }

    @Override
    public final void run() {
        owner.applyImageList();
    }

    private final SelectPreviewActivity owner;
}
