/*
 * Holds the playback state of a video shown by the host and serves it to IVideoController callers.
 * Commands travel one way: play, pause, mute and the initial state go through zze, which puts them
 * in a map with an action key and sends them to the host as a pubVideoCmd event on the ae.cCa
 * executor. Reports travel the other way: handleVideoMetaMessage and skip update the fields under
 * lock, then zza compares old and new values and fires lifecycle callbacks on that executor. Every
 * mutable field is read and written only while holding lock.
 */
package com.google.android.gms.ads.internal.webview;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.internal.ads.da;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

@da
public class AdWebViewVideoController extends IVideoController.zza {
    private final com.google.android.gms.ads.internal.g.h zzeoa;
    /**
     * Whether custom controls are allowed at all; isCustomControlsEnabled also needs them
     * requested.
     */
    private final boolean zzewz;
    /**
     * Whether click-to-expand is allowed; it must also be requested before it is enabled.
     */
    private final boolean zzexa;
    private final Object lock = new Object();
    /**
     * Callbacks to notify. When null, zza fires none of them but still calls By on end.
     */
    @GuardedBy("lock")
    private IVideoLifecycleCallbacks zzdnd;
    /**
     * Set the first time the video reaches state 1 and never cleared, so onVideoStart fires at
     * most once.
     */
    @GuardedBy("lock")
    private boolean zzexb;
    /**
     * Muted state. It starts true and changes only in handleVideoMetaMessage.
     */
    @GuardedBy("lock")
    private boolean zzexc = true;
    @GuardedBy("lock")
    private boolean customControlsRequested;
    @GuardedBy("lock")
    private boolean clickToExpandRequested;
    @GuardedBy("lock")
    private float zzexd;
    @GuardedBy("lock")
    private float zzexf;
    @GuardedBy("lock")
    private float zzexe;
    /**
     * Playback state as zza reads it: 1 plays, 2 pauses, 3 ends, and any other value fires no
     * state callback. It starts at 0.
     */
    @GuardedBy("lock")
    private int zzwt;

    public AdWebViewVideoController(com.google.android.gms.ads.internal.g.h host, float duration, boolean customControlsAllowed, boolean clickToExpandAllowed) {
        this.zzeoa = host;
        this.zzexd = duration;
        this.zzewz = customControlsAllowed;
        this.zzexa = clickToExpandAllowed;
    }

    /**
     * The map is copied because callers may pass an unmodifiable one, as provideInitialState does,
     * and put would throw on it. A null map becomes one holding only the action.
     */
    private final void zze(String action, Map<String, String> map) {
        Map actionMap;
        if (map == null) {
            actionMap = new HashMap();
        } else {
            actionMap = new HashMap(map);
        }
        actionMap.put("action", action);
        com.google.android.gms.ads.internal.util.a.ae.cCa.execute(() -> this.zzeoa.q("pubVideoCmd", actionMap));
    }

