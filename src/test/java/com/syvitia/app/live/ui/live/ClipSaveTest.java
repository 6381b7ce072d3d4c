package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer clips a live room: the clip control cuts a preview, which the server reports ready, and
 * saving keeps the clip under the name given and the room's anchor; its link (the clip's id) opens it
 * and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipSaveTest {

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

        screen.findViewById(R.id.btn_crop).performClick();
        AppFlow.waitUntil(() -> screen.findViewById(R.id.fl_live_clip).isShown()
                && screen.findViewById(R.id.tv_save_crop) != null && screen.findViewById(R.id.tv_save_crop).isEnabled());
        for (int i = 0; i < 10; i++) {
            AppFlow.idle();
        }
        // the clip is named, then saved
        screen.findViewById(R.id.tv_crop_title).performClick();
        ((EditText) screen.findViewById(R.id.et_crop_title)).setText("Raid highlight");
        TextView save = screen.findViewById(R.id.tv_save_crop);
        save.performClick();
        AppFlow.waitUntil(() -> screen.getString(R.string.gamelive_txt_savedclip).equals(save.getText().toString()));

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
    }
}
