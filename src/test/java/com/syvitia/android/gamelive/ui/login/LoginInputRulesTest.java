/*
 * Builds the login and register screens with Robolectric, sets text in their fields and reads
 * either the login button's enabled state or the errors set on the fields. registerWith fills all
 * four register fields and submits, so each register test varies only the email or the password
 * and checks which field got an error.
 */
package com.syvitia.android.gamelive.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The input checks of the login and register screens, typed into the screens themselves. */
@RunWith(RobolectricTestRunner.class)
public class LoginInputRulesTest {

    /**
     * setText runs any text watchers on the field, so the checks react as they would to typing.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static CharSequence errorOf(android.app.Activity screen, int id) {
        // Null means the screen set no error on that field.
        return ((EditText) screen.findViewById(id)).getError();
    }

    private static RegisterActivity registerWith(String email, String password) {
        // Each call builds a fresh screen, so errors from a previous submit cannot carry over.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.regist_email_edit, email);
        // The captcha and name are fixed valid-looking values, leaving the email and password as
        // the only inputs under test.
        type(screen, R.id.et_captcha, "123456");
        type(screen, R.id.regist_txt_name_edit, "Ann");
        type(screen, R.id.regist_txt_passwd_edit, password);
        screen.findViewById(R.id.regist_bt_next).performClick();
        return screen;
    }

    @Test
    public void loginIsOfferedOnlyForAPasswordOf6To20Characters() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = screen.findViewById(R.id.btn_ok);
        type(screen, R.id.txt_user_name, "ann@example.com");
        type(screen, R.id.txt_user_pwd, "12345");
        assertFalse(login.isEnabled());
        type(screen, R.id.txt_user_pwd, "123456");
        assertTrue(login.isEnabled());
        type(screen, R.id.txt_user_pwd, "123456789012345678901");
        assertFalse(login.isEnabled());
    }

    @Test
    public void aNonAsciiPasswordCharacterIsRemovedWithAHint() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.txt_user_pwd, "secret");
        ((EditText) screen.findViewById(R.id.txt_user_pwd)).append("\u00e9");
        assertEquals("secret", ((EditText) screen.findViewById(R.id.txt_user_pwd)).getText().toString());
        assertEquals(screen.getString(R.string.registsetpass_txt_first_error), errorOf(screen, R.id.txt_user_pwd).toString());
    }

    @Test
    public void registerRefusesAMalformedEmailFirst() {
        // The password "123" is also too short, yet no password error is expected: the email is
        // checked first and the checks stop there.
        RegisterActivity screen = registerWith("ann.example.com", "123");
        assertEquals(screen.getString(R.string.regist_txt_error_email), errorOf(screen, R.id.regist_email_edit).toString());
        assertNull(errorOf(screen, R.id.regist_txt_passwd_edit));
    }

    @Test
    public void registerNeedsAPasswordOf6To20Characters() {
        // The short case is 5 characters and the long one 21, each on its own fresh screen.
        RegisterActivity screen = registerWith("ann@example.com", "12345");
        assertEquals(screen.getString(R.string.registsetpass_txt_short), errorOf(screen, R.id.regist_txt_passwd_edit).toString());
        screen = registerWith("ann@example.com", "123456789012345678901");
        assertEquals(screen.getString(R.string.registsetpass_txt_long), errorOf(screen, R.id.regist_txt_passwd_edit).toString());
    }
}
