/*
 * Callable that records the device's audio state in a VolumeSignal when it runs. It reads the
 * mode, the music and speakerphone flags, the ringer mode and two stream volumes from the system
 * AudioManager, which it gets through the holder's context. The app volume and mute flag come from
 * the ad services network helper.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.media.AudioManager;

import com.google.android.gms.ads.internal.AdServices;

import java.util.concurrent.Callable;

final class AudioStateCallable
    implements Callable {

    private final AdSignalProvider holder;

    AudioStateCallable(AdSignalProvider holder2) {
        this.holder = holder2;
    }

    @Override
    public final Object call() {
        AudioManager audioManager = (AudioManager) this.holder.context.getSystemService("audio");
        int volumeMode = audioManager.getMode();
        boolean musicActive = audioManager.isMusicActive();
        boolean speakerphoneOn = audioManager.isSpeakerphoneOn();
        // Stream 3 here and stream 2 below are read separately and passed to VolumeSignal in this
        // order.
        int volume = audioManager.getStreamVolume(3);
        int ringerMode = audioManager.getRingerMode();
        int streamVolume = audioManager.getStreamVolume(2);
        float appVolume = AdServices.getNetworkHelper().getAppVolume();
        boolean isAppMuted = AdServices.getNetworkHelper().isAppMuted();
        return new VolumeSignal(volumeMode, musicActive, speakerphoneOn, volume, ringerMode, streamVolume, appVolume, isAppMuted);
    }
}
