package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.StudioMicroMsgRequest;
import com.syvitia.android.aidlbean.request.SendStudioMsgReq;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SendStudioMsgResp;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;

/**
 * Room chat from the start: the app's user watches another user's live; what the anchor writes on
 * their phone reaches the viewer's connection as the live IM push and shows in the room's chat, and
 * the lines the viewer sends in the room show there too, each once and the newest last (read from the
 * rows the list has laid out), and reach the anchor's phone. The chat input's sticker button opens
 * the server's stickers, a page of 21, each cell showing its image at sticker size, and a sticker tapped goes into the input.
 * A room where nobody writes for a minute shows the viewer a "Say hello" row, and a tap on it opens the chat input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomChatTest {

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many of the rows the chat list has laid out on screen show the text, once its batches are in. */
    private static int rowsShowing(RecyclerView list, String text) {
        int rows = 0;
        for (int wait = 0; rows == 0 && wait < 100; wait++) {
            AppFlow.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.getBottom() > 0 && row.getTop() < list.getHeight() && shows(row, text)) {
                    rows++;
                }
            }
        }
        return rows;
    }

    /** The list in this tree with rows that is on screen (not a pager's page beside it). */
    private static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0 && v.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void roomChatReachesTheViewerAndTheAnchor() throws Exception {
        MainActivity main = AppFlow.signedIn();

        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        live.iTagId = 12;
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        LiveNavigator.openLiveCenterWithTag(main, room.iStudioId, "", "Anchor", "", 12);
        AppFlow.idle();
        // not on wifi: the app asks before playing
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        LiveCenterProfileActivity screen = AppFlow.next(LiveCenterProfileActivity.class);
        // the room has entered and listens to its live connection
        for (int i = 0; i < 1000 && LiveImManager.getInstance().broadcastListener == null; i++) {
            AppFlow.idle();
        }

        SendStudioMsgReq chat = new SendStudioMsgReq();
        chat.ptList = new StudioMicroMsgRequest[]{new StudioMicroMsgRequest()};
        chat.ptList[0].iMsgType = 1;
        chat.ptList[0].iStudioId = room.iStudioId;
        chat.ptList[0].tMsgContent.pcBuff = "welcome to the stream";
        chat.iCount = 1;
        SendStudioMsgResp sent = anchor.send(NetCmd.MM_SendStudioMsg, chat);
        assertEquals(0, sent.ptList[0].iRet);
        RecyclerView list = screen.getWindow().getDecorView().findViewById(R.id.lv_live_chat_list);
        // the chat list takes new lines in batches; a row of it shows the message
        assertEquals(1, rowsShowing(list, "welcome to the stream"));

        AppFlow.tap(screen.findViewById(R.id.tv_input_edit));
        AppFlow.tap(screen.findViewById(R.id.iv_emoji));
        // the room's stickers show once their list is in (a spinner until then)
        AppFlow.waitUntil(() -> shownList(screen.findViewById(R.id.fl_emoji)) != null);
        RecyclerView stickers = shownList(screen.findViewById(R.id.fl_emoji));
        assertEquals(21, stickers.getChildCount());
        assertFalse("a loading spinner stands over the stickers", screen.findViewById(R.id.fl_emoji).findViewById(R.id.iv_loading).isShown());
        // a cell shows its sticker's image as the server serves it, not the placeholder
        String url = ((StickerItem) stickers.getChildAt(0).getTag()).pcStickerUrl;
        int served = BitmapFactory.decodeStream(new URL(url).openStream()).getPixel(0, 0);
        ImageView cell = stickers.getChildAt(0).findViewById(R.id.iv_emoji_item);
        AppFlow.waitUntil(() -> cell.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0) == served);
        AppFlow.idle();
        // sticker-sized (48dp at xhdpi), not the size of a tiny placeholder
        assertTrue(cell.getWidth() + "x" + cell.getHeight(), cell.getWidth() >= 96 && cell.getHeight() >= 96);
        AppFlow.tap(stickers.getChildAt(0));
        EditText input = screen.findViewById(R.id.et_chat);
        assertEquals("[s01] ", input.getText().toString());

        // the viewer's lines, written in the room's chat input and sent, show once each in the
        // room's chat, the newest at the bottom, and reach the anchor's phone
        input.setText("hello anchor");
        AppFlow.tap(screen.findViewById(R.id.iv_btn_send));
        // the room takes a viewer's next line over 3 seconds (by the wall clock) after the last
        Thread.sleep(3100);
        AppFlow.tap(screen.findViewById(R.id.tv_input_edit));
        input.setText("second message");
        AppFlow.tap(screen.findViewById(R.id.iv_btn_send));
        assertEquals(1, rowsShowing(list, "second message"));
        assertEquals(1, rowsShowing(list, "hello anchor"));
        assertTrue(shows(list.getChildAt(list.getChildCount() - 1), "second message"));
        for (int i = 0; i < 300 && !received(anchor, "second message"); i++) {
            AppFlow.idle();
        }
        assertTrue(received(anchor, "hello anchor") && received(anchor, "second message"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the app starts once per sandbox
    public void aQuietRoomInvitesTheViewerToSayHello() throws Exception {
        MainActivity main = AppFlow.signedIn();
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);
        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        // the room's answer is in: its video bar carries the title
        TextView title = screen.findViewById(R.id.tv_live_marquee_title);
        AppFlow.waitUntil(() -> "Evening ranked games".equals(title.getText().toString()));

        // a minute on, nobody has written in the room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        RecyclerView list = screen.getWindow().getDecorView().findViewById(R.id.lv_live_chat_list);
        String hello = screen.getString(R.string.live_scene_txt_sayhello);
        assertEquals(1, rowsShowing(list, hello));
        EditText input = screen.findViewById(R.id.et_chat);
        assertFalse(input.isShown());
        AppFlow.tap(AppFlow.shown(list, hello));
        // the chat input opens, ready to write in
        assertTrue(input.isShown() && input.hasFocus());
    }

    private static boolean received(OtherDevice device, String text) {
        synchronized (device.roomMessages) {
            for (StudioAddMsg msg : device.roomMessages) {
                if (text.equals(msg.tMsgContent.pcBuff)) {
                    return true;
                }
            }
        }
        return false;
    }
}
