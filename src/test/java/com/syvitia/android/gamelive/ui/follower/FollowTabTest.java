package com.syvitia.android.gamelive.ui.follower;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.recent.FollowerTab;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Follow tab shows its sections, and its follow button opens the search for people to follow. */
@RunWith(RobolectricTestRunner.class)
public class FollowTabTest {

    @Test
    public void followTabOpensAndItsButtonLeadsToSearch() {
        MainActivity main = AppFlow.signedIn();
        ViewGroup tabs = main.findViewById(R.id.ll_bottom);
        tabs.getChildAt(MainActivity.getFragmentIndex(FollowerTab.class)).performClick();
        AppFlow.idle();

        FollowerOffFragment offline = (FollowerOffFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FollowerOffFragment.class.getSimpleName());
        assertNotNull(offline);
        View view = offline.getView();
        assertNotNull(view.getParent());
        view.findViewById(R.id.btn_follower).performClick();
        assertNotNull(AppFlow.next(LiveSearchActivity.class));
    }
}
