package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.share.LiveShareActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * A viewer in a live room taps the video for its title bar: share opens the share screen, settings
 * its menu, whose feedback opens the feedback screen. The clip control cuts a preview, which the
 * server reports ready; Save keeps the clip under the name given and the room's anchor, its link (the
 * clip's id) opens it, where following the anchor gives her one follower, and Share shares it. Back
 * in the room, the title bar's back control asks for the floating window's permission; its Cancel
 * leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipSaveTest {

    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aSavedClipOpensFromItsLink() throws Exception {
        MainActivity main = AppFlow.signedIn();
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Night raid";
        live.iGameId = 11;
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 11);
        AppFlow.waitUntil(() -> LiveImManager.getInstance().broadcastListener != null);

        AppFlow.tap(screen.findViewById(R.id.ivv_video));
        AppFlow.tap(screen.findViewById(R.id.btn_share));
        assertEquals(LiveShareActivity.class.getName(), started());
        AppFlow.tap(screen.findViewById(R.id.btn_setting));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        AppFlow.tap(windows.get(windows.size() - 1).findViewById(R.id.tv_feedback));
        assertEquals(LiveFeedbackActivity.class.getName(), started());

        AppFlow.tap(screen.findViewById(R.id.btn_crop));
        AppFlow.waitUntil(() -> screen.findViewById(R.id.fl_live_clip).isShown()
                && screen.findViewById(R.id.tv_save_crop) != null && screen.findViewById(R.id.tv_save_crop).isEnabled());
        for (int i = 0; i < 10; i++) {
            AppFlow.idle();
        }
        // the clip is named, then saved
        AppFlow.tap(screen.findViewById(R.id.tv_crop_title));
        ((EditText) screen.findViewById(R.id.et_crop_title)).setText("Raid highlight");
        TextView save = screen.findViewById(R.id.tv_save_crop);
        AppFlow.tap(save);
        AppFlow.waitUntil(() -> screen.getString(R.string.gamelive_txt_savedclip).equals(save.getText().toString()));
        AppFlow.tap(screen.findViewById(R.id.tv_share));
        AppFlow.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LiveShareActivity.class.getName(), started());

        Fragment room2 = screen.getSupportFragmentManager().findFragmentByTag("live_center");
        long clipId = ((LiveChatView) ((LiveCenterProfileFragment) room2).getPresenter()).getClipVideo().iClipId;
        // (mobile data was already allowed on entering the room)
        LiveNavigator.openClipProfile(screen, clipId, 0, 0);
        LiveClipActivity clip = AppFlow.next(LiveClipActivity.class);
        ClipInfo info = clip.getIntent().getParcelableExtra("clipinfo");
        assertEquals("Raid highlight", info.pcVideoTitle);
        assertEquals("Anchor", info.pcAnchorNickName);
        // and it plays: the loading spinner goes
        AppFlow.waitUntil(() -> !clip.findViewById(R.id.iv_loading).isShown());
        // its second tab's follow button follows the anchor, whose follower count goes up by one
        AppFlow.tap(AppFlow.tab(clip.findViewById(R.id.view_pager_strip), 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView follow = clip.findViewById(R.id.tv_follow_btn);
        AppFlow.tap(follow);
        AppFlow.waitUntil(() -> clip.getString(R.string.profile_btn_unfollow).contentEquals(follow.getText()));
        assertEquals("1", ((TextView) clip.findViewById(R.id.tv_fans_num)).getText().toString());

        // back in the room, the clip panel cancelled and the title bar brought back: its back control,
        // a finger wide, asks for the floating window's permission, whose Cancel leaves the room
        clip.finish();
        AppFlow.tap(screen.findViewById(R.id.tv_cancle));
        AppFlow.tap(screen.findViewById(R.id.ivv_video));
        View back = screen.findViewById(R.id.rl_title_bar_back);
        assertTrue(back.getWidth() >= 96);
        AppFlow.tap(back);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.system_turnon_guide_popup), ((TextView) prompt.findViewById(R.id.dialog_msg)).getText().toString());
        AppFlow.tap(prompt.findViewById(R.id.dialog_btn_cancel));
        assertTrue(screen.isFinishing());
    }
}
