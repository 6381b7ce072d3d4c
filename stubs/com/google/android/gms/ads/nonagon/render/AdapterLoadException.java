// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): no
// mediation adapter could be loaded for a response.
package com.google.android.gms.ads.nonagon.render;

public class AdapterLoadException extends Exception {
    public AdapterLoadException(String message) {
        super(message);
    }
}
