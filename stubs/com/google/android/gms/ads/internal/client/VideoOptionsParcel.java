// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the video
// options an app sets for its ads: start muted, custom controls, click to expand.
package com.google.android.gms.ads.internal.client;

public class VideoOptionsParcel {
    public final boolean cog;
    public final boolean customControlsRequested;
    public final boolean clickToExpandRequested;

    public VideoOptionsParcel(boolean startMuted, boolean customControlsRequested, boolean clickToExpandRequested) {
        this.cog = startMuted;
        this.customControlsRequested = customControlsRequested;
        this.clickToExpandRequested = clickToExpandRequested;
    }
}
