package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import static org.junit.Assert.assertNotNull;

import com.pocketsocial.streamcraft.R;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The go-live float's icon, tapped while no live runs, docks its start panel over other apps; its
 * start, for an account with no go-live saved, opens the go-live setup from the float's (not an
 * activity's) context.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveFloatStartTest {

    @Test
    public void theFloatsStartOpensTheSetupWithNoSavedGoLive() {
        AppFlow.signedIn();
        // the icon as the float manager adds it, on the application's context
        new GoLiveAssistIcon(RuntimeEnvironment.getApplication()).performClick();
        GoLiveFloatManager.getInstance().extraView.findViewById(R.id.tv_start).performClick();
        assertNotNull(AppFlow.next(GoLiveStartActivity.class));
    }
}
