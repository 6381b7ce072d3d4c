package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.aidlbean.request.FollowUserRequest;
import com.syvitia.android.aidlbean.request.SendLiveGiftReq;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.follower.FansActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.app.live.ui.profile.LiveFansListActivity;
import com.syvitia.app.live.ui.profile.profit.LiveProfitActivity;
import com.syvitia.im.core.module.account.LoginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Once a viewer has given a gift in the anchor's live, the anchor's own profile shows the supporters
 * row (its ranking offers to follow the giver), the fans screen's contribution tab and the wallet's
 * earnings history list the gift's giver; the
 * wallet and the earnings screen show the income of the gifts, one given while the anchor is signed in.
 * With no gift yet, that tab reads its no-data word in full, and the fans tab lists the anchor's followers.
 */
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
        ShadowLibJavaCallC.addCoins("gia@example.com", 101, 0);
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
        // the supporters row's arrow opens the contribution ranking, where the giver's row offers a follow
        AppFlow.tap(profile.findViewById(R.id.right_support_img));
        LiveFansListActivity ranking = AppFlow.next(LiveFansListActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(ranking.getWindow().getDecorView(), "Gia"));
        assertTrue(ranking.findViewById(R.id.iv_follow).isShown());
        ranking.finish();
        // the fans screen, opened from the profile's fans count, lists the giver on its first tab
        AppFlow.tap(profile.findViewById(R.id.fans_layout));
        FansActivity fans = AppFlow.next(FansActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(fans.getWindow().getDecorView(), "Gia"));

        // 51 roses while the anchor is signed in: the wallet's income counts both gifts (101 coins),
        // and so does the earnings screen, whose history lists the gift and its giver
        gift.iGiftId = 1;
        gift.iNums = 51;
        fan.send(NetCmd.MM_SendLiveGift, gift);
        AppFlow.tap(main.findViewById(R.id.siv_purse));
        PurseActivity purse = AppFlow.next(PurseActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(purse.findViewById(R.id.siv_income), "101"));
        AppFlow.tap(purse.findViewById(R.id.siv_income));
        LiveProfitActivity earnings = AppFlow.next(LiveProfitActivity.class);
        assertTrue(AppFlow.shows(earnings.findViewById(R.id.credit_num), "101"));
        AppFlow.tap(AppFlow.tab(earnings.findViewById(R.id.tabs_earnings), 1));
        AppFlow.waitUntil(() -> AppFlow.shows(earnings.getWindow().getDecorView(), "Gia"));
        assertTrue(AppFlow.shows(earnings.findViewById(R.id.payment_num), "101"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theContributionTabSaysWhenNobodyGave() throws Exception {
        Activity preLogin = AppFlow.start();
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Night run";
        OtherDevice star = OtherDevice.register("star@example.com", "Star", LoginModule.md5Lower("secret1"));
        star.send(NetCmd.MM_SetStartLiveParam, live);
        // two viewers follow the anchor
        FollowUserRequest follow = new FollowUserRequest();
        follow.iOpType = 1;
        follow.iUserCount = 1;
        follow.ptUserList = new FollowUser[]{new FollowUser()};
        follow.ptUserList[0].pcUserName = star.userName;
        OtherDevice.register("ivo@example.com", "Ivo", "secret1").send(NetCmd.MM_FollowUser, follow);
        OtherDevice.register("hal@example.com", "Hal", "secret1").send(NetCmd.MM_FollowUser, follow);

        MainActivity main = AppFlow.login(preLogin, "star@example.com", "secret1");
        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.ll_profile));
        AppFlow.tap(AppFlow.next(MineActivity.class).findViewById(R.id.fans_layout));
        FansActivity fans = AppFlow.next(FansActivity.class);
        String none = fans.getString(R.string.welive_contribution_txt_non);
        AppFlow.waitUntil(() -> AppFlow.shows(fans.getWindow().getDecorView(), none));
        TextView word = (TextView) AppFlow.shown(fans.getWindow().getDecorView(), none);
        // in full, centred on the screen
        assertTrue(word.getWidth() >= word.getPaint().measureText(none));
        int[] at = new int[2];
        word.getLocationOnScreen(at);
        assertEquals(360, at[0] + word.getWidth() / 2f, 1);

        // the fans tab, once the pager has settled on it, lists both followers in rows on the screen
        AppFlow.tap(AppFlow.tab(fans.findViewById(R.id.view_pager_strip), 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = fans.getWindow().getDecorView();
        AppFlow.waitUntil(() -> AppFlow.shows(root, "Ivo") && AppFlow.shows(root, "Hal"));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888))); // the page slides in
        for (String name : new String[]{"Ivo", "Hal"}) {
            assertTrue(name, AppFlow.shown(root, name).getGlobalVisibleRect(new Rect()));
        }
    }
}
