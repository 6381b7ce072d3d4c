// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// app's choice of rendering ads in the browser. Nothing turns either switch on here.
package com.google.android.gms.internal.ads;

public class RenderInBrowserSettings {
    private final boolean renderInBrowser;
    private final boolean mlDisabled;

    public RenderInBrowserSettings(boolean renderInBrowser, boolean mlDisabled) {
        this.renderInBrowser = renderInBrowser;
        this.mlDisabled = mlDisabled;
    }

    public RenderInBrowserSettings() {
        this(false, false);
    }

    public boolean isRenderInBrowser() {
        return renderInBrowser;
    }

    public boolean isMlDisabled() {
        return mlDisabled;
    }
}
