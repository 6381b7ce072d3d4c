/*
 * Checked exception used to fail JavaScript call futures, with or without a message.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.da;

@da
public final class zza extends Exception {
    public zza() {
    }

    public zza(String str) {
        super(str);
    }
}
