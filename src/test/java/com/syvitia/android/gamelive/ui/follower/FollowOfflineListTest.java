package com.syvitia.android.gamelive.ui.follower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.recent.FollowerTab;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The Follow tab shows the offline follows, its header opens their whole list (paged until the
 * server says no more follow), and its follow button opens the search for people to follow.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowOfflineListTest {

    @Test
    public void followTabListsOfflineFollowsAndItsButtonLeadsToSearch() throws Exception {
        MainActivity main = AppFlow.signedIn();
        // four accounts the user follows, none of them live
        for (int i = 0; i < 4; i++) {
            String name = OtherDevice.register("off" + i + "@example.com", "Off" + i, "pw").userName;
            assertEquals(0, AppFlow.resultOf(cb -> ModuleManager.getInstance().getContactCache().followUser(name, true, cb))[0]);
        }
        ViewGroup tabs = main.findViewById(R.id.ll_bottom);
        tabs.getChildAt(MainActivity.getFragmentIndex(FollowerTab.class)).performClick();
        AppFlow.idle();

        FollowerOffFragment offline = (FollowerOffFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FollowerOffFragment.class.getSimpleName());
        assertNotNull(offline);
        View view = offline.getView();
        assertNotNull(view.getParent());
        // more than three offline follows: the header opens their list, which shows all four once loading ends
        View header = view.findViewById(R.id.ll_headmain);
        AppFlow.waitUntil(header::isClickable);
        header.performClick();
        FollowerOffLiveListActivity all = AppFlow.next(FollowerOffLiveListActivity.class);
        ListView rows = all.findViewById(R.id.lv_game_avatar_list);
        Set<String> shown = new HashSet<>();
        AppFlow.waitUntil(() -> {
            for (int i = 0; i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
                shown.add(((FollowLiveInfo) rows.getAdapter().getItem(i)).pcNickName);
            }
            return shown.size() == 4;
        });
        all.finish();

        view.findViewById(R.id.btn_follower).performClick();
        assertNotNull(AppFlow.next(LiveSearchActivity.class));
    }
}
