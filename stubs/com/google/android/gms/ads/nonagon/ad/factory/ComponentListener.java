// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a listener
// bound to an ad component's module. The stand-in shows no ads, so it only keeps the module.
package com.google.android.gms.ads.nonagon.ad.factory;

public class ComponentListener {
    private final ComponentModule module;

    public ComponentListener(ComponentModule module) {
        this.module = module;
    }
}
