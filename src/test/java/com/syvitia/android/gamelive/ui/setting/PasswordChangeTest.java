package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Changing the password: a confirmation that differs from the new password in letter case is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordChangeTest {

    @Test
    public void aConfirmationInOtherCaseIsRefused() throws Exception {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_setting).performClick();
        SettingActivity settings = AppFlow.next(SettingActivity.class);
        AppFlow.tap(settings.findViewById(R.id.siv_account));
        AppFlow.tap(AppFlow.next(AccountAssociateActivity.class).findViewById(R.id.siv_email));
        AppFlow.tap(AppFlow.next(AccountsSecurityActivity.class).findViewById(R.id.siv_password));
        PasswordSettingActivity screen = AppFlow.next(PasswordSettingActivity.class);

        ((EditText) screen.findViewById(R.id.et_oldpwd)).setText("secret1");
        ((EditText) screen.findViewById(R.id.et_newpwd)).setText("Secret22");
        ((EditText) screen.findViewById(R.id.et_confirmpwd)).setText("secret22");
        AppFlow.tap(screen.findViewById(R.id.btn_cfmpwd));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.more_txt_enteragainerr),
                ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        AppFlow.idle();
        assertTrue(ModuleManager.getInstance().getLoginModule().isLogined());
    }
}
