/*
 * Shows a lock or unlock icon with a matching title, then hides itself: each show call restarts a
 * 3000 ms timer on the handler, the timer starts a 1000 ms fade, and the fade's end listener sets
 * the view to GONE. Tapping the background hides the view at once and drops both the fade and the
 * pending timer. The icon container's rotation is shared state: showLockStateRotated stores a new
 * angle and showLockState reapplies the last stored one.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class GravityEffectView extends LinearLayout {
    private TextView titleView;
    private ImageView lockIconView;
    private LinearLayout lockIconContainer;
    /**
     * Shared by the hide task, the background tap and both show methods; because its end listener
     * sets GONE, it must be cancelled before the view is shown again.
     */
    AlphaAnimation fadeAnimation;
    /**
     * Last angle passed to showLockStateRotated, reapplied by showLockState; stays 0 until that
     * method is first called.
     */
    private int lockRotation;

    private Handler mHandler = new Handler();
    /**
     * Posted 3000 ms after a show call; it starts the fade rather than hiding directly, so the
     * view becomes GONE 1000 ms later through the fade's end listener.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            startAnimation(fadeAnimation);
            mHandler.removeCallbacks(hideTask);
        }
    };

    public GravityEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_gravity_anim, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        lockIconView = (ImageView) findViewById(R.id.iv_lock_icon);
        lockIconContainer = (LinearLayout) findViewById(R.id.ll_lock_icon);
        // 定义一个alpha动画
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        // 动画时间
        fadeAnimation.setDuration(1000);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时隐藏本视图
                setVisibility(GONE);
            }
        });

        // Hides at once and removes the pending hide task, so a fade does not start later on a
        // view that is already gone.
        findViewById(R.id.ll_background).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeAnimation.cancel();
                clearAnimation();
                setVisibility(GONE);
                mHandler.removeCallbacks(hideTask);
            }
        });
    }

    public void showLockState(boolean unlock) {
        // Stops a fade that may be in progress; left running, its end listener would set GONE just
        // after this call makes the view visible.
        fadeAnimation.cancel();
        clearAnimation();
        setVisibility(VISIBLE);
        lockIconContainer.setRotation(lockRotation);
        if (unlock) {
            lockIconView.setImageResource(R.drawable.ic_unlock_screen);
            titleView.setText(R.string.live_scene_txt_screeunnlock);
        } else {
            lockIconView.setImageResource(R.drawable.ic_lock_screen);
            titleView.setText(R.string.live_scene_txt_screenlock);
        }
        // Replaces any earlier pending hide, so repeated calls extend the display: calls at 0 s
        // and 2 s start the fade at 5 s and hide the view at 6 s.
        mHandler.removeCallbacks(hideTask);
        mHandler.postDelayed(hideTask, 3000);
    }

    public void showLockStateRotated(boolean unlock, int clockAngle) {
        fadeAnimation.cancel();
        clearAnimation();
        setVisibility(VISIBLE);
        // Stored so that later showLockState calls keep this orientation.
        lockRotation = clockAngle;
        lockIconContainer.setRotation(clockAngle);
        if (unlock) {
            lockIconView.setImageResource(R.drawable.ic_unlock_screen);
            titleView.setText(R.string.live_scene_txt_screeunnlock);
        } else {
            lockIconView.setImageResource(R.drawable.ic_lock_screen);
            titleView.setText(R.string.live_scene_txt_screenlock);
        }
        mHandler.removeCallbacks(hideTask);
        mHandler.postDelayed(hideTask, 3000);
    }
}
