/*
 * Runnable posted by n that calls aq.CD() and then overlay.h.a with the ad's zzso context, the
 * prepared AdOverlayInfoParcel and true.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

final class o implements Runnable {
    private final n owner;
    private final AdOverlayInfoParcel overlayParcel;

    o(n owner, AdOverlayInfoParcel overlayParcel) {
        this.owner = owner;
        this.overlayParcel = overlayParcel;
    }

    @Override
    public final void run() {
        aq.CD();
        com.google.android.gms.ads.internal.overlay.h.a(this.owner.owner.zzbsw.zzso, this.overlayParcel, true);
    }
}
