package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.GetBaseProfileRequest;
import com.syvitia.android.aidlbean.response.GetBaseProfileResponse;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.android.gamelive.ui.setting.presenter.InvitePresenter;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My invites, from the Me tab: an account that has entered no invite code yet is offered the row to
 * enter one, whose verify button waits for the account's email to be verified. The user asks for
 * the verification mail; once its link is clicked (outside the app), My invites takes the inviter's
 * code and binds the inviter, whose card (with the inviter's code) it shows when reopened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyInviteTest {

    private static MyInviteActivity open(MainActivity main) throws Exception {
        AppFlow.openMeTab(main);
        AppFlow.tap(main.findViewById(R.id.siv_my_invite));
        MyInviteActivity screen = AppFlow.next(MyInviteActivity.class);
        // the stats are in once the invited-friends count shows
        AppFlow.waitUntil(() -> "0".contentEquals(screen.friendNumText.getText()));
        return screen;
    }

    @Test
    public void aNewAccountVerifiesItsEmailAndEntersAnInviteCode() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "max@example.com", "secret1");
        OtherDevice ivy = OtherDevice.register("ivy@example.com", "Ivy", "pw");
        GetBaseProfileRequest ivyProfile = new GetBaseProfileRequest();
        ivyProfile.pcUserName = ivy.userName;
        String code = ((GetBaseProfileResponse) ivy.send(NetCmd.MM_GetBaseProfile, ivyProfile)).tUserInfo.pcLinkId;

        MyInviteActivity screen = open(main);
        assertEquals(View.VISIBLE, screen.inputIdLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.emailLayout.getVisibility());
        screen.inviteCodeEdit.setText(code);
        assertFalse(screen.verifyButton.isEnabled());

        // the email row opens the verification screen, which sends the mail; the mail's link is clicked
        AppFlow.tap(screen.findViewById(R.id.txt_my_invite_email_verify));
        SendVerifyEmailActivity verify = AppFlow.next(SendVerifyEmailActivity.class);
        AppFlow.tap(verify.findViewById(R.id.btn_next));
        AppFlow.waitUntil(() -> verify.notReceivedText.getVisibility() == View.VISIBLE);
        ShadowLibJavaCallC.verifyEmail("max@example.com");
        // the account's verified mark comes back through sync
        AppFlow.waitUntil(InvitePresenter::hasInviteStatusFlag);
        verify.finish();
        screen.finish();

        // My invites again: no email row, and the code entered is verified and bound
        MyInviteActivity again = open(main);
        assertEquals(View.GONE, again.emailLayout.getVisibility());
        again.inviteCodeEdit.setText(code);
        AppFlow.tap(again.verifyButton);
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_btn_neutral) != null);
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_btn_neutral));
        AppFlow.waitUntil(() -> again.introductionLayout.getVisibility() == View.VISIBLE);
        assertEquals("Ivy", again.nameText.getText().toString());
        again.finish();

        MyInviteActivity reopened = open(main);
        assertEquals(View.VISIBLE, reopened.introductionLayout.getVisibility());
        assertEquals(reopened.getString(R.string.me_txt_idinvitecode, code), reopened.inviteCodeText.getText().toString());
    }
}
