/*
 * A ViewSwitcher that hosts ad views and their lifecycle. While touchTrackingEnabled is true,
 * every intercepted touch event goes to a j helper, which also holds the two constructor strings.
 * Window attach and detach are forwarded to a ba helper. That helper is built once with the
 * activity (when the context is one), this view and the two listeners. removeAllViews destroys
 * each child of type a, but only after it has been detached.
 */
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.internal.util.ba;
import com.google.android.gms.ads.internal.util.j;
import com.google.android.gms.ads.internal.webview.a;

import java.util.ArrayList;
import java.util.List;

public final class AdContainerView extends ViewSwitcher {
    /**
     * Receives each intercepted touch event while touchTrackingEnabled is true. The constructor
     * sets its zzbva and cjr fields from adUnitId and str.
     */
    final j adUtils;
    /**
     * Starts true and is package-visible, so other classes in the package can stop touch
     * forwarding.
     */
    boolean touchTrackingEnabled;
    final ba layoutChangeHandler;

    public AdContainerView(Context context, String adUnitId, String str, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        super(context);
        this.adUtils = new j(context);
        this.adUtils.zzbva = adUnitId;
        this.adUtils.cjr = str;
        this.touchTrackingEnabled = true;
        // Only an Activity context is passed on; any other context gives null, while this view and
        // both listeners are passed either way.
        if (context instanceof Activity) {
            this.layoutChangeHandler = new ba((Activity) context, this, onGlobalLayoutListener, onScrollChangedListener);
        } else {
            this.layoutChangeHandler = new ba(null, this, onGlobalLayoutListener, onScrollChangedListener);
        }
        // Called once at construction, before any attach or detach callback can reach the handler.
        this.layoutChangeHandler.AY();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.touchTrackingEnabled) {
            this.adUtils.i(motionEvent);
        }
        // Returning false never claims the gesture, so children still receive every event.
        return false;
    }

    @Override
    public final void removeAllViews() {
        // Children are collected before removal because removing them changes getChildCount and
        // the indices.
        List<a> arrayList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Equivalent to a plain instanceof test, since instanceof is already false for null.
            if (!(childAt == null || !(childAt instanceof a))) {
                arrayList.add((a) childAt);
            }
        }
        super.removeAllViews();
        // Web views are destroyed only after they have been detached.
        for (a adWebView : arrayList) {
            adWebView.destroy();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.layoutChangeHandler.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.layoutChangeHandler.onDetachedFromWindow();
    }
}
