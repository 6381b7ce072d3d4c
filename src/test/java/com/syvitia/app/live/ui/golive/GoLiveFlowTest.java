package com.syvitia.app.live.ui.golive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Going live from the guide: the setup screen with its clarity choices, the game and language
 * pickers it opens, the broadcast screen its stream settings lead to, the member, message and
 * chat-filter settings of the broadcast's menu, and Stop, which opens the live summary.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveFlowTest {

    /** Taps an item of the broadcast screen's menu, a popup window over the screen. */
    private static void menuItem(Activity live, int item) {
        live.findViewById(R.id.iv_menu).performClick();
        AppFlow.idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View menu = windows.get(windows.size() - 1);
        menu.findViewById(item).performClick();
    }

    @Test
    public void anAnchorGoesLiveManagesTheRoomAndStopsToTheSummary() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "cara@example.com", "secret1");
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        GoLiveStartActivity setup = AppFlow.next(GoLiveStartActivity.class);
        assertSame(setup.findViewById(R.id.fl_tags), setup.findViewById(R.id.tv_video_custom).getParent());

        setup.findViewById(R.id.ll_select_game).performClick();
        assertNotNull(AppFlow.next(GoLiveSelectGameActivity.class).findViewById(R.id.lv_searchlist));
        setup.findViewById(R.id.ll_select_language).performClick();
        assertNotNull(AppFlow.next(GoLiveLanguageActivity.class).findViewById(R.id.lv_searchlist));

        ((EditText) setup.findViewById(R.id.et_title)).setText("Evening ranked games");
        ((GoLiveView) setup.getPresenter()).setStreamInfo("12", "Evening ranked games", "game", 1, "fhd", "", "lang_all", null, null, null);
        GoLiveProfileActivity live = AppFlow.next(GoLiveProfileActivity.class);
        long roomId = live.getIntent().getLongExtra("studio", 0);
        assertTrue(roomId > 0);

        menuItem(live, R.id.iv_popup_manage);
        assertNotNull(AppFlow.next(GoLiveMemberSettingActivity.class).findViewById(R.id.layout_member_setting_main));
        menuItem(live, R.id.iv_popup_msg);
        assertNotNull(AppFlow.next(GoLiveMsgSettingActivity.class).findViewById(R.id.layout_msg_setting_main));
        menuItem(live, R.id.iv_popup_live_chat_filter);
        assertNotNull(AppFlow.next(GoLiveChatFilterActivity.class).findViewById(R.id.layout_chat_filter_main));

        live.findViewById(R.id.iv_close).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        LiveAchievementActivity summary = AppFlow.next(LiveAchievementActivity.class);
        assertEquals(roomId, summary.getIntent().getLongExtra("studio_id", 0));
        assertNotNull(summary.findViewById(R.id.tv_live_whenlong));
    }
}
