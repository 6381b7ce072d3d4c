package com.syvitia.android.gamelive.ui.follower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Follow tab shows the offline follows, its header opens their whole list (paged until the
 * server says no more follow) once each, and its follow button opens the search for people to follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowOfflineListTest {

    @Test
    public void followTabListsOfflineFollowsAndItsButtonLeadsToSearch() throws Exception {
        MainActivity main = AppFlow.signedIn();
        // four accounts the user follows, none of them live
        for (int i = 0; i < 4; i++) {
            String name = OtherDevice.register("off" + i + "@example.com", "Off" + i, "pw").userName;
            assertEquals(0, AppFlow.resultOf(cb -> ModuleManager.getInstance().getContactManager().followUser(name, true, cb))[0]);
        }
        ViewGroup tabs = main.findViewById(R.id.ll_bottom);
        AppFlow.tap(tabs.getChildAt(MainActivity.getFragmentIndex(FollowerTab.class)));

        FollowerOffFragment offline = (FollowerOffFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FollowerOffFragment.class.getSimpleName());
        assertNotNull(offline);
        View view = offline.getView();
        assertNotNull(view.getParent());
        // more than three offline follows: the header opens their list, which shows each of the four once
        View header = view.findViewById(R.id.ll_headmain);
        AppFlow.waitUntil(header::isClickable);
        AppFlow.tap(header);
        FollowerOffLiveListActivity all = AppFlow.next(FollowerOffLiveListActivity.class);
        ListView rows = all.findViewById(R.id.lv_game_avatar_list);
        List<String> shown = new ArrayList<>();
        AppFlow.waitUntil(() -> {
            shown.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && name.isShown()) {
                    shown.add(name.getText().toString());
                }
            }
            return shown.size() >= 4;
        });
        shown.sort(null);
        assertEquals(Arrays.asList("Off0", "Off1", "Off2", "Off3"), shown);
        all.finish();
        AppFlow.idle();

        AppFlow.tap(view.findViewById(R.id.btn_follower));
        assertNotNull(AppFlow.next(LiveSearchActivity.class));
    }
}
