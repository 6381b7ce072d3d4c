/*
 * Turns one signal request into an asynchronous signal-generation run. generateSignals builds
 * placeholder targeting from the ad unit id, passes it and the requested signal content through
 * the component's signal generator factory, and reports the future's outcome to the caller's
 * callback. The NonagonComponent given to the constructor supplies both the factory and the
 * executor on which that callback runs.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdRequestParcelBuilder;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.signals.ISignalCallback;
import com.google.android.gms.ads.internal.signals.ISignalGenerator;
import com.google.android.gms.ads.internal.signals.SignalConfigurationParcel;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.nonagon.NonagonComponent;
import com.google.android.gms.ads.nonagon.ad.d.AdComponents;
import com.google.android.gms.ads.nonagon.ad.factories.AdRequestInfo;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Implementation of {@link ISignalGenerator.Stub}.
 */
public class SignalGeneratorImpl extends ISignalGenerator.Stub {

    /**
     * Used by every call to generateSignals, both for the factory and for the lightweight executor
     * that runs the callback.
     */
    private NonagonComponent adComponent;

    public SignalGeneratorImpl(NonagonComponent adComponent) {
        this.adComponent = adComponent;
    }

    @Override
    public void generateSignals(IObjectWrapper context, SignalConfigurationParcel signalConfig, ISignalCallback callback) {
        Context contextUnwrapped = ObjectWrapper.unwrap(context);

        String adUnitId = signalConfig.adUnitId;
        String signalContent = signalConfig.czD;

        SignalGeneratorComponent.SignalGeneratorFactory generator = adComponent.getSignalGeneratorFactory();
        AdRequestInfo.Builder adRequestInfoBuilder = new AdRequestInfo.Builder();
        adRequestInfoBuilder.context = contextUnwrapped;
        // The request needs an ad unit id, an ad request and an ad size, because
        // TransactionRequest.Builder.build rejects null for any of them; a null adUnitId in the
        // configuration therefore ends in a NullPointerException here rather than a callback.
        TransactionRequest.Builder requestBuilder = new TransactionRequest.Builder();
        requestBuilder.adUnitId = adUnitId;
        requestBuilder.adRequest = new AdRequestParcelBuilder().build();
        requestBuilder.adSize = new AdSizeParcel();
        adRequestInfoBuilder.targeting = requestBuilder.build();

        SignalGeneratorComponent.SignalGeneratorFactory factory = generator.withAdRequestInfo(adRequestInfoBuilder.build());

        SignalConfig.Builder signalConfigBuilder = new SignalConfig.Builder();
        signalConfigBuilder.signalContent = signalContent;

        // The method returns before any signals exist; SignalFutureCallback receives the future's
        // success or failure later, on the lightweight executor.
        FutureUtils.addCallback(
                factory.withConfig(new SignalConfig(signalConfigBuilder))
                        .withAdComponents(new AdComponents.Builder().build())
                        .build()
                        .getFuture(),
                new SignalFutureCallback(this, callback),
                adComponent.getLightweightExecutor());
    }
}
