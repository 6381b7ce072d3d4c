/*
 * Reads identifier, status, label and description from the ads settings of an
 * AdSignalProviderFactory and returns them as SignalValues. A timeout taken from the flags is
 * added only for a time-out status.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.client.ClientRegistry;
import com.google.android.gms.internal.ads.AdSettings;

import java.util.concurrent.Callable;

final class SignalResultTask implements Callable {
    private final AdSignalProviderFactory params;

    @Override
    public final Object call() {
        AdSignalProviderFactory adSignalProviderFactory = this.params;
        // When the settings are disabled, every field is null, unlike the enabled path, where
        // missing strings become empty.
        if (!adSignalProviderFactory.adsSettings.isEnabled(adSignalProviderFactory.context)) {
            return new SignalValues(null, null, null, null, null);
        }
        // Each null string is replaced with an empty one, so an enabled result never holds a null
        // string; only the timeout can still be null.
        String identifier = adSignalProviderFactory.adsSettings.getIdentifier(adSignalProviderFactory.context);
        if (identifier == null) {
            identifier = "";
        }
        String status = adSignalProviderFactory.adsSettings.getStatus(adSignalProviderFactory.context);
        if (status == null) {
            status = "";
        }
        String label = adSignalProviderFactory.adsSettings.getLabel(adSignalProviderFactory.context);
        if (label == null) {
            label = "";
        }
        String description = adSignalProviderFactory.adsSettings.getDescription(adSignalProviderFactory.context);
        if (description == null) {
            description = "";
        }
        // A timeout value is only attached when the status reports a time-out.
        Long timeout = "TIME_OUT".equals(status) ? ClientRegistry.getFlags().get(AdSettings.signalsTimeout) : null;
        return new SignalValues(identifier, status, label, description, timeout);
    }

    SignalResultTask(AdSignalProviderFactory params) {
        this.params = params;
    }
}
