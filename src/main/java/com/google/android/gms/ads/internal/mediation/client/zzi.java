/*
 * Stores a single video lifecycle callbacks object and hands it back on request, while every
 * playback, state and setting query fails by throwing a RemoteException without a message. The
 * setter and getter share one lock around that stored reference.
 */
package com.google.android.gms.ads.internal.mediation.client;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks;

/**
 * Video controller that only keeps the lifecycle callbacks; every playback operation is unsupported.
 */
public final class zzi extends IVideoController.zza {
    /**
     * Starts null and stays null until a caller sets it; a caller may also set it back to null.
     */
    private volatile IVideoLifecycleCallbacks zzdnd;
    private final Object mLock = new Object();

    /**
     * Like every query below except the callbacks getter, this throws rather than returning a
     * default such as false or 0, so callers must handle the failure.
     */
    @Override
    public final void play() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void pause() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void mute(boolean mute) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int getPlaybackState() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getDuration() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getCurrentTime() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setVideoLifecycleCallbacks(IVideoLifecycleCallbacks videoLifecycleCallbacks) throws RemoteException {
        Object lock = this.mLock;
        synchronized(lock) {
            // The last caller to set the callbacks wins.
            this.zzdnd = videoLifecycleCallbacks;
        }
    }

    @Override
    public final IVideoLifecycleCallbacks getVideoLifecycleCallbacks() throws RemoteException {
        Object lock = this.mLock;
        synchronized(lock) {
            // Returns null if no callbacks have been set yet.
            return this.zzdnd;
        }
    }

    @Override
    public final float getAspectRatio() throws RemoteException {
        throw new RemoteException();
    }

    /**
     * Throws instead of reporting false, so a caller cannot read this as "disabled".
     */
    @Override
    public final boolean isCustomControlsEnabled() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isClickToExpandEnabled() throws RemoteException {
        throw new RemoteException();
    }
}
