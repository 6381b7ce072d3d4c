/*
 * Relays a load failure for a banner request to the banner callback given at construction.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.util.client.l;

final class b implements com.google.android.gms.ads.mediation.a.b<Object, Object> {
    private final IMediationAdapterListener ctJ;
    private final IBannerCallback ctI;

    b(zzh adapter, IBannerCallback iBannerCallback, IMediationAdapterListener iMediationAdapterListener) {
        this.ctI = iBannerCallback;
        this.ctJ = iMediationAdapterListener;
    }

    /**
     * A RemoteException from the relay is handed to l.b with an empty string instead of being
     * rethrown, so onFailure never throws it and the caller is not told.
     */
    public final void onFailure(String str) {
        try {
            this.ctI.onFailToLoad(str);
        } catch (RemoteException e) {
            l.b("", e);
        }
    }
}
