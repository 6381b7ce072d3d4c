// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation.client;

public class INativeContentAdMapper {
    public boolean getOverrideClickHandling() throws android.os.RemoteException {
        return false;
    }
    public void handleClick(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
}
