/*
 * Relays a load failure for a native request to the native callback; it differs from b, c and d in
 * the first type argument it passes to a.b.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.util.client.l;

final class e implements com.google.android.gms.ads.mediation.a.b<com.google.android.gms.ads.mediation.l, Object> {
    private final IMediationAdapterListener ctJ;
    private final INativeCallback ctN;

    e(zzh adapter, INativeCallback iNativeCallback, IMediationAdapterListener iMediationAdapterListener) {
        this.ctN = iNativeCallback;
        this.ctJ = iMediationAdapterListener;
    }

    /**
     * A RemoteException raised while relaying goes to l.b with an empty string and is not
     * rethrown, so onFailure returns normally.
     */
    public final void onFailure(String str) {
        try {
            this.ctN.onFailToLoad(str);
        } catch (RemoteException e) {
            l.b("", e);
        }
    }
}
