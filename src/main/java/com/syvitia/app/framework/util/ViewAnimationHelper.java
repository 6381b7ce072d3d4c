/*
 * Plays a short pop-in scale animation on a view; a null view is ignored.
 */
package com.syvitia.app.framework.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ViewAnimationHelper {

    public static void playScaleAnimation(final View view) {
        if (view == null) {
            return;
        }

        // Both axes grow from 0.6 to 1.0 about the view's centre over 100 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.0f,
                0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        view.startAnimation(scaleAnimation);
    }
}
