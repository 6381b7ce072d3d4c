package com.syvitia.android.gamelive.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in from the start: an account registered on the register screen, signed out, refused with a
 * wrong password on the login screen, then signed in there; each reaches the server's answer. The
 * empty email, code and password fields show hints, and the register screen's login link opens the
 * login screen. The login screen's forgot-password screen refuses an address that no account holds
 * and mails the account's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInFlowTest {

    @Test
    public void registerAndLoginThroughTheScreensReachMain() throws Exception {
        String email = "ann@example.com";
        MainActivity main = AppFlow.register(AppFlow.start(), email, "secret1");
        assertNotNull(ModuleManager.getInstance().getAccountInfo());

        Activity preLogin = AppFlow.logout(main);
        // the sign-in buttons are a finger tall
        assertTrue(preLogin.findViewById(R.id.btn_email).getHeight() >= 96);
        AppFlow.tap(preLogin.findViewById(R.id.btn_email));
        AppFlow.tap(((FragmentActivity) preLogin).getSupportFragmentManager().findFragmentByTag(PreLoginDlg.class.getSimpleName())
                .getView().findViewById(R.id.btn_register));
        RegisterActivity register = AppFlow.next(RegisterActivity.class);
        assertEquals(register.getString(R.string.regist_hint_email), hint(register, R.id.regist_email_edit));
        assertEquals(register.getString(R.string.regist_hint_captcha), hint(register, R.id.et_captcha));
        assertEquals("User name", hint(register, R.id.regist_txt_name_edit));
        assertEquals(register.getString(R.string.regist_hint_password), hint(register, R.id.regist_txt_passwd_edit));
        TextView loginLink = register.findViewById(R.id.register_btn_login);
        assertFalse(loginLink.getText().toString().isEmpty());
        AppFlow.tap(loginLink);
        LoginActivity login = AppFlow.next(LoginActivity.class);
        // the login takes an email only, and its account field, erased, asks for one
        ((EditText) login.findViewById(R.id.txt_user_name)).setText("");
        assertEquals(register.getString(R.string.regist_hint_email), hint(login, R.id.txt_user_name));
        assertEquals(register.getString(R.string.regist_hint_password), hint(login, R.id.txt_user_pwd));
        login.finish();
        LoginActivity refused = AppFlow.enterLogin(preLogin, email, "wrong12");
        assertFalse(refused.isFinishing());
        assertEquals(ErrorMessages.errorMessage(-10), ShadowToast.getTextOfLatestToast());

        AppFlow.tap(refused.findViewById(R.id.btn_reg_forget));
        ForgetPwdActivity forgot = AppFlow.next(ForgetPwdActivity.class);
        EditText address = forgot.findViewById(R.id.regist_email_edit);
        address.setText("nobody@example.com");
        AppFlow.tap(forgot.findViewById(R.id.forget_pwd_bt_next));
        AppFlow.waitUntil(() -> ErrorMessages.errorMessage(-16).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a keyboard's trailing space is no error: the address still goes to the server
        ShadowToast.reset();
        address.setText("nobody@example.com ");
        AppFlow.tap(forgot.findViewById(R.id.forget_pwd_bt_next));
        AppFlow.waitUntil(() -> ErrorMessages.errorMessage(-16).equals(ShadowToast.getTextOfLatestToast()));
        // offline, Next says so and leaves no waiting dialog over the screen
        ConnectivityManager network = forgot.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AppFlow.tap(forgot.findViewById(R.id.forget_pwd_bt_next));
        assertEquals(forgot.getString(R.string.notice_tip_txt_network), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(online);
        address.setText(email);
        AppFlow.tap(forgot.findViewById(R.id.forget_pwd_bt_next));
        assertEquals(email, AppFlow.next(ForgetPwdSuccessActivity.class).getIntent().getStringExtra("email"));
        forgot.finish();

        assertNotNull(AppFlow.login(preLogin, email, "secret1"));
        assertNotNull(ModuleManager.getInstance().getAccountInfo());
    }

    /** The hint an empty, shown field shows. */
    private static String hint(Activity screen, int id) {
        TextView field = screen.findViewById(id);
        assertTrue(field.isShown() && field.getText().length() == 0);
        return String.valueOf(field.getHint());
    }
}
