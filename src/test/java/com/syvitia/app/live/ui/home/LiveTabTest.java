package com.syvitia.app.live.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.ui.ranking.LiveRankingActivity;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The main screen opens on the Live tab: the language picker beside the title drops down the server's
 * languages, and the hot list holds the rooms live in the language picked; the hot, discover and
 * category tabs, each reached by tapping its title, show their lists; the discover list opens with
 * the server's icons, the first opening the ranking, and lists the games' rooms in that language; the
 * category tab lists the categories, "all" first. The three tabs lie within the screen. Back on the
 * screen offline, the top banner says the network is unavailable once its window has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTabTest {

    /** The text a row of the list shows, bound as the list binds it. */
    private static String row(RecyclerView list, int position, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(textId)).getText().toString();
    }

    private static void goLive(String account, String nick, String title, String lang) throws Exception {
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = title;
        live.pcSysLang = lang;
        live.iGameId = 11;
        OtherDevice.register(account, nick, "pw").send(NetCmd.MM_SetStartLiveParam, live);
    }

    @Test
    public void theLiveTabShowsItsThreeTabs() throws Exception {
        android.app.Activity preLogin = AppFlow.start();
        goLive("anna@example.com", "Anna", "Anna in English", "en");
        goLive("bob@example.com", "Bob", "Bob en Espanol", "es");
        MainActivity main = AppFlow.register(preLogin, "livetab@example.com", "secret1");
        AppFlow.idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.view_pager_strip);
        ViewGroup titles = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, titles.getChildCount());
        assertEquals(main.getString(R.string.group_creategroup_chgame_txt_hot), ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals(main.getString(R.string.tab_txt_discover), ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals(main.getString(R.string.live_mainblock_txt_class), ((TextView) titles.getChildAt(2)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertTrue(AppFlow.withinScreen(titles.getChildAt(i)));
        }
        assertTrue(main.findViewById(R.id.rv_live_list).isShown());

        // the language picker beside the title drops its list down
        main.findViewById(R.id.ll_lang).performClick();
        AppFlow.idle();
        PopupWindow languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(languages.isShowing());
        RecyclerView rows = languages.getContentView().findViewById(R.id.rv_lan_list);
        AppFlow.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Espanol (1)", row(rows, 1, R.id.tv_name));
        // the hot list holds the rooms live in the language asked (the device's English at first)
        View hot = main.findViewById(R.id.rv_live_list);
        AppFlow.waitUntil(() -> AppFlow.shows(hot, "Anna in English"));
        assertFalse(AppFlow.shows(hot, "Bob en Espanol"));
        AppFlow.tap(rows.getChildAt(1));
        AppFlow.waitUntil(() -> AppFlow.shows(hot, "Bob en Espanol"));
        assertFalse(AppFlow.shows(hot, "Anna in English"));

        AppFlow.tap(AppFlow.tab(strip, 1));
        AppFlow.idle();
        assertEquals(1, pager.getCurrentItem());
        ViewGroup discover = (ViewGroup) main.findViewById(R.id.rv_discover_list);
        assertTrue(discover.isShown());
        AppFlow.waitUntil(() -> AppFlow.shows(discover, "Bob en Espanol"));
        assertFalse(AppFlow.shows(discover, "Anna in English"));
        ViewGroup icons = (ViewGroup) discover.getChildAt(0);
        assertEquals(3, icons.getChildCount());
        assertEquals("Ranking", ((TextView) icons.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        icons.getChildAt(0).performClick();
        assertEquals(LiveRankingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppFlow.tap(AppFlow.tab(strip, 2));
        AppFlow.idle();
        assertEquals(2, pager.getCurrentItem());
        ViewGroup flow = (ViewGroup) main.findViewById(R.id.fl_category);
        assertTrue(flow.isShown());
        assertEquals(main.getString(R.string.gamelive_app_txt_all), ((TextView) flow.getChildAt(0)).getText().toString());

        // back on the main screen offline: once the ten seconds' window has passed, the top banner
        // says the network is unavailable; a recheck that comes before the window ends waits again
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AppFlow.shows(main.findViewById(R.id.view_main_top_status), main.getString(R.string.net_net_work_not_available)));
    }
}
