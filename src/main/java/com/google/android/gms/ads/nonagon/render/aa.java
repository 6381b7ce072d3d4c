/*
 * Runnable that tears down the popup window held by an o helper; instances come from the static
 * factory a.
 */
package com.google.android.gms.ads.nonagon.render;

import android.app.Activity;

final class aa implements Runnable {
    private final com.google.android.gms.ads.nonagon.ad.g.o cQY;

    // Dismisses the window unless its activity is already destroyed, then drops both references.
    @Override // java.lang.Runnable
    public final void run() {
        com.google.android.gms.ads.nonagon.ad.g.o popupWindowHelper = this.cQY;
        if (popupWindowHelper.zzso == null || popupWindowHelper.cPl == null) {
            return;
        }
        // Dismiss is skipped when the host is an Activity that has been destroyed. A non-Activity
        // context is eligible whenever the window is showing.
        if ((!(popupWindowHelper.zzso instanceof Activity) || !((Activity) popupWindowHelper.zzso).isDestroyed()) && popupWindowHelper.cPl.isShowing()) {
            popupWindowHelper.cPl.dismiss();
        }
        // With both fields cleared, a second run returns at the null check.
        popupWindowHelper.zzso = null;
        popupWindowHelper.cPl = null;
    }

    private aa(com.google.android.gms.ads.nonagon.ad.g.o popupWindowHelper) {
        this.cQY = popupWindowHelper;
    }

    static Runnable a(com.google.android.gms.ads.nonagon.ad.g.o popupWindowHelper) {
        return new aa(popupWindowHelper);
    }
}
