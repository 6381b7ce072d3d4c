/*
 * Singleton factory with no state whose get returns a new AdRenderer2 on every call, so the shared
 * instance never hands out a shared renderer.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.internal.ads.Factory;

public final class RendererFactory implements Factory {
    private static final RendererFactory instance = new RendererFactory();

    public static RendererFactory getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return new AdRenderer2();
    }
}
