/*
 * Success callback for one n call. Once the engine arrives, it passes the method name and a JSON
 * payload holding an id and the encoded args to the engine's h. It leaves the handle for q to
 * release. Only when building or sending fails does it fail the future and release the handle
 * itself.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.internal.ads.aa;
import com.google.android.gms.internal.ads.ak;
import com.google.android.gms.internal.ads.fa;

import org.json.JSONObject;

final class o implements fa {
    private final n csK;
    private final aa csH;
    private final Object csI;
    private final com.google.android.gms.ads.internal.util.a.e csJ;

    o(n owner, aa engineHandle, Object input,
      com.google.android.gms.ads.internal.util.a.e resultFuture) {
        this.csK = owner;
        this.csH = engineHandle;
        this.csI = input;
        this.csJ = resultFuture;
    }

    @Override
    public final void af(Object engineObject) {
        ak engine = (ak) engineObject;
        n jsFunctionImpl = this.csK;
        aa engineHandle = this.csH;
        Object input = this.csI;
        com.google.android.gms.ads.internal.util.a.e abstractFuture = this.csJ;
        try {
            aq.CF();
            // This string becomes the "id" field and is also passed to k.crS along with q, which
            // links this request to its handler.
            String random = bl.Bg();
            // On success the engine handle is released by the response handler.
            com.google.android.gms.ads.internal.gmsg.k.crS.a(random,
                    new q(jsFunctionImpl, engineHandle, abstractFuture));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", random);
            // A JSONException from the encoder, or any failure from the engine's h, lands in the
            // catch below.
            jSONObject.put("args", jsFunctionImpl.csF.ag(input));
            engine.h(jsFunctionImpl.csG, jSONObject);
        } catch (Exception e) {
            // release sits in finally, so the handle is freed even if setException or logging
            // throws.
            try {
                abstractFuture.setException(e);
                bd.b("Unable to invokeJavaScript", e);
            } finally {
                engineHandle.release();
            }
        }
    }
}
