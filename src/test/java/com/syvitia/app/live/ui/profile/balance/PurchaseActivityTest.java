package com.syvitia.app.live.ui.profile.balance;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Coin recharge from the wallet: the products come from the recharge service (its stand-in lists
 * the packs of its data file), each pack reads its coins on one line and its bonus, and a purchase
 * ends unpaid (the billing stand-in), with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseActivityTest {

    @Test
    public void productsAreListedAndAPurchaseEndsUnpaid() throws Exception {
        // Android grants the billing permission at install when the manifest asks for it; Robolectric only on request
        Application app = RuntimeEnvironment.getApplication();
        if (Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("com.android.vending.BILLING")) {
            shadowOf(app).grantPermissions("com.android.vending.BILLING");
        }
        MainActivity main = AppFlow.signedIn();
        // Me tab, wallet, balance, "get coins"
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_purse).performClick();
        AppFlow.next(PurseActivity.class).findViewById(R.id.siv_balance).performClick();
        AppFlow.next(LiveBalanceActivity.class).findViewById(R.id.get_coin_btn).performClick();
        PurchaseActivity screen = AppFlow.next(PurchaseActivity.class);

        RecyclerView list = screen.findViewById(R.id.contentView);
        waitUntil(() -> screen.purchaseAdapter.getItemCount() == 3);
        waitUntil(() -> list.getChildCount() >= 3);
        // by coins: the 60, 300 (+30) and 980 (+150) coin packs of the data file
        View first = list.getChildAt(0);
        assertEquals("60 " + screen.getString(R.string.live_scene_button_coins),
                ((TextView) first.findViewById(R.id.tv_coins)).getText().toString());
        TextView coins = list.getChildAt(1).findViewById(R.id.tv_coins);
        TextView bonus = list.getChildAt(1).findViewById(R.id.tv_freecoin_count);
        assertEquals(1, coins.getLineCount());
        assertTrue(bonus.isShown() && "+30".equals(bonus.getText().toString()));
        assertTrue(bonus.getWidth() >= bonus.getPaint().measureText("+30"));

        // billing set up: no "token invalid" notice
        assertFalse(ShadowToast.showedToast(app.getString(R.string.err_txt_google_token_invalid)));
        AppFlow.tap(first.findViewById(R.id.ll_item));
        waitUntil(() -> screen.getString(R.string.live_recharge_cancels).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.purchaseSucceeded);
    }
}
