/*
 * Interface with two callbacks: DX, which takes no arguments, and fo, which takes an int.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface ck {
    void DX();

    void fo(int i);
}
