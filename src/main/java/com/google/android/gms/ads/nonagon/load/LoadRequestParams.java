/*
 * Holds the Context, VersionInfoParcel, targeting h and Executor of a load request in final
 * package-private fields; JsonTransactionParser reads targeting directly.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.transaction.h;

import java.util.concurrent.Executor;

public final class LoadRequestParams {
    final Context context;
    final Executor executor;
    final h targeting;
    final VersionInfoParcel versionInfo;

    public LoadRequestParams(Context context, VersionInfoParcel versionInfoParcel, h targeting, Executor executor) {
        this.context = context;
        this.versionInfo = versionInfoParcel;
        this.targeting = targeting;
        this.executor = executor;
    }
}
