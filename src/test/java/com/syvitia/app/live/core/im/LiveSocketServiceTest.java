package com.syvitia.app.live.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.listeners.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The live socket service (its own process, ":SocketLive") connects to the live server the sign-in
 * named and gets the answers to its own requests, while the core keeps getting its own: entering a
 * room as the room screen's presenter does (LiveRoomPresenter.connectIm, then loadRoomInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSocketServiceTest {

    @Test
    public void enteringARoomGetsTheLiveServersAnswer() {
        AppFlow.signedIn();
        assertTrue(LiveModule.getInstance().getSocketServiceModule().isServiceConnected());
        final long roomId = LiveRoomApi.getAnchorInfo().getIRoomId();
        final AtomicReference<Integer> code = new AtomicReference<>();
        final AtomicReference<LiveRoomModel> room = new AtomicReference<>();
        LiveModule.getInstance().getImConnector().connect(new ConnectListener() {
            @Override
            public void onConnectFailed(int errCode, String errMsg) {
                code.set(errCode);
            }

            @Override
            public void onDisconnected(int errCode, String errMsg) {
                code.set(errCode);
            }

            @Override
            public void onConnected() {
                LiveModule.getInstance().getLiveRoomApi().enterStudio(roomId, 0, new RequestCallback<LiveRoomModel>(null) {
                    @Override
                    public void deliver(int errCode, LiveRoomModel result) {
                        room.set(result);
                        code.set(errCode);
                    }
                });
            }
        });
        for (long end = System.currentTimeMillis() + 10000; code.get() == null && System.currentTimeMillis() < end; ) {
            AppFlow.idle();
        }

        assertEquals(Integer.valueOf(0), code.get());
        assertEquals(roomId, room.get().studioid);
    }
}
