package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.ChangeLiveStatusRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's profile: its button follows them, and after the confirmed unfollow it offers follow again;
 * a pull-down lists his first ended live.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFromProfileTest {

    @Test
    public void theProfileButtonFollowsAndUnfollows() throws Exception {
        MainActivity main = AppFlow.signedIn();
        String bob = OtherDevice.register("bob@example.com", "Bob", "pw").userName;
        ProfileNavigator.openProfile(main, bob);
        ProfileFriendActivity profile = AppFlow.next(ProfileFriendActivity.class);
        TextView button = profile.findViewById(R.id.attention_txt);
        String follow = profile.getString(R.string.live_profile_btn_follow);
        String unfollow = profile.getString(R.string.me_game_btn_cancelattention);
        TextView name = profile.findViewById(R.id.name_txt);
        // a follow tapped before the profile's answer is dropped (meant): wait for Bob's name first
        AppFlow.waitUntil(() -> "Bob".contentEquals(name.getText()) && follow.contentEquals(button.getText()));

        button.performClick();
        AppFlow.waitUntil(() -> unfollow.contentEquals(button.getText())
                && ModuleManager.getInstance().getFollowContactModule().getFollowContact(bob) != null);

        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // the unfollow comes back through sync, which removes the follow: the button offers follow again
        AppFlow.waitUntil(() -> ModuleManager.getInstance().getFollowContactModule().getFollowContact(bob) == null);
        for (int i = 0; i < 50; i++) {
            AppFlow.idle();
        }
        assertEquals(follow, button.getText().toString());

        // Bob had no lives; his first, ended, is listed after a pull-down, without the "no lives" tip
        TextView tip = profile.findViewById(R.id.history_tip_txt);
        ViewGroup lives = profile.findViewById(R.id.history_layout);
        AppFlow.waitUntil(() -> tip.isShown());
        OtherDevice bobDevice = OtherDevice.login("bob@example.com", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "First cup";
        live.iGameId = 11;
        SetStartLiveParamResp room = bobDevice.send(NetCmd.MM_SetStartLiveParam, live);
        ChangeLiveStatusRequest end = new ChangeLiveStatusRequest();
        end.tLiveStatus.iStudioId = room.iStudioId;
        end.tLiveStatus.iEventId = room.iEventId;
        end.tLiveStatus.iLiveStatus = 0;
        bobDevice.send(NetCmd.MM_ChangeLiveStatus, end);
        ((PtrFrameLayout) profile.findViewById(R.id.pull_fl)).autoRefresh();
        AppFlow.waitUntil(() -> lives.getChildCount() == 1);
        assertTrue(lives.isShown() && !tip.isShown());
    }
}
