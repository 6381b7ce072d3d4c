/*
 * Sets a FloatGoLiveToast to GONE when its out-animation ends; the start and repeat callbacks do
 * nothing.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.view.View;
import android.view.animation.Animation;

final class ToastHideAnimListener implements Animation.AnimationListener {

    ToastHideAnimListener(FloatGoLiveToast toast) {
        this.toast = toast;
    }

    private final FloatGoLiveToast toast;

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Setting GONE only at the end keeps the toast visible while the out-animation plays.
        toast.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
