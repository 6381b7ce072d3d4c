package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter2;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The go-live float's icon, tapped while no live runs, docks its start panel over other apps; its
 * start, with a go-live saved but no camera or microphone allowed, shows a notice, and once the notice
 * is backed out of the panel is there again; back closes the panel and the icon opens it again; its
 * start, for an account with no go-live saved, opens the go-live setup from the float's (not an
 * activity's) context.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveFloatStartTest {

    @Test
    public void theFloatsStartOpensTheSetupWithNoSavedGoLive() {
        MainActivity main = AppFlow.signedIn();
        // the icon as the float manager adds it, on the application's context
        GoLiveAssistIcon icon = new GoLiveAssistIcon(RuntimeEnvironment.getApplication());
        // a go-live saved as the setup screen saves it; no camera or microphone allowed: start shows
        // the notice, and backing out of it leaves the panel's start shown again
        new GoLivePresenter2(null, RuntimeEnvironment.getApplication()).setStreamInfoExtended("Ranked",
                "1", "Kart Rally", null, "hd", 0, null, null, null, null, null);
        icon.performClick();
        AppFlow.idle();
        AppFlow.tap(GoLiveFloatManager.getInstance().extraView.findViewById(R.id.tv_start));
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppFlow.idle();
        assertTrue(GoLiveFloatManager.getInstance().extraView.findViewById(R.id.tv_start).isShown());
        AppFlow.tap(GoLiveFloatManager.getInstance().extraView.findViewById(R.id.tv_cancel));
        assertNull(GoLiveFloatManager.getInstance().extraView);
        // an account with no go-live saved
        AppFlow.register(AppFlow.logout(main), "nosave@example.com", "secret1");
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
