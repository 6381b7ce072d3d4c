/*
 * Plays queued thank-you sticker animations next to an avatar. addThanks queues a sticker and, if
 * the view is hidden, shows it and slides it in. The end of the slide starts the first animation,
 * and each animation end or load error removes the finished sticker and starts the next. When the
 * queue empties, the image is cleared and the view fades out to GONE; a sticker added during the
 * fade cancels it and resumes playback. setAvatarSize must be called before addThanks, because it
 * creates both animations.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.apng.cache.ApngLoader;
import com.syvitia.apng.lib.ApngDrawable;
import com.syvitia.apng.lib.ApngDrawer;
import com.syvitia.apng.lib.ApngInitializer;
import com.syvitia.apng.lib.ApngListener;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorThanksEffectView extends LinearLayout {
    private AvatarImageView avatarView;
    private ImageView thankImage;

    private TranslateAnimation slideIn;
    private AlphaAnimation fadeOut;
    /**
     * True while the fade-out runs. addThanks clears it before cancelling, so an end callback
     * fired by the cancel does not hide the view.
     */
    private boolean fadingOut;

    /**
     * Pending stickers, the playing one included; it stays in the list until its animation ends or
     * fails.
     */
    private List<LiveStickerInfo> stickerQueue = new ArrayList<>();
    /**
     * The sticker now loading or playing. It is null between animations, which is what lets
     * playNext start the next one.
     */
    private LiveStickerInfo currentSticker;
    /**
     * Repeats of the current animation, reset to 0 when each animation starts.
     */
    private int count;

    public AnchorThanksEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_anchor_thank_anim, this);
        ApngInitializer.init(context);
        avatarView = (AvatarImageView) findViewById(R.id.iv_avatar);
        thankImage = (ImageView) findViewById(R.id.iv_thank_animation);

        setVisibility(GONE);
    }

    public final void setAvatarSize(int avatarSize) {
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = avatarSize;
        params.height = avatarSize;
        avatarView.setLayoutParams(params);

        // Starts the whole view one avatar width to the left and moves it into place over 500 ms.
        slideIn = new TranslateAnimation(Animation.ABSOLUTE, -avatarSize, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(500);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // The first sticker plays only after the slide finishes.
                playNext(true);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                fadingOut = true;
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // Skipped when addThanks has cancelled the fade, so the view stays visible.
                if (fadingOut) {
                    setVisibility(GONE);
                }
                fadingOut = false;
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public final void addThanks(LiveStickerInfo stickerInfo, String avatar) {
        // The avatar is reloaded on every call, so it shows the latest sender even while earlier
        // stickers are still playing.
        avatarView.loadAvatarUrl(avatar, R.drawable.ic_contact_default);

        stickerQueue.add(stickerInfo);

        Logger.e("AnchorThanksEffectView", "add anime " + stickerQueue.size());

        // Visible and not fading means a slide or animation chain is already running, so the new
        // sticker just waits in the queue.
        if (getVisibility() == VISIBLE) {
            // a pending fade-out is cancelled so the new sticker plays right away
            if (fadingOut) {
                fadingOut = false;
                fadeOut.cancel();
                clearAnimation();

                setVisibility(VISIBLE);
                playNext(true);
            }
        }
        else {
            setVisibility(VISIBLE);
            startAnimation(slideIn);
        }
    }

    public void setNoAvatar(boolean noAvatar){
        if(noAvatar){
            avatarView.setVisibility(View.INVISIBLE);
        }else {
            avatarView.setVisibility(View.VISIBLE);
        }
    }

    private ApngListener apngListener = new ApngListener() {
        @Override
        public final void onAnimationStart(ApngDrawable drawable) {
            count = 0;
            thankImage.setVisibility(VISIBLE);
        }

        @Override
        public final void onAnimationRepeat(ApngDrawable drawable) {
            // Stops on the fourth repeat: count goes 0 to 1, 2 and 3 on the first three repeats,
            // and the repeat that finds 3 stops the drawable.
            if (count == 3) {
                drawable.stop();
                count = 0;
            } else {
                count++;
            }
        }

        @Override
        public final void onAnimationEnd(ApngDrawable drawable) {
            // Both checks ignore an end event that arrives when no sticker is current.
            if (stickerQueue.size() > 0 && currentSticker != null) {
                stickerQueue.remove(currentSticker);
                Logger.e("AnchorThanksEffectView", "end anime " + stickerQueue.size());
                currentSticker = null;

                if (stickerQueue.size() == 0) {
                    thankImage.setVisibility(View.GONE);
                    thankImage.setImageDrawable(null);
                    // The image is cleared before fading out, so the next run starts from an empty
                    // image.
                    startAnimation(fadeOut);

                } else {
                    playNext(false);
                }
            }
        }

        @Override
        public final void onError(int i) {
            // A failed load is handled like a finished one, so one bad sticker does not stall the
            // queue.
            if (stickerQueue.size() > 0 && currentSticker != null) {
                stickerQueue.remove(currentSticker);
                currentSticker = null;

                if (stickerQueue.size() == 0) {
                    thankImage.setVisibility(View.GONE);
                    thankImage.setImageDrawable(null);
                    startAnimation(fadeOut);

                } else {
                    playNext(false);
                }
            }
        }
    };

    /**
     * Field initializers run in declaration order, so apngListener is already assigned when it is
     * passed here.
     */
    private ApngDrawer apngDrawer = new ApngDrawer(apngListener);

    private void playNext(boolean first) {
        // Does nothing while a sticker is current, so overlapping calls cannot start two loads.
        if (stickerQueue != null && stickerQueue.size() > 0) {
            if (currentSticker == null) {
                currentSticker = stickerQueue.get(0);
                ApngLoader.load(currentSticker.pcAnimation, thankImage, 5, apngDrawer);
            }
        }
    }
}
