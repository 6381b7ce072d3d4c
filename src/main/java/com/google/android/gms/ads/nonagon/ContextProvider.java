/*
 * Factory that supplies the component's strongly held Context and never consults its weak
 * reference.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class ContextProvider implements Factory {
    private final ComponentContext component;
    public ContextProvider(ComponentContext component) {
        this.component = component;
    }

    /**
     * Static, so it works without a provider instance, and get delegates here; a null stored
     * context fails checkNotNull.
     */
    public static Context provideContext(ComponentContext component) {
        return (Context) Preconditions.checkNotNull(component.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideContext(this.component);
    }
}
