/*
 * Six static overloads all named a each store one value into a separate field of the given a
 * instance. The Java compiler picks the overload from the static type of the second argument.
 * Nothing is checked, so a null value is stored as is.
 */
package com.google.android.gms.ads.nonagon.ad.c;

/**
 * Static setters for the fields of {@link a}.
 */
public final class i {
    public static void a(a baseAd, com.google.android.gms.ads.nonagon.transaction.g transactionData) {
        baseAd.cMC = transactionData;
    }

    public static void a(a baseAd, com.google.android.gms.ads.nonagon.transaction.a transactionInfo) {
        baseAd.cMD = transactionInfo;
    }

    public static void a(a baseAd, com.google.android.gms.ads.nonagon.ad.d.g display) {
        baseAd.cME = display;
    }

    public static void a(a baseAd, com.google.android.gms.ads.nonagon.ad.d.i adLoadedEventEmitter) {
        baseAd.adLoadedEventEmitter = adLoadedEventEmitter;
    }

    public static void a(a baseAd, com.google.android.gms.ads.nonagon.ad.d.w adEventWrapper) {
        baseAd.cMF = adEventWrapper;
    }

    /**
     * Passing a bare null literal as the second argument does not compile, because several
     * overloads accept it.
     */
    public static void a(a baseAd, String adapterClassName) {
        baseAd.adapterClassName = adapterClassName;
    }
}
