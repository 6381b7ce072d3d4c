/*
 * Contract over a transaction and ad config pair: a gives a yes/no answer for the pair, and b
 * yields a c of the ad type AdT.
 */
package com.google.android.gms.ads.nonagon.render;

public interface a<AdT> {
    boolean a(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig);

    com.google.android.gms.ads.internal.util.a.c<AdT> b(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig);
}
