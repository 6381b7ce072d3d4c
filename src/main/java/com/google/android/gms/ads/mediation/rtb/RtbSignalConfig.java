/*
 * Immutable inputs for collecting RTB signals: a Context, an ad unit id, an options Bundle and a
 * Bundle of custom extras. Because of ParametersAreNonnullByDefault, every constructor parameter
 * is treated as nonnull unless marked otherwise.
 */
package com.google.android.gms.ads.mediation.rtb;

import android.content.Context;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class RtbSignalConfig {
    private final Context context;
    private final String adUnitId;
    private final Bundle options;
    private final Bundle customExtras;

    public RtbSignalConfig(Context context, String adUnitId, Bundle options, Bundle customExtras) {
        this.adUnitId = adUnitId;
        this.options = options;
        this.customExtras = customExtras;
        this.context = context;
    }
}
