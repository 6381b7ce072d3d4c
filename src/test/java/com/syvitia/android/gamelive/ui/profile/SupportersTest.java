package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SendLiveGiftReq;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.account.LoginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An anchor's own profile shows the supporters row once a viewer has given a gift in the anchor's live. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportersTest {

    @Test
    public void theProfileShowsWhoGaveGifts() throws Exception {
        Activity preLogin = AppFlow.start();
        // the anchor went live on another phone (the app sends a password's md5), and a viewer gave a cake there
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Night run";
        SetStartLiveParamResp room = OtherDevice.register("star@example.com", "Star", LoginModule.md5Lower("secret1")).send(NetCmd.MM_SetStartLiveParam, live);
        OtherDevice fan = OtherDevice.register("gia@example.com", "Gia", "secret1");
        ShadowLibJavaCallC.addCoins("gia@example.com", 100, 0);
        SendLiveGiftReq gift = new SendLiveGiftReq();
        gift.iStudioId = room.iStudioId;
        gift.iGiftId = 2;
        gift.iNums = 1;
        fan.send(NetCmd.MM_SendLiveGift, gift);

        MainActivity main = AppFlow.login(preLogin, "star@example.com", "secret1");
        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.ll_profile));
        MineActivity profile = AppFlow.next(MineActivity.class);
        AppFlow.waitUntil(() -> profile.findViewById(R.id.supporter_layout).isShown());
        assertEquals(1, profile.supporterAdapter.getItemCount());
    }
}
