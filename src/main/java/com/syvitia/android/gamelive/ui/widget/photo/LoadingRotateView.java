/*
 * Spinner whose single repeating rotation is built once in the constructor and restarted by each
 * show, while hide pairs stopping it with removing the view from layout.
 */
package com.syvitia.android.gamelive.ui.widget.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A loading indicator that spins its image while shown.
 */
public class LoadingRotateView extends ImageView {

    private final RotateAnimation rotation;

    public LoadingRotateView(Context context) {
        // The shorter constructors delegate, so the animation is set up in one place.
        this(context, null);
    }

    public LoadingRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One turn a second, around the view's centre, for as long as it is shown.
        rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startAnimation(rotation);
    }

    public void hide() {
        // The animation repeats forever, so it is cleared here; GONE also frees the view's space
        // in the layout.
        clearAnimation();
        setVisibility(View.GONE);
    }
}
