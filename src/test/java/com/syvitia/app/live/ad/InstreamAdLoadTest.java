package com.syvitia.app.live.ad;

import static org.junit.Assert.assertNull;

import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An instream video ad asked for as the live video panel does: the served ads library answers "no ad". */
@RunWith(RobolectricTestRunner.class)
public class InstreamAdLoadTest {

    @Test
    public void anInstreamAdRequestEndsWithNoAd() {
        MainActivity main = AppFlow.signedIn();
        // LiveVideoFragment's call: takes a cached ad (none yet) and starts a load
        assertNull(AdManager.InstanceHolder.instance.getInstreamAd(main, "instream-placement"));
        AppFlow.idle();
        assertNull(AdManager.InstanceHolder.instance.getInstreamAd(main, "instream-placement"));
    }
}