    // Reports start, play, pause, end and mute changes to the lifecycle callbacks on the background executor.
    private final void zza(int previousState, int newState, boolean previousMuted, boolean muted) {
        // Callbacks run on the executor while holding lock, so they see zzexb and zzdnd
        // consistently and two queued comparisons never run at once.
        com.google.android.gms.ads.internal.util.a.ae.cCa.execute(() -> {
            synchronized (this.lock) {
                boolean stateChanged = previousState != newState;
                // Example: a first report moving from 0 to 1 sets both started and played, which
                // fires onVideoStart and then onVideoPlay. A later move from 2 to 1 fires only
                // onVideoPlay.
                boolean started = !this.zzexb && newState == 1;
                boolean played = stateChanged && newState == 1;
                boolean paused = stateChanged && newState == 2;
                boolean ended = stateChanged && newState == 3;
                boolean muteChanged = previousMuted != muted;
                this.zzexb = this.zzexb || started;
                try {
                    if (started && this.zzdnd != null) {
                        this.zzdnd.onVideoStart();
                    }
                    if (played && this.zzdnd != null) {
                        this.zzdnd.onVideoPlay();
                    }
                    if (paused && this.zzdnd != null) {
                        this.zzdnd.onVideoPause();
                    }
                    // On end, By is called on the host even when no callbacks are set.
                    if (ended) {
                        if (this.zzdnd != null) {
                            this.zzdnd.onVideoEnd();
                        }
                        this.zzeoa.By();
                    }
                    if (muteChanged && this.zzdnd != null) {
                        this.zzdnd.onVideoMute(muted);
                    }
                } catch (RemoteException e) {
                    // A RemoteException skips the remaining callbacks of this comparison; it is
                    // logged, not rethrown.
                    com.google.android.gms.ads.internal.util.client.l.e("#007 Could not call remote method.", e);
                }
            }
        });
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public int getPlaybackState() {
        int state;
        synchronized (this.lock) {
            state = this.zzwt;
        }
        return state;
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public float getAspectRatio() {
        float aspectRatio;
        synchronized (this.lock) {
            aspectRatio = this.zzexf;
        }
        return aspectRatio;
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public float getDuration() {
        float duration;
        synchronized (this.lock) {
            duration = this.zzexd;
        }
        return duration;
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public float getCurrentTime() {
        float currentTime;
        synchronized (this.lock) {
            currentTime = this.zzexe;
        }
        return currentTime;
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public boolean isMuted() {
        boolean muted;
        synchronized (this.lock) {
            muted = this.zzexc;
        }
        return muted;
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public void play() {
        zze("play", (Map<String, String>) null);
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public void pause() {
        zze("pause", (Map<String, String>) null);
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public void mute(boolean muted) {
        zze(muted ? "mute" : "unmute", (Map<String, String>) null);
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public void setVideoLifecycleCallbacks(IVideoLifecycleCallbacks iVideoLifecycleCallbacks) {
        synchronized (this.lock) {
            this.zzdnd = iVideoLifecycleCallbacks;
        }
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public IVideoLifecycleCallbacks getVideoLifecycleCallbacks() throws RemoteException {
        IVideoLifecycleCallbacks iVideoLifecycleCallbacks;
        synchronized (this.lock) {
            iVideoLifecycleCallbacks = this.zzdnd;
        }
        return iVideoLifecycleCallbacks;
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public boolean isCustomControlsEnabled() {
        synchronized (this.lock) {
            return this.zzewz && this.customControlsRequested;
        }
    }

    @Override // com.google.android.gms.ads.internal.client.IVideoController
    public boolean isClickToExpandEnabled() {
        // Custom controls take precedence: when they are enabled, click-to-expand reads as off
        // even if it is requested and allowed.
        if (isCustomControlsEnabled()) {
            return false;
        }
        synchronized (this.lock) {
            return this.clickToExpandRequested && this.zzexa;
        }
    }

    public void provideInitialState(VideoOptionsParcel parcel) {
        provideInitialState(parcel.cog, parcel.customControlsRequested, parcel.clickToExpandRequested);
    }

    /**
     * Stores only the two requested flags; muteStart is sent to the host but does not change
     * isMuted. Example: (true, false, true) sends muteStart 1, customControlsRequested 0 and
     * clickToExpandRequested 1.
     */
    public void provideInitialState(boolean muteStart, boolean customControlsRequested, boolean clickToExpandRequested) {
        String muteStartFlag;
        String customControlsFlag;
        String clickToExpandFlag;
        synchronized (this.lock) {
            this.customControlsRequested = customControlsRequested;
            this.clickToExpandRequested = clickToExpandRequested;
            muteStartFlag = muteStart ? "1" : "0";
            customControlsFlag = customControlsRequested ? "1" : "0";
            clickToExpandFlag = clickToExpandRequested ? "1" : "0";
        }
        Map params = com.google.android.gms.common.util.f.r(3, false);
        params.put("muteStart", muteStartFlag);
        params.put("customControlsRequested", customControlsFlag);
        params.put("clickToExpandRequested", clickToExpandFlag);
        zze("initialState", Collections.unmodifiableMap(params));
    }

    /**
     * Forces state 3 and reports with mute unchanged. A video in state 1 or 2 therefore fires
     * onVideoEnd and By, with no mute callback, and one already in state 3 fires nothing.
     */
    public void skip() {
        boolean muted;
        int previousState;
        synchronized (this.lock) {
            muted = this.zzexc;
            previousState = this.zzwt;
            this.zzwt = 3;
        }
        zza(previousState, 3, muted, muted);
    }

    /**
     * Updates only the time; no callbacks fire.
     */
    public void setCurrentTime(float currentTime) {
        synchronized (this.lock) {
            this.zzexe = currentTime;
        }
    }

    /**
     * Replaces every reported value in one locked step and keeps the previous state and mute, so
     * zza, queued after the lock is released, can compare them.
     */
    public void handleVideoMetaMessage(float currentTime, float duration, int playbackState, boolean muted, float aspectRatio) {
        boolean previousMuted;
        int previousState;
        synchronized (this.lock) {
            this.zzexd = duration;
            this.zzexe = currentTime;
            previousMuted = this.zzexc;
            this.zzexc = muted;
            previousState = this.zzwt;
            this.zzwt = playbackState;
            float previousAspectRatio = this.zzexf;
            this.zzexf = aspectRatio;
            // The threshold skips redraws for tiny float changes: 1.7777 to 1.77775 keeps the
            // view, while 1.0 to 1.3333 invalidates it.
            if (Math.abs(this.zzexf - previousAspectRatio) > 1.0E-4f) {
                this.zzeoa.getView().invalidate();
            }
        }
        zza(previousState, playbackState, previousMuted, muted);
    }
}
