package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.EnterStudioReq;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Two viewers are in another user's live room when the app's user enters it: the audience tab,
 * reached through the tab strip, lists them without anything else tapped, under a header that
 * reads a label; the list spans the screen, and a tap on a member's row opens that member's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomAudienceTest {

    @Test
    public void theAudienceTabListsTheRoomsMembersOnEntry() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        for (String name : new String[]{"dan", "eve"}) {
            EnterStudioReq enter = new EnterStudioReq();
            enter.iStudioId = room.iStudioId;
            OtherDevice.register(name + "@example.com", name, "pw").send(NetCmd.MM_EnterStudio, enter);
        }

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        AppFlow.tap(AppFlow.tab(screen.findViewById(R.id.view_pager_strip), 1));
        RecyclerView audience = screen.findViewById(R.id.rv_audience_list);
        // the guard header and the list's footer around the members: dan, eve and the user
        AppFlow.waitUntil(() -> audience.getAdapter().getItemCount() == 2 + 3);
        AppFlow.waitUntil(() -> audience.findViewById(R.id.tv_title) != null);
        TextView header = audience.findViewById(R.id.tv_title);
        assertTrue(header.isShown());
        assertFalse(header.getText().toString().contains("%"));
        View dan = AppFlow.shown(audience, "dan");
        View row = (View) dan.getParent();
        while (row.getParent() != audience) {
            row = (View) row.getParent();
        }
        assertEquals(720, row.getWidth());
        AppFlow.tap(row);
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppFlow.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dan"));
    }
}
