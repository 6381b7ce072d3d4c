/*
 * Pull-to-refresh header built from two views. This ImageView shows a spinner while refreshing,
 * and a separate full-size View, inserted as the frame's first child, carries a DropDownDrawable
 * background that tracks the pull. Each position change reports to the slide listener and ensures
 * the drop view is attached, then either switches to the spinner or moves the drop icon.
 * onUIRefreshPrepare clears the spinner and shows the drop view again; onUIRefreshComplete
 * notifies the listener and stops the spinner.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.OnSlideListener;
import in.srain.cube.views.ptr.PtrHeaderStyle;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrMascotHeader extends ImageView implements PtrUIHandler {
    private OnSlideListener slideListener;
    private DropDownDrawable dropDrawable;
    private View dropView;

    public PtrMascotHeader(Context context, int styleRes) {
        super(context);
        initView(0);
    }

    public PtrMascotHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(0);
    }

    public PtrMascotHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(0);
    }

    private void initView(int styleRes) {
        Context context = getContext();
        // title_bar_height in pixels serves as both the drawable's drop height and this view's
        // minimum height.
        int dropHeight = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        dropDrawable = new DropDownDrawable(context);
        dropDrawable.setDropHeight(dropHeight);
        // CENTER draws the spinner at its own size in the middle of the view, without scaling.
        setScaleType(ScaleType.CENTER);
        setMinimumHeight(dropHeight);
    }

    @Override
    public void setHeaderStyle(PtrHeaderStyle style) {
    }

    @Override
    public void setLastUpdateTimeKey(String key) {
    }

    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
    }

    @Override
    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public void setTitleTextColor(int color) {
    }

    /**
     * Passed to the drawable, which shifts its canvas down by this amount each time it draws.
     */
    public void setOffsetY(int offset) {
        dropDrawable.setOffsetY(offset);
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Attaching first matters because dropView stays null until the first attach.
        attachDropView(frame);
        setImageDrawable(null);
        dropView.setVisibility(VISIBLE);
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        if (slideListener != null) {
            slideListener.onComplete();
        }
        // Stops the spinner once refreshing completes; the drawable stays set until onUIRefreshPrepare clears it.
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    private View attachDropView(ViewGroup parent) {
        // Created once per header with dropDrawable as its background, then reused on every
        // attach.
        if (dropView == null) {
            dropView = new View(getContext());
            dropView.setBackgroundDrawable(dropDrawable);
        }
        // Index 0 puts the drop view behind the frame's other children, filling the frame; the
        // check keeps repeated calls from adding it again.
        if (parent.getChildAt(0) != dropView) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(dropView, 0, lp);
        }
        return dropView;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Mirrors alpha to the drop view once it exists, so the separately attached icon fades
        // with the header.
        if (dropView != null) {
            dropView.setAlpha(alpha);
        }
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int currentPos = ptrIndicator.currentPos;
        final int lastPos = ptrIndicator.lastPos;
        if (slideListener != null) {
            slideListener.onSlide(isUnderTouch, currentPos, lastPos);
        }

        attachDropView(frame);

        // While frame.isRefreshing() holds and the pull is within this header's height, the drop icon is
        // hidden and the spinner shown. An AnimationDrawable already set is reused, so each move
        // does not reload it. Otherwise the drop icon follows currentPos.
        if (frame.isRefreshing() && currentPos <= getMeasuredHeight()) {
            dropView.setVisibility(GONE);
            AnimationDrawable activeDrawable;
            Drawable current = getDrawable();
            if (current instanceof AnimationDrawable) {
                activeDrawable = (AnimationDrawable) current;
            } else {
                activeDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_colorful_progress);
                setImageDrawable(activeDrawable);
            }
            // Runs on every move while refreshing; AnimationDrawable.start has no effect when the
            // animation is already running.
            activeDrawable.start();
        } else if (dropDrawable != null) {
            // dropDrawable is set in every constructor, so the drop icon is moved whenever the
            // spinner branch is not taken.
            dropDrawable.onDropChanged(currentPos);
        }
    }
}
