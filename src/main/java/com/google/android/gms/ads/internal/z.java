/*
 * When run, builds a b from the stored builder, passing null for its seven other arguments, and
 * hands it to the manager's zzb.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.appstate.b;
import com.google.android.gms.ads.internal.appstate.c;

final class z
    implements Runnable
{
    private final zzba cJg;
    private final c cJh;

    @Override
    public final void run()
    {
        zza bannerAdView = cJg;
        c adConfigurationBuilder = cJh;
        bannerAdView.zzb(new b(adConfigurationBuilder, null, null, null, null, null, null, null));
    }

    /**
     * Only stores references; a new b is built on each run.
     */
    z(zzba adManager, c adConfigurationBuilder)
    {
        cJg = adManager;
        cJh = adConfigurationBuilder;
    }
}
