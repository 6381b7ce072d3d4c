/*
 * Drives a newly registered account from the Me tab into the subscriptions screen under
 * Robolectric, then checks the title strip's two labels and each pager page's empty text. A single
 * helper both asserts that the text is visible and returns it, so each string comparison also
 * checks visibility.
 */
package com.syvitia.app.live.ui.profile.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Subscriptions, opened from the Me tab: the tabs of the streams I subscribed to and of those who
 * subscribed to mine, each reached by tapping its title, show that there are none yet.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBookTest {

    /**
     * Finds the no-data text through the page's empty view and asserts it is visible before
     * returning it, so a caller comparing strings also fails when the text exists but is hidden.
     */
    private static String shownNoData(View page) {
        TextView text = (TextView) page.findViewById(R.id.view_empty).findViewById(R.id.tv_no_data);
        assertTrue(text.isShown());
        return text.getText().toString();
    }

    @Test
    public void subscriptionsShowBothTabs() {
        MainActivity main = AppFlow.register(AppFlow.start(), "subscriber@example.com", "secret1");
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_booker).performClick();
        LiveBookActivity screen = AppFlow.next(LiveBookActivity.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The strip's first child holds one title view per page, in page order: index 0 is the
        // mine tab and index 1 is the subscribed-to-me tab.
        ViewGroup titles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_pager_strip)).getChildAt(0);
        assertEquals(screen.getString(R.string.sc_subscription_txt_mine), ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals(screen.getString(R.string.sc_subscription_txt_tomy), ((TextView) titles.getChildAt(1)).getText().toString());

        assertEquals(screen.getString(R.string.sc_subscription_txt_nodata), shownNoData(pager.getChildAt(0)));
        // Tapping the second title changes the pager's page, and idling the main looper lets that
        // change settle before the current item is read.
        titles.getChildAt(1).performClick();
        AppFlow.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.sc_subscription_txt_nodata), shownNoData(pager.getChildAt(1)));
    }
}
