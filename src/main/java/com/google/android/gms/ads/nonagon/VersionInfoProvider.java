/*
 * Factory that returns the VersionInfoParcel stored in the component when it was built; a null
 * value fails checkNotNull with the provider message.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class VersionInfoProvider implements Factory {
    private final ComponentContext component;
    public VersionInfoProvider(ComponentContext component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return (VersionInfoParcel) Preconditions.checkNotNull(this.component.versionInfo, "Cannot return null from a non-@Nullable @Provides method");
    }
}
