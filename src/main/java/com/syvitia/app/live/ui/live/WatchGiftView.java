/*
 * Drives the watch-reward badge. It counts down the viewing seconds left on the first reward not
 * yet reached, shows how many earlier rewards are unclaimed, and moves on when a reward's time
 * runs out. Each reward's iLeftViewLen counts seconds beyond the previous reward, so time is used
 * up in order. setWatchGifts recomputes the state through refreshGiftStatus and restarts both
 * countDownTimer and rewardTimer. rewardTimer resets every reward when remainingSeconds runs out
 * and starts again with 86400 seconds. setPaused cancels the countdown or resumes it by resyncing
 * elapsed wall-clock time, and release stops both timers.
 */
package com.syvitia.app.live.ui.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 观看礼物相关
 */
public final class WatchGiftView {

    LinearLayout llWatchGift;
    TextView tvWatchCount;
    private TextView tvUngetCount;
    WatchGiftList watchGifts;
    /**
     * Wall-clock seconds at the last setWatchGifts call, used to measure time spent paused.
     */
    private long lastSyncSeconds;

    CountDownTimerBase countDownTimer;
    private CountDownTimerBase rewardTimer;
    /**
     * Index of the reward being counted down. It equals rewards.length once every reward's time is
     * used up.
     */
    int currentIndex;
    View rootView;

    public WatchGiftView(View rootView, View.OnClickListener clickListener) {
        this.rootView = rootView;
        tvWatchCount = (TextView) this.rootView.findViewById(R.id.tv_watch_count);
        llWatchGift = (LinearLayout) this.rootView.findViewById(R.id.ll_watch_gift);
        tvUngetCount = (TextView) this.rootView.findViewById(R.id.tv_unget_count);
        llWatchGift.setOnClickListener(clickListener);
    }

    public final void refreshGiftStatus() {
        // The default of rewards.length means no reward is still pending.
        currentIndex = watchGifts.rewards.length;
        int ungotCount = 0;
        int i = 0;
        // Unclaimed rewards (iRewardFlag 0) are counted only before the first reward with time
        // left. Left times of 0, 0, 30 with flags 1, 0 give currentIndex 2 and one unclaimed.
        for (; i < watchGifts.rewards.length; i++) {
            if (watchGifts.rewards[i].iLeftViewLen > 0) {
                currentIndex = i;
                break;
            }
            if (watchGifts.rewards[i].iRewardFlag == 0) {
                ungotCount++;
            }
        }

        if (ungotCount == 0) {
            tvUngetCount.setVisibility(View.GONE);
        } else {
            tvUngetCount.setVisibility(View.VISIBLE);
            tvUngetCount.setText(String.valueOf(ungotCount));
        }

        // The loop ran to the end, so every reward's time is used up and the label shows a status
        // text instead of a countdown.
        if (i == watchGifts.rewards.length) {
            if (ungotCount == 0) {
                tvWatchCount.setText(R.string.sc_watch_txt_gift);
            } else {
                tvWatchCount.setText(rootView.getContext().getString(R.string.sc_watch_txt_receive1));
            }
        } else {
            tvWatchCount.setText(DateTimeUtil.formatMinutesSeconds(watchGifts.rewards[currentIndex].iLeftViewLen));
        }
    }

    public final void setWatchGifts(WatchGiftList gifts, boolean isAppear, boolean isSyn) {
        if (gifts == null || !isAppear) {
            llWatchGift.setVisibility(View.GONE);
            return;
        }

        llWatchGift.setVisibility(View.VISIBLE);
        watchGifts = gifts;

        // On resync the seconds elapsed since lastSyncSeconds come off the rewards in order, each
        // floored at 0 and the rest carried to the next: last set at 100 s and resumed at 130 s,
        // with 20 and 120 left, they become 0 and 110. Every call moves lastSyncSeconds.
        if (isSyn) {
            long now = System.currentTimeMillis() / 1000;
            long delta = now - lastSyncSeconds;
            lastSyncSeconds = now;
            for (int i = 0; i < gifts.rewards.length; i++) {
                gifts.rewards[i].iLeftViewLen -= delta;
                delta = 0;
                if (gifts.rewards[i].iLeftViewLen < 0) {
                    delta = -gifts.rewards[i].iLeftViewLen;
                    gifts.rewards[i].iLeftViewLen = 0;
                }
            }
        } else {
            lastSyncSeconds = System.currentTimeMillis() / 1000;
        }

        refreshGiftStatus();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (currentIndex < watchGifts.rewards.length) {
            // The timer runs the reward's seconds plus 40 ms. With 30 s left it gets 30040 ms, and
            // the first tick shows round(29.04) = 29.
            countDownTimer = new CountDownTimerBase(watchGifts.rewards[currentIndex].iLeftViewLen * 1000 + 40, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvWatchCount.setText(DateTimeUtil.formatMinutesSeconds(Math.round((float) (millisUntilFinished - 1000) / 1000)));
                }

                @Override
                public void onFinish() {
                    // After the last reward the label shows the receive text and no new countdown
                    // starts. Otherwise the reward is zeroed and setWatchGifts rebuilds the state
                    // for the next one without a resync.
                    if (currentIndex == watchGifts.rewards.length - 1) {
                        tvWatchCount.setText(rootView.getContext().getString(R.string.sc_watch_txt_receive1));
                    } else {
                        watchGifts.rewards[currentIndex].iLeftViewLen = 0;
                        tvWatchCount.setText(DateTimeUtil.formatMinutesSeconds(0));
                        currentIndex++;
                        countDownTimer.cancel();
                        setWatchGifts(watchGifts, true, false);
                    }
                }
            };
            countDownTimer.start();
        }

        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        // rewardTimer restarts on every call from remainingSeconds, which its onTick keeps
        // current, so the reset time carries over.
        startRewardCountdown(watchGifts);
    }

    public final void setPaused(boolean paused) {
        // Before any countdown has been set up there is nothing to pause or resume.
        if (countDownTimer == null) {
            return;
        }
        if (paused) {
            countDownTimer.cancel();
        } else {
            // Resuming resyncs, so the seconds spent paused are taken off the rewards.
            setWatchGifts(watchGifts, true, true);
        }
    }

    public final void release() {
        llWatchGift.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }
    }

    /**
     * 倒计时结束后重置全部观看奖励
     */
    private void startRewardCountdown(final WatchGiftList giftList) {
        rewardTimer = new CountDownTimerBase(giftList.remainingSeconds * 1000 + 40, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Kept current so that a restart of rewardTimer continues from here.
                giftList.remainingSeconds = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                // Every reward is restored to its full requirement and marked unclaimed.
                for (WatchLiveReward reward : giftList.rewards) {
                    reward.iLeftViewLen = reward.iMustViewLen;
                    reward.iRewardFlag = 0;
                }
                // Converts the totals into gaps after the previous reward. Requirements of 300,
                // 600 and 1200 become 300, 300 and 600. Going backwards lets each step read the
                // previous total before it changes.
                for (int i = giftList.rewards.length - 1; i > 0; i--) {
                    giftList.rewards[i].iLeftViewLen = giftList.rewards[i].iLeftViewLen - giftList.rewards[i - 1].iLeftViewLen;
                }
                this.cancel();
                giftList.remainingSeconds = 86400;
                // The countdown restarts only while the badge is on screen.
                if (llWatchGift.getVisibility() == View.VISIBLE) {
                    setWatchGifts(giftList, true, false);
                }
            }
        };
        rewardTimer.start();
    }
}
