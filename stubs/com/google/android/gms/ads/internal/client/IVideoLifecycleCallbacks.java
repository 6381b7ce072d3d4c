// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.client;

public class IVideoLifecycleCallbacks {
    public void onVideoEnd() throws android.os.RemoteException {
    }
    public void onVideoMute(boolean p0) throws android.os.RemoteException {
    }
    public void onVideoPause() throws android.os.RemoteException {
    }
    public void onVideoPlay() throws android.os.RemoteException {
    }
    public void onVideoStart() throws android.os.RemoteException {
    }
}
