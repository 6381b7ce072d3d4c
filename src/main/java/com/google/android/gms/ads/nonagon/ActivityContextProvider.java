/*
 * Factory that supplies a Context, preferring the one the component holds weakly and falling back
 * to the component's strongly held context.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class ActivityContextProvider implements Factory {
    private final ComponentContext component;
    public ActivityContextProvider(ComponentContext component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        ComponentContext componentContext = component;
        Object weak = componentContext.weakContext.get();
        // If the weak reference has been cleared, the strong context is returned instead; create
        // sets that to the application context when one exists. A null result fails checkNotNull.
        return (Context) Preconditions.checkNotNull(weak != null ? weak : componentContext.context, "Cannot return null from a non-@Nullable @Provides method");
    }
}
