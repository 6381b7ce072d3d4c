/*
 * Wallet screen showing three amounts (balance, income and bet balance), each opening its own
 * detail screen when tapped. refreshBalances sets the income red dot from the presenter and asks
 * the presenter to load. The values arrive through the callback passed to WealthPresenter in
 * createPresenter, which stores them in fields and fills in the rows. Refreshes run in onCreate,
 * in onResume and on every ModUserInfosEvent.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvitia.android.gamelive.ui.setting.contract.LocationView;
import com.syvitia.android.gamelive.ui.setting.presenter.WealthPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.profile.balance.LiveBalanceActivity;
import com.syvitia.app.live.ui.profile.betbalance.LiveBetBalanceActivity;
import com.syvitia.app.live.ui.profile.profit.LiveProfitActivity;
import com.syvitia.im.core.eventbus.model.ModUserInfosEvent;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The last amounts received from the callback, 0.0 until the first one arrives. Click handlers
     * pass these cached values to the detail screens.
     */
    double balance;
    double income;
    SettingItemView balanceItem;
    SettingItemView incomeItem;
    SettingItemView betBalanceItem;
    double betBalance;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PurseActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        titleBar.setTitleResId(R.string.sc_mine_txt_wallet);
        titleBar.setBackClickFinish(this);

        balanceItem = (SettingItemView) findViewById(R.id.siv_balance);
        incomeItem = (SettingItemView) findViewById(R.id.siv_income);
        betBalanceItem = (SettingItemView) findViewById(R.id.siv_bet_balance);
        balanceItem.setOnClickListener(this);
        incomeItem.setOnClickListener(this);
        betBalanceItem.setOnClickListener(this);
        refreshBalances();
    }

    private void refreshBalances() {
        // The red dot shown on the income row follows hasLocation().
        incomeItem.setRightRedot(((LocationView) getPresenter()).hasLocation());
        ((LocationView) getPresenter()).showLocationPicker();
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModUserInfosEvent modUserInfosEvent) {
        refreshBalances();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.siv_balance) {
            StatisticsAgent.getInstance().onEvent("04010404");
            // Passes the cached balance, so a tap before the first callback passes 0.0.
            LiveBalanceActivity.startBalance(this, 51, balance);
        } else if (id == R.id.siv_income) {
            StatisticsAgent.getInstance().onEvent("04010405");
            LiveProfitActivity.start(this, income);
        } else if (id == R.id.siv_bet_balance) {
            StatisticsAgent.getInstance().onEvent("04010403");
            LiveBetBalanceActivity.start(this, betBalance);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new WealthPresenter(new LocationView.LocationCallback() {
            // The parameter order is gold balance, income, then bet balance; the first two are
            // shown with one decimal.
            public final void onLocationPicked(double goldBalance, double income, double betBalance) {
                balance = goldBalance;
                PurseActivity.this.income = income;
                PurseActivity.this.betBalance = betBalance;
                balanceItem.setRightText(NumberFormatUtil.formatOneDecimal(goldBalance));
                incomeItem.setRightText(NumberFormatUtil.formatOneDecimal(income));
                // The bet balance is truncated to a whole number before grouping, e.g. 1234.9 is
                // shown from 1234.
                betBalanceItem.setRightText(NumberFormatUtil.formatGroupedLong((long) betBalance));
            }

            public final void onLocationCancelled() {
                // A cancelled load forces the income red dot on.
                incomeItem.setRightRedot(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a detail screen reloads the amounts.
        refreshBalances();
    }
}
