/*
 * Builds a NonagonRequestParcel once two pending values are ready. The constructor captures two
 * futures and seven plain values, and call waits on both futures before assembling the parcel.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.a_2;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class z implements Callable {
    private final VersionInfoParcel cNX;
    private final c cBO;
    private final ApplicationInfo cPN;
    private final String cPO;
    private final List cPP;
    private final PackageInfo cPQ;
    private final c cPR;
    private final a_2 cPS;
    private final String cPT;

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        // Both get() calls block the calling thread until their futures finish. A failed future
        // surfaces as ExecutionException and an interrupt as InterruptedException, and in either
        // case no parcel is built. At() is called on every call instead of being captured at
        // construction.
        return new NonagonRequestParcel((Bundle) this.cBO.get(), this.cNX, this.cPN, this.cPO, this.cPP, this.cPQ, (String) this.cPR.get(), this.cPS.At(), this.cPT);
    }

    z(c bundleFuture, VersionInfoParcel versionInfoParcel, ApplicationInfo applicationInfo, String requestInfo, List list, PackageInfo packageInfo, c stringFuture, a_2 provider, String extraInfo) {
        this.cBO = bundleFuture;
        this.cNX = versionInfoParcel;
        this.cPN = applicationInfo;
        this.cPO = requestInfo;
        this.cPP = list;
        this.cPQ = packageInfo;
        this.cPR = stringFuture;
        this.cPS = provider;
        this.cPT = extraInfo;
    }
}
