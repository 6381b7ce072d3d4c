// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.measurement;

public class IAppMeasurementProxy {
    public java.lang.String getCurrentScreenClass() {
        return null;
    }
    public java.lang.String getCurrentScreenName() {
        return null;
    }
    public void logEvent(java.lang.String p0, java.lang.String p1, android.os.Bundle p2) {
    }
    public void setCurrentScreen(com.google.android.gms.dynamic.IObjectWrapper p0, java.lang.String p1, java.lang.String p2) {
    }
}
