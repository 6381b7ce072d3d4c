/*
 * Touch counterpart of ClickListener: any touch event, including the first down event, marks the
 * protector as user-clicked and calls zU on the loader's listener if one is set.
 */
package com.google.android.gms.ads.internal;

import android.view.MotionEvent;
import android.view.View;

final class ClickTouchListener implements View.OnTouchListener {
    private final WebViewAdLoader task;
    private final AutoClickProtector protector;

    ClickTouchListener(WebViewAdLoader webViewAdLoader, AutoClickProtector autoClickProtector) {
        this.task = webViewAdLoader;
        this.protector = autoClickProtector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.protector.clickedByUser = true;
        if (this.task.listener != null) {
            this.task.listener.zU();
        }
        // Returning false leaves the event unconsumed, so the view still handles it and its click
        // listener can still fire.
        return false;
    }
}
