/*
 * Copies the request id from the builder's cAd and the cmD value from its cAe into the matching
 * fields of each event passed to a.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.clearcut.events.a;
import com.google.android.gms.ads.internal.appstate.c;

final class y
    implements com.google.android.gms.ads.internal.clearcut.a_2.a
{
    private final c cyb;

    @Override
    public final void a(a.e adevent)
    {
        adevent.eventId = cyb.cAd.requestId;
        adevent.cnc.cmv.cmD = cyb.cAe.cmD;
    }

    y(zza outer, c adconfigurationbuilder)
    {
        cyb = adconfigurationbuilder;
    }
}
