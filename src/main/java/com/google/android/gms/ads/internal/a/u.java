/*
 * Callback through which an n is handed back to its owner; m implements it.
 */
package com.google.android.gms.ads.internal.a;

public interface u {
    void a(n tracker);
}
