/*
 * Destroys the adapter held in a response's cur field when run; a RemoteException from that call
 * is logged and swallowed rather than thrown.
 */
package com.google.android.gms.ads.internal.mediation;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.bd;

final class AdapterDestroyRunnable implements Runnable {
    private final h response;

    AdapterDestroyRunnable(n mediationScheduler, h mediationResponse) {
        this.response = mediationResponse;
    }

    @Override
    public final void run() {
        try {
            this.response.cur.destroy();
        } catch (RemoteException e) {
            bd.d("Could not destroy mediation adapter.", e);
        }
    }
}
