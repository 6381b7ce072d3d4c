package com.syvitia.app.live.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.search.tab.SearchHotLiveFragment;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A game's channel lists the rooms live in that game and no other: opened from the discover page's
 * game header (the app asks with the game as the tag) and plainly from the hot tab's row of hot games
 * (its first page already filtered by the game), whose last card opens all games; the category tab
 * lists a category's games. The channel's tabs lie within the screen, each tapped to its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameChannelTest {

    private static void goLive(String account, String nick, String title, long gameId) throws Exception {
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = title;
        live.iGameId = gameId;
        live.pcSysLang = "en";   // the go-live screens send the device's language
        OtherDevice.register(account, nick, "pw").send(NetCmd.MM_SetStartLiveParam, live);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static TextView text(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Whether a row of the channel's live list, bound as the list binds it, shows the text. */
    private static boolean lists(HotLiveSearchActivity channel, String text) {
        RecyclerView list = fragment(channel.getSupportFragmentManager(), SearchHotLiveFragment.class)
                .getView().findViewById(R.id.rv_hot_live_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (text(row.itemView, text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGamesChannelListsOnlyTheRoomsLiveInThatGame() throws Exception {
        Activity preLogin = AppFlow.start();
        goLive("kai@example.com", "Kai", "Kart heat one", 11);
        goLive("kim@example.com", "Kim", "Kart heat two", 11);
        goLive("sol@example.com", "Sol", "Siege night", 12);
        MainActivity main = AppFlow.register(preLogin, "viewer@example.com", "secret1");
        AppFlow.idle();
        // the hot tab's games row lists the two hot games and "more"
        View hot = main.findViewById(R.id.rv_live_list);
        AppFlow.waitUntil(() -> text(hot, "Kart Rally") != null);
        View kart = (View) text(hot, "Kart Rally").getParent();
        RecyclerView games = (RecyclerView) kart.getParent();
        assertEquals(3, games.getAdapter().getItemCount());
        // the row ends with "more", which opens all games, the ones not hot too
        AppFlow.tap(games.getChildAt(2));
        LiveGameActivity all = AppFlow.next(LiveGameActivity.class);
        AppFlow.waitUntil(() -> text(all.findViewById(R.id.rv_live_list), "Word Puzzle") != null);
        all.finish();
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager_strip)).getChildAt(0);

        // discover: the Kart Rally header opens its channel
        titles.getChildAt(1).performClick();
        ViewGroup discover = (ViewGroup) main.findViewById(R.id.rv_discover_list);
        View[] header = {null};
        // once the discover page's answer is in
        AppFlow.waitUntil(() -> {
            for (int i = 0; i < discover.getChildCount(); i++) {
                View row = discover.getChildAt(i);
                TextView title = row.findViewById(R.id.tv_title);
                if (row.findViewById(R.id.ll_headmain) != null && "Kart Rally".equals(title.getText().toString())) {
                    header[0] = row.findViewById(R.id.ll_headmain);
                }
            }
            return header[0] != null;
        });
        header[0].performClick();
        HotLiveSearchActivity channel = AppFlow.next(HotLiveSearchActivity.class);
        AppFlow.waitUntil(() -> lists(channel, "Kart heat one"));
        assertTrue(lists(channel, "Kart heat two"));
        assertFalse(lists(channel, "Siege night"));
        View channelTabs = channel.findViewById(R.id.view_pager_strip);
        for (int i = 0; i < 3; i++) {
            assertTrue(AppFlow.withinScreen(AppFlow.tab(channelTabs, i)));
            AppFlow.tap(AppFlow.tab(channelTabs, i));
            assertEquals(i, ((ViewPager) channel.findViewById(R.id.pager)).getCurrentItem());
        }
        channel.finish();

        // the hot tab's Kart Rally opens its channel plainly
        kart.findViewById(R.id.ll_main).performClick();
        HotLiveSearchActivity plain = AppFlow.next(HotLiveSearchActivity.class);
        AppFlow.waitUntil(() -> lists(plain, "Kart heat one"));
        assertFalse(lists(plain, "Siege night"));
        plain.finish();

        // category tab: the Strategy category lists its games
        titles.getChildAt(2).performClick();
        AppFlow.idle();
        text(main.findViewById(R.id.fl_category), "Strategy").performClick();
        AppFlow.idle();
        LiveHomeCategoryFragment categories = fragment(main.getSupportFragmentManager(), LiveHomeCategoryFragment.class);
        LiveHomeCategoryGameFragment strategy = categories.gameFragments.get(categories.viewPager.getCurrentItem());
        assertEquals(2, strategy.categoryId);
        AppFlow.waitUntil(() -> text(strategy.getView(), "Word Puzzle") != null);
        assertTrue(text(strategy.getView(), "Tower Siege") != null);
        assertEquals(null, text(strategy.getView(), "Kart Rally"));
    }
}
