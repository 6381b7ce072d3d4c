/*
 * Background task that waits for the owner's zzbxt future, stores the resulting abx in zzbxw, and
 * then loads the string from zzlc() into zzbxv on the UI thread. The wait is bounded by a
 * millisecond timeout read from config key aut.eqj.
 */
package com.google.android.gms.ads.internal;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.abx;
import com.google.android.gms.internal.ads.aut;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class ao extends AsyncTask {
    private final zzbn cJA;

    ao(zzbn owner) {
        this.cJA = owner;
    }

    private final String e(Void... params) {
        try {
            this.cJA.zzbxw = (abx) this.cJA.zzbxt.get(((Long) com.google.android.gms.ads.internal.client.am.yL().a(aut.eqj)).longValue(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            com.google.android.gms.ads.internal.util.client.l.d("", e);
        }
        // Reached after a timeout, interruption or failure too, which only logs and leaves zzbxw
        // as it was, so a non-null URL is still loaded.
        return this.cJA.zzlc();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        if (this.cJA.zzbxv != null && str != null) {
            this.cJA.zzbxv.loadUrl(str);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return e((Void[]) params);
    }
}
