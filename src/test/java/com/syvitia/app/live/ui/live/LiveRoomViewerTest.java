package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.ui.golive.GoLiveGuideActivity;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.GoLiveSelectGameActivity;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.app.live.ui.widget.LiveGiftView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * A room that another account started through the go-live screens is listed for a viewer: in the
 * Live tab's hot list, under its game on the discover page, its game's channel and the search
 * results for its title. The viewer enters it with a finger's tap on its row in the discover page
 * (through the no-Wi-Fi prompt): the room shows its anchor and its chat, audience, record and
 * anchor tabs, each reached through the tab strip. The room stays open once its stream has
 * loaded; a chat message sent from it shows in its chat and the gift panel lists the gifts; a gift
 * sent from it with no coins asks to recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomViewerTest {

    /** Whether a window on screen shows this text. */
    private static boolean shows(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (shows(root, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View v, String text) {
        return showing(v, text) != null;
    }

    /** The visible text view in this tree that shows this text, or null. */
    private static View showing(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = showing(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aViewerEntersAnotherAccountsRoomAndItsTabsShow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "anna@example.com", "secret1");
        // the anchor goes live: guide, setup screen with a game picked (the language is the device's), Continue
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        GoLiveStartActivity setup = AppFlow.next(GoLiveStartActivity.class);
        setup.findViewById(R.id.ll_select_game).performClick();
        GoLiveSelectGameActivity games = AppFlow.next(GoLiveSelectGameActivity.class);
        RecyclerView gameList = games.findViewById(R.id.lv_searchlist);
        // until the games come, position 0 holds the list's load-more footer: wait for the first game's row
        AppFlow.waitUntil(() -> gameList.findViewHolderForAdapterPosition(0) != null
                && gameList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container) != null);
        gameList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container).performClick();
        Intent game = shadowOf(games).getResultIntent();
        shadowOf(setup).receiveResult(games.getIntent(), shadowOf(games).getResultCode(), game);
        ((EditText) setup.findViewById(R.id.et_title)).setText("Evening ranked games");
        setup.findViewById(R.id.tv_continue).performClick();
        long roomId = AppFlow.next(GoLiveProfileActivity.class).getIntent().getLongExtra("studio", 0);
        assertTrue(roomId > 0);

        main = AppFlow.register(AppFlow.logout(main), "ben@example.com", "secret1");
        View hot = main.findViewById(R.id.rv_live_list);
        AppFlow.waitUntil(() -> shows(hot, "Evening ranked games"));
        AppFlow.tab(main.findViewById(R.id.view_pager_strip), 1).performClick();
        RecyclerView discover = main.findViewById(R.id.rv_discover_list);
        AppFlow.waitUntil(() -> shows(discover, "Evening ranked games"));
        HotLiveSearchActivity.start(main, Long.valueOf(game.getStringExtra("key_gameid")), game.getStringExtra("key_gamename"), "");
        HotLiveSearchActivity channel = AppFlow.next(HotLiveSearchActivity.class);
        AppFlow.waitUntil(() -> shows(channel.findViewById(R.id.pager), "Evening ranked games"));
        channel.finish();
        main.findViewById(R.id.iv_btn_right_search).performClick();
        LiveSearchActivity search = AppFlow.next(LiveSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.cet_search_txt);
        box.setText("Evening");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlow.waitUntil(() -> shows(search.findViewById(R.id.pager), "Evening ranked games"));
        search.finish();

        for (int i = 0; i < discover.getChildCount(); i++) {
            if (shows(discover.getChildAt(i), "Evening ranked games")) {
                AppFlow.tap(discover.getChildAt(i));
            }
        }
        Dialog noWifi = ShadowDialog.getLatestDialog();
        noWifi.findViewById(R.id.dialog_btn_ok).performClick();
        LiveCenterProfileActivity room = AppFlow.next(LiveCenterProfileActivity.class);

        assertEquals("anna", ((TextView) room.findViewById(R.id.tv_liver_name)).getText().toString());
        ViewPager pager = room.findViewById(R.id.pager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) room.findViewById(R.id.view_pager_strip)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        Class<?>[] panels = {LiveBottomChatView.class, AudienceGuardView.class,
                LiveBottomDetailRecordView.class, LiveBottomDetailLiverView.class};
        for (int i = panels.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            AppFlow.idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(panels[i], pager.getChildAt(i).getClass());
        }
        assertNotNull(room.findViewById(R.id.rv_audience_list));

        // the stream loaded and played: the room is still open
        AppFlow.idle();
        assertFalse(room.isFinishing());
        tabs.getChildAt(0).performClick();
        AppFlow.idle();
        ((EditText) room.findViewById(R.id.et_chat)).setText("good luck");
        room.findViewById(R.id.iv_btn_send).performClick();
        AppFlow.idle();
        assertTrue(shows("good luck"));
        room.findViewById(R.id.iv_btn_gift).performClick();
        AppFlow.idle();
        assertTrue(shows("Rose"));
        assertFalse(room.isFinishing());
        // the rose picked and sent at the panel's first count: with no coins the room asks to recharge
        View rose = showing(room.findViewById(R.id.pager_gift), "Rose");
        while (!rose.hasOnClickListeners()) {
            rose = (View) rose.getParent();
        }
        rose.performClick();
        while (!(rose instanceof LiveGiftView)) {
            rose = (View) rose.getParent();
        }
        rose.findViewById(R.id.tv_present).performClick();
        AppFlow.idle();
        assertTrue(shows(room.getString(R.string.live_scene_button_coinsout)));
    }
}
