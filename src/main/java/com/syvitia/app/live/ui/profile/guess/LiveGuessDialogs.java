/*
 * Shows a bottom-sheet dialog for a live betting round. show inflates the layout, bindContent
 * wires the views and callbacks, setupDialog sets dismissal and orientation behaviour, and only
 * then is the dialog shown. The dialog holds a two-page pager (state page and ranking page) and a
 * bet view that takes the pager's place when an option is tapped. The back key, the back view and
 * a confirmed bet all return to the pager. A confirmed bet goes to OnBetListener with an
 * OnBettingInfoListener, whose result refreshes the state page or, when null, dismisses the
 * dialog.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.ui.profile.betbalance.LiveGuessRecordActivity;
import com.syvitia.app.live.ui.profile.guess.adapter.LiveGuessPagerAdapter;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class LiveGuessDialogs {

    /**
     * Implemented by the caller to place a bet. It must report back through the given listener so
     * the dialog can refresh the state page or close.
     */
    public interface OnBetListener {
        void onBet(long amount, long optionId, OnBettingInfoListener listener);
    }

    /**
     * Receives the updated round after a bet. A non-null value refreshes the state page and null
     * closes the dialog.
     */
    public interface OnBettingInfoListener {
        void onResult(BettingInfo bettingInfo);
    }

    /**
     * A null context returns before anything is inflated. bettingInfo may be null, which shows
     * only the empty text. onBetListener and orientationHelper may also be null; each use of them
     * checks for that.
     */
    public static void show(final Context context, final BettingInfo bettingInfo, final GetBettingRankingListResponse bettingRankingListResponse, final OnBetListener onBetListener, final OrientationHelper orientationHelper) {
        if (context == null) {
            return;
        }
        View dialogView = View.inflate(context, R.layout.dialog_live_guess, null);
        final Dialog dialog = DialogUtil.showBottomDialog(context, dialogView, Gravity.BOTTOM);
        // Binding comes first and setup second, and both finish before show, so the key, click and
        // dismiss listeners and the landscape width are in place when the dialog first appears.
        bindContent(context, dialog, dialogView, bettingInfo, bettingRankingListResponse, onBetListener);
        setupDialog(context, dialog, dialogView, orientationHelper);
        dialog.show();
    }

    private static void setupDialog(final Context context, final Dialog dialog, View rootView, final OrientationHelper orientationHelper) {
        dialog.setCanceledOnTouchOutside(true);
        // A tap that reaches the root view itself closes the dialog, alongside the
        // canceled-on-touch-outside setting.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (orientationHelper != null) {
            // Rotation is locked while the dialog is open. In this class the dismiss listener
            // below is the only place it is turned back on, so it must stay attached for rotation
            // to come back.
            orientationHelper.disable();
        }
        // 恢复旋转功能
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });

        // In landscape the content panel is narrowed to a fixed 360 dp, converted to pixels by
        // DisplayUtil.dp2px. Portrait keeps the layout's own width.
        Configuration mConfiguration = context.getResources().getConfiguration();
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View contentView = rootView.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = DisplayUtil.dp2px(360.0F);
            contentView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Maps a round's status code to a label and colour on textView. Codes 4 and 8 give the same
     * end text in the t5 colour. A code outside 1, 2, 4, 8 and 16 leaves the view's text and
     * colour as they were. The page listener also calls this to restore the label when page 0 is
     * shown again.
     */
    static void setStatusText(final Context context, final long status, TextView textView) {
        if (status == 2) {
            textView.setTextColor(context.getResources().getColor(R.color.color_guess_dialog_state));
            textView.setText(R.string.sc_quiz_txt_processing);
        } else if (status == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.color_guess_history_success_stroke));
            textView.setText(R.string.sc_quiz_txt_notstarted);
        } else if (status == 4) {// 停止
            textView.setTextColor(context.getResources().getColor(R.color.text_color_t5));
            textView.setText(R.string.sc_quiz_txt_end);

        } else if (status == 8) { // 已公布结果
            textView.setTextColor(context.getResources().getColor(R.color.text_color_t5));
            textView.setText(R.string.sc_quiz_txt_end);

        } else if (status == 16) { // 作废无效
            textView.setTextColor(context.getResources().getColor(R.color.text_color_t5));
            textView.setText(R.string.sc_quiz_txt_voidinvalid);
        }
    }

    /**
     * Wires the pager, indicator, bet view and back view for one dialog. With no betting info,
     * only the empty text is shown and no listeners or adapter are set.
     */
    private static void bindContent(final Context context, final Dialog dialog, View rootView, final BettingInfo bettingInfo, final GetBettingRankingListResponse bettingRankingListResponse, final OnBetListener onBetListener) {
        final ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        final View pagerLayout = rootView.findViewById(R.id.ll_pager);
        final LiveGuessBetView betView = (LiveGuessBetView) rootView.findViewById(R.id.ll_bet);
        final View backView = rootView.findViewById(R.id.dialog_back);
        final TextView stateText = (TextView) rootView.findViewById(R.id.tv_betting_state);
        final TextView emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // The bet view starts hidden in both the empty and the normal case, so the pager is always
        // the first screen.
        betView.setVisibility(View.GONE);
        if (bettingInfo == null) {
            emptyText.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            pagerLayout.setVisibility(View.GONE);
            return;
        }
        setStatusText(context, bettingInfo.iBettingStatus, stateText);

        // The back view is visible only while the bet view is, and tapping it returns to the
        // pager.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                pagerLayout.setVisibility(View.VISIBLE);
                betView.setVisibility(View.GONE);
                backView.setVisibility(View.GONE);
            }
        });
        // Shared by both pager pages. An option tap swaps the pager for the bet view loaded with
        // that option. A record tap opens the record screen and then dismisses the dialog.
        final LiveGuessDialogView.BetCallback callback = new LiveGuessDialogView.BetCallback() {
            @Override
            public void onOptionClick(int position, BettingOption bettingOption) {
                pagerLayout.setVisibility(View.GONE);
                betView.setVisibility(View.VISIBLE);
                betView.setData(bettingOption);
                backView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRecordClick() {
                LiveGuessRecordActivity.start(context);
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        };
        final LiveGuessPagerAdapter pagerAdapter = new LiveGuessPagerAdapter(context, callback);
        // Only the first back-key press (ACTION_DOWN with zero repeats) is handled. It leaves the
        // bet view if that view is visible, and otherwise cancels the dialog. That press is
        // consumed by returning true; the matching key-up and any repeats return false.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (betView.getVisibility() == View.VISIBLE) {
                        pagerLayout.setVisibility(View.VISIBLE);
                        betView.setVisibility(View.GONE);
                        backView.setVisibility(View.GONE);
                    } else {
                        dialog.cancel();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The screen returns to the pager before the listener is called, so the pager is showing
        // when the result arrives. Without an onBetListener the confirmed amount and option are
        // dropped.
        betView.setCallback(new LiveGuessBetView.BetCallback() {
            @Override
            public final void onBetConfirmed(long amount, long optionId) {
                pagerLayout.setVisibility(View.VISIBLE);
                betView.setVisibility(View.GONE);
                backView.setVisibility(View.GONE);
                if (onBetListener != null) {
                    onBetListener.onBet(amount, optionId, new OnBettingInfoListener() {
                        @Override
                        public final void onResult(BettingInfo bettingInfo) {
                            if (bettingInfo != null) {
                                ((LiveGuessDialogStateView) pagerAdapter.views[0]).setData(bettingInfo);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });


        ((LiveGuessDialogStateView) pagerAdapter.views[0]).setData(bettingInfo);
        ((LiveGuessDialogRecordView) pagerAdapter.views[1]).setData(bettingRankingListResponse);
        // Both pages are filled before the adapter is set. Index 0 is the state page and index 1
        // the record page, matching the order LiveGuessPagerAdapter creates them in.
        pager.setAdapter(pagerAdapter);
        indicator.setExtraSpacing(context.getResources().getDimensionPixelOffset(R.dimen.MiniMiddleNargin));
        // Page 0 shows the round's status label. Any other page shows the list label in the dialog
        // state colour.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int position) {

            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                if (position == 0) {
                    setStatusText(context, bettingInfo.iBettingStatus, stateText);
                } else {
                    stateText.setTextColor(context.getResources().getColor(R.color.color_guess_dialog_state));
                    stateText.setText(R.string.sc_quiz_txt_list);
                }
            }
        });
        // The indicator is attached last, once the pager already has its adapter.
        indicator.setViewPager(pager);
    }
}
