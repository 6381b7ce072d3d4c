/*
 * Builds and shows a watch-reward panel: a three-column grid of the rewards in a WatchGiftList,
 * with a countdown of its remainingSeconds. In portrait it is a bottom dialog; in any other
 * orientation it is a full-screen dialog anchored at the top. Tapping a reward passes it to the
 * listener and logs an event for that position. Tapping outside the content dismisses the panel,
 * and the help icon opens a browser page and then dismisses. One static countdown timer is shared
 * across calls: each show replaces it, on finish it restarts for a day and resets reward progress,
 * and dismissing cancels it.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.util.RecyclerViewUtil;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.ui.live.CountDownTimerBase;
import com.syvitia.app.live.ui.live.WatchGiftList;
import com.syvitia.app.live.ui.live.adapter.RewardAdapter;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * 观看奖励弹窗
 */
public final class WatchRewardDialog {

    /**
     * Shared by every dialog shown; only one runs at a time, because startCountdown cancels the
     * previous timer before replacing it.
     */
    private static CountDownTimerBase countdownTimer;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(" HH:mm:ss", Locale.ENGLISH);

    /**
     * Returns null without building anything when the list or its rewards array is null; context
     * is used without a check.
     */
    public static Dialog showWatchRewardDialog(final Context context, final WatchGiftList watchGiftList, final WatchRewardListener listener,
                                               final OrientationHelper orientationHelper) {
        if (watchGiftList == null || watchGiftList.rewards == null) {
            return null;
        }
        View view = View.inflate(context, R.layout.dialog_live_watch_gift, null);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(context, 3));
        // 奖励领取倒计时时间
        TextView tvRefreshTime = view.findViewById(R.id.tv_refresh_time);
        TextView tvTitle = view.findViewById(R.id.tv_refresh_time_title);
         tvTitle.setText(context.getString(R.string.sc_watch_txt_end, ""));
        // Sets the starting value now so the text is not blank before the first tick.
        tvRefreshTime.setText(DateTimeUtil.formatHoursMinutesSeconds(watchGiftList.remainingSeconds));
        final RewardAdapter adapter = new RewardAdapter(context);
        rvList.setAdapter(adapter);
        RecyclerViewUtil.configure(rvList);
        // Final so the click and dismiss handlers below can capture it; both branches assign it
        // before any handler can run.
        final Dialog dialog;
        final ImageView ivBookHelp = view.findViewById(R.id.iv_book_help);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    // Adapter items come from Arrays.asList(rewards) in the same order, so the
                    // position also indexes the array.
                    listener.onRewardSelected(watchGiftList.rewards[position]);
                }
                // Positions 0 to 7 each log their own event; any later position logs nothing.
                switch (position) {
                    case 0:
                        StatisticsAgent.getInstance().onEvent("01010172");
                        break;
                    case 1:
                        StatisticsAgent.getInstance().onEvent("01010173");
                        break;
                    case 2:
                        StatisticsAgent.getInstance().onEvent("01010174");
                        break;
                    case 3:
                        StatisticsAgent.getInstance().onEvent("01010175");
                        break;
                    case 4:
                        StatisticsAgent.getInstance().onEvent("01010176");
                        break;
                    case 5:
                        StatisticsAgent.getInstance().onEvent("01010177");
                        break;
                    case 6:
                        StatisticsAgent.getInstance().onEvent("01010178");
                        break;
                    case 7:
                        StatisticsAgent.getInstance().onEvent("01010179");
                        break;
                }
            }
        };
        adapter.setItems(Arrays.asList(watchGiftList.rewards));
        // Started before the dialog exists; it is stopped only by the dismiss listener set below,
        // or by the next call that replaces it.
        startCountdown(tvRefreshTime, watchGiftList, adapter);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        } else {
            dialog = new Dialog(context, R.style.DialogNoSpace);
            dialog.setContentView(view);
            // When there is no window, the dialog keeps the size given by its style.
            if (dialog.getWindow() != null) {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                wlp.width = display.getWidth();
                wlp.height = display.getHeight();
                wlp.gravity = Gravity.TOP;
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().setAttributes(wlp);
            }
        }
        // The root view fills the area around the content, so a tap there dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This empty handler makes the content consume its own taps, so they do not fall through
        // to the root and dismiss the dialog.
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivBookHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = context.getString(R.string.sc_watch_txt_description);
                String url = AppUrls.getCommonUrl("watchrewards", SystemConfig.getLanguage());
                LiveBridge.openBrowser(context, title, url);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops both timers, the adapter's own and the shared countdown. The shared one is
                // nulled so the next startCountdown has nothing to cancel.
                if (adapter.countDownTimer != null) {
                    adapter.countDownTimer.cancel();
                }
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        StatisticsAgent.getInstance().onEvent("01010171");
        dialog.show();
        return dialog;
    }

    /**
     * Replaces any running countdown with one lasting watchGiftList.remainingSeconds, updating
     * tvCountdown each second.
     */
    private static void startCountdown(final TextView tvCountdown, final WatchGiftList watchGiftList, final RewardAdapter adapter) {
        long remainingSeconds = watchGiftList.remainingSeconds;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Duration is whole seconds plus 40 ms; for example, remainingSeconds 90 gives 90040 ms,
        // ticking every 1000 ms.
        countdownTimer = new CountDownTimerBase( remainingSeconds * 1000 + 40, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // One second is taken off before rounding: at 90040 ms left this shows
                // round(89.04) = 89 seconds.
                tvCountdown.setText(DateTimeUtil.formatHoursMinutesSeconds(Math.round((millisUntilFinished - 1000L) / 1000f)));
            }

            @Override
            public void onFinish() {
                //倒计时结束，重新开始倒计时
                watchGiftList.remainingSeconds = 86400L;
                // Sets the cycle to 86400 seconds (24 × 60 × 60) and starts a new shared timer in
                // place of this finished one.
                startCountdown(tvCountdown, watchGiftList, adapter);
                // 重置观看时长奖励状态
                for (WatchLiveReward reward : watchGiftList.rewards) {
                    // Every reward goes back to its full required viewing time, with its flag
                    // cleared.
                    reward.iLeftViewLen = reward.iMustViewLen;
                    reward.iRewardFlag = 0;
                }
                // 重置每个奖励剩余满足观看时长
                for (int i = watchGiftList.rewards.length - 1; i > 0; i--) {
                    watchGiftList.rewards[i].iLeftViewLen -= watchGiftList.rewards[i - 1].iLeftViewLen;
                }
                // 重置第一个可领的奖励
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).iLeftViewLen > 0) {
                        adapter.availableRewardIndex = i;
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        countdownTimer.start();
    }

    public interface WatchRewardListener {
        void onRewardSelected(WatchLiveReward reward);

        void onDismiss();
    }
}
