/*
 * Factory that returns whatever the NonagonComponent provider yields, typed as a RequestConverter.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class ComponentProvider implements Factory {
    private final ComponentContext component;
    private final Provider<NonagonComponent> componentSource;
    public ComponentProvider(ComponentContext component, Provider<NonagonComponent> componentSource) {
        this.component = component;
        this.componentSource = componentSource;
    }

    @Override
    public final Object get() {
        // The cast holds because NonagonComponent implements RequestConverter; if the source
        // yields null, checkNotNull fails with the provider message instead of returning it.
        return (RequestConverter) Preconditions.checkNotNull(this.componentSource.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
