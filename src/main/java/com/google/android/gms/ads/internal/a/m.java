/*
 * Keeps one n per f.b request in a weak-keyed map and routes calls to it, with every access
 * guarded by mLock. The four-argument a reuses the stored n when one exists and its xJ() is true.
 * Otherwise it builds a new n, registers this as its u callback, and stores it in both the map and
 * the cjZ list. It then hands the n either a v wrapping the listener or, when the listener is
 * null, a z. The u callback a(n) drops an n from both collections once its xJ() is false. b, c and
 * d forward xH, pause and resume to the mapped n.
 */
package com.google.android.gms.ads.internal.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class m implements u {
    /**
     * Application context taken in the constructor; it is passed to every new n and z.
     */
    private final Context cjv;
    private final com.google.android.gms.internal.ads.n cka;
    /**
     * Keys are held weakly, so an entry disappears once its request is no longer strongly
     * reachable elsewhere.
     */
    public final WeakHashMap<com.google.android.gms.ads.internal.f.b, n> cjY = new WeakHashMap<>();
    public final Object mLock = new Object();
    private final VersionInfoParcel zzbvb;
    /**
     * Strong references to the trackers, so an n stays reachable after its map key is collected,
     * until a(n) removes it.
     */
    private final ArrayList<n> cjZ = new ArrayList<>();

    public m(Context context, VersionInfoParcel versionInfo) {
        this.cjv = context.getApplicationContext();
        this.zzbvb = versionInfo;
        // Built once from the value read from am.yL().a(aut.emv) and shared by every z this
        // instance creates.
        this.cka = new com.google.android.gms.internal.ads.n(context.getApplicationContext(), versionInfo, am.yL().a(aut.emv));
    }

    public final void a(AdSizeParcel adSizeParcel, com.google.android.gms.ads.internal.f.b request) {
        // Takes the view from request.cvF, so cvF must be non-null here.
        a(adSizeParcel, request, request.cvF.getView());
    }

    public final void a(AdSizeParcel adSizeParcel, com.google.android.gms.ads.internal.f.b request, View view) {
        // The null listener makes the four-argument form attach a z rather than a v.
        a(adSizeParcel, request, new t(view, request), null);
    }

    public final void a(AdSizeParcel adSizeParcel, com.google.android.gms.ads.internal.f.b request, View view,
            com.google.android.gms.ads.internal.webview.a listener) {
        a(adSizeParcel, request, new t(view, request), listener);
    }

    public final void a(AdSizeParcel adSizeParcel, com.google.android.gms.ads.internal.f.b request, l viewRef,
            com.google.android.gms.ads.internal.webview.a listener) {
        synchronized (this.mLock) {
            n tracker;
            // If an n is mapped but its xJ() is false, the new n overwrites that map entry, while
            // the earlier one stays in cjZ until a(n) is called for it.
            if (a(request)) {
                tracker = this.cjY.get(request);
            } else {
                tracker = new n(this.cjv, adSizeParcel, request, this.zzbvb, viewRef);
                tracker.a(this);
                this.cjY.put(request, tracker);
                this.cjZ.add(tracker);
            }
            // Each call attaches one more handler, including calls that reuse an existing n.
            if (listener != null) {
                tracker.a(new v(tracker, listener));
            } else {
                tracker.a(new z(tracker, this.cka, this.cjv));
            }
        }
    }

    private final boolean a(com.google.android.gms.ads.internal.f.b request) {
        boolean tracking;
        synchronized (this.mLock) {
            n tracker = this.cjY.get(request);
            tracking = tracker != null && tracker.xJ();
        }
        return tracking;
    }

    public final void b(com.google.android.gms.ads.internal.f.b request) {
        synchronized (this.mLock) {
            n tracker = this.cjY.get(request);
            if (tracker != null) {
                tracker.xH();
            }
        }
    }

    @Override
    public final void a(n tracker) {
        synchronized (this.mLock) {
            // While xJ() is still true the call changes nothing.
            if (!tracker.xJ()) {
                this.cjZ.remove(tracker);
                // The map is keyed by request rather than tracker, so every entry is scanned.
                // Removing through the iterator avoids a ConcurrentModificationException, and
                // entries match by identity.
                Iterator it = this.cjY.entrySet().iterator();
                while (it.hasNext()) {
                    if (((Map.Entry) it.next()).getValue() == tracker) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no n is mapped for the request; the same holds for d.
     */
    public final void c(com.google.android.gms.ads.internal.f.b request) {
        synchronized (this.mLock) {
            n tracker = this.cjY.get(request);
            if (tracker != null) {
                tracker.pause();
            }
        }
    }

    public final void d(com.google.android.gms.ads.internal.f.b request) {
        synchronized (this.mLock) {
            n tracker = this.cjY.get(request);
            if (tracker != null) {
                tracker.resume();
            }
        }
    }
}
