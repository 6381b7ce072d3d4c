package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;

import com.pocketsocial.streamcraft.R;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The go-live float's icon, tapped while no live runs, docks its start panel over other apps; back
 * closes the panel and the icon opens it again; its start, for an account with no go-live saved,
 * opens the go-live setup from the float's (not an activity's) context.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveFloatStartTest {

    @Test
    public void theFloatsStartOpensTheSetupWithNoSavedGoLive() {
        AppFlow.signedIn();
        // the icon as the float manager adds it, on the application's context
        GoLiveAssistIcon icon = new GoLiveAssistIcon(RuntimeEnvironment.getApplication());
        icon.performClick();
        AppFlow.idle();
        // back closes the panel, and the icon opens it again
        View panel = GoLiveFloatManager.getInstance().extraView.getRootView();
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(GoLiveFloatManager.getInstance().extraView);
        icon.performClick();
        GoLiveFloatManager.getInstance().extraView.findViewById(R.id.tv_start).performClick();
        assertNotNull(AppFlow.next(GoLiveStartActivity.class));
    }
}
