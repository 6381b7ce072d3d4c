package com.syvitia.android.gamelive.ui.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoRatioImageView extends ImageView {

    public enum RatioMode {
        WIDTH,
        HEIGHT
    }

    int ratioWidth;
    int ratioHeight;
    private RatioMode ratioMode = RatioMode.WIDTH;

    public AutoRatioImageView(Context context) {
        this(context, null);
    }

    public AutoRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width;
        int height;
        // Derive one dimension from the other using the configured aspect ratio
        if (ratioWidth > 0 && ratioHeight > 0) {
            if (ratioMode == RatioMode.WIDTH) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (width * (float)ratioHeight / ratioWidth);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height * (float)ratioWidth / ratioHeight);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatioMode(RatioMode ratioMode) {
        this.ratioMode = ratioMode;
    }
}
