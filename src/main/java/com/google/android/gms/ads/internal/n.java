/*
 * Subclass of b whose zH collects state from the owning zzak into a zzap configuration and an
 * AdOverlayInfoParcel, then posts an o to bl.cEd. That o opens the overlay with the parcel; onStop
 * does nothing.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.util.b;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.internal.ads.da;

@da
final class n
extends b {
    final zzak owner;
    private final int flagValue;

    public n(zzak owner, int flagValue) {
        this.owner = owner;
        this.flagValue = flagValue;
    }

    @Override
    public final void zH() {
        boolean stateFlag = this.owner.zzbsw.cIR;
        aq.CF();
        boolean contextFlag = bl.cw(this.owner.zzbsw.zzso);
        boolean overlayFlag = this.owner.zzbvo;
        float overlayValue = this.owner.zzbvp;
        // flagValue goes into the configuration only when zzbsw.cIR is set; otherwise -1 is
        // passed.
        int passedValue = this.owner.zzbsw.cIR ? this.flagValue : -1;
        zzap config = new zzap(stateFlag, contextFlag, overlayFlag, overlayValue, passedValue, this.owner.zzbvq, this.owner.zzbsw.cKp.cxy, this.owner.zzbsw.cKp.cxB);
        // Android uses -1 for an unspecified orientation. In that case the orientation stored on
        // cKp is used; for example, -1 becomes cKp.orientation, while 1 stays 1.
        int requestedOrientation = this.owner.zzbsw.cKp.cvF.getRequestedOrientation();
        // The owner fills the first three parameters, so it receives the callbacks from the opened
        // overlay.
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(this.owner, this.owner, this.owner, this.owner.zzbsw.cKp.cvF, requestedOrientation == -1 ? this.owner.zzbsw.cKp.orientation : requestedOrientation, this.owner.zzbsw.versionInfo, this.owner.zzbsw.cKp.cxf, config);
        // The overlay is opened through o on the bl.cEd handler rather than directly inside zH.
        bl.cEd.post(new o(this, adOverlayInfoParcel));
    }

    @Override
    public final void onStop() {
    }
}
