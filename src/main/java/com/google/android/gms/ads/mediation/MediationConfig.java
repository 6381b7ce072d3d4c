/*
 * Immutable pairing of a mediation id and an options Bundle, both set once by the single
 * constructor and held in private final fields.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public final class MediationConfig {
    private final int mediationId;
    private final Bundle options;

    public MediationConfig(int mediationId, Bundle options) {
        this.mediationId = mediationId;
        this.options = options;
    }
}
