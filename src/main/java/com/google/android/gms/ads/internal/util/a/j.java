/*
 * Plain synchronous function from an input D to a result R.
 */
package com.google.android.gms.ads.internal.util.a;

public interface j<D, R> {
    R apply(D input);
}
