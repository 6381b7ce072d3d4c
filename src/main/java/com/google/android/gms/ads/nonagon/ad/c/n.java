/*
 * Implements ap so that DJ does conditional work and DK does nothing. DJ reads the flag aut.eqa
 * through am.yL(). Only when the flag is true does it fetch settings from cAY.Av() and pass them
 * to aq.CN().a(...), together with the stored context, the version info and targeting.cUm.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import android.content.Context;

import com.google.android.gms.ads.internal.util.a_2;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;

public final class n implements com.google.android.gms.ads.nonagon.ad.d.ap {
    private final Context zztu;
    private final com.google.android.gms.ads.nonagon.transaction.h targeting;
    private final VersionInfoParcel cIG;
    private final a_2 cAY;

    public n(Context context, com.google.android.gms.ads.nonagon.transaction.h targeting, VersionInfoParcel versionInfoParcel,
             a_2 statusBarHeightProvider) {
        this.zztu = context;
        this.targeting = targeting;
        this.cIG = versionInfoParcel;
        this.cAY = statusBarHeightProvider;
    }

    @Override
    public final void DJ() {
        auh<Boolean> flag = aut.eqa;
        // When the flag reads false, DJ returns without calling Av() or the aq method.
        if (com.google.android.gms.ads.internal.client.am.yL().a(flag).booleanValue()) {
            com.google.android.gms.ads.internal.f.a appSettings = this.cAY.Av();
            com.google.android.gms.ads.internal.aq.CN().a(this.zztu, this.cIG, this.targeting.cUm, appSettings);
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public final void DK() {
    }
}
