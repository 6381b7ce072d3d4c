package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.GoLiveGuideActivity;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A viewer enters a room that another account started through the go-live screens, as the room
 * lists do (LiveNavigator, through the no-Wi-Fi prompt): the room shows its anchor and its chat,
 * audience, record and anchor tabs, each reached through the tab strip.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomViewerTest {

    @Test
    public void aViewerEntersAnotherAccountsRoomAndItsTabsShow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "anna@example.com", "secret1");
        // the anchor goes live: guide, setup screen, then the stream settings its Continue sends
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        GoLiveStartActivity setup = AppFlow.next(GoLiveStartActivity.class);
        ((EditText) setup.findViewById(R.id.et_title)).setText("Evening ranked games");
        ((GoLiveView) setup.getPresenter()).setStreamInfo("12", "Evening ranked games", "game", 1, "fhd", "", "lang_all", null, null, null);
        long roomId = AppFlow.next(GoLiveProfileActivity.class).getIntent().getLongExtra("studio", 0);
        assertTrue(roomId > 0);

        main = AppFlow.register(AppFlow.logout(main), "ben@example.com", "secret1");
        LiveNavigator.openLiveCenterById(main, roomId, "", "", "");
        AppFlow.idle();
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
        assertNotNull(room.findViewById(R.id.et_chat));
        assertNotNull(room.findViewById(R.id.rv_audience_list));
    }
}
