/*
 * Relays a load failure for an interstitial request to the interstitial callback, keeping the
 * adapter, callback and listener it was built with.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.util.client.l;

final class c implements com.google.android.gms.ads.mediation.a.b<Object, Object> {
    private final IMediationAdapterListener ctJ;
    private final zzh ctL;
    private final IInterstitialCallback ctK;

    c(zzh adapter, IInterstitialCallback iInterstitialCallback, IMediationAdapterListener iMediationAdapterListener) {
        this.ctL = adapter;
        this.ctK = iInterstitialCallback;
        this.ctJ = iMediationAdapterListener;
    }

    /**
     * A RemoteException raised while relaying is handed to l.b with an empty string and not
     * rethrown, so a caller of onFailure sees no error.
     */
    public final void onFailure(String str) {
        try {
            this.ctK.onFailToLoad(str);
        } catch (RemoteException e) {
            l.b("", e);
        }
    }
}
