package com.syvitia.app.live.ui.profile.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;
import com.syvitia.app.live.ui.profile.betbalance.LiveBetBalanceActivity;
import com.syvitia.app.live.ui.profile.profit.LiveProfitActivity;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wallet, opened from the Me tab, shows the coins the server holds; its coin balance, silver balance and earnings entries each open
 * their screen with the balance and its history tabs; the silver screen's get-silver screen, with
 * nothing offered, says so. The coins the server holds show on the coin
 * screen and the mall's header; a mall purchase lowers both to what the server has left. Each
 * screen's history tabs lie within the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    private static String tabs(Activity screen, int stripId) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) screen.findViewById(stripId)).getChildAt(0);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < titles.getChildCount(); i++) {
            assertTrue(AppFlow.withinScreen(titles.getChildAt(i)));
            out.append(((TextView) titles.getChildAt(i)).getText()).append('|');
        }
        return out.toString();
    }

    @Test
    public void theWalletOpensEachBalance() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "walletowner@example.com", "secret1");
        ShadowLibJavaCallC.addCoins("walletowner@example.com", 100, 0);
        // the Me tab, then the wallet
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_purse).performClick();
        PurseActivity purse = AppFlow.next(PurseActivity.class);
        // each row says which balance it opens
        assertEquals(purse.getString(R.string.live_mylive_title_accountbalance),
                ((TextView) purse.findViewById(R.id.siv_balance).findViewById(R.id.tv_left_text)).getText().toString());
        // and the coins the server holds
        TextView purseCoins = purse.findViewById(R.id.siv_balance).findViewById(R.id.tv_right_text);
        assertTrue(purseCoins.isShown());
        // once the sync that the server's push asks for has brought them
        AppFlow.waitUntil(() -> NumberFormatUtil.formatOneDecimal(100).equals(purseCoins.getText().toString()));

        AppFlow.tap(purse.findViewById(R.id.siv_balance));
        LiveBalanceActivity coins = AppFlow.next(LiveBalanceActivity.class);
        TextView balance = (TextView) coins.findViewById(R.id.coins_num_compressed);
        AppFlow.waitUntil(() -> "100".equals(balance.getText().toString()));
        assertEquals(coins.getString(R.string.live_accountbalance_button_balancehistory) + "|"
                + coins.getString(R.string.accountbalance_button_gifthistory) + "|"
                + coins.getString(R.string.live_accountbalance_button_paymenthistory) + "|",
                tabs(coins, R.id.tabs_browse_subscribed));

        AppFlow.tap(purse.findViewById(R.id.siv_bet_balance));
        LiveBetBalanceActivity silver = AppFlow.next(LiveBetBalanceActivity.class);
        assertEquals(silver.getString(R.string.sc_quiz_txt_income) + "|" + silver.getString(R.string.sc_quiz_txt_expenditure) + "|",
                tabs(silver, R.id.tabs_browse_subscribed));
        // its get-silver screen, with no ways offered, says there are none
        AppFlow.tap(silver.findViewById(R.id.get_coin_btn));
        GetBetCoinActivity getSilver = AppFlow.next(GetBetCoinActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(getSilver.findViewById(R.id.view_empty), getSilver.getString(R.string.sc_quiz_txt_none1)));
        getSilver.finish();

        AppFlow.tap(purse.findViewById(R.id.siv_income));
        LiveProfitActivity earnings = AppFlow.next(LiveProfitActivity.class);
        assertEquals(earnings.getString(R.string.live_earnings_txt_withdrawalhistory) + "|"
                + earnings.getString(R.string.live_earnings_txt_earninghistory) + "|",
                tabs(earnings, R.id.tabs_earnings));

        // the mall's header shows the same coins; its first item (30 coins) is bought
        main.findViewById(R.id.siv_mall).performClick();
        MallActivity mall = AppFlow.next(MallActivity.class);
        assertEquals("100", ((TextView) mall.findViewById(R.id.tv_coin)).getText().toString());
        RecyclerView goods = (RecyclerView) mall.findViewById(R.id.recyclerview);
        AppFlow.waitUntil(() -> goods.getChildCount() > 0 && goods.getChildAt(0).findViewById(R.id.layout_main) != null);
        goods.getChildAt(0).findViewById(R.id.layout_main).performClick();
        mall.findViewById(R.id.product_detail_view).findViewById(R.id.tv_buy).performClick();
        AppFlow.waitUntil(() -> "70".equals(((TextView) mall.findViewById(R.id.tv_coin)).getText().toString()));
        AppFlow.waitUntil(() -> "70".equals(balance.getText().toString()));
    }
}
