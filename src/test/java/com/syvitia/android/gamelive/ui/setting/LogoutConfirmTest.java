package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings' About shows the app's version; its log out asks first: cancel keeps the account signed
 * in, OK signs out to the pre-login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutConfirmTest {

    @Test
    public void aboutShowsTheVersionAndLogoutAsksForConfirmation() {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_setting).performClick();
        SettingActivity settings = AppFlow.next(SettingActivity.class);
        settings.findViewById(R.id.siv_about).performClick();
        AboutActivity about = AppFlow.next(AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.finish();

        settings.findViewById(R.id.siv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(settings.getString(R.string.live_txt_quit),
                ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_cancel).performClick();
        AppFlow.idle();
        assertFalse(confirm.isShowing());
        assertTrue(ModuleManager.getInstance().getLoginService().isLogined());

        settings.findViewById(R.id.siv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        AppFlow.next(PreLoginActivity.class);
        assertFalse(ModuleManager.getInstance().getLoginService().isLogined());
    }
}
