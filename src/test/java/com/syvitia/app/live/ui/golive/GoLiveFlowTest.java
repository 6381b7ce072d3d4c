package com.syvitia.app.live.ui.golive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.request.EnterStudioReq;
import com.syvitia.android.aidlbean.request.ReceiveGoldBoxRequest;
import com.syvitia.android.aidlbean.request.SendGoldBoxRequest;
import com.syvitia.android.aidlbean.response.EnterStudioResp;
import com.syvitia.android.aidlbean.response.ReceiveGoldBoxResponse;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.golive.occlusion.LiveOcclusionEditActivity;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveAssistIcon;
import com.syvitia.env.AppFlow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

/**
 * Going live from the guide: the setup screen with its clarity choices and custom clarity, a game
 * and a language picked from the pickers it opens, Continue to the broadcast screen, whose push runs
 * from the capture prompt's answer until Stop, the member, message and chat-filter settings of the
 * broadcast's menu (the float assist, once turned off in the message settings, staying off; the chat
 * filter kept by the server), two viewers coming in and counted on the
 * broadcast screen (and both leaving), a gold box sent from the menu's gift item, of which a viewer
 * takes a share, a viewer's gold box counted on the gift bag's badge, the privacy mask saved from its
 * editor and shown over the screen, no VIP-entry badge shown while no VIP came in (on the screen
 * and on the float's chat panel), and Stop, which opens the live summary with the live's stats; the
 * next setup starts from the last title and game, and the float's quick start goes live in the saved
 * portrait. Native graphics: the push scales its pause picture into a bitmap,
 * which Robolectric's legacy bitmaps can't.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoLiveFlowTest {

    /** Taps an item of the broadcast screen's menu, a popup window over the screen. */
    private static void menuItem(Activity live, int item) {
        live.findViewById(R.id.iv_menu).performClick();
        AppFlow.idle();
        topWindow().findViewById(item).performClick();
    }

    /** The window on top (a popup, a dialog or a float over other apps). */
    private static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** A finger's tap on a view (a press, then its release). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AppFlow.idle();
    }

    /** The broadcast screen's viewer count comes to read n and stays so once the pushes are shown. */
    private static void countEnds(TextView people, int n) throws Exception {
        String text = people.getContext().getString(R.string.gamelive_app_txt_onlineusers, String.valueOf(n));
        AppFlow.waitUntil(() -> people.getText().toString().equals(text));
        AppFlow.idle();
        assertEquals(text, people.getText().toString());
    }

    /** Taps a picker's first item and hands its result back to the setup screen, as Android does. */
    private static void pickFirst(Activity setup, Activity picker) throws Exception {
        RecyclerView list = picker.findViewById(R.id.lv_searchlist);
        // until the items come, position 0 holds the list's load-more footer: wait for the first item's row
        AppFlow.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container) != null);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.ll_container).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(setup).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppFlow.idle();
    }

    @Test
    public void anAnchorGoesLiveManagesTheRoomAndStopsToTheSummary() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "cara@example.com", "secret1");
        // coins for the gold box reach the app with the next sign-in
        ShadowLibJavaCallC.addCoins("cara@example.com", 100, 0);
        main = AppFlow.login(AppFlow.logout(main), "cara@example.com", "secret1");
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        GoLiveStartActivity setup = AppFlow.next(GoLiveStartActivity.class);
        assertSame(setup.findViewById(R.id.fl_tags), setup.findViewById(R.id.tv_video_custom).getParent());
        // custom clarity: the 720P picked in its dialog shows on the setup screen
        setup.findViewById(R.id.tv_video_custom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((ViewGroup) custom.findViewById(R.id.layout_resolution)).getChildAt(2).performClick();
        custom.findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(((TextView) setup.findViewById(R.id.tv_charity)).getText().toString().startsWith("1280*720 "));

        setup.findViewById(R.id.ll_select_game).performClick();
        pickFirst(setup, AppFlow.next(GoLiveSelectGameActivity.class));
        setup.findViewById(R.id.ll_select_language).performClick();
        pickFirst(setup, AppFlow.next(GoLiveLanguageActivity.class));
        assertEquals("Kart Rally", ((TextView) setup.findViewById(R.id.tv_select_game)).getText().toString());
        assertEquals("English", ((TextView) setup.findViewById(R.id.tv_select_language)).getText().toString());

        ((EditText) setup.findViewById(R.id.et_title)).setText("Evening ranked games");
        AppFlow.tap(setup.findViewById(R.id.tv_portrait));
        setup.findViewById(R.id.tv_continue).performClick();
        GoLiveProfileActivity live = AppFlow.next(GoLiveProfileActivity.class);
        long roomId = live.getIntent().getLongExtra("studio", 0);
        assertTrue(roomId > 0);

        // the system's capture prompt, which the broadcast screen asks for, answers OK (with no
        // projection in it, as Robolectric has no projection service: no screen frames); past the
        // float-assist notice the countdown starts the push, which goes on until Stop
        ShadowActivity.IntentForResult prompt = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(100, prompt.requestCode);
        shadowOf(live).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(PushRecordService.isPushing());
        // no VIP has come in: no VIP-entry badge over the broadcast screen
        assertFalse(live.findViewById(R.id.rl_vip).isShown());

        // two viewers come in at once: the broadcast screen's count ends on 2 (the room's pushes
        // are shown in the order they came); both leave at once: it ends on 0; one comes back
        OtherDevice[] viewers = {OtherDevice.register("dan@example.com", "Dan", "pw"),
                OtherDevice.register("eve@example.com", "Eve", "pw")};
        EnterStudioReq enterRoom = new EnterStudioReq();
        enterRoom.iStudioId = roomId;
        for (OtherDevice viewer : viewers) {
            viewer.send(NetCmd.MM_EnterStudio, enterRoom);
        }
        TextView people = live.findViewById(R.id.tv_people);
        countEnds(people, 2);
        for (OtherDevice viewer : viewers) {
            viewer.leaveRoom();
        }
        countEnds(people, 0);
        viewers[0].send(NetCmd.MM_EnterStudio, enterRoom);
        countEnds(people, 1);

        // a gold box of 60 coins for two: a viewer is told of it and takes half
        menuItem(live, R.id.iv_popup_gift);
        Dialog goldBox = ShadowDialog.getLatestDialog();
        ((EditText) goldBox.findViewById(R.id.ed_input_number)).setText("2");
        ((EditText) goldBox.findViewById(R.id.ed_input_gold)).setText("60");
        goldBox.findViewById(R.id.tv_send).performClick();
        AppFlow.waitUntil(() -> !viewers[0].roomMessages.isEmpty() && viewers[0].roomMessages.get(viewers[0].roomMessages.size() - 1).iMsgType == 21001);
        StudioAddMsg shown = viewers[0].roomMessages.get(viewers[0].roomMessages.size() - 1);
        ReceiveGoldBoxRequest take = new ReceiveGoldBoxRequest();
        take.iLiveRoomId = roomId;
        take.llGoldBoxId = new JSONObject(shown.tMsgContent.pcBuff).getString("GoldBoxId");
        ReceiveGoldBoxResponse share = viewers[0].send(NetCmd.MM_ReceiveGoldBox, take);
        assertEquals(30, share.iTakeGold);
        // a viewer's gold box: the broadcast screen shows the gift bag with 2 boxes open to take
        ShadowLibJavaCallC.addCoins("dan@example.com", 100, 0);
        SendGoldBoxRequest box = new SendGoldBoxRequest();
        box.iLiveRoomId = roomId;
        box.iReceiveCount = 2;
        box.iTotalGold = 60;
        viewers[0].send(NetCmd.MM_SendGoldBox, box);
        TextView badge = live.findViewById(R.id.tv_unread_count);
        AppFlow.waitUntil(badge::isShown);
        assertEquals("2", badge.getText().toString());

        // the float assist asked for in the message settings with no overlay permission: granted on
        // the system's page, it is on once back there; the anchor turns it off, and off it stays when
        // the screen comes back again
        menuItem(live, R.id.iv_popup_msg);
        Intent opened;
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (opened.getComponent() == null || !opened.getComponent().getClassName().equals(GoLiveMsgSettingActivity.class.getName()));
        ActivityController<GoLiveMsgSettingActivity> notices = Robolectric.buildActivity(GoLiveMsgSettingActivity.class, opened).setup();
        CheckBox assist = notices.get().findViewById(R.id.chkbox_float_assist);
        AppFlow.tap(notices.get().findViewById(R.id.layout_float_assist_click));
        assertFalse(assist.isChecked());
        ShadowSettings.setCanDrawOverlays(true);
        notices.pause().resume();
        assertTrue(assist.isChecked());
        AppFlow.tap(notices.get().findViewById(R.id.layout_float_assist_click));
        assertFalse(assist.isChecked());
        notices.pause().resume();
        assertFalse(assist.isChecked());
        notices.pause().stop().destroy();

        // the privacy mask, saved from the editor the menu opens, covers the screen over other apps
        ShadowSettings.setCanDrawOverlays(true);
        AppFlow.tap(live.findViewById(R.id.iv_menu));
        AppFlow.tap(topWindow().findViewById(R.id.iv_popup_occlusion));
        LiveOcclusionEditActivity mask = AppFlow.next(LiveOcclusionEditActivity.class);
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        AppFlow.waitUntil(() -> mask.findViewById(R.id.iv_paint).isEnabled());
        AppFlow.tap(mask.findViewById(TitleBarView.RIGHT_TXT_BTN_ID));
        AppFlow.waitUntil(mask::isFinishing);
        shadowOf(live).receiveResult(mask.getIntent(), shadowOf(mask).getResultCode(), shadowOf(mask).getResultIntent());
        AppFlow.idle();
        assertTrue(topWindow().findViewById(R.id.iv_occ).isShown());

        menuItem(live, R.id.iv_popup_manage);
        assertNotNull(AppFlow.next(GoLiveMemberSettingActivity.class).findViewById(R.id.layout_member_setting_main));
        menuItem(live, R.id.iv_popup_msg);
        assertNotNull(AppFlow.next(GoLiveMsgSettingActivity.class).findViewById(R.id.layout_msg_setting_main));
        menuItem(live, R.id.iv_popup_live_chat_filter);
        GoLiveChatFilterActivity filter = AppFlow.next(GoLiveChatFilterActivity.class);
        assertNotNull(filter.findViewById(R.id.layout_chat_filter_main));
        // a tap on the follow box and back: the switch is sent, and the server answers it back
        tap(filter.findViewById(R.id.chb_filter_follow));
        filter.onBackPressed();
        AppFlow.waitUntil(filter::isFinishing);
        assertEquals(0, AppFlow.resultOf(cb -> LiveModule.getInstance().getStateModule().getLiveConfigure(true, cb))[0]);
        assertEquals(0x20, LiveModule.getInstance().getStateModule().chatConf.iAnchorChatSwitch);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(PushRecordService.isPushing());

        // nor over the float's chat panel, opened from its icon while live
        new GoLiveAssistIcon(RuntimeEnvironment.getApplication()).performClick();
        AppFlow.idle();
        assertTrue(topWindow().findViewById(R.id.lv_live_chat_list).isShown());
        assertFalse(topWindow().findViewById(R.id.rl_vip).isShown());

        live.findViewById(R.id.iv_close).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        LiveAchievementActivity summary = AppFlow.next(LiveAchievementActivity.class);
        assertFalse(PushRecordService.isPushing());
        assertEquals(roomId, summary.getIntent().getLongExtra("studio_id", 0));
        AppFlow.idle();
        assertFalse(summary.isFinishing());
        // the stats the server computed from this live, once they come: two viewers came
        TextView viewCount = summary.findViewById(R.id.tv_view_count);
        AppFlow.waitUntil(() -> viewCount.length() > 0);
        assertEquals("2", viewCount.getText().toString());

        // the next go-live starts from the last title and game
        summary.finish();
        GoLiveGuideActivity.start(main);
        AppFlow.next(GoLiveGuideActivity.class).findViewById(R.id.tv_start).performClick();
        setup = AppFlow.next(GoLiveStartActivity.class);
        assertEquals("Evening ranked games", ((EditText) setup.findViewById(R.id.et_title)).getText().toString());
        assertEquals("Kart Rally", ((TextView) setup.findViewById(R.id.tv_select_game)).getText().toString());

        // quick start from the float with the saved go-live: the room goes live in portrait again
        setup.finish();
        new GoLiveAssistIcon(RuntimeEnvironment.getApplication()).performClick();
        AppFlow.idle();
        AppFlow.tap(topWindow().findViewById(R.id.tv_start));
        EnterStudioReq enter = new EnterStudioReq();
        enter.iStudioId = roomId;
        AppFlow.waitUntil(() -> ((EnterStudioResp) viewers[0].send(NetCmd.MM_EnterStudio, enter)).iStatus == 1);
        assertEquals(0, ((EnterStudioResp) viewers[0].send(NetCmd.MM_EnterStudio, enter)).iAcross);
    }
}
