package com.syvitia.app.live.ui.live;

import android.support.v7.widget.RecyclerView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.ui.profile.book.LiveBookActivity;
import com.syvitia.env.AppFlow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A viewer subscribes to the anchor from the chat bar's book button: the list offers the server's
 * subscription types, the first one confirmed is paid and the anchor's phone is told of it; the Me
 * tab's subscriptions then list the anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomSubscribeTest {

    @Test
    public void aViewerSubscribesToTheAnchor() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        ShadowLibJavaCallC.addCoins("fan@example.com", 200, 0);
        main = AppFlow.login(AppFlow.logout(main), "fan@example.com", "secret1");
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        screen.findViewById(R.id.iv_btn_book).performClick();
        AppFlow.idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        AppFlow.waitUntil(() -> subscribed(anchor) == 1);

        // the Me tab's subscriptions list the anchor
        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.siv_booker));
        LiveBookActivity book = AppFlow.next(LiveBookActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(book.getWindow().getDecorView(), "Anchor"));
    }

    /** The type of the last subscription the anchor's phone was told of, or 0. */
    private static long subscribed(OtherDevice device) throws Exception {
        synchronized (device.roomMessages) {
            for (int i = device.roomMessages.size() - 1; i >= 0; i--) {
                StudioAddMsg msg = device.roomMessages.get(i);
                if (msg.iMsgType == 21014) {
                    return new JSONObject(msg.tMsgContent.pcBuff).getLong("SubType");
                }
            }
        }
        return 0;
    }
}
