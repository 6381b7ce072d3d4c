/*
 * Click listener that marks the shared AutoClickProtector as user-clicked, which lets
 * isClickAllowed pass while protection is active. It then calls zU on the loader's listener if one
 * is set.
 */
package com.google.android.gms.ads.internal;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    private final WebViewAdLoader task;
    private final AutoClickProtector protector;

    ClickListener(WebViewAdLoader webViewAdLoader, AutoClickProtector autoClickProtector) {
        this.task = webViewAdLoader;
        this.protector = autoClickProtector;
    }

    @Override
    public final void onClick(View view) {
        this.protector.clickedByUser = true;
        if (this.task.listener != null) {
            this.task.listener.zU();
        }
    }
}
