/*
 * Gathers the consent string and IAB consent bundle for the provider's context and returns them as
 * a ConsentSignal; ConsentSignalProvider runs it on its executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.util.ViewUtils;

import java.util.concurrent.Callable;

final class ConsentInfoCallable implements Callable {
    private final ConsentSignalProvider provider;

    ConsentInfoCallable(ConsentSignalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() {
        AdServices.getUtilHelper();
        String consentString = ViewUtils.getConsentString(provider.context);
        AdServices.getUtilHelper();
        Bundle iabConsentInfo = ViewUtils.getIabConsentInfo(provider.context);

        // Both values are passed on exactly as ViewUtils returned them, null included.
        return new ConsentSignal(consentString, iabConsentInfo);
    }
}
