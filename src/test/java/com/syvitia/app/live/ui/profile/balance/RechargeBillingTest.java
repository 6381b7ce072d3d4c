package com.syvitia.app.live.ui.profile.balance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Coin recharge from the wallet: Google Play billing sets up (the manifest asks for it). */
@RunWith(RobolectricTestRunner.class)
public class RechargeBillingTest {

    @Test
    public void theRechargeScreenSetsUpBilling() throws Exception {
        // Android grants the billing permission at install when the manifest asks for it
        Application app = RuntimeEnvironment.getApplication();
        if (Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("com.android.vending.BILLING")) {
            shadowOf(app).grantPermissions("com.android.vending.BILLING");
        }
        MainActivity main = AppFlow.signedIn();

        // Me tab, wallet, balance, "get coins"
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(3).performClick();
        AppFlow.idle();
        main.findViewById(R.id.siv_purse).performClick();
        PurseActivity purse = AppFlow.next(PurseActivity.class);
        purse.findViewById(R.id.siv_balance).performClick();
        LiveBalanceActivity balance = AppFlow.next(LiveBalanceActivity.class);
        balance.findViewById(R.id.get_coin_btn).performClick();
        PurchaseActivity recharge = AppFlow.next(PurchaseActivity.class);
        // billing answers the set-up in the background; the screen then readies its list
        for (int i = 0; i < 200 && recharge.pullRefreshHelper == null; i++) {
            AppFlow.idle();
        }
        // set-up succeeded: no "token invalid" notice, and the screen asks for Google Play's prices
        assertFalse(ShadowToast.showedToast(app.getString(R.string.err_txt_google_token_invalid)));
        assertTrue(recharge.getGooglePlayPrice);
    }
}
