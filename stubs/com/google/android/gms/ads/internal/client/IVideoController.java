// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.client;

/**
 * Returns fixed defaults for a remote video controller: zero for every number, null callbacks,
 * false flags, controls that do nothing, and null from zzh for any binder.
 */
public abstract class IVideoController {

    public static abstract class zza {
        public float getAspectRatio() throws android.os.RemoteException{
            return 0f;
        }
        public float getCurrentTime() throws android.os.RemoteException{
            return 0f;
        }
        public float getDuration() throws android.os.RemoteException{
            return 0f;
        }
        public int getPlaybackState() throws android.os.RemoteException{
            return 0;
        }
        public com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks getVideoLifecycleCallbacks() throws android.os.RemoteException{
            return null;
        }
        public boolean isClickToExpandEnabled() throws android.os.RemoteException{
            return false;
        }
        public boolean isCustomControlsEnabled() throws android.os.RemoteException{
            return false;
        }
        public boolean isMuted() throws android.os.RemoteException{
            return false;
        }
        public void mute(boolean p0) throws android.os.RemoteException{
        }
        public void pause() throws android.os.RemoteException{
        }
        public void play() throws android.os.RemoteException{
        }
        public void setVideoLifecycleCallbacks(com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks p0) throws android.os.RemoteException{
        }
        public static com.google.android.gms.ads.internal.client.IVideoController zzh(android.os.IBinder p0) {
            return null;
        }
    }
}
