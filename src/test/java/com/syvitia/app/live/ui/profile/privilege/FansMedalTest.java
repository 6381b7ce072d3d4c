package com.syvitia.app.live.ui.profile.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.AnchorSettingActivity;
import com.syvitia.env.AppFlow;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anchor's fan medal, from the anchor settings: pulled in, a new medal may be named, the saved name is kept, and a word too long for it leaves it as it was. */
@RunWith(RobolectricTestRunner.class)
public class FansMedalTest {

    /** The user's pull-to-refresh: a drag down the screen. */
    private static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    private static FansMedalSettingActivity open(AnchorSettingActivity settings) throws Exception {
        settings.findViewById(R.id.siv_fans_medal).performClick();
        FansMedalSettingActivity screen = AppFlow.next(FansMedalSettingActivity.class);
        PtrFrameLayout pull = screen.findViewById(R.id.pull_fl);
        pullDown(pull);
        // the medal info comes first, then the skins; the screen saves nothing until the refresh ends
        AppFlow.waitUntil(() -> screen.selectedGoodsInfo != null && !pull.isRefreshing());
        return screen;
    }

    @Test
    public void aNewMedalIsNamedAndTheNameKept() throws Exception {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_anchor).performClick();
        AnchorSettingActivity settings = AppFlow.next(AnchorSettingActivity.class);

        FansMedalSettingActivity screen = open(settings);
        assertTrue(screen.medalNameEdit.isEnabled());
        screen.medalNameEdit.setText("Stars");
        screen.findViewById(R.id.tv_save).performClick();
        AppFlow.waitUntil(() -> "Stars".contentEquals(screen.currentMedalNameText.getText()));
        screen.finish();

        FansMedalSettingActivity again = open(settings);
        assertEquals("Stars", again.currentMedalNameText.getText().toString());
        assertTrue(again.medalNameEdit.isEnabled());

        // the keyboard swaps the word being typed for a suggestion past the name's limit: the name stays
        again.medalNameEdit.setText("Star fan");
        InputConnection keyboard = again.medalNameEdit.onCreateInputConnection(new EditorInfo());
        keyboard.setComposingRegion(5, 8);
        keyboard.commitText("fantastically", 1);
        assertEquals("Star fan", again.medalNameEdit.getText().toString());
    }
}
