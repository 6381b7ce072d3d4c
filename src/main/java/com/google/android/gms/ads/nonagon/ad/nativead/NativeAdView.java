/*
 * Declares a native ad view that extends zzk and listens for global layout, scroll change, click
 * and touch events. Its accessors expose asset views keyed by string and held through
 * WeakReference, which is the same map shape NativeAdController.checkImpression scans for visible
 * views. Every method body shown throws NoSuchMethodError, so any call on an instance fails at run
 * time.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.formats.client.zzk;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.da;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class NativeAdView extends zzk implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, ClickTouchListener {
    @Nullable
    public final synchronized Map<String, WeakReference<View>> getNonclickableAssetViewMap() {
        throw new NoSuchMethodError();
    }

    public final synchronized void setView(String s, View view, boolean clickable) {
        throw new NoSuchMethodError();
    }

    public final synchronized Map<String, WeakReference<View>> getClickableAssetViewMap() {
        throw new NoSuchMethodError();
    }

    public final synchronized Map<String, WeakReference<View>> getAssetViewMap() {
        throw new NoSuchMethodError();
    }

    public final synchronized View getView(String s) {
        throw new NoSuchMethodError();
    }

    @Override
    public final synchronized void unregisterNativeAd() {
        throw new NoSuchMethodError();
    }

    @Override
    public final synchronized void zza(IObjectWrapper nativeAdWrapper) {
        throw new NoSuchMethodError();
    }

    @Override
    public final synchronized void zzc(IObjectWrapper overlayAdWrapper) {
        throw new NoSuchMethodError();
    }

    public final com.google.android.gms.ads.internal.a.b getPositionWatcher() {
        throw new NoSuchMethodError();
    }

    @Nullable
    public final FrameLayout getOverlayFrame() {
        throw new NoSuchMethodError();
    }

    @Nullable
    public final View getAdView() {
        throw new NoSuchMethodError();
    }

    /**
     * Reached through ClickTouchListener; Android treats a true return as consuming the touch
     * event.
     */
    @Override
    public final synchronized boolean onTouch(View view, MotionEvent motionEvent) {
        throw new NoSuchMethodError();
    }

    @Override
    public final synchronized void onClick(View view) {
        throw new NoSuchMethodError();
    }

    /**
     * Once registered, ViewTreeObserver calls this on layout passes and onScrollChanged on
     * scrolls; synchronized serializes both with the other synchronized methods.
     */
    @Override
    public final synchronized void onGlobalLayout() {
        throw new NoSuchMethodError();
    }

    @Override
    public final synchronized void onScrollChanged() {
        throw new NoSuchMethodError();
    }
}
