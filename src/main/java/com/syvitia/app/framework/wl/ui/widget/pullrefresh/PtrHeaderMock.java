package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.a_2;
import in.srain.cube.views.ptr.b_2;
import in.srain.cube.views.ptr.c;

/**
 * Header that forwards all callbacks to a wrapped handler and fades the target view with the pull offset.
 */
public class PtrHeaderMock extends FrameLayout implements c {
    private View targetView;
    private c delegate;
    private int halfHeight;

    public PtrHeaderMock(Context context, View target, c delegate) {
        super(context);
        targetView = target;
        this.delegate = delegate;
        setupHeight();
    }

    /**
     * Views built from XML have no target or delegate, so every callback below does nothing and no
     * view is faded.
     */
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
        // Half the title bar height is the pull distance at which the target becomes fully opaque.
        halfHeight = height / 2;
        setMinimumHeight(height);
    }

    @Override
    public void setHeaderStyle(a_2 style) {
        if (delegate != null) {
            delegate.setHeaderStyle(style);
        }
    }

    @Override
    public void setOnSlideListener(b_2 finger) {
        if (delegate != null) {
            delegate.setOnSlideListener(finger);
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

    @Override
    public final void a(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.a(frame);
        }
    }

    @Override
    public final void b(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.b(frame);
        }
    }

    @Override
    public final void c(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.c(frame);
        }
    }

    @Override
    public final void d(PtrFrameLayout frame) {
        if (delegate != null) {
            delegate.d(frame);
        }
    }

    @Override
    public final void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.a.a ptrIndicator) {
        if (delegate != null) {
            delegate.a(frame, isUnderTouch, status, ptrIndicator);
        }
        //透明度
        if (targetView != null && halfHeight != 0) {
            // Example: halfHeight 24 and ioC 12 give alpha 0.5; any pull of 24 or more is clamped
            // to 1.
            float ratio = ((float) ptrIndicator.ioC) / halfHeight;
            ratio = ratio > 1.0f ? 1.0f : ratio ;
            targetView.setAlpha(ratio);
        }
    }
}
