/*
 * A banner for one received gift showing the avatar, sender name, gift name and an animated combo
 * count. show slides the whole view in and fades the content in 500 ms later. When the content
 * fade-in ends or the count chain finishes, a hide is scheduled 2 s later; it fades the view out
 * and then sets it GONE. Calling show while the banner is visible cancels the pending hide and
 * sets pendingHide, which stops a fade-out that is ending from hiding the view. setGiftModel fills
 * the views and updates the counter's state.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public class GiftEffectView extends FrameLayout {

	private GiftEffectNumView numView;
	private View mainContent;
    private AvatarImageView avatarView;
    private TextView nameText;
    private TextView giftNameText;

    /**
     * Bound to the looper of the thread that constructs the view, so all show and hide steps run
     * there.
     */
    private Handler mHandler = new Handler();
    private TranslateAnimation slideInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;

    /**
     * Set by show on a visible banner, and reset by hideRunnable just before the fade-out starts;
     * the fade-out's end checks it before setting GONE.
     */
    private boolean pendingHide;
	private RecvGiftModel giftModel;

	public GiftEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);

        setClipChildren(false);
		setClipToPadding(false);
		LayoutInflater.from(context).inflate(R.layout.layout_live_gift_effect, this);
		numView = (GiftEffectNumView) findViewById(R.id.gnv_gift_num);
		mainContent = findViewById(R.id.main_content);
		avatarView = (AvatarImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_name);
		giftNameText = (TextView) findViewById(R.id.tv_gift_name);

		// Each finished count chain restarts the 2 s hide timer, so continued combos keep the
		// banner up.
		numView.setCallbcak(new GiftEffectNumView.OnNumFinishListener() {

			@Override
            public final void onNumFinish() {
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable,  2000);
            }
        });

        // Slides in from one of its own widths to the left.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideInAnimation.setDuration(400);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
            public final void onAnimationStart(Animation animation) {

            }

			@Override
            public final void onAnimationRepeat(Animation animation) {

            }

			@Override
            public final void onAnimationEnd(Animation animation) {
            	// The view goes GONE only if no show call arrived after this fade-out began.
            	if(!pendingHide) {
            		setVisibility(GONE);
            	}
            }
        });

        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
            public final void onAnimationStart(Animation animation) {

            }

			@Override
            public final void onAnimationRepeat(Animation animation) {

            }

			@Override
            public final void onAnimationEnd(Animation animation) {
            	// The first hide is scheduled 2 s after the content finishes fading in.
            	mHandler.removeCallbacks(hideRunnable);
            	mHandler.postDelayed(hideRunnable, 2000);
            }
        });
    }

	private Runnable hideRunnable = new Runnable() {

		@Override
        public final void run() {
			// Clearing the flag lets this fade-out end in GONE unless show intervenes.
			pendingHide = false;
			startAnimation(fadeOutAnimation);
			mHandler.removeCallbacks(hideRunnable);
        }
    };

    private Runnable showRunnable = new Runnable() {

		@Override
        public final void run() {
			GiftEffectView.this.startAnimation(slideInAnimation);
			setVisibility(VISIBLE);
			mHandler.removeCallbacks(showRunnable);
        }
    };

    private Runnable contentShowRunnable = new Runnable() {

		@Override
        public final void run() {
			mainContent.startAnimation(fadeInAnimation);
			mainContent.setVisibility(VISIBLE);
			mHandler.removeCallbacks(this);
        }
    };

    public final void show() {
		// Re-showing from GONE hides the content, clears every pending step, slides the view in at
		// once, and fades the content in 500 ms later, after the 400 ms slide.
		if (this.getVisibility() == GONE) {
            // 重新显示
			mainContent.setVisibility(INVISIBLE);
			mHandler.removeCallbacks(showRunnable);
			mHandler.removeCallbacks(hideRunnable);
			mHandler.removeCallbacks(contentShowRunnable);
            mHandler.post(showRunnable);
            mHandler.postDelayed(contentShowRunnable, 500);
		} else
        {
            // On a visible banner, any running animation is cancelled and the scheduled hide is
            // dropped. No new hide is posted here; the next one comes from the count chain
            // finishing.
            this.clearAnimation();
            pendingHide = true;
            mHandler.removeCallbacks(hideRunnable);
        }
    }

	public void setGiftModel(final RecvGiftModel model) {
		giftModel = model;
		if (model != null) {
			String username = model.userInfo.nickname;
			String giftName = model.gift.name;
			String iconUrl = model.userInfo.avtar;
			avatarView.setAvatar(iconUrl);
			nameText.setText(RoomHelper.truncateName(username));
			giftNameText.setText(giftName);
			long giftId = model.gift.id;
			String giftIcon = model.gift.icon;
			int fromNum = model.fromNum;
			int toNum = model.toNum;
			int groupCount = model.groupCount;
			ImageShow.getInstance().displayImage(numView.getContext(), giftIcon, numView.giftImage);
			// Same gift while idle: continue from the displayed count. With shown 5, fromNum 3 and
			// toNum 8, the count becomes 6 and climbs to 8. With fromNum 10 and toNum 12 it jumps
			// to 10, then becomes 11. With fromNum 3 and toNum 4, 6 exceeds the target, so it
			// restarts at 3.
			if (numView.giftId == giftId) {
				// 同一个礼物连送，在当前数字基础上继续累加
				if (!numView.animating) {
					if (fromNum > numView.shownNum) {
						numView.shownNum = fromNum;
					}
					if (fromNum <= numView.shownNum) {
						numView.shownNum++;
					}
					if (toNum < numView.shownNum) {
						numView.shownNum = fromNum;
					}
				}
			} else {
				// A different gift restarts the count at fromNum.
				numView.giftId = giftId;
				numView.shownNum = fromNum;
			}
			// While a chain is running only the target changes, and the chain keeps climbing to
			// it.
			numView.toNum = toNum;
			// A count of 0 is shown as 1.
			if (numView.shownNum == 0) {
				numView.shownNum = 1;
			}
			// Shows the starting number and begins the first pulse; later steps are driven by the
			// animation listeners.
			if (!numView.animating) {
				numView.animating = true;
				numView.setNumber(numView.shownNum);
				numView.numContainer.clearAnimation();
				numView.numContainer.startAnimation(numView.scaleUpAnimation);
			}
			// A group count of zero or less is shown as 1.
			numView.groupCountText.setText(String.valueOf(groupCount <= 0 ? 1 : groupCount));
		}
	}

	/**
	 * Returns the last model passed to setGiftModel, which may be null.
	 */
	public RecvGiftModel getTemp() {
		return giftModel;
	}
}
