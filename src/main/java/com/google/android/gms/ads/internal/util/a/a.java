/*
 * Maps an input of type D to a c of R, and may throw.
 */
package com.google.android.gms.ads.internal.util.a;

public interface a<D, R> {
    c<R> ah(D d) throws Exception;
}
