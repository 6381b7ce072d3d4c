/*
 * Result callback: Q receives a possibly null value, e a failure.
 */
package com.google.android.gms.ads.internal.util.a;

import javax.annotation.Nullable;

public interface b<V> {
    void Q(@Nullable V v);

    void e(Throwable th);
}
