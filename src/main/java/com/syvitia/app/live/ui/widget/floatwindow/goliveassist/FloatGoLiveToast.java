/*
 * Shows a short message that animates in and runs hideRunnable two seconds after the in-animation
 * finishes. startHideAnimation plays the out-animation, and ToastHideAnimListener hides the view
 * when it ends.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class FloatGoLiveToast extends FrameLayout {

    /**
     * Posted when the show animation ends and removed on detach and on every new message, so a new
     * message restarts the countdown instead of adding a second one.
     */
    Runnable hideRunnable = new DismissTask(this);

    private TextView messageView;

    public FloatGoLiveToast(Context context) {
        this(context, null);
    }

    public FloatGoLiveToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_golive_toast, this);
        setVisibility(GONE);
        messageView = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending dismissal so it cannot run against a view that is no longer in a window.
        removeCallbacks(hideRunnable);
    }

    /**
     * Clearing any running animation first lets a new message interrupt one that is still
     * animating in or out.
     */
    public final void showMessage(String message) {
        clearAnimation();
        setVisibility(VISIBLE);
        messageView.setText(message);
        startShowAnimation(0);
    }

    private void startShowAnimation(int delay) {
        clearAnimation();
        removeCallbacks(hideRunnable);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.float_toast_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // the toast stays on screen for two seconds before it is dismissed
                postDelayed(hideRunnable, 2000);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    /**
     * Works on the toast passed in rather than on this; the view is set to GONE only once the
     * out-animation ends, through ToastHideAnimListener.
     */
    static void startHideAnimation(FloatGoLiveToast toast) {
        Animation anim = AnimationUtils.loadAnimation(toast.getContext(), R.anim.float_toast_out);
        anim.setAnimationListener(new ToastHideAnimListener(toast));
        toast.startAnimation(anim);
    }

}
