package com.syvitia.app.live.ui.profile.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.android.gamelive.ui.setting.SendVerifyEmailActivity;
import com.syvitia.android.gamelive.ui.setting.SetEmailActivity;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;
import com.syvitia.app.live.ui.profile.betbalance.LiveBetBalanceActivity;
import com.syvitia.app.live.ui.profile.profit.LiveProfitActivity;
import com.syvitia.app.live.ui.profile.profit.LiveWithdrawalsWebActivity;
import com.syvitia.app.live.ui.profile.profit.presenter.AccountStatusView;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The wallet, opened from the Me tab, shows the coins the server holds; its coin balance, silver balance and earnings entries each open
 * their screen with the balance and its history tabs; the silver screen's get-silver screen, with
 * nothing offered, says so. The coins the server holds show on the coin
 * screen and the mall's header; a mall purchase lowers both to what the server has left. Each
 * screen's history tabs lie within the screen. Once the email is verified, the earnings' withdraw
 * opens the withdrawal page with the sign-in in its POST body, not in its address; an account
 * signed in through Facebook, with no email, is led from withdraw to binding one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WalletTest.ShadowPostingWebView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    /** Robolectric's web view, which also keeps what was posted to it last. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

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
        // withdraw asks for the email first; once verified, it opens the withdrawal page
        AppFlow.tap(earnings.findViewById(R.id.withdraw_btn));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        SendVerifyEmailActivity verify = AppFlow.next(SendVerifyEmailActivity.class);
        AppFlow.tap(verify.findViewById(R.id.btn_next));
        AppFlow.waitUntil(() -> verify.findViewById(R.id.tv_notreceived).getVisibility() == View.VISIBLE);
        ShadowLibJavaCallC.verifyEmail("walletowner@example.com");
        AppFlow.waitUntil(() -> ((AccountStatusView) earnings.getPresenter()).hasStatusFlag());
        verify.finish();
        AppFlow.tap(earnings.findViewById(R.id.withdraw_btn));
        LiveWithdrawalsWebActivity withdrawal = AppFlow.next(LiveWithdrawalsWebActivity.class);
        ShadowPostingWebView page = Shadow.extract(withdrawal.findViewById(R.id.browser_webview));
        AccountHelpInfo signIn = ModuleManager.getInstance().getAccountInfo().getAccountHelpInfo();
        // the page gets the sign-in in its body, encoded; its address carries no password
        assertEquals("uin=" + signIn.getUserId() + "&pwd=" + URLEncoder.encode(signIn.getUserPwd(), "utf-8")
                + "&skey=" + URLEncoder.encode(signIn.getSessionKey(), "utf-8") + "&device=0", page.postedData);
        assertTrue(page.postedUrl, page.postedUrl.startsWith(AppUrls.getCashUrl() + "?lang="));
        assertNull(page.getLastLoadedUrl());
        withdrawal.finish();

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

        // an account signed in through Facebook has no email: withdraw leads to binding one
        Activity preLogin = AppFlow.logout(mall);
        Date later = new Date(System.currentTimeMillis() + 86400000L);
        AccessToken.setCurrentAccessToken(new AccessToken("valid", FacebookSdk.getApplicationId(), "1001",
                null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, later, new Date(), later));
        AppFlow.tap(preLogin.findViewById(R.id.btn_facebook));
        MainActivity fbMain = AppFlow.next(MainActivity.class);
        AppFlow.openMeTab(fbMain);
        AppFlow.tap(fbMain.findViewById(R.id.siv_purse));
        AppFlow.tap(AppFlow.next(PurseActivity.class).findViewById(R.id.siv_income));
        LiveProfitActivity noEmail = AppFlow.next(LiveProfitActivity.class);
        AppFlow.tap(noEmail.findViewById(R.id.withdraw_btn));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        AppFlow.next(SetEmailActivity.class);
    }
}
