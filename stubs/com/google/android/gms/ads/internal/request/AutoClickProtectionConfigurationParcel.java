// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.request;

public class AutoClickProtectionConfigurationParcel {
    // Whether auto-click protection is on; the default config leaves it off.
    public boolean cxF;
    // URLs to ping on a protected click, with {NAVIGATION_URL} to fill in; none by default.
    public java.util.List<java.lang.String> cxG;

    public AutoClickProtectionConfigurationParcel() {
    }
}
