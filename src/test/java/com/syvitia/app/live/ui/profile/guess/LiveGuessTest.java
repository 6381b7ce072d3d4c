package com.syvitia.app.live.ui.profile.guess;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.android.aidlbean.request.AddBettingRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.AddBettingResponse;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My guesses, opened from the Me tab: the record and management tabs, each reached by tapping its
 * title, show that nothing is there yet for a new account. Once the account has bet on more guesses
 * than a page holds, the record loads the next page when scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGuessTest {

    /** The page's no-data text, once the page's answer has shown it (it stays hidden while the page loads). */
    private static TextView shownNoData(View page) throws Exception {
        TextView text = (TextView) page.findViewById(R.id.view_empty).findViewById(R.id.tv_no_data);
        AppFlow.waitUntil(text::isShown);
        return text;
    }

    @Test
    public void myGuessesShowTheirRecordAndManagementTabs() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "guesser@example.com", "secret1");
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_my_guess).performClick();
        LiveGuessActivity screen = AppFlow.next(LiveGuessActivity.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        ViewGroup titles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_pager_strip)).getChildAt(0);
        assertEquals(screen.getString(R.string.sc_quiz_txt_record),
                ((TextView) titles.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(screen.getString(R.string.sc_quiz_txt_management),
                ((TextView) titles.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        assertEquals(screen.getString(R.string.sc_quiz_txt_none1), shownNoData(pager.getChildAt(0)).getText().toString());
        titles.getChildAt(1).performClick();
        AppFlow.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.sc_quiz_txt_historyrecord), shownNoData(pager.getChildAt(1)).getText().toString());
        screen.finish();

        // a live anchor opens 21 guesses and the user bets on each: the record shows the first
        // page, and scrolling to its end loads the next, with the oldest guess
        ShadowLibJavaCallC.addCoins("guesser@example.com", 0, 21);
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        anchor.send(NetCmd.MM_SetStartLiveParam, new SetStartLiveParamReq());
        for (int i = 1; i <= 21; i++) {
            AddBettingRequest guess = new AddBettingRequest();
            guess.pcTitle = "Guess " + i;
            guess.iBeginTime = System.currentTimeMillis() / 1000 - 1;
            guess.iEndTime = guess.iBeginTime + 600;
            guess.ptBettingOptionList = new BettingOption[]{new BettingOption(), new BettingOption()};
            guess.ptBettingOptionList[0].iOptionId = 1;
            guess.ptBettingOptionList[0].pcOptionContent = "Red";
            guess.ptBettingOptionList[1].iOptionId = 2;
            guess.ptBettingOptionList[1].pcOptionContent = "Blue";
            guess.iBettingOptionCount = 2;
            String id = anchor.<AddBettingResponse>send(NetCmd.MM_AddBetting, guess).llId;
            assertEquals(0, AppFlow.resultOf(cb -> LiveBettingApi.placeBet(id, 1, 1, cb))[0]);
        }
        main.findViewById(R.id.siv_my_guess).performClick();
        LiveGuessActivity again = AppFlow.next(LiveGuessActivity.class);
        AppFlow.tab(again.findViewById(R.id.view_pager_strip), 0).performClick();
        View pages = again.findViewById(R.id.pager);
        AppFlow.waitUntil(() -> AppFlow.shows(pages, "Guess 21"));
        View list = AppFlow.shown(pages, "Guess 21");
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView record = (RecyclerView) list;
        AppFlow.waitUntil(() -> {
            record.scrollBy(0, 10000);
            return AppFlow.shows(pages, "Guess 1");
        });
    }
}
