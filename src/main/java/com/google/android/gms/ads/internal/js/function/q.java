/*
 * Handles the reply for one n call. On success it decodes the object into the future, and on
 * failure it fails the future with a zza. In both cases it then releases the engine handle that o
 * left to it.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.aa;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

final class q implements com.google.android.gms.ads.internal.gmsg.h {
    private final n csK;
    private final aa csL;
    private final com.google.android.gms.ads.internal.util.a.e csM;

    public q(n jsFunctionImpl, aa engineHandle,
             com.google.android.gms.ads.internal.util.a.e resultFuture) {
        this.csK = jsFunctionImpl;
        this.csL = engineHandle;
        this.csM = resultFuture;
    }

    @Override
    public final void A(JSONObject jSONObject) {
        try {
            // A JSONException from the decoder fails the future, and an IllegalStateException is
            // dropped.
            this.csM.set(this.csK.csE.B(jSONObject));
        } catch (IllegalStateException ignored) {
        } catch (JSONException e) {
            this.csM.setException(e);
        } finally {
            // Runs in finally, so the handle is freed whether decoding succeeds, fails or throws.
            this.csL.release();
        }
    }

    @Override
    public final void onFailure(@Nullable String str) {
        try {
            // A null reason gives a zza with no message; any other reason becomes its message.
            if (str == null) {
                this.csM.setException(new zza());
            } else {
                this.csM.setException(new zza(str));
            }
        } catch (IllegalStateException ignored) {
        } finally {
            this.csL.release();
        }
    }
}
