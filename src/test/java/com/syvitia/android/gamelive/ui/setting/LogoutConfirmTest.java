package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings' rows span the screen, so a tap beside a row's text opens its screen: About shows the
 * app's version, the account row leads to Security, whose ID row reads a label; log out asks
 * first: cancel keeps the account signed in, OK signs out to the pre-login screen. The home list
 * ends in a spacer as tall as the tab bar; a row is a finger tall, its words readable (12sp and up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutConfirmTest {

    @Test
    public void aboutShowsTheVersionAndLogoutAsksForConfirmation() {
        MainActivity main = AppFlow.signedIn();
        RecyclerView homeList = main.findViewById(R.id.rv_live_list);
        View spacer = homeList.getChildAt(homeList.getChildCount() - 1);
        assertTrue(spacer.getHeight() >= main.findViewById(R.id.ll_bottom).getHeight());
        AppFlow.openMeTab(main);
        assertEquals(1, ((TextView) main.findViewById(R.id.tv_account_id_copy)).getLineCount());
        // the Me page scrolled to its end, where the settings row is
        View settingRow = main.findViewById(R.id.siv_setting);
        ((View) settingRow.getParent().getParent()).scrollTo(0, settingRow.getBottom());
        AppFlow.tap(settingRow);
        SettingActivity settings = AppFlow.next(SettingActivity.class);
        View aboutRow = settings.findViewById(R.id.siv_about);
        assertEquals(720, aboutRow.getWidth());
        AppFlow.tap(aboutRow);
        AboutActivity about = AppFlow.next(AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.finish();
        AppFlow.tap(settings.findViewById(R.id.siv_account));
        AccountAssociateActivity accounts = AppFlow.next(AccountAssociateActivity.class);
        // the title bar's help word stays on one line and opens the instructions
        TextView help = accounts.findViewById(R.id.title_bar_right_txt_btn);
        assertEquals(1, help.getLineCount());
        AppFlow.tap(help);
        AppFlow.next(InstructionActivity.class).finish();
        AppFlow.tap(accounts.findViewById(R.id.siv_email));
        AccountsSecurityActivity security = AppFlow.next(AccountsSecurityActivity.class);
        View idRow = security.findViewById(R.id.siv_id);
        TextView idLabel = idRow.findViewById(R.id.tv_left_text);
        assertEquals(security.getString(R.string.profile_txt_id), idLabel.getText().toString());
        assertTrue(idRow.getHeight() >= 96);
        assertTrue(idLabel.getTextSize() >= 24);
        assertTrue(((TextView) idRow.findViewById(R.id.tv_right_text)).getTextSize() >= 24);
        security.finish();

        settings.findViewById(R.id.siv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(settings.getString(R.string.live_txt_quit),
                ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_cancel).performClick();
        AppFlow.idle();
        assertFalse(confirm.isShowing());
        assertTrue(ModuleManager.getInstance().getLoginModule().isLogined());

        settings.findViewById(R.id.siv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        AppFlow.next(PreLoginActivity.class);
        assertFalse(ModuleManager.getInstance().getLoginModule().isLogined());
    }
}
