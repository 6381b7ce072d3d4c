package com.syvitia.app.live.ui.profile.guess;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My guesses, opened from the Me tab: the record and management tabs, each reached by tapping its
 * title, show that nothing is there yet for a new account.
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
    }
}
