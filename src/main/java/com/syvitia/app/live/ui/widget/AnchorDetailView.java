/*
 * Header strip for an anchor's room, holding the avatar, name, counts, a live-status button and an
 * embedded ad banner. The constructor inflates the layout, hides the user details and the back
 * button, and routes clicks to onClick. The owner fills the public views and roomInfo directly and
 * sets the listener. onClick toggles the ad banner from the back button, opens the live center
 * from the status button, and passes avatar taps to the listener after a login check. setLiving
 * restyles the status button and runs its animation.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class AnchorDetailView extends LinearLayout implements View.OnClickListener {
    public ImageView backButton;
    public View userDetailLayout;
    public AvatarImageView avatarView;
    public AvatarImageView langView;
    public TextView nameView;
    public TextView viewNumView;
    public TextView onlineNumView;
    public TextView onlineTitleView;
    private TextView livingButton;
    public ImageView levelView;
    public AdsDetailView adsView;

    /**
     * Receives avatar taps, ad clicks and ad visibility toggles; each call site checks it for
     * null, so with no listener these events are dropped.
     */
    public AnchorCallback listener;
    public boolean clickable = true;

    /**
     * Must be set before the avatar is tapped, since that path reads roomInfo.userid without a
     * null check; the status button path does check it.
     */
    public LiveRoomModel roomInfo;

    private boolean isLiving;
    private AnimationDrawable livingAnim;
    public Context mContext;

    public AnchorDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_anchor_detail, this);

        backButton = (ImageView) findViewById(R.id.iv_back_title);
        userDetailLayout = findViewById(R.id.ll_userdetail);
        avatarView = (AvatarImageView) findViewById(R.id.iv_liver_avatar);
        langView = (AvatarImageView) findViewById(R.id.iv_lang);
        nameView = (TextView) findViewById(R.id.tv_liver_name);
        viewNumView = (TextView) findViewById(R.id.tv_view_num);
        onlineNumView = (TextView) findViewById(R.id.tv_online_num);
        onlineTitleView = (TextView) findViewById(R.id.tv_online_title);
        livingButton = (TextView) findViewById(R.id.tv_living_btn);
        levelView = (ImageView) findViewById(R.id.iv_level);
        adsView = (AdsDetailView) findViewById(R.id.view_ads);
        // Both start hidden, and nothing in this class makes them visible again.
        userDetailLayout.setVisibility(GONE);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(this);
        livingButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // Only ad clicks are passed on to the listener; jump and paging events are ignored here.
        adsView.setCallback(new AdsDetailView.AdsCallback() {
            @Override
            public final void onAdJump() {

            }

            @Override
            public final void onAdPaged() {

            }

            @Override
            public final void onAdClick(AdvItem advItem) {
                if(null != listener) {
                    listener.onAdSelected(advItem);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back_title) {
            // The back button acts as a toggle. One press hides the banner with GONE and stops
            // auto scroll; the next shows it and restarts scrolling, and the icon is swapped to
            // match. When hiding, the listener is told before the banner disappears; when showing,
            // it is told after the banner appears.
            if(adsView.getVisibility() == VISIBLE) {
                if(null != listener) {
                    listener.onAdsVisibilityChanged(false);
                }
                adsView.setVisibility(GONE);
                adsView.setPlaying(false);
                backButton.setImageResource(R.drawable.ic_live_back_title_rev);
            }
            else {
                adsView.setVisibility(VISIBLE);
                if(null != listener) {
                    listener.onAdsVisibilityChanged(true);
                }
                adsView.setPlaying(true);
                backButton.setImageResource(R.drawable.ic_live_back_title);
            }
            return;
        }
        if(i == R.id.tv_living_btn) {
            if (roomInfo != null) {
                // The statistics event depends on the live state last passed to setLiving.
                if(isLiving) {
                    StatisticsAgent.getInstance().onEvent("01010143");
                }
                else {
                    StatisticsAgent.getInstance().onEvent("01010142");
                }

                LiveNavigator.openLiveCenterById(mContext, roomInfo.studioid,
                        roomInfo.avtar, roomInfo.nickname, roomInfo.thumb);
            }
        }
        else if(i == R.id.iv_liver_avatar) {
            // The listener is checked first, so no cast happens without one. The cast requires a
            // BaseActivity context, and a false result from checkLoginOrPrompt stops the tap.
            if (null != listener && ((BaseActivity)mContext).checkLoginOrPrompt(true)) {
                listener.onAvatarClick(roomInfo.userid);
            }
        }
    }

    public final void setLiving(boolean living) {
        // Either state makes the button visible.
        livingButton.setVisibility(VISIBLE);
        isLiving = living;
        if(living) {
            livingButton.setText(R.string.live_scene_txt_living);
            livingButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
            // livingAnim keeps the drawable so the not-live branch can stop it. It stays null
            // until the first live call, hence the null check there.
            livingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.living_anim);
            livingButton.setCompoundDrawablesWithIntrinsicBounds(livingAnim, null, null, null);
            livingButton.setCompoundDrawablePadding(DisplayUtil.dp2px(4.0F));
            livingAnim.start();
        }
        else {
            livingButton.setText(R.string.live_scene_txt_intostudio);
            livingButton.setBackgroundResource(R.drawable.btn_general_level_2_selector);
            livingButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            livingButton.setCompoundDrawablePadding(0);
            if(livingAnim != null) {
                livingAnim.stop();
            }
        }
    }

    public void setAnchorDetailListener(AnchorCallback listener) {
        this.listener = listener;
    }

    public interface AnchorCallback {
        void onAvatarClick(long userId);
        void onAdSelected(AdvItem advItem);
        void onAdsVisibilityChanged(boolean visible);
    }
}
