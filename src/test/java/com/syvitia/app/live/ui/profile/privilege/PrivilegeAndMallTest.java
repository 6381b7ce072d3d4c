/*
 * Walks one new account through the privilege screen, the barrage colour list, the medals screen
 * and the mall, checking texts and visibility at each step. Earlier screens stay open and are
 * reused: the privilege screen reopens the colour list after the purchase, and the mall's detail
 * view reference serves the second purchase too. Lists fill after their screens open, so the test
 * polls through AppFlow until rows are bound before reading them.
 */
package com.syvitia.app.live.ui.profile.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Privileges and the mall, opened from the Me tab: the privilege screen's entries open the barrage
 * colour screen, which shows its preview text and lists the default colour, and my medals, empty
 * for a new account; the mall opens on the server's goods with the goods detail closed; a tapped
 * item opens its detail, and buying it with no coins asks to recharge, whose OK opens the purchase
 * screen; bought with coins, the barrage colour screen offers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivilegeAndMallTest {

    @Test
    public void privilegesAndTheMallOpenFromTheMeTab() throws Exception {
        // The account is new, so it owns no medals and, until coins are added further down, cannot
        // pay for the first item; the empty medals page and the recharge prompt both depend on
        // that.
        MainActivity main = AppFlow.register(AppFlow.start(), "privileged@example.com", "secret1");
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_privilege).performClick();
        PrivilegeActivity privileges = AppFlow.next(PrivilegeActivity.class);
        // The privilege row's left label must be the barrage colour string before the row is
        // tapped.
        assertEquals(privileges.getString(R.string.sc_barrage_txt_colour), ((TextView) privileges
                .findViewById(R.id.siv_barrage_color).findViewById(R.id.tv_left_text)).getText().toString());

        AppFlow.tap(privileges.findViewById(R.id.siv_barrage_color));
        BarrageColorActivity colours = AppFlow.next(BarrageColorActivity.class);
        assertTrue(AppFlow.shows(colours.findViewById(R.id.tv_preview), colours.getString(R.string.barrage_txt_preview)));
        RecyclerView list = (RecyclerView) colours.findViewById(R.id.recyclerview);
        // Waits until the first row exists and carries a title view, because the colour list fills
        // only after the screen opens.
        AppFlow.waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertTrue(list.isShown());
        assertEquals(colours.getString(R.string.sc_privilege_txt_default),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Clicks a row on the privilege screen kept from earlier, even though the colour screen
        // was opened on top of it; AppFlow.next then returns the medals screen that the click
        // started.
        privileges.findViewById(R.id.siv_fans_medal_my).performClick();
        MyMedalActivity medals = AppFlow.next(MyMedalActivity.class);
        assertTrue(medals.findViewById(R.id.layout_no_data).isShown());

        main.findViewById(R.id.siv_mall).performClick();
        MallActivity mall = AppFlow.next(MallActivity.class);
        RecyclerView goods = (RecyclerView) mall.findViewById(R.id.recyclerview);
        AppFlow.waitUntil(() -> goods.getChildCount() > 0 && goods.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertTrue(goods.isShown());
        assertFalse(mall.findViewById(R.id.layout_no_data).isShown());
        assertFalse(mall.findViewById(R.id.product_detail_view).isShown());
        assertEquals("Red chat text", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Position 2 may lie off screen, so the list is scrolled and idled for layout first,
        // because findViewHolderForAdapterPosition only finds rows that have been laid out.
        goods.scrollToPosition(2);
        AppFlow.idle();
        assertEquals("Rename card", ((TextView) goods.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title)).getText().toString());

        // Scrolls back to the top so getChildAt(0) is adapter position 0 again, the red chat text,
        // before its row is clicked.
        goods.scrollToPosition(0);
        AppFlow.idle();
        goods.getChildAt(0).findViewById(R.id.layout_main).performClick();
        View detail = mall.findViewById(R.id.product_detail_view);
        assertTrue(detail.isShown());
        // Keeps the dialog that was latest before the tap, so the wait below only passes for a
        // newly created dialog that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tv_buy).performClick();
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog recharge = ShadowDialog.getLatestDialog();
        // The expected message is the not-enough format string filled with "30", the amount the
        // prompt reports for this item.
        assertEquals(mall.getString(R.string.sc_subscription_txt_notenough, "30"),
                ((TextView) recharge.findViewById(R.id.dialog_msg)).getText().toString());
        recharge.findViewById(R.id.dialog_btn_ok).performClick();
        // Reads the intent started by the dialog's OK button from the mall's shadow and checks
        // that it targets the purchase screen.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // with coins the red chat text is bought, and the colour list offers it beside the default
        ShadowLibJavaCallC.addCoins("privileged@example.com", 30, 0);
        // Runs pending main-thread work after the coins are added and before the second purchase
        // starts.
        AppFlow.idle();
        AppFlow.tap(goods.getChildAt(0).findViewById(R.id.layout_main));
        // The detail view found earlier is reused; the preceding tap on the same row shows it
        // again for this item.
        AppFlow.tap(detail.findViewById(R.id.tv_buy));
        AppFlow.tap(privileges.findViewById(R.id.siv_barrage_color));
        RecyclerView owned = (RecyclerView) AppFlow.next(BarrageColorActivity.class).findViewById(R.id.recyclerview);
        // Waits for more than two rows, then checks index 1, because index 0 was shown earlier to
        // be the default colour.
        AppFlow.waitUntil(() -> owned.getChildCount() > 2);
        assertEquals("Red chat text", ((TextView) owned.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
