package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.g.a.b;
import com.google.android.gms.internal.ads.da;

/**
 * Holds the providers of shared service clients.
 */
@da
public class ServiceComponents {
    /**
     * Not final, so code in this package can replace the providers after construction.
     */
    Providers components;

    /**
     * The providers are stored as given; no null check is made here.
     */
    public ServiceComponents(Providers components) {
        this.components = components;
    }

    /**
     * Provides the service clients held by {@link ServiceComponents}.
     */
    public abstract static class Providers {
        /**
         * Returns the Safe Browsing client.
         */
        public abstract com.google.android.gms.ads.internal.safebrowsing.c getSafeBrowsingClient();

        /**
         * Returns the Clearcut logger.
         */
        public abstract com.google.android.gms.ads.internal.clearcut.b getClearcutLogger();

        /**
         * Returns the web view state.
         */
        public abstract com.google.android.gms.ads.internal.g.c getWebViewState();

        /**
         * Returns the JS bridge.
         */
        public abstract b getJsBridge();
    }
}
