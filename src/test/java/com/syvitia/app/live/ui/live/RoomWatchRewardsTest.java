package com.syvitia.app.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A viewer in a live room taps the watch-rewards button of the chat bar: the dialog lists the day's
 * rewards and counts down to the time they start again. Once the first reward's minute is up, the
 * next one counts down, and a tap on the first one's button leaves that countdown where it was.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomWatchRewardsTest {

    @Test
    public void aViewerSeesTheDaysWatchRewards() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "fan@example.com", "secret1");
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        LiveCenterProfileActivity screen = AppFlow.enterRoom(main, room.iStudioId, "Anchor", 12);
        View button = screen.findViewById(R.id.ll_watch_gift);
        AppFlow.waitUntil(button::isShown);

        // leaving the screen costs the bar's countdown the time away, once: a second quick leave
        // costs a second at most, and the next reward keeps its nine minutes
        TextView count = screen.findViewById(R.id.tv_watch_count);
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(screen);
        Thread.sleep(3000);
        app.callActivityOnResume(screen);
        AppFlow.idle();
        int away = seconds(count);
        app.callActivityOnPause(screen);
        app.callActivityOnResume(screen);
        AppFlow.idle();
        int back = seconds(count);
        assertTrue(away + " then " + back, back >= away - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(back + 2));
        assertTrue(count.getText().toString(), seconds(count) >= 538);

        button.performClick();
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        String left = ((TextView) dialog.findViewById(R.id.tv_refresh_time)).getText().toString();
        long opened = SystemClock.elapsedRealtime();
        assertTrue(left, left.matches("\\d\\d:[0-5]\\d:[0-5]\\d") && !left.equals("00:00:00"));

        RecyclerView rewards = dialog.findViewById(R.id.rv_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppFlow.waitUntil(() -> button(rewards, 0) != null && button(rewards, 0).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int before = seconds(button(rewards, 1));
        AppFlow.tap(button(rewards, 0));
        // the tap puts up the waiting dialog, which the answer takes down as it rebinds the list
        Dialog waiting = ShadowDialog.getLatestDialog();
        AppFlow.waitUntil(() -> !waiting.isShowing() && button(rewards, 1) != null);
        int after = seconds(button(rewards, 1));
        assertTrue(before + " then " + after, after <= before && after >= before - 3);

        // the rewards start again when the dialog's countdown runs out, though the bar's countdown
        // started over meanwhile: half a minute on, the bar counts down the first one's minute
        dialog.onBackPressed();
        String[] hms = left.split(":");
        long day = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(day + 30).minusMillis(SystemClock.elapsedRealtime() - opened));
        assertTrue(count.getText().toString(), count.getText().toString().matches("00:[23]\\d"));
        assertFalse(screen.findViewById(R.id.tv_unget_count).isShown());
    }

    /** The button of the reward row at the position, or null while the list is not laid out. */
    private static TextView button(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : (TextView) row.itemView.findViewById(R.id.tv_gift_get);
    }

    /** The seconds a row's countdown ("mm:ss") reads. */
    private static int seconds(TextView countdown) {
        String[] parts = countdown.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
