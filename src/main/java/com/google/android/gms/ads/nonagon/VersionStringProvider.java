/*
 * Factory that returns the ClientFlags version string on each call, independent of the component
 * it holds; a null string fails checkNotNull.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class VersionStringProvider implements Factory {
    private final ComponentContext component;
    public VersionStringProvider(ComponentContext component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return (String) Preconditions.checkNotNull(ClientFlags.getVersionString(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
