package com.syvitia.android.gamelive.ui.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/**
 * A new user opens the missions from the Me tab: with no missions yet, each tab (platform, anchor,
 * newcomer) shows its no-data picture and word. The tabs lie within the screen, each title read in
 * full on its one line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionNoDataTest {

    @Test
    public void eachEmptyMissionTabSaysSo() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "tasks@example.com", "secret1");
        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.siv_mission));
        LiveMissionActivity screen = AppFlow.next(LiveMissionActivity.class);
        ViewPager pager = screen.findViewById(R.id.pager);
        ViewGroup titles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_pager_strip)).getChildAt(0);
        int[] names = {R.string.sc_ticket_txt_platform, R.string.sc_ticket_txt_anchor, R.string.sc_ticket_txt_new};
        Set<String> read = new HashSet<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            assertTrue(AppFlow.withinScreen(titles.getChildAt(i)));
            TextView title = titles.getChildAt(i).findViewById(R.id.tv_title);
            // the words its one line shows
            String shown = title.getText().subSequence(0, title.getLayout().getLineEnd(0)).toString();
            assertEquals(screen.getString(names[i]), shown);
            read.add(shown);
            AppFlow.tap(titles.getChildAt(i));
            // the page on screen is the one at the pager's left edge
            View page = null;
            for (int j = 0; page == null; j++) {
                page = pager.getChildAt(j).getLeft() == pager.getScrollX() ? pager.getChildAt(j) : null;
            }
            TextView text = page.findViewById(R.id.tv_no_data);
            // shown once the tab's answer is in
            AppFlow.waitUntil(() -> text.isShown() && text.getWidth() > 0);
            assertEquals(screen.getString(R.string.publishweb_common_txt_nodata), text.getText().toString());
            ImageView image = page.findViewById(R.id.iv_no_data);
            assertNotNull(image.getDrawable());
            assertTrue(image.isShown() && image.getWidth() > 0);
        }
        assertEquals(3, read.size());
    }
}
