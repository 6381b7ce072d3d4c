/*
 * Runs an ad request against a remote service and exposes its result as the inherited csv future,
 * guarded by mLock. fetchAdStream stores the request and calls cyu.Gz(), and onConnected then
 * sends it with loadAdNonagonStreaming. Connection and call failures are set on csv as zzap(0),
 * which NonagonAdLoader routes to the local loader.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.common.ConnectionResult;

import java.io.InputStream;

public final class RemoteAdRequestClient extends m {

    public RemoteAdRequestClient(Context context) {
        Looper looper = aq.CV().AW();
        cyu = new com.google.android.gms.ads.internal.request.a(context, looper, this, this);
    }

    public final c<InputStream> fetchAdStream(NonagonRequestParcel request) {
        synchronized (super.mLock) {
            // Only the first call starts the request; later calls get the same future.
            if (this.cPy) {
                return csv;
            }
            // cPA is assigned before cyu.Gz() is called because onConnected sends cPA; both steps
            // run under mLock.
            this.cPy = true;
            this.cPA = request;
            cyu.Gz();
            csv.a(() -> {
                zO();
            }, ae.cCb);
            return csv;
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        bd.cN("Cannot connect to remote service, fallback to local instance.");
        csv.setException(new zzap(0));
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (super.mLock) {
            // cPz makes the request go out only once, even if onConnected runs again.
            if (!this.cPz) {
                this.cPz = true;
                try {
                    cyu.zK().loadAdNonagonStreaming(this.cPA, new zzam(this));
                } catch (RemoteException | IllegalArgumentException e) {
                    csv.setException(new zzap(0));
                } catch (Throwable th) {
                    // Unexpected errors are also reported through aq.CJ() before csv fails, while
                    // RemoteException and IllegalArgumentException fail csv without a report.
                    aq.CJ().b(th, "RemoteAdRequestClientTask.onConnected");
                    csv.setException(new zzap(0));
                }
            }
        }
    }
}
