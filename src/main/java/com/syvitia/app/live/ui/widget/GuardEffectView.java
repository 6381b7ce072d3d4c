/*
 * Sets up a chain of animations for a guard effect with an avatar and a title. When the 500 ms
 * slide-in ends, the title fades in over 500 ms, and when that ends a hide task is scheduled 3000
 * ms later. The hide task starts a 1000 ms fade-out and sets the view to GONE in the same run.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.pocketsocial.streamcraft.R;

public class GuardEffectView extends LinearLayout {
    /**
     * Moves from one own width to the left (-1 relative to self) to the resting position with Y
     * unchanged; a 300 px wide view starts 300 px left of where it ends.
     */
    TranslateAnimation slideAnimation;
    AlphaAnimation fadeOutAnimation;
    AlphaAnimation titleFadeInAnimation;
    private AvatarImageView avatarView;
    private TextView titleView;

    private Handler mHandler = new Handler();
    /**
     * Starts the fade-out and sets GONE in the same step, then drops any other pending copy of
     * itself.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            startAnimation(fadeOutAnimation);
            setVisibility(GONE);
            mHandler.removeCallbacks(hideTask);
        }
    };

    public GuardEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_daemon_anim, this);
        avatarView = (AvatarImageView) findViewById(R.id.iv_avatar_guard);
        titleView = (TextView) findViewById(R.id.tv_title);
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The title fade-in starts only after the slide has finished, and the title is
                // then made visible so the fade can be seen.
                titleView.startAnimation(titleFadeInAnimation);
                titleView.setVisibility(VISIBLE);
            }
        });

        // 定义一个alpha动画
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        // 动画时间
        fadeOutAnimation.setDuration(1000);

        // 定义一个alpha动画
        titleFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        // 动画时间
        titleFadeInAnimation.setDuration(500);
        titleFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the earlier pending hide first leaves one hide pending, always 3000 ms
                // after the latest title fade-in.
                mHandler.removeCallbacks(hideTask);
                mHandler.postDelayed(hideTask, 3000);
            }
        });
    }

}
