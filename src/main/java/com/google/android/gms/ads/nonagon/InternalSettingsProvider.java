/*
 * Factory that returns the process-wide client store from AdServices as an AppState; the held
 * component plays no part in the result.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.appstate.AppState;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class InternalSettingsProvider implements Factory {
    private final ComponentContext component;
    public InternalSettingsProvider(ComponentContext component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Builds nothing itself: each call returns whatever AdServices.getClientStore() returns at
        // that moment, and null fails the check.
        return (AppState) Preconditions.checkNotNull(AdServices.getClientStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
