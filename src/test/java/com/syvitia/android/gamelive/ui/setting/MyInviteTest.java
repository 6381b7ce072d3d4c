package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My invites, from the Me tab: an account that has entered no invite code yet is offered the row to enter one. */
@RunWith(RobolectricTestRunner.class)
public class MyInviteTest {

    @Test
    public void aNewAccountIsOfferedTheInviteCodeInput() throws Exception {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_my_invite).performClick();
        MyInviteActivity screen = AppFlow.next(MyInviteActivity.class);
        // the stats are in once the invited-friends count shows
        AppFlow.waitUntil(() -> "0".contentEquals(screen.friendNumText.getText()));
        assertEquals(View.VISIBLE, screen.inputIdLayout.getVisibility());
    }
}
