package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.internal.ads.RenderInBrowserSettings;

/**
 * Writes the render-in-browser and disable-ML flags from the stored settings into the target
 * bundle.
 */
public final class RenderInBrowserSignal implements BundleFiller {
    private final RenderInBrowserSettings settings;
    
    public RenderInBrowserSignal(RenderInBrowserSettings settings) {
        this.settings = settings;
    }
    
    @Override
    public final void fill(Object o) {
        Bundle bundle = (Bundle) o;
        // Null settings write neither key; otherwise both booleans are always written together.
        if (this.settings != null) {
            bundle.putBoolean("render_in_browser", this.settings.isRenderInBrowser());
            bundle.putBoolean("disable_ml", this.settings.isMlDisabled());
        }
    }
}
