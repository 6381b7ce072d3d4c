/*
 * Show callback for a mediated rewarded ad: it sets the adapter's immersive mode from the flag and
 * then asks the adapter to show its video.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.internal.util.bd;

final class ai implements com.google.android.gms.ads.nonagon.ad.e.c {
    private final f cQM;

    @Override
    public final void a(boolean z, Context context) {
        f adapterHolder = this.cQM;
        // A RemoteException from either call is logged and not rethrown. If setImmersiveMode
        // fails, showVideo is not attempted.
        try {
            ((IMediationAdapter) adapterHolder.cQs).setImmersiveMode(z);
            ((IMediationAdapter) adapterHolder.cQs).showVideo();
        } catch (RemoteException e) {
            bd.d("Cannot show rewarded video.", e);
        }
    }

    ai(f adapterHolder) {
        this.cQM = adapterHolder;
    }
}
