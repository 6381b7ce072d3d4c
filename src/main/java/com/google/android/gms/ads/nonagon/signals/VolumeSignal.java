/*
 * Copies a snapshot of audio state into a bundle: six device audio values under short keys, and
 * the app's own volume and mute flag under longer keys.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

public final class VolumeSignal implements BundleFiller {
    private final int am;
    private final boolean ma;
    private final boolean sp;
    private final int muv;
    private final int rm;
    private final int riv;
    private final float appVolume;
    private final boolean appMuted;

    /**
     * Each short-named field stores its like-named parameter: am audioMode, ma musicActive, sp
     * speakerphoneOn, muv musicVolume, rm ringerMode, riv ringerVolume.
     */
    public VolumeSignal(int audioMode, boolean musicActive, boolean speakerphoneOn,
                        int musicVolume, int ringerMode, int ringerVolume, float appVolume, boolean appMuted) {
        this.am = audioMode;
        this.ma = musicActive;
        this.sp = speakerphoneOn;
        this.muv = musicVolume;
        this.rm = ringerMode;
        this.riv = ringerVolume;
        this.appVolume = appVolume;
        this.appMuted = appMuted;
    }

    @Override
    public final void fill(Object object) {
        Bundle bundle = (Bundle) object;
        // Keys are literal strings, not derived from field names, so renaming a field leaves the
        // output keys unchanged.
        bundle.putInt("am", this.am);
        bundle.putBoolean("ma", this.ma);
        bundle.putBoolean("sp", this.sp);
        bundle.putInt("muv", this.muv);
        bundle.putInt("rm", this.rm);
        bundle.putInt("riv", this.riv);
        // The app volume is stored as a float, unlike the int volumes above.
        bundle.putFloat("android_app_volume", this.appVolume);
        bundle.putBoolean("android_app_muted", this.appMuted);
    }
}
