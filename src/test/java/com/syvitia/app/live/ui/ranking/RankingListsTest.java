/*
 * Seeds the server through OtherDevice accounts before the app's own user registers. Two anchors
 * go live in different games, and a third account sends one of them a gift and follows the other.
 * The app user then opens the discover page's three icons in turn. A recursive text search over
 * each screen's view tree checks which names are listed and which are not.
 */
package com.syvitia.app.live.ui.ranking;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.aidlbean.request.FollowUserRequest;
import com.syvitia.android.aidlbean.request.GetProfileRequest;
import com.syvitia.android.aidlbean.request.SendLiveGiftReq;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.GetProfileResponse;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.ui.newanchor.LiveNewAnchorActivity;
import com.syvitia.app.live.ui.stardom.LiveStardomActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The discover page's ranking, stars and new-anchor screens list what the server's accounts did: the
 * anchor whose room got a gift tops the coins-got ranking, its giver the gifts-sent one and the
 * anchor a fan followed the new-fans one (the ranking screen shows no raw placeholder); the stars
 * and new anchors list the anchors live now.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingListsTest {

    /**
     * Starts a live for the account, titled with its account string, and returns the studio id
     * from the response so a gift can target that room.
     */
    private static long goLive(OtherDevice anchor, long gameId) throws Exception {
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = anchor.account;
        live.iGameId = gameId;
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);
        return room.iStudioId;
    }

    /**
     * Depth-first search for a visible TextView whose text contains the given text. A view that is
     * not VISIBLE stops the search of its whole subtree, so hidden pages and tabs never match.
     * EditText is skipped so typed input is not taken for listed content. For example, "Adalwin"
     * inside a GONE container returns false.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the decor view, so the search covers the whole window of the screen.
     */
    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void theRankingsStarsAndNewAnchorsListWhatAccountsDid() throws Exception {
        // The pre-login screen is started before any server setup, and the user registers only
        // after it, so the lists the user opens load with the seeded data already in place.
        Activity preLogin = AppFlow.start();
        OtherDevice ada = OtherDevice.register("ada@example.com", "Adalwin", "pw");
        OtherDevice bo = OtherDevice.register("bo@example.com", "Borislav", "pw");
        OtherDevice fan = OtherDevice.register("fan@example.com", "Zed Giver", "pw");
        long adaRoom = goLive(ada, 11);
        goLive(bo, 12);
        // Funds the giver before the gift request, because sending a gift requires coins.
        ShadowLibJavaCallC.addCoins("fan@example.com", 100, 0);
        SendLiveGiftReq gift = new SendLiveGiftReq();
        gift.iStudioId = adaRoom;
        gift.iGiftId = 2;
        gift.iNums = 1;
        fan.send(NetCmd.MM_SendLiveGift, gift);
        // The follow request names users by user name, so the giver first fetches the second
        // anchor's profile by uin and copies its user name into the request.
        GetProfileRequest profile = new GetProfileRequest();
        profile.iToUin = bo.uin;
        FollowUserRequest follow = new FollowUserRequest();
        follow.iOpType = 1;
        follow.ptUserList = new FollowUser[]{new FollowUser()};
        follow.ptUserList[0].pcUserName = ((GetProfileResponse) fan.send(NetCmd.MM_GetProfile, profile)).tUserInfo.tUserName.pcBuff;
        follow.iUserCount = 1;
        fan.send(NetCmd.MM_FollowUser, follow);

        MainActivity main = AppFlow.register(preLogin, "rankviewer@example.com", "secret1");
        AppFlow.idle();
        // Switches to the pager tab at index 1, whose page holds the discover list read next.
        AppFlow.tab(main.findViewById(R.id.view_pager_strip), 1).performClick();
        ViewGroup discover = main.findViewById(R.id.rv_discover_list);
        // the icon row at the top fills once the discover page's icons are in
        AppFlow.waitUntil(() -> discover.getChildAt(0) instanceof ViewGroup && ((ViewGroup) discover.getChildAt(0)).getChildCount() >= 3);
        ViewGroup icons = (ViewGroup) discover.getChildAt(0);

        icons.getChildAt(0).performClick();
        LiveRankingActivity ranking = AppFlow.next(LiveRankingActivity.class);
        AppFlow.waitUntil(() -> shows(ranking, "Adalwin"));
        // No visible text may hold a percent sign, meaning no format placeholder is left unfilled.
        // Borislav received no gift, so he must not appear in the default coins-got list.
        assertFalse(shows(ranking, "%"));
        assertFalse(shows(ranking, "Borislav"));
        // Each ranking tab is switched by clicking its own text view, and each wait passes once
        // the expected name appears in the newly shown list.
        ranking.findViewById(R.id.tv_giftssent).performClick();
        AppFlow.waitUntil(() -> shows(ranking, "Zed Giver"));
        ranking.findViewById(R.id.tv_newfans).performClick();
        AppFlow.waitUntil(() -> shows(ranking, "Borislav"));
        // Each screen is finished before the next icon is clicked, so the discover page is on top
        // again when AppFlow.next looks for the next screen.
        ranking.finish();

        icons.getChildAt(1).performClick();
        LiveStardomActivity stars = AppFlow.next(LiveStardomActivity.class);
        AppFlow.waitUntil(() -> shows(stars, "Adalwin") && shows(stars, "Borislav"));
        stars.finish();

        icons.getChildAt(2).performClick();
        LiveNewAnchorActivity newAnchors = AppFlow.next(LiveNewAnchorActivity.class);
        AppFlow.waitUntil(() -> shows(newAnchors, "Adalwin") && shows(newAnchors, "Borislav"));
        // The giver never went live, so that name must not appear among the new anchors.
        assertFalse(shows(newAnchors, "Zed Giver"));
    }
}
