package com.syvitia.app.live.ui.widget.videoview;

import android.view.View;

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
