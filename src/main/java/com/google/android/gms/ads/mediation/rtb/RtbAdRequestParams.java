/*
 * Immutable set of inputs for an RTB ad request: a Context, the mediation config, an options
 * Bundle and an optional ad size. All four fields are private and final, are assigned once in the
 * constructor, and have no accessors in this class.
 */
package com.google.android.gms.ads.mediation.rtb;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationConfig;

import javax.annotation.Nullable;

public final class RtbAdRequestParams {
    private final Context context;
    private final MediationConfig config;
    private final Bundle options;
    /**
     * The only field and parameter marked nullable, so null is an accepted value for the ad size.
     */
    @Nullable
    private final com.google.android.gms.ads.AdSize adSize;

    public RtbAdRequestParams(Context context,  MediationConfig config, Bundle options, @Nullable com.google.android.gms.ads.AdSize adSize) {
        this.context = context;
        this.config = config;
        this.options = options;
        this.adSize = adSize;
    }
}
