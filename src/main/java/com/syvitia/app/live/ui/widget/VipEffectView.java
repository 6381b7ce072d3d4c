/*
 * Banner that slides in a user's avatar and name from the left and hides them again. show()
 * restarts the slide-in, and the end of the slide schedules hideRunnable 3 s later to fade out the
 * view and set it GONE. Every path removes the pending hideRunnable before posting or starting
 * again, so only one hide is ever queued. setUserInfo only fills the views and is independent of
 * the animation.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.pocketsocial.streamcraft.R;

public class VipEffectView extends LinearLayout {
    private AvatarImageView avatarView;
    private TextView nameView;
    TranslateAnimation slideInAnimation;
    AlphaAnimation fadeOutAnimation;
    private Handler mHandler = new Handler();
    /**
     * Starts the 1 s fade and sets GONE in the same step, then drops any other queued copy of
     * itself.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public final void run() {
            startAnimation(fadeOutAnimation);
            setVisibility(View.GONE);
            mHandler.removeCallbacks(hideRunnable);
        }
    };

    public VipEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_live_vip_effect, this);
        avatarView = (AvatarImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);

        // Starts one full width of itself to the left (-1.0 relative to self) and ends at its own
        // position, with no vertical movement.
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(500);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // Removing first keeps a single pending hide, so the banner always stays 3000 ms
                // after the latest slide-in ends.
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, 3000);
            }
        });
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1000);
    }

    public final void show() {
        // Cancels both animations and the pending hide, so calling show again mid-display restarts
        // the slide from the left edge.
        fadeOutAnimation.cancel();
        slideInAnimation.cancel();
        clearAnimation();
        mHandler.removeCallbacks(hideRunnable);
        startAnimation(slideInAnimation);
        setVisibility(View.VISIBLE);
    }

    public final void setUserInfo(String name, String avatarUrl) {
        avatarView.setAvatar(avatarUrl);
        nameView.setText(name);
    }
}
