/*
 * A betting panel for one option. Three step buttons add 100, 1000 or 10000 to a running amount
 * capped at 999900, a clear button resets it, and confirm passes the amount and option id to the
 * BetCallback. After each change updateBetAmount redraws the formatted total and the projected
 * winnings, which are the odds times the amount truncated to a whole number. It enables confirm
 * only for a positive amount. setData loads the odds and option id and resets the amount to zero.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;

public class LiveGuessBetView extends LinearLayout implements View.OnClickListener {
    private double odds;
    private long optionId;
    private long betAmount = 0;
    private TextView selfTotalBetView;
    private TextView currentRateView;
    private TextView winCoinView;
    private TextView confirmView;
    private TextView clearView;
    private TextView[] priceViews;
    private Drawable coinDrawable;
    private int coinSize = DisplayUtil.dp2px(14.0f);
    /**
     * Groups thousands, so 12500 is shown as 12,500 with the locale's separator.
     */
    private DecimalFormat formatter = new DecimalFormat(",###");
    protected Context mContext;
    protected BetCallback callback;
    /**
     * Steps match priceViews by index: the first price button adds 100, the second 1000 and the
     * third 10000.
     */
    private long[] betSteps = {100, 1000, 10000};

    private View.OnClickListener priceClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            for (int i = 0; i < priceViews.length; i++) {
                if (priceViews[i] == v) {
                    // For example, 999000 plus 1000 gives 1000000, which is over 999900, so a
                    // toast is shown and the amount stays; 999000 plus 100 gives 999100 and is
                    // accepted.
                    if (betAmount + betSteps[i] > 999900) {
                        ToastUtil.showToastRes(R.string.sc_quiz_txt_exceeds);
                    } else {
                        betAmount = betAmount + betSteps[i];
                        updateBetAmount(betAmount);
                    }
                }
            }
        }
    };

    public interface BetCallback {
        void onBetConfirmed(long amount, long optionId);
    }

    public LiveGuessBetView(Context context) {
        super(context);
        init(context);
    }

    public LiveGuessBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // setCompoundDrawables uses a drawable's bounds, so the coin icon is sized to 14dp once
        // here.
        if (this.coinDrawable == null) {
            this.coinDrawable = getResources().getDrawable(R.drawable.ic_betting_coin_dark);
            this.coinDrawable.setBounds(0, 0, this.coinSize, this.coinSize);
        }
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_live_guess_bet, this);
        this.selfTotalBetView = (TextView) findViewById(R.id.tv_self_total_bet);
        this.currentRateView = (TextView) findViewById(R.id.tv_curr_rate);
        this.winCoinView = (TextView) findViewById(R.id.tv_win_coin);
        this.confirmView = (TextView) findViewById(R.id.tv_ok);
        this.clearView = (TextView) findViewById(R.id.tv_clear);
        this.priceViews = new TextView[3];
        this.priceViews[0] = (TextView) findViewById(R.id.tv_price1);
        this.priceViews[1] = (TextView) findViewById(R.id.tv_price2);
        this.priceViews[2] = (TextView) findViewById(R.id.tv_price3);
        for (TextView price : this.priceViews) {
            price.setOnClickListener(this.priceClickListener);
        }
        this.confirmView.setOnClickListener(this);
        this.clearView.setOnClickListener(this);
        // Rendering the initial zero amount disables confirm until a price button is pressed.
        updateBetAmount(this.betAmount);
    }

    private void updateBetAmount(long amount) {
        this.selfTotalBetView.setText(this.formatter.format(amount));
        // Winnings are truncated: odds 1.85 with 1000 give 1850, and odds 1.333 with 100 give 133;
        // before setData the odds are 0, so this shows 0.
        this.winCoinView.setText(String.valueOf((long) (this.odds * ((double) betAmount))));
        this.winCoinView.setCompoundDrawables(null, null, this.coinDrawable, null);
        if (amount > 0) {
            this.confirmView.setEnabled(true);
        } else {
            this.confirmView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Confirm does nothing with a zero amount or no callback, and the amount is not
                // reset after a confirmed bet.
                if (this.betAmount <= 0 || this.callback == null) {
                    return;
                }
                this.callback.onBetConfirmed(this.betAmount, this.optionId);
                return;
            case R.id.tv_clear:
                this.betAmount = 0;
                updateBetAmount(this.betAmount);
                return;
            default:
                return;
        }
    }

    public void setData(BettingOption betOption) {
        this.odds = betOption.dOdds;
        this.optionId = betOption.iOptionId;
        this.currentRateView.setText(NumberFormatUtil.formatTwoDecimals(betOption.dOdds));
        this.winCoinView.setText(this.formatter.format((long) (betOption.dOdds * ((double) this.betAmount))));
        // A new option discards any amount built up for the previous one.
        this.betAmount = 0;
        updateBetAmount(this.betAmount);
    }

    public void setCallback(BetCallback callback) {
        this.callback = callback;
    }
}
