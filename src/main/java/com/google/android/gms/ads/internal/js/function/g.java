/*
 * Joins decoding and encoding for the same type T into one interface.
 */
package com.google.android.gms.ads.internal.js.function;

public interface g<T> extends a<T>, b<T> {
}
