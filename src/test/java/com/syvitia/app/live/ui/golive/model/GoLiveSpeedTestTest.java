package com.syvitia.app.live.ui.golive.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveSettings;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.listeners.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Before going live the go-live screen loads the pre-start settings and measures the speed-test
 * nodes they name (UDP round trips pick the node, a TCP upload measures it); the nodes are at this
 * machine and answer, so the test ends with a speed and the submit can go on.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveSpeedTestTest {

    @Test
    public void thePreStartNodesAnswerAndTheSpeedTestEndsWithASpeed() throws Exception {
        AppFlow.signedIn();
        LiveSettings settings = LiveModule.getInstance().getLiveSettings();
        AtomicReference<Integer> loaded = new AtomicReference<>();
        settings.getPreStartLiveConf(new RequestCallback(null) {
            @Override
            public void deliver(int errCode, Object result) {
                loaded.set(errCode);
            }
        });
        for (int i = 0; i < 500 && loaded.get() == null; i++) {
            AppFlow.idle();
        }
        assertEquals(Integer.valueOf(0), loaded.get());
        assertTrue(settings.getSpeedIpSet().startsWith("127.0.0.1:"));

        AtomicReference<Integer> speed = new AtomicReference<>();
        SpeedTester tester = new SpeedTester(new SpeedTester.Listener() {
            @Override
            public void onSuccess(boolean hasSocket, int time) {
                speed.set(time);
            }

            @Override
            public void onFailed(boolean hasSocket) {
                speed.set(-1);
            }

            @Override
            public void onCancelled(boolean hasSocket) {
                speed.set(-2);
            }
        });
        assertTrue(tester.testLiveIp(true));
        for (int i = 0; i < 1000 && speed.get() == null; i++) {
            AppFlow.idle();
        }
        assertTrue("speed " + speed.get(), speed.get() != null && speed.get() > 0);
    }
}
