/*
 * Replaces LiveImManager's broadcast listener with a dynamic proxy that records each called
 * method's name and arguments, then feeds a StudioAddMsg into LiveSocketCallback as a server
 * notify with command 300104. The push helper polls the main looper until a call is recorded or
 * about 2.5 seconds pass, so tests read names and events after delivery. Each test checks the
 * method chosen for a message type and the bean built from the body. The listener is cleared after
 * each test.
 */
package com.syvitia.app.live.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.app.live.core.api.jni.LiveSocketCallback;
import com.syvitia.app.live.core.im.bean.model.KickOutUserInfo;
import com.syvitia.app.live.core.im.bean.respones.GiftBroadResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A live-chat push (command 300104) from the socket service becomes the room event its message
 * type stands for, with the JSON body parsed into that event's bean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveChatPushTest {
    /**
     * Argument arrays of the listener calls, in call order, matched by index to names.
     */
    private final List<Object[]> events = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Before
    public void listen() {
        // Every listener method lands in this handler, so the test sees whichever method the push
        // was routed to.
        LiveImManager.getInstance().broadcastListener = (BroadcastListener) Proxy.newProxyInstance(
                BroadcastListener.class.getClassLoader(), new Class[]{BroadcastListener.class},
                (proxy, method, args) -> {
                    names.add(method.getName());
                    events.add(args);
                    return null;
                });
    }

    @After
    public void stopListening() {
        // Cleared so the singleton does not keep this test's proxy into the next test.
        LiveImManager.getInstance().broadcastListener = null;
    }

    private void push(int type, long fromUin, String json) throws Exception {
        StudioAddMsg msg = new StudioAddMsg();
        msg.iMsgType = type;
        msg.iFromUin = fromUin;
        msg.pcFromNickName = "viewer";
        // The JSON or plain text travels as the message content's buffer.
        msg.tMsgContent.pcBuff = json;
        DataPacket packet = new DataPacket();
        packet.iResponseCmdID = 300104L;
        packet.objTemp = msg;
        new LiveSocketCallback().N2A_ServerNotify(packet);
        // The body is parsed in the background and handed to the listener on the main thread.
        for (int i = 0; i < 500 && names.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void giftPushBecomesAGiftBroadcastFromTheSender() throws Exception {
        // The body's uin of 1 differs from the push's sender 77, so the check below can tell which
        // one is used.
        push(20015, 77L, "{\"GiftId\":12,\"Nums\":3,\"Index\":5,\"GroupCount\":1,\"uin\":1}");

        assertEquals("onGiftBroadcast", names.get(0));
        GiftBroadResponse gift = (GiftBroadResponse) events.get(0)[0];
        assertEquals(12L, gift.GiftId);
        assertEquals(3L, gift.Nums);
        // The sender comes from the push itself, not from the body.
        assertEquals(77L, gift.uin);
    }

    @Test
    public void chatMessageWithoutBodyClassGoesOutAsItCame() throws Exception {
        // Type 1 with a plain-text body: the listener receives the StudioAddMsg itself.
        push(1, 9L, "hello room");

        assertEquals("onMessage", names.get(0));
        StudioAddMsg msg = (StudioAddMsg) events.get(0)[0];
        assertEquals("hello room", msg.tMsgContent.pcBuff);
        assertEquals(9L, msg.iFromUin);
    }

    @Test
    public void kickOutShortensTheAdminNameAndAnEmptyBodyIsDropped() throws Exception {
        push(20006, 3L, "{\"KickOutUin\":40,\"AdminNickName\":\"abcdefghijklmnop\"}");

        assertEquals("onKickOut", names.get(0));
        KickOutUserInfo info = (KickOutUserInfo) events.get(0)[0];
        assertEquals(40L, info.KickOutUin);
        // Sixteen letters come back as the first twelve plus two dots.
        assertEquals("abcdefghijkl..", info.AdminNickName);

        // Cleared so the empty-body push is judged on its own.
        names.clear();
        events.clear();
        // A body that parses to nothing reaches no listener.
        push(20006, 3L, "null");
        // Holds only after the helper's full wait, as no recorded call ends it early.
        assertTrue(names.isEmpty());
    }
}
