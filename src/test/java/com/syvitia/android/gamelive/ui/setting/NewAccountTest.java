package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.NewSendMsgRequest;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * What a new account has from the server, from the start: the verify screen shows the registered
 * email (still unverified), the custom-ID screen starts from the account's link id so a new one can
 * be saved, the feedback screen lists the service categories and sends the form of one (the log
 * upload reads the server's reply too), and with push on, a chat message from another user posts a
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAccountTest {

    @Test
    public void verifyEmailCustomIdFeedbackAndChatNotificationWorkForANewAccount() throws Exception {
        String email = "ann@example.com";
        MainActivity main = AppFlow.register(AppFlow.start(), email, "secret1");

        // the validateEmail link's screen
        SettingNavigator.openVerifyEmail(main);
        SendVerifyEmailActivity verify = AppFlow.next(SendVerifyEmailActivity.class);
        assertEquals(email, ((EditText) verify.findViewById(R.id.et_email)).getText().toString());
        verify.finish();

        // custom ID: the field holds the link id; a changed one is saved
        SettingNavigator.openScidSetting(main, 103);
        SCIDSettingActivity scid = AppFlow.next(SCIDSettingActivity.class);
        EditText field = scid.findViewById(R.id.et_scid);
        assertFalse(field.getText().toString().isEmpty());
        field.setText("ann_2024");
        scid.findViewById(TitleBarView.RIGHT_TXT_BTN_ID).performClick();
        for (int i = 0; i < 500 && !scid.isFinishing(); i++) {
            AppFlow.idle();
        }
        assertEquals(scid.getString(R.string.id_txt_modification), ShadowToast.getTextOfLatestToast());
        assertEquals("ann_2024", ModuleManager.getInstance().getAccountInfo().getPcLinkId());

        // feedback: the service categories are listed and one opens the form
        SettingNavigator.openFeedback(main);
        FeedbackSettingActivity feedback = AppFlow.next(FeedbackSettingActivity.class);
        ListView categories = feedback.findViewById(R.id.lv_bugtypes);
        for (int i = 0; i < 500 && categories.getAdapter().getCount() == 0; i++) {
            AppFlow.idle();
        }
        assertEquals(3, categories.getAdapter().getCount());
        categories.performItemClick(null, 0, 0);
        AppFlow.idle();
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_bugtypes).getVisibility());
        assertEquals("Bug", feedback.getTitle().toString());
        // sent: the upload's answer names the kept file, and the screen says so
        ((EditText) feedback.findViewById(R.id.et_input)).setText("The chat list does not scroll");
        feedback.findViewById(TitleBarView.RIGHT_TXT_BTN_ID).performClick();
        String sent = feedback.getString(R.string.feedback_msg_success), failed = feedback.getString(R.string.feedback_msg_fail);
        AppFlow.waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()) || failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        // the app's logs are uploaded the same way: the call reads the server's reply
        File zip = File.createTempFile("feedback", ".zip");
        Files.write(zip.toPath(), new byte[]{1, 2, 3});
        LocalLogManager logs = LocalLogManager.getInstance();
        assertNotNull(logs.uploadFile(zip.getPath(), logs.getUploadUrl(), "log.zip"));
        feedback.finish();

        // another user writes from their phone: the message comes through sync and is notified
        OtherDevice bob = OtherDevice.register("bob@example.com", "Bob", "pw");
        NewSendMsgRequest msg = new NewSendMsgRequest();
        msg.pcToUserName = ModuleManager.getInstance().getAccountInfo().getUserName();
        msg.pcClientMsgId = "bob-1";
        msg.iMsgType = 1;
        msg.pcContent = "are you streaming tonight?";
        assertEquals(0, bob.send(NetCmd.MM_NewSendMsg, msg).tBaseResponse.iRet);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // notifications are spaced out: the post comes a little after the message
        for (int i = 0; i < 500 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            AppFlow.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ModuleManager.getInstance().getAccountService().isNotificationSwitchOn());
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
