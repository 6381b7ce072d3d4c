/*
 * Drives the guard bidding dialog. bind fills the views with the current price, the bid floor and
 * a countdown to the current guard's expiry, and onClick handles the help, plus, minus, bid,
 * earlier-guards and avatar buttons. Prices come from the StudioManageConf in the live state
 * module, falling back to 1000 when there is none. A Runnable on mHandler ticks the remaining
 * seconds once a second; at expiry it resets the price, enables the bid button and clears the
 * guard through the live room API. The guard cancel and dismiss listeners stop it.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StudioManageConf;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.live.LiveEarlierGuardActivity;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 直播间守护
 */
public final class LiveGuardDialog implements View.OnClickListener {

    /**
     * The dialog and the views below are assigned from outside, and bind, the countdown and
     * onClick all use them, so they must be set before bind.
     */
    public Dialog dialog;

    public AvatarImageView avatarView;
    public TextView priceText;
    public TextView countdownText;
    public TextView confirmButton;
    public LinearLayout extraLayout;
    public LinearLayout priceAdjustLayout;

    private long anchorUid;
    private long guardTargetUid;
    /**
     * Price the bid button sends. Plus and minus move it by the auction increment.
     */
    private long currentPrice;
    /**
     * Lowest price minus can return to: the floor when there is no guard, otherwise the current
     * price plus one increment.
     */
    private long minPrice;
    /**
     * Seconds left until the current guard expires, as computed in bind. Each countdown tick
     * lowers it by one.
     */
    private long expire;

    /**
     * The Handler is created on the thread that builds this object, so countdown ticks run on that
     * thread's Looper.
     */
    Handler mHandler = new Handler();
    private String senderUid;

