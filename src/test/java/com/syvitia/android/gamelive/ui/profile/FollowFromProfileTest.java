package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile: its button follows them, and after the confirmed unfollow it offers follow again. */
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
                && ModuleManager.getInstance().getContactHelper().getFollowContact(bob) != null);

        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // the unfollow comes back through sync, which removes the follow: the button offers follow again
        AppFlow.waitUntil(() -> ModuleManager.getInstance().getContactHelper().getFollowContact(bob) == null);
        for (int i = 0; i < 50; i++) {
            AppFlow.idle();
        }
        assertEquals(follow, button.getText().toString());
    }
}
