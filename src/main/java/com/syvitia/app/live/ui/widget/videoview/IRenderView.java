package com.syvitia.app.live.ui.widget.videoview;

import android.view.View;

/**
 * A view the video player draws into (SurfaceRenderView): it takes the video size, aspect and
 * rotation, and tells RenderCallbacks when its surface is ready.
 */
public interface IRenderView {
    void setVideoSize(int videoWidth, int videoHeight);
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);
    void setVideoRotation(int degree);
    void setAspectRatio(int aspectRatio);
    boolean isReadyToRender();
    void addRenderCallback(RenderCallback callback);
    void removeRenderCallback(RenderCallback callback);
    View getView();
}
