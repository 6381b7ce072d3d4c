package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that measures itself to a size set by its owner (for example the full screen),
 * instead of keeping the video's aspect ratio. Until a size is set it measures as a VideoView.
 */
public class CustomVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoWidth(int width) {
        this.videoWidth = width;
        requestLayout();
    }

    public void setVideoHeight(int height) {
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
