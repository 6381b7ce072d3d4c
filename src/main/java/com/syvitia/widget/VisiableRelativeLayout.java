package com.syvitia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when it is shown or hidden on screen: when its window
 * becomes visible or hidden, and when its own visibility changes.
 */
public class VisiableRelativeLayout extends RelativeLayout {
    private OnVisiableListener listener;

    public VisiableRelativeLayout(Context context) {
        super(context);
    }

    public VisiableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisiableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVisiableListener(OnVisiableListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onVisiableChanged(visibility);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && listener != null) {
            listener.onVisiableChanged(visibility);
        }
    }

    public interface OnVisiableListener {
        void onVisiableChanged(int visibility);
    }
}
