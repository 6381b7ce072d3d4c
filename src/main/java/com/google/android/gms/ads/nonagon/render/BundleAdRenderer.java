/*
 * Turns one load request into an ad component and returns that component's renderer-loader future.
 * loadAd writes the targeting and extras into the stored config builder, builds the config, and
 * passes it with the stored ad components to a fresh component builder from the unit-level
 * component.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.NonagonComponent;
import com.google.android.gms.ads.nonagon.ad.component.AdComponent;
import com.google.android.gms.ads.nonagon.ad.component.AdRendererState;
import com.google.android.gms.ads.nonagon.ad.config.AdComponentConfig;
import com.google.android.gms.ads.nonagon.ad.d.AdComponents;
import com.google.android.gms.ads.nonagon.transaction.Targeting;

public final class BundleAdRenderer extends LoginNavigator<AdRendererState> {
    private final NonagonComponent requestBuilder;
    private final AdComponentConfig.Builder requestData;
    private final AdComponents targetingBuilder;

    public BundleAdRenderer(NonagonComponent nonagonAdUnitComponent, AdComponentConfig.Builder builder, AdComponents adComponents) {
        this.requestBuilder = nonagonAdUnitComponent;
        this.requestData = builder;
        this.targetingBuilder = adComponents;
    }

    @Override
    protected final ListenableFuture<AdRendererState> loadAd(Targeting targeting, Bundle bundle) {
        AdComponent.Builder adFactory = this.requestBuilder.getAdFactory();
        // The values are set on the stored builder right before build, so the built config carries
        // this call's targeting and extras.
        this.requestData.targeting = targeting;
        this.requestData.extras = bundle;
        return adFactory.setAdComponentConfig(this.requestData.build()).setAdConfig(this.targetingBuilder).build().getRendererLoader();
    }
}
