/*
 * Sends one gift through the room's UI and then finds it in the coin balance history. An account
 * is given 100 coins and signs in again, a second device goes live, and the app enters that room.
 * The gift cell labelled Rose is tapped and then sent, and the main looper is idled past the batch
 * window. The test then goes from the Me tab through the wallet to the coin balance screen and
 * waits for the anchor's name and the gift's name to appear there.
 */
package com.syvitia.app.live.ui.profile.balance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.ui.live.LiveCenterProfileActivity;
import com.syvitia.app.live.ui.widget.LiveGiftView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A gift sent from the room's gift panel is listed, with its anchor, in the coin balance's history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftRecordsTest {

    /** The shown text view under v whose text holds the text, or null. */
    private static View showing(View v, String text) {
        // Depth-first: a shown text view whose text contains the string is returned before any
        // children are searched.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        // Non-groups fail the `instanceof` test and skip the loop; the first match in child order
        // wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = showing(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGiftSentIsInTheBalanceHistory() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        ShadowLibJavaCallC.addCoins("fan@example.com", 100, 0);
        // Signing out and in again brings the granted 100 coins to the app.
        main = AppFlow.login(AppFlow.logout(main), "fan@example.com", "secret1");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = OtherDevice.register("anchor@example.com", "Anchor", "pw").send(NetCmd.MM_SetStartLiveParam, live);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        AppFlow.tap(screen.findViewById(R.id.iv_btn_gift));
        View rose = showing(screen.findViewById(R.id.pager_gift), "Rose");
        // The label itself may not be clickable, so the walk goes up to the first ancestor with a
        // click listener, the gift's cell.
        while (!rose.hasOnClickListeners()) {
            rose = (View) rose.getParent();
        }
        AppFlow.tap(rose);
        // The send button sits in the enclosing `LiveGiftView`, so the walk goes up from the
        // tapped cell to reach it.
        while (!(rose instanceof LiveGiftView)) {
            rose = (View) rose.getParent();
        }
        AppFlow.tap(rose.findViewById(R.id.tv_present));
        // the sender batches taps for three seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Lets queued work from the send settle before the wallet is opened.
        AppFlow.idle();

        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.siv_purse));
        AppFlow.tap(AppFlow.next(PurseActivity.class).findViewById(R.id.siv_balance));
        LiveBalanceActivity coins = AppFlow.next(LiveBalanceActivity.class);
        // The history loads asynchronously, so both names are polled for anywhere in the screen's
        // window.
        AppFlow.waitUntil(() -> showing(coins.getWindow().getDecorView(), "Anchor") != null);
        AppFlow.waitUntil(() -> showing(coins.getWindow().getDecorView(), "Rose") != null);
    }
}
