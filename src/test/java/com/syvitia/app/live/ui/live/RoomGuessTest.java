package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.android.aidlbean.request.AddBettingRequest;
import com.syvitia.android.aidlbean.request.AnnounceBettingRequest;
import com.syvitia.android.aidlbean.request.EndBettingRequest;
import com.syvitia.android.aidlbean.request.GetBettingDetailRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.GetBettingDetailResponse;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.core.api2.LiveSettings;
import com.syvitia.app.live.ui.profile.guess.LiveGuessActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessCreateActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.app.live.ui.profile.betbalance.LiveBetBalanceActivity;
import com.syvitia.env.AppFlow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor opens a guess in the live room on their phone; the viewer taps the chat bar's guess
 * button, picks the first option, adds a price and confirms: the server holds the viewer's bet,
 * and a swipe shows the dialog's bet ranking under its titles; the anchor stops the guess and
 * announces the viewer's option: the viewer's guess record lists the guess as won, the wallet's
 * guess balance holds the payout, listed as income, and the bet as spent.
 * An anchor on the app edits a guess not yet started from the guess management: opened
 * again, it lists the new title; deleted, it is gone when opened again.
 * With two closed guesses, the option picked and announced on one is not shown picked on the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomGuessTest {

    /** Opens My guesses from the Me tab and taps its management tab; returns the pages. */
    private static View management(MainActivity main) {
        AppFlow.tap(main.findViewById(R.id.siv_my_guess));
        LiveGuessActivity screen = AppFlow.next(LiveGuessActivity.class);
        AppFlow.tap(AppFlow.tab(screen.findViewById(R.id.view_pager_strip), 1));
        return screen.findViewById(R.id.pager);
    }

    /** The list row that shows the given title. */
    private static View row(View page, String title) {
        View v = AppFlow.shown(page, title);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void aViewerBetsOnTheAnchorsGuess() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        ShadowLibJavaCallC.addCoins("fan@example.com", 0, 200);
        main = AppFlow.login(AppFlow.logout(main), "fan@example.com", "secret1");
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);
        AddBettingRequest guess = new AddBettingRequest();
        guess.pcTitle = "Who wins the final?";
        guess.iBeginTime = System.currentTimeMillis() / 1000 - 1;
        guess.iEndTime = guess.iBeginTime + 600;
        guess.ptBettingOptionList = new BettingOption[]{new BettingOption(), new BettingOption()};
        guess.ptBettingOptionList[0].iOptionId = 1;
        guess.ptBettingOptionList[0].pcOptionContent = "Red";
        guess.ptBettingOptionList[1].iOptionId = 2;
        guess.ptBettingOptionList[1].pcOptionContent = "Blue";
        guess.iBettingOptionCount = 2;
        anchor.send(NetCmd.MM_AddBetting, guess);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        AppFlow.tap(screen.findViewById(R.id.iv_guess));
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_bet_left) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppFlow.tap(dialog.findViewById(R.id.tv_bet_left));
        AppFlow.tap(dialog.findViewById(R.id.tv_price1));
        AppFlow.tap(dialog.findViewById(R.id.tv_ok));
        GetBettingDetailRequest detail = new GetBettingDetailRequest();
        detail.iAnchroUin = anchor.uin;
        detail.llBettingId = "0";
        AppFlow.waitUntil(() -> anchor.<GetBettingDetailResponse>send(NetCmd.MM_GetBettingDetail, detail).tBettingInfo.iParticipateNum == 1);
        assertEquals("fan", anchor.<GetBettingDetailResponse>send(NetCmd.MM_GetBettingDetail, detail).tBettingInfo.pcMaxBettingNickName);
        // a swipe to the dialog's second page, the bet ranking: its titles read without their placeholder
        View pager = dialog.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + pager.getWidth() - 20, y, 0));
        for (int x = at[0] + pager.getWidth() - 40; x >= at[0] + 20; x -= 20) {
            pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, at[0] + 20, y, 0));
        AppFlow.idle();
        assertTrue(AppFlow.shows(pager.getRootView(), screen.getString(R.string.sc_quiz_txt_list)));
        assertTrue(AppFlow.shows(pager, screen.getString(R.string.sc_quiz_txt_most, "")));
        assertTrue(AppFlow.shows(pager, screen.getString(R.string.sc_quiz_txt_mostperson, "")));
        // the anchor stops the guess and announces Red, the viewer's option
        EndBettingRequest end = new EndBettingRequest();
        end.llId = anchor.<GetBettingDetailResponse>send(NetCmd.MM_GetBettingDetail, detail).tBettingInfo.llId;
        anchor.send(NetCmd.MM_EndBetting, end);
        AnnounceBettingRequest announce = new AnnounceBettingRequest();
        announce.llId = end.llId;
        announce.iChosenOption = 1;
        anchor.send(NetCmd.MM_AnnounceBetting, announce);

        // the viewer's guess record, opened from the Me tab, lists the guess bet on as won
        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.siv_my_guess));
        View record = ((ViewPager) AppFlow.next(LiveGuessActivity.class).findViewById(R.id.pager)).getChildAt(0);
        AppFlow.waitUntil(() -> AppFlow.shows(record, "Who wins the final?"));
        assertTrue(AppFlow.shows(record, main.getString(R.string.sc_quiz_txt_success)));

        // and the wallet's guess balance holds the payout at the odds (100 at 1.9), listed as income,
        // and lists the bet as spent
        AppFlow.tap(main.findViewById(R.id.siv_purse));
        AppFlow.tap(AppFlow.next(PurseActivity.class).findViewById(R.id.siv_bet_balance));
        LiveBetBalanceActivity bets = AppFlow.next(LiveBetBalanceActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(bets.getWindow().getDecorView(), "+190"));
        assertEquals("290", ((TextView) bets.findViewById(R.id.coins_num)).getText().toString());
        AppFlow.tap(AppFlow.tab(bets.findViewById(R.id.tabs_browse_subscribed), 1));
        AppFlow.waitUntil(() -> AppFlow.shows(bets.getWindow().getDecorView(), "-100"));

        // an anchor on the app goes live and opens a guess for later, then edits it in the guess
        // management and deletes it
        MainActivity mine = AppFlow.register(AppFlow.logout(main), "host@example.com", "secret1");
        assertEquals(0, AppFlow.resultOf(cb -> LiveSettings.requestStartLive("Late games", "Middle", 0, 0, "en", 12, "", 0, "", "", "", cb))[0]);
        long later = System.currentTimeMillis() + 3600 * 1000;
        assertEquals(0, AppFlow.resultOf(cb -> LiveBettingApi.addBetting(later, later + 600 * 1000, "Who scores first?", "Red", "Blue", cb))[0]);
        AppFlow.openMeTab(mine);
        View manage = management(mine);
        AppFlow.waitUntil(() -> AppFlow.shows(manage, "Who scores first?"));
        AppFlow.tap(manage.findViewById(R.id.tv_edit));
        LiveGuessCreateActivity edit = AppFlow.next(LiveGuessCreateActivity.class);
        ((TextView) AppFlow.shown(edit.getWindow().getDecorView(), "Who scores first?")).setText("Who scores last?");
        AppFlow.tap(AppFlow.shown(edit.getWindow().getDecorView(), mine.getString(R.string.sc_quiz_txt_confirm)));
        AppFlow.waitUntil(() -> mine.getString(R.string.sc_quiz_txt_successful).equals(ShadowToast.getTextOfLatestToast()));
        View edited = management(mine);
        AppFlow.waitUntil(() -> AppFlow.shows(edited, "Who scores last?"));
        assertFalse(AppFlow.shows(edited, mine.getString(R.string.sc_quiz_txt_mostperson, "")));
        AppFlow.tap(edited.findViewById(R.id.tv_del));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        AppFlow.waitUntil(() -> mine.getString(R.string.msg_operated_succ).equals(ShadowToast.getTextOfLatestToast()));
        View after = management(mine);
        AppFlow.waitUntil(() -> AppFlow.shows(after, mine.getString(R.string.sc_quiz_txt_historyrecord)));
        assertFalse(AppFlow.shows(after, "Who scores last?"));

        // with two closed guesses, Blue is picked and announced on the newest; once the list
        // reloads, the other still marks Red
        long closed = System.currentTimeMillis() - 60 * 1000;
        assertEquals(0, AppFlow.resultOf(cb -> LiveBettingApi.addBetting(closed, closed + 30 * 1000, "Who scores next?", "Red", "Blue", cb))[0]);
        assertEquals(0, AppFlow.resultOf(cb -> LiveBettingApi.addBetting(closed, closed + 30 * 1000, "Who scores twice?", "Red", "Blue", cb))[0]);
        View closedOnes = management(mine);
        AppFlow.waitUntil(() -> AppFlow.shows(closedOnes, "Who scores twice?"));
        AppFlow.tap(row(closedOnes, "Who scores twice?").findViewById(R.id.ll_title2));
        AppFlow.tap(row(closedOnes, "Who scores twice?").findViewById(R.id.ll_announce));
        AppFlow.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return AppFlow.shows(closedOnes, mine.getString(R.string.sc_quiz_txt_results));
        });
        assertTrue(row(closedOnes, "Who scores next?").findViewById(R.id.iv_title1).isShown());
        assertFalse(row(closedOnes, "Who scores next?").findViewById(R.id.iv_title2).isShown());
    }
}
