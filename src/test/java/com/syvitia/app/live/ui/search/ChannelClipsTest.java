package com.syvitia.app.live.ui.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.ClipVideoRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * After watching a room (mobile data allowed, so the first clip of a clip list plays by itself), the
 * Clips tab of a game's channel that has no clips yet opens and says so; once the anchor keeps a
 * clip, the tab lists it with its counts in plain-size text. A clip playing in the list keeps
 * playing while a finger drags further clips into view and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelClipsTest {

    /** A finger's slow drag in the middle of the list, up by each of ups in turn (down when negative), held still before it lifts. */
    private static void drag(View list, int... ups) {
        View root = list.getRootView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        long now = t;
        root.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int up : ups) {
            for (int i = 0; i < Math.abs(up) / 4; i++) {
                y -= Math.signum(up) * 4;
                now += 16;
                root.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, now + 300, MotionEvent.ACTION_MOVE, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, now + 310, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 10; i++) {
            AppFlow.idle();
        }
    }

    @Test
    public void anEmptyClipsTabOpensAfterARoomWasWatched() throws Exception {
        MainActivity main = AppFlow.signedIn();
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Night raid";
        live.iGameId = 11;
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);
        AppFlow.enterRoom(main, room.iStudioId, "Anchor", 11).finish();

        View hot = main.findViewById(R.id.rv_live_list);
        AppFlow.waitUntil(() -> AppFlow.shows(hot, "Kart Rally"));
        AppFlow.tap((View) AppFlow.shown(hot, "Kart Rally").getParent());
        HotLiveSearchActivity channel = AppFlow.next(HotLiveSearchActivity.class);
        ViewGroup titles = (ViewGroup) ((ViewGroup) channel.findViewById(R.id.view_pager_strip)).getChildAt(0);
        AppFlow.tap(titles.getChildAt(1));
        View page = channel.clipLiveFragment.getView();
        AppFlow.waitUntil(() -> AppFlow.shows(page, channel.getString(R.string.welive_list_txt_novideoclip)));
        // the list is not left in the middle of a layout, so later refreshes can change it
        assertFalse(((RecyclerView) page.findViewById(R.id.rv_hot_live_list)).isComputingLayout());

        // once the anchor keeps a clip, the tab opened again lists it, its like count in plain-size text
        channel.finish();
        ClipVideoRequest cut = new ClipVideoRequest();
        cut.iRoomId = room.iStudioId;
        cut.iOpType = 1;
        anchor.send(NetCmd.MM_ClipVideo, cut);
        cut.iOpType = 2;
        cut.pcClipName = "Raid highlight";
        anchor.send(NetCmd.MM_ClipVideo, cut);
        for (String name : new String[]{"Second cut", "Third cut", "Fourth cut", "Fifth cut"}) {
            cut.iOpType = 1;
            anchor.send(NetCmd.MM_ClipVideo, cut);
            cut.iOpType = 2;
            cut.pcClipName = name;
            anchor.send(NetCmd.MM_ClipVideo, cut);
        }
        AppFlow.tap((View) AppFlow.shown(hot, "Kart Rally").getParent());
        HotLiveSearchActivity again = AppFlow.next(HotLiveSearchActivity.class);
        AppFlow.tap(((ViewGroup) ((ViewGroup) again.findViewById(R.id.view_pager_strip)).getChildAt(0)).getChildAt(1));
        View clips = again.clipLiveFragment.getView();
        AppFlow.waitUntil(() -> AppFlow.shows(clips, "Anchor"));
        TextView count = (TextView) AppFlow.shown(clips.findViewById(R.id.vii_like), "0");
        assertTrue(count.getTextSize() <= 20 * again.getResources().getDisplayMetrics().scaledDensity);

        // a short drag plays the second clip; a drag down the list and back leaves it playing
        RecyclerView list = (RecyclerView) clips.findViewById(R.id.rv_hot_live_list);
        drag(list, 80);
        drag(list, 1500, -1400);
        IjkVideoView video = (IjkVideoView) list.getChildAt(1).findViewById(R.id.ivv_video);
        assertTrue(video.isShown());
        assertNotNull(video.getMediaPlayer());
    }
}
