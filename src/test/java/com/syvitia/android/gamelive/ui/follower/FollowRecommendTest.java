/*
 * Signs in, makes a second account look live by sending its own start-live request, opens the
 * Follow tab from the bottom bar, and polls the offline-follows fragment until its recommendation
 * title shows. Only then does it read the first recommended row and expect Star's name there.
 */
package com.syvitia.android.gamelive.ui.follower;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.recent.FollowerTab;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new account's Follow tab recommends an anchor who is live, under the recommendations' title. */
@RunWith(RobolectricTestRunner.class)
public class FollowRecommendTest {

    @Test
    public void followTabRecommendsALiveAnchor() throws Exception {
        MainActivity main = AppFlow.signedIn();
        // The start-live request is sent with its default fields, from Star's own device, before
        // the tab is opened.
        OtherDevice.register("star@example.com", "Star", "pw").send(NetCmd.MM_SetStartLiveParam, new SetStartLiveParamReq());
        ViewGroup tabs = main.findViewById(R.id.ll_bottom);
        // The tab button is found by the index MainActivity reports for FollowerTab, not by
        // position; idle lets the fragment switch run before the lookup below.
        tabs.getChildAt(MainActivity.getFragmentIndex(FollowerTab.class)).performClick();
        AppFlow.idle();

        // The fragment is found by the tag of its simple class name; if none were added yet,
        // getView below would throw.
        FollowerOffFragment section = (FollowerOffFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FollowerOffFragment.class.getSimpleName());
        RecyclerView anchors = section.getView().findViewById(R.id.rv_offline_list);
        TextView title = section.getView().findViewById(R.id.tv_title);
        // until the recommendations come, the list holds one nameless empty-state row: wait for their title
        AppFlow.waitUntil(() -> anchors.getChildCount() > 0 && main.getString(R.string.follow_txt_recombc).equals(title.getText().toString()));
        // The first child is read only after the wait has seen the recommendations' title.
        assertEquals("Star", ((TextView) anchors.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
    }
}
