/*
 * Carries a failed url and its view so that the drawer's onLoadFailed can be invoked later from a
 * posted task.
 */
package com.syvitia.apng.cache;

import android.widget.ImageView;

import com.syvitia.apng.lib.ApngDrawer;

final class LoadErrorRunnable implements Runnable {

    private final ApngDrawer listener;
    private final String url;
    private final ImageView view;

    public LoadErrorRunnable(ApngDrawer listener, String url, ImageView view) {
        this.listener = listener;
        this.url = url;
        this.view = view;
    }

    @Override
    public final void run() {
        listener.onLoadFailed(url, view);
    }
}
