/*
 * Each header callback and setter is passed on to the wrapped handler when one is set. Every
 * position change also sets the target view's alpha from the pull distance, measured against half
 * the titlebar_normal_height dimension. Only the three-argument constructor supplies a target and
 * a delegate; with the attribute constructors both stay null, so the view just reserves that
 * height and forwards nothing.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.OnSlideListener;
import in.srain.cube.views.ptr.PtrHeaderStyle;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Header that forwards all callbacks to a wrapped handler and fades the target view with the pull offset.
 */
public class PtrHeaderMock extends FrameLayout implements PtrUIHandler {
    private View targetView;
    private PtrUIHandler delegate;
    /**
     * Half of titlebar_normal_height in pixels, the pull distance at which the target reaches full
     * opacity; when it is 0 the fade step is skipped.
     */
    private int halfHeight;

    public PtrHeaderMock(Context context, View target, PtrUIHandler delegate) {
        super(context);
        targetView = target;
        this.delegate = delegate;
        // Every constructor calls setupHeight, so halfHeight and the minimum height are set before
        // any layout or callback.
        setupHeight();
    }

    public PtrHeaderMock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHeight();
    }

    public PtrHeaderMock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupHeight();
    }

    private void setupHeight() {
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_normal_height);
        halfHeight = height / 2;
        // Keeps the header at least the full dimension tall even though this class adds no
        // children.
        setMinimumHeight(height);
    }

    @Override
    public void setHeaderStyle(PtrHeaderStyle style) {
        // With no delegate, setters and callbacks do nothing.
        if (delegate != null) {
            delegate.setHeaderStyle(style);
        }
    }

    @Override
    public void setOnSlideListener(OnSlideListener listener) {
        if (delegate != null) {
            delegate.setOnSlideListener(listener);
        }
    }

    @Override
    public void setLastUpdateTimeKey(String key) {
        if (delegate != null) {
            delegate.setLastUpdateTimeKey(key);
        }
    }

    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
        if (delegate != null) {
            delegate.setLastUpdateTimeRelateObject(object);
        }
    }

    /**
     * Declared final, so subclasses cannot change how lifecycle callbacks are forwarded.
     */
    @Override
    public final void onUIReset(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.onUIReset(frame);
        }
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.onUIRefreshPrepare(frame);
        }
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.onUIRefreshBegin(frame);
        }
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.onUIRefreshComplete(frame);
        }
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The delegate is called before the fade, with the same arguments.
        if (delegate != null) {
            delegate.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        }
        //透明度
        if (targetView != null && halfHeight != 0) {
            // Example: halfHeight 24 and currentPos 12 give alpha 0.5; any pull of 24 or more is clamped
            // to 1.
            float ratio = ((float) ptrIndicator.currentPos) / halfHeight;
            ratio = ratio > 1.0f ? 1.0f : ratio ;
            targetView.setAlpha(ratio);
        }
    }
}
