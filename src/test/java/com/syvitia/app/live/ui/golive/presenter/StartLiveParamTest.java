package com.syvitia.app.live.ui.golive.presenter;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.env.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Going live first sends the stream settings (MM_SetStartLiveParam) to the backend's stand-in.
 * Without a title or a game tag nothing is sent and the start screen hears nothing. A complete
 * setting gives the screen the push address and the room; starting again while the room is
 * still live is reported as such instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveParamTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private GoLivePresenter2 presenter;

    @Before
    public void signInAndOpenStartScreen() throws Exception {
        AppFlow.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        GoLiveView.GoLiveListener view = (GoLiveView.GoLiveListener) Proxy.newProxyInstance(
                GoLiveView.GoLiveListener.class.getClassLoader(), new Class[]{GoLiveView.GoLiveListener.class},
                (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    return method.getReturnType() == String.class ? "fhd" : null;
                });
        presenter = new GoLivePresenter2(view, app);
    }

    private void start(String tagKey, String title) {
        presenter.setStreamInfo(tagKey, title, "game", 1, "fhd", "", "lang_all", null, null, null);
    }

    @Test
    public void onlyACompleteSettingGetsThePushAddressAndStartingAgainIsStillLive() throws Exception {
        start("12", "");
        start("", "Evening ranked games");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());

        start("12", "Evening ranked games");
        waitUntil(() -> !calls.isEmpty());

        assertEquals("onTagsLoaded", calls.get(0));
        assertEquals(1, ((List<?>) args.get(0)[0]).size());
        assertTrue((Long) args.get(0)[1] > 0L);

        start("12", "Evening ranked games");
        waitUntil(() -> calls.size() > 1);

        assertEquals("onBandwidthChanged", calls.get(1));
        assertEquals(true, args.get(1)[0]);
        assertEquals(0, args.get(1)[1]);
    }
}
