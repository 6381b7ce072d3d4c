package com.syvitia.app.live.ui.widget.videoview;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Sizes a render view for the video it shows. With aspectRatio 0 the video keeps its shape and
 * fits inside the space offered; 1 fills the space offered; any other value keeps the default
 * measure of the view.
 */
public final class MeasureHelper {
    public static final int ASPECT_FIT_PARENT = 0;
    public static final int ASPECT_FILL_PARENT = 1;

    private final WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    public int aspectRatio = ASPECT_FIT_PARENT;
    public int measuredWidth;
    public int measuredHeight;

    public MeasureHelper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public final void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    /**
     * Until the video size is known the view takes the default size for the specs.
     */
    public final void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0) {
            measuredWidth = width;
            measuredHeight = height;
            return;
        }
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio == ASPECT_FILL_PARENT) {
            measuredWidth = widthSize;
            measuredHeight = heightSize;
            return;
        }
        if (aspectRatio != ASPECT_FIT_PARENT || widthSize == 0 || heightSize == 0) {
            measuredWidth = width;
            measuredHeight = height;
            return;
        }
        // The displayed width is the stored width scaled by the sample aspect ratio.
        float displayWidth = videoWidth;
        if (videoSarNum > 0 && videoSarDen > 0) {
            displayWidth = videoWidth * videoSarNum / (float) videoSarDen;
        }
        float videoAspect = displayWidth / videoHeight;
        float viewAspect = widthSize / (float) heightSize;
        if (videoAspect > viewAspect) {
            measuredWidth = widthSize;
            measuredHeight = Math.round(widthSize / videoAspect);
        } else {
            measuredHeight = heightSize;
            measuredWidth = Math.round(heightSize * videoAspect);
        }
    }

    public final View getView() {
        return viewRef.get();
    }
}
