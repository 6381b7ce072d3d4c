/*
 * A gift counter that steps its number from shownNum up to toNum, one pulse per step. Each pulse
 * scales up for 80 ms, then down for 80 ms. When a scale-down ends below the target, the number
 * goes up by one and the next pulse starts; at the target, animating is cleared and the listener
 * is told once. GiftEffectView writes shownNum, toNum, giftId and animating directly and starts
 * the first pulse itself.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class GiftEffectNumView extends LinearLayout {
    /**
     * shownNum is the value currently displayed, toNum is the target the pulses climb to, and
     * giftId is the gift the count belongs to.
     */
    int shownNum;
    int toNum;
    long giftId;
    private TextView numText;
    TextView groupCountText;
    View numContainer;
    ImageView giftImage;

    ScaleAnimation scaleDownAnimation;
    ScaleAnimation scaleUpAnimation;

    /**
     * True while a pulse chain is running. It prevents a second chain from starting and tells
     * GiftEffectView not to touch shownNum.
     */
    boolean animating;
    private OnNumFinishListener listener;

    public void setCallbcak(OnNumFinishListener listener) {
        this.listener = listener;
    }

    public GiftEffectNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_live_gift_multisent, this);
        setClipChildren(false);
        numContainer = findViewById(R.id.ll_num);
        numText = (TextView) findViewById(R.id.tv_num);
        groupCountText = (TextView) findViewById(R.id.tv_group_count);
        giftImage = (ImageView) findViewById(R.id.iv_gift_image);
        shownNum = 0;

        // The pivot is at the left bottom (relative 0, 1), so the number grows up and to the
        // right. This animation returns it from 1.5x to normal size.
        scaleDownAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleDownAnimation.setDuration(80);
        scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // toNum is read on every step, so raising it during a chain extends the chain.
                // With shownNum 3 and toNum 5 the display steps to 4, then 5, and the chain
                // finishes after one more full pulse.
                if (toNum > shownNum) {
                    shownNum++;
                    setNumber(shownNum);
                    numContainer.clearAnimation();
                    numContainer.startAnimation(scaleUpAnimation);
                } else {
                    numContainer.clearAnimation();
                    animating = false;
                    if (listener != null) {
                        listener.onNumFinish();
                    }
                }
            }
        });

        // The end of the scale-up always chains into the scale-down, so the target check runs only
        // once the number is back at normal size.
        scaleUpAnimation = new ScaleAnimation(1.0f, 1.5f, 1f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        scaleUpAnimation.setDuration(80);
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                numContainer.clearAnimation();
                numContainer.startAnimation(scaleDownAnimation);
            }
        });
    }

    public void setNumber(int num) {
        // Only the displayed text is capped at 9999; shownNum itself keeps counting.
        if (num > 9999) {
            num = 9999;
        }
        numText.setText(String.valueOf(num));
    }

    public static interface OnNumFinishListener{

        public void onNumFinish();
    }
}
