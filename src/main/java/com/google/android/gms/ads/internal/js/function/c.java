/*
 * Holds one lazily requested engine future built from the manager passed in, and lets callers
 * build d calls against it or attach and detach gmsg listeners through t and u. Each listener
 * change replaces csq with a future chained after the previous one, so the changes apply in call
 * order once the engine arrives. b does not trigger zi, unlike the two a methods.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.internal.ads.aa;
import com.google.android.gms.internal.ads.ak;
import com.google.android.gms.internal.ads.da;

@da
public final class c {
    /**
     * Replaced on every listener change, so it always points at the latest link in the chain.
     */
    private com.google.android.gms.ads.internal.util.a.e<ak> csq;
    private com.google.android.gms.internal.ads.n csp;

    public c(com.google.android.gms.internal.ads.n engineManager) {
        this.csp = engineManager;
    }

    // Requests the engine only once; later listener changes are chained onto this future.
    private final void zi() {
        if (this.csq == null) {
            this.csq = com.google.android.gms.ads.internal.util.a.e.AI();
            com.google.android.gms.ads.internal.util.a.e listenableFuture = this.csq;
            aa engineHandle = this.csp.b(null);
            // The lambda completes the future with the delivered engine, and s fails it with a
            // zza.
            engineHandle.a(engine -> listenableFuture.set(engine), new s(listenableFuture));
        }
    }

    public final d a(String jsMethodName, b jsonEncoder, a jsonDecoder) {
        zi();
        // The d keeps whatever future csq holds now, so its calls do not wait for listener changes
        // made later.
        return new d<>(this.csq, jsMethodName, jsonEncoder, jsonDecoder);
    }

    public final void a(String gmsg, com.google.android.gms.ads.internal.gmsg.c<? super ak> listener) {
        zi();
        // Replacing csq means later d objects and listener changes wait for this step.
        this.csq = (com.google.android.gms.ads.internal.util.a.e) com.google.android.gms.ads.internal.util.a.n.a(this.csq,
                new t(gmsg, listener), ae.cCb);
    }

    public final void b(String gmsg, com.google.android.gms.ads.internal.gmsg.c<? super ak> listener) {
        this.csq = (com.google.android.gms.ads.internal.util.a.e) com.google.android.gms.ads.internal.util.a.n.a(this.csq,
                new u(gmsg, listener), ae.cCb);
    }
}