    private StudioManageConf studioConf;
    Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            countdownText.setText(formatRemaining(expire));
            // Dropping any queued copy first keeps a single tick chain alive.
            mHandler.removeCallbacks(this);
            // The value is shown before it drops. With expire 1, the text shows 1, then 0 on the
            // next tick; that same tick drops it to -1 and replaces the text with the waiting
            // message.
            expire--;
            if (expire < 0) {
                avatarView.setVisibility(View.GONE);
                // 正在等你
                countdownText.setText(R.string.live_scene_txt_waityou);
                if (studioConf != null) {
                    priceText.setText(formatPrice(studioConf.iGuardFloorPrice));
                } else {
                    priceText.setText("1000");
                }
                if (!confirmButton.isEnabled()) {
                    confirmButton.setEnabled(true);
                }
                LiveModule.getInstance().getLiveRoomApi().clearGuard();
            } else {
                // Otherwise the next tick is scheduled 1000 ms later. The expiry branch posts
                // nothing, so clearGuard runs once per countdown.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Used for strings and for starting screens. formatRemaining reads it, so it must be set
     * before bind.
     */
    public Context mContext;
    public GuardCallback callback;
    /**
     * The guard cancel and dismiss listeners set this to false when the dialog goes away.
     */
    public boolean finished;

    /**
     * Implemented by the caller to receive the chosen bid price and avatar taps.
     */
    public interface GuardCallback {
        public void onBid(long coin);

        public void onAvatarClick(String senderUid);
    }

    public final void bind(boolean disable, long anchorUid, long guardUid, String senderUid, String anchorAvatar, long expire, long price) {
        // The expire argument is treated as a Unix time in seconds. Subtracting the current time
        // turns it into the seconds remaining, which are zero or negative when the time has
        // already passed.
        this.expire = expire - System.currentTimeMillis() / 1000;
        this.guardTargetUid = guardUid;
        this.anchorUid = anchorUid;
        this.studioConf = LiveModule.getInstance().getStateModule().getStudioManageConf();
        this.senderUid = senderUid;

        if (studioConf != null) {
            if (price == 0) {
                // 当前没有守护
                priceText.setText(formatPrice(studioConf.iGuardFloorPrice));
                currentPrice = studioConf.iGuardFloorPrice;
                minPrice = studioConf.iGuardFloorPrice;

            } else {
                // When the price is at the configured maximum, only the adjust controls are
                // hidden; currentPrice, minPrice and the price text keep their earlier values.
                if (price == studioConf.iGuardMaxPrice) {
                    // 已最高不能竞拍
                    priceAdjustLayout.setVisibility(View.GONE);
                } else {
                    priceAdjustLayout.setVisibility(View.VISIBLE);
                    // 需要超过 price + 增量
                    currentPrice = price + studioConf.iGuardAuctionIncr;
                    minPrice = price + studioConf.iGuardAuctionIncr;

                    // For example, price 5000 with increment 500 sets both fields to 5500, shown
                    // as 5500. At 9500 with increment 500 they become 10000, shown as 10k.
                    priceText.setText(formatPrice(price + studioConf.iGuardAuctionIncr));
                }
            }
        } else {
            priceText.setText(formatPrice(1000));
            currentPrice = 1000;
            minPrice = 1000;
        }

        avatarView.setAvatar(anchorAvatar);
        avatarView.setVisibility(View.VISIBLE);

        // When the guard has already expired, the waiting text shows at once and no tick is
        // posted, so clearGuard runs only from the Runnable.
        if (this.expire <= 0) {
            avatarView.setVisibility(View.GONE);
            // 正在等你
            countdownText.setText(R.string.live_scene_txt_waityou);
        } else {
            countdownText.setText(formatRemaining(this.expire));
            // Removing first stops a second bind from starting a parallel tick chain.
            mHandler.removeCallbacks(countdownRunnable);
            mHandler.post(countdownRunnable);
        }

        // disable sets only the initial state; the end of the countdown enables the button again.
        if (disable) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.iv_guard_help) {
            String title = mContext.getString(R.string.live_scene_txt_guardianthat);
            // 守护说明
            String url = AppUrls.getCommonUrl("guardexplain", SystemConfig.getLanguage()) + "&v=" + ActivityContextUtil.getVersionName(mContext);
            LiveBridge.openBrowser(mContext, title, url);

        } else if (i == R.id.btn_plus) {
            long increase = 1000;
            if (studioConf != null) {
                increase = studioConf.iGuardAuctionIncr;
            }
            // Without a config the price stays where it is, because the step is applied only after
            // checking iGuardMaxPrice.
            if (studioConf != null) {
                if (currentPrice < studioConf.iGuardMaxPrice) {
                    currentPrice = currentPrice + increase;
                    priceText.setText(formatPrice(currentPrice));
                }
            }

        } else if (i == R.id.btn_minus) {
            long increase = 1000;
            if (studioConf != null) {
                increase = studioConf.iGuardAuctionIncr;
            }

            // Minus steps down only while the price is above minPrice, for example from 6000 with
            // floor 5000 and step 500 to 5500.
            if (currentPrice > minPrice) {
                this.currentPrice = currentPrice - increase;
                priceText.setText(formatPrice(currentPrice));
            }
        } else if (i == R.id.tv_getit) {
            dialog.dismiss();
            StatisticsAgent.getInstance().onEvent("01010105");
            if (this.callback != null) {
                // Sends currentPrice as adjusted by plus and minus, after the dialog is closed.
                callback.onBid(currentPrice);
            }
        } else if (i == R.id.tv_previous) {
            dialog.dismiss();
            StatisticsAgent.getInstance().onEvent("01010131");
            // Opens the earlier-guards list for the anchor passed to bind.
            LiveEarlierGuardActivity.start(mContext, anchorUid);

        } else if (i == R.id.iv_avatar_guard) {
            dialog.dismiss();
            if (this.callback != null) {
                callback.onAvatarClick(senderUid);
            }
        }
    }

    /**
     * Once the price reaches 10000, prices show in thousands with the remainder dropped, so
     * 12500 shows as "12k".
     */
    private String formatPrice(long price) {
        if (price >= 10000) {
            long k = price / 1000;
            return k + "k";
        }
        return String.valueOf(price);
    }

    private String formatRemaining(long sec) {
        long day;
        long hour;
        long minute;
        long second;
        // Example: 90061 seconds gives 1 day and a remainder of 3661, which is 1 hour, 1 minute
        // and 1 second, so the time part reads 01:01:01.
        day = sec / (24 * 60 * 60);
        hour = (sec % (24 * 60 * 60)) / (60 * 60);
        minute = ((sec % (24 * 60 * 60)) % (60 * 60)) / (60);
        second = ((sec % (24 * 60 * 60)) % (60 * 60)) % (60);

        String d = mContext.getString(R.string.common_txt_days, String.valueOf(day));
        String d_t = String.format("%02d:%02d:%02d", hour, minute, second);
        // The day text and the zero-padded time are joined with a space and inserted into the
        // remaining-time resource.
        return mContext.getString(R.string.group_txt_giftleft, d + " " + d_t);
    }

}
