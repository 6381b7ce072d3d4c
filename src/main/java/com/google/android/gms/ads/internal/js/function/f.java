/*
 * Builds one k lazily and caches it under a lock, so every call on the same f gets the same
 * instance. Once the k exists, later calls ignore the context and version arguments they pass.
 */
package com.google.android.gms.ads.internal.js.function;

import android.content.Context;

import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@da
@ParametersAreNonnullByDefault
public final class f {
    private final Object mLock = new Object();
    /**
     * Read and written only inside synchronized blocks on mLock.
     */
    @GuardedBy("mLock")
    private k csx;

    public final k a(Context context, VersionInfoParcel versionInfoParcel) {
        k jsFunctionManager;
        synchronized (this.mLock) {
            if (this.csx == null) {
                // Prefers the application context, which outlives the caller's context. The passed
                // context is used when getApplicationContext returns null.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                this.csx = new k(applicationContext,
                        versionInfoParcel,
                        am.yL().a(aut.emv));
            }
            jsFunctionManager = this.csx;
        }
        return jsFunctionManager;
    }
}
