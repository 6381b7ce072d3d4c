package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.request.GetFansListRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.GetFansListResponse;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.env.AppFlow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A viewer bids for the room's guard from the audience tab: the guard dialog starts at the room's
 * floor price, the plus button raises it by one increment, and the bid made with its button (which
 * reads a label) reaches the anchor's phone as the room's new guard, whom the dialog's earlier
 * guards then list; the bid follows the anchor, on the server as on the room's follow button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomGuardTest {

    @Test
    public void aViewerBidsForTheRoomsGuard() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        ShadowLibJavaCallC.addCoins("fan@example.com", 200, 0);
        main = AppFlow.login(AppFlow.logout(main), "fan@example.com", "secret1");
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        AppFlow.tab(screen.findViewById(R.id.view_pager_strip), 1).performClick();
        AppFlow.idle();
        screen.findViewById(R.id.rl_guard).performClick();
        AppFlow.idle();
        Dialog guard = ShadowDialog.getLatestDialog();
        TextView price = guard.findViewById(R.id.tv_coins);
        assertEquals("100", price.getText().toString());
        guard.findViewById(R.id.btn_plus).performClick();
        assertEquals("110", price.getText().toString());
        TextView bid = guard.findViewById(R.id.tv_getit);
        assertFalse(bid.getText().toString().contains("%"));
        AppFlow.tap(bid);
        AppFlow.waitUntil(() -> guardPrice(anchor) == 110);
        // the bid follows the anchor: the room's follow button reads so once the bid's answer or the follow's sync is in
        // (the anchor hears of the guard before either), and the server holds the follow
        TextView follow = screen.findViewById(R.id.tv_follow);
        AppFlow.waitUntil(() -> screen.getString(R.string.profile_btn_unfollow).equals(follow.getText().toString()));
        GetFansListRequest fans = new GetFansListRequest();
        fans.pcUserName = anchor.userName;
        assertEquals(1, ((GetFansListResponse) anchor.send(NetCmd.MM_GetFansList, fans)).iTotalCount);

        // the guard dialog's earlier guards list the new guard
        AppFlow.tap(screen.findViewById(R.id.rl_guard));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_previous));
        LiveEarlierGuardActivity earlier = AppFlow.next(LiveEarlierGuardActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(earlier.getWindow().getDecorView(), "fan"));
    }

    /** The price of the last guard the anchor's phone was told of, or 0. */
    private static long guardPrice(OtherDevice device) throws Exception {
        synchronized (device.roomMessages) {
            for (int i = device.roomMessages.size() - 1; i >= 0; i--) {
                StudioAddMsg msg = device.roomMessages.get(i);
                if (msg.iMsgType == 21002) {
                    return new JSONObject(msg.tMsgContent.pcBuff).getLong("GuardPrice");
                }
            }
        }
        return 0;
    }
}
