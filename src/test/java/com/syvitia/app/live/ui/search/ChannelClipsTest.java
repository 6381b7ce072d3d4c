package com.syvitia.app.live.ui.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.ClipVideoRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After watching a room (mobile data allowed, so the first clip of a clip list plays by itself), the
 * Clips tab of a game's channel that has no clips yet opens and says so; once the anchor keeps a
 * clip, the tab lists it with its counts in plain-size text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelClipsTest {

    @Test
    public void anEmptyClipsTabOpensAfterARoomWasWatched() throws Exception {
        MainActivity main = AppFlow.signedIn();
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Night raid";
        live.iGameId = 11;
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);
        AppFlow.enterRoom(main, room.iStudioId, "Anchor", 11).finish();

        View hot = main.findViewById(R.id.rv_live_list);
        AppFlow.waitUntil(() -> AppFlow.shows(hot, "Kart Rally"));
        AppFlow.tap((View) AppFlow.shown(hot, "Kart Rally").getParent());
        HotLiveSearchActivity channel = AppFlow.next(HotLiveSearchActivity.class);
        ViewGroup titles = (ViewGroup) ((ViewGroup) channel.findViewById(R.id.view_pager_strip)).getChildAt(0);
        AppFlow.tap(titles.getChildAt(1));
        View page = channel.clipLiveFragment.getView();
        AppFlow.waitUntil(() -> AppFlow.shows(page, channel.getString(R.string.welive_list_txt_novideoclip)));
        // the list is not left in the middle of a layout, so later refreshes can change it
        assertFalse(((RecyclerView) page.findViewById(R.id.rv_hot_live_list)).isComputingLayout());

        // once the anchor keeps a clip, the tab opened again lists it, its like count in plain-size text
        channel.finish();
        ClipVideoRequest cut = new ClipVideoRequest();
        cut.iRoomId = room.iStudioId;
        cut.iOpType = 1;
        anchor.send(NetCmd.MM_ClipVideo, cut);
        cut.iOpType = 2;
        cut.pcClipName = "Raid highlight";
        anchor.send(NetCmd.MM_ClipVideo, cut);
        AppFlow.tap((View) AppFlow.shown(hot, "Kart Rally").getParent());
        HotLiveSearchActivity again = AppFlow.next(HotLiveSearchActivity.class);
        AppFlow.tap(((ViewGroup) ((ViewGroup) again.findViewById(R.id.view_pager_strip)).getChildAt(0)).getChildAt(1));
        View clips = again.clipLiveFragment.getView();
        AppFlow.waitUntil(() -> AppFlow.shows(clips, "Anchor"));
        TextView count = (TextView) AppFlow.shown(clips.findViewById(R.id.vii_like), "0");
        assertTrue(count.getTextSize() <= 20 * again.getResources().getDisplayMetrics().scaledDensity);
    }
}
