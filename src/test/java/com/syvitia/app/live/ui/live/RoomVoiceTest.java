package com.syvitia.app.live.ui.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.request.Request;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.request.VoipInviteReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.aidlbean.response.VoipNewChannelResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Voice co-host: the anchor opens a voice channel on their phone and invites the viewer, whose room
 * asks; the viewer taps OK (the microphone allowed) and the room, the anchor's phone with it, is
 * told the viewer is on the mic.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomVoiceTest {

    @Test
    public void theAnchorInvitesAViewerToTheMic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        AppFlow.waitUntil(() -> LiveImManager.getInstance().broadcastListener != null);

        VoipNewChannelResp channel = anchor.send(NetCmd.MM_VoipNewChannel, new Request());
        VoipInviteReq invite = new VoipInviteReq();
        invite.iRoomId = room.iStudioId;
        invite.pcRoomKey = channel.pcRoomKey;
        invite.iInviteType = 3;
        invite.ptToUserNameList = new SKBuiltinString_t[]{new SKBuiltinString_t()};
        invite.ptToUserNameList[0].pcBuff = ModuleManager.getInstance().getAccountInfo().getUserName();
        invite.iInviteUserCount = 1;
        anchor.send(NetCmd.MM_VoipInvite, invite);
        // the room asks whether to join the mic
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_btn_ok).performClick();
        AppFlow.waitUntil(() -> onMic(anchor).equals("fan"));
    }

    /** The name of the last user the anchor's phone was told is on the mic, or "". */
    private static String onMic(OtherDevice device) throws Exception {
        synchronized (device.roomMessages) {
            for (int i = device.roomMessages.size() - 1; i >= 0; i--) {
                StudioAddMsg msg = device.roomMessages.get(i);
                if (msg.iMsgType == 21011) {
                    return new JSONObject(msg.tMsgContent.pcBuff).getString("NickName");
                }
            }
        }
        return "";
    }
}
