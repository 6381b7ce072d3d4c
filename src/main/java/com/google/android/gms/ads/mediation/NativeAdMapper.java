/*
 * Base for the deprecated native ad mappers: it keeps extras, a media view, an AdChoices view, a
 * video flag, a video controller and two override flags. The protected state is reached through
 * final getter and setter pairs, so subclasses cannot change how it is stored. handleClick,
 * trackViews and untrackView have empty bodies that subclasses can override.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.AdsMarker;

import java.util.Map;

@Deprecated
@AdsMarker
public class NativeAdMapper {

    /**
     * Starts as an empty Bundle; setExtras stores the given reference as is, null included, and
     * getExtras returns that same reference.
     */
    protected Bundle mExtras = new Bundle();
    public View adChoicesView;
    protected View mediaView;
    protected boolean overrideImpressionRecording;
    protected boolean overrideClickHandling;
    public boolean hasVideoContent;

    /**
     * The override can be set or cleared through this setter.
     */
    public final void setOverrideImpressionRecording(boolean override) {
        // The override follows the argument.
        this.overrideImpressionRecording = override;
    }

    public final void setOverrideClickHandling(boolean override) {
        // The override follows the argument.
        this.overrideClickHandling = override;
    }

    public final void setExtras(Bundle bundle) {
        this.mExtras = bundle;
    }

    public final void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public final boolean getOverrideImpressionRecording() {
        return this.overrideImpressionRecording;
    }

    public final boolean getOverrideClickHandling() {
        return this.overrideClickHandling;
    }

    public final Bundle getExtras() {
        return this.mExtras;
    }

    public final View getMediaView() {
        return this.mediaView;
    }

    /**
     * Public field read and written directly, unlike mediaView, which goes through the final
     * accessors.
     */
    public com.google.android.gms.ads.VideoController videoController;

    @Deprecated
    public void handleClick(View view) {
    }

    public void trackViews(View view, Map<String, View> map, Map<String, View> map2) {
    }

    public void untrackView(View view) {
    }
}
