package com.syvitia.app.live.ui.profile.livedata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.EnterStudioReq;
import com.syvitia.android.aidlbean.request.SendLiveGiftReq;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.setting.AnchorSettingActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.LiveAchievementActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The anchor's live data: after a live in which a viewer came and gave a cake, the anchor settings'
 * live data lists that live with its title, viewers and income. Native graphics: the broadcast's push
 * scales its pause picture into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveDataTest {

    @Test
    public void anEndedLiveIsListedWithItsData() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "cara@example.com", "secret1");
        GoLiveProfileActivity live = AppFlow.goLive(main, "Evening ranked games");

        // a viewer comes in and gives a cake (50 coins)
        OtherDevice dan = OtherDevice.register("dan@example.com", "Dan", "pw");
        ShadowLibJavaCallC.addCoins("dan@example.com", 50, 0);
        EnterStudioReq enter = new EnterStudioReq();
        enter.iStudioId = live.getIntent().getLongExtra("studio", 0);
        dan.send(NetCmd.MM_EnterStudio, enter);
        SendLiveGiftReq gift = new SendLiveGiftReq();
        gift.iStudioId = enter.iStudioId;
        gift.iGiftId = 2;
        gift.iNums = 1;
        dan.send(NetCmd.MM_SendLiveGift, gift);

        AppFlow.tap(live.findViewById(R.id.iv_close));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        AppFlow.next(LiveAchievementActivity.class).finish();
        AppFlow.idle();

        AppFlow.openMeTab(main);
        // the Me page scrolled down to the anchor settings row
        View anchorRow = main.findViewById(R.id.siv_anchor);
        ((View) anchorRow.getParent().getParent()).scrollTo(0, anchorRow.getBottom());
        AppFlow.tap(anchorRow);
        AppFlow.tap(AppFlow.next(AnchorSettingActivity.class).findViewById(R.id.siv_live_data));
        LiveDataActivity data = AppFlow.next(LiveDataActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(data.findViewById(R.id.tv_cell3), "Evening ranked games"));
        assertFalse(data.findViewById(R.id.layout_no_data).isShown());
        // viewers, peak online and income
        assertTrue(AppFlow.shows(data.findViewById(R.id.tv_cell5), "1"));
        assertTrue(AppFlow.shows(data.findViewById(R.id.tv_cell7), "1"));
        assertTrue(AppFlow.shows(data.findViewById(R.id.tv_cell11), "50.0"));
    }
}
