package com.syvitia.app.live.ui.widget.videoview;

/**
 * Told when the surface of an IRenderView is created, changes size or is destroyed.
 */
public interface RenderCallback {
    void onSurfaceCreated(RenderHolder holder, int width, int height);

    void onSurfaceChanged(RenderHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(RenderHolder holder);
}
