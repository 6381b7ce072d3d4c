package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.internal.ads.ak;
import com.google.android.gms.internal.ads.da;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@da
public final class d<I, O> implements com.google.android.gms.ads.internal.util.a.a<I, O> {
    private final com.google.android.gms.ads.internal.util.a.c<ak> csu;
    private final String cst;
    private final b<I> css;
    final com.google.android.gms.ads.internal.js.function.a<O> csr;

    d(com.google.android.gms.ads.internal.util.a.c<ak> engineFuture, String jsMethodName, b<I> jsonEncoder,
            com.google.android.gms.ads.internal.js.function.a<O> jsonDecoder) {
        this.csu = engineFuture;
        this.cst = jsMethodName;
        this.css = jsonEncoder;
        this.csr = jsonDecoder;
    }

    @Override
    public final com.google.android.gms.ads.internal.util.a.c<O> ah(I input) throws Exception {
        // Chains on csu, so the JSON is built and sent only once the engine is ready. The result
        // is the inner future, which handler a completes later.
        return com.google.android.gms.ads.internal.util.a.n.a(this.csu,
                (com.google.android.gms.ads.internal.util.a.a<ak, O>) engine -> {
            com.google.android.gms.ads.internal.util.a.e abstractFuture = com.google.android.gms.ads.internal.util.a.e.AI();
            aq.CF();
            String random = bl.Bg();
            // The same string goes into "id" below, and that string is what ties the reply to this
            // handler.
            com.google.android.gms.ads.internal.gmsg.k.crS.a(random, new a(abstractFuture));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", random);
            // A JSONException from the encoder escapes the lambda before the engine's h is called.
            jSONObject.put("args", this.css.ag(input));
            engine.h(this.cst, jSONObject);
            return abstractFuture;
        }, ae.cCb);
    }

    /**
     * Completes one call's future from a reply: on success it holds the decoded result, and on
     * failure a zza.
     */
    final class a implements com.google.android.gms.ads.internal.gmsg.h {
        private final com.google.android.gms.ads.internal.util.a.e csv;

        public a(com.google.android.gms.ads.internal.util.a.e abstractFuture) {
            this.csv = abstractFuture;
        }

        @Override
        public final void A(JSONObject jSONObject) {
            try {
                // A JSONException from the decoder fails the future instead. An
                // IllegalStateException is dropped, and the future is left as it is.
                this.csv.set(d.this.csr.B(jSONObject));
            } catch (IllegalStateException ignored) {
            } catch (JSONException e) {
                this.csv.setException(e);
            }
        }

        @Override
        public final void onFailure(@Nullable String str) {
            try {
                // A null reason gives a zza with no message; any other reason becomes its message.
                if (str == null) {
                    this.csv.setException(new zza());
                } else {
                    this.csv.setException(new zza(str));
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
