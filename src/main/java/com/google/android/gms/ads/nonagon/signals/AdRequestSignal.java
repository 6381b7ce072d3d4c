// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the five ad setting values SignalResultTask gathers, as a signal.
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

public class AdRequestSignal implements BundleFiller<Bundle> {
    private final String identifier;
    private final String status;
    private final String label;
    private final String description;
    private final Long timeout;

    public AdRequestSignal(String identifier, String status, String label, String description, Long timeout) {
        this.identifier = identifier;
        this.status = status;
        this.label = label;
        this.description = description;
        this.timeout = timeout;
    }

    @Override
    public void fill(Bundle bundle) {
        bundle.putString("identifier", identifier);
        bundle.putString("status", status);
        bundle.putString("label", label);
        bundle.putString("description", description);
        if (timeout != null) {
            bundle.putLong("timeout", timeout);
        }
    }
}
