package com.syvitia.android.gamelive.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in from the start: an account registered on the register screen, signed out, refused with a
 * wrong password on the login screen, then signed in there; each reaches the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    @Test
    public void registerAndLoginThroughTheScreensReachMain() {
        String email = "ann@example.com";
        MainActivity main = AppFlow.register(AppFlow.start(), email, "secret1");
        assertNotNull(ModuleManager.getInstance().getAccountInfo());

        Activity preLogin = AppFlow.logout(main);
        LoginActivity refused = AppFlow.enterLogin(preLogin, email, "wrong12");
        assertFalse(refused.isFinishing());
        assertEquals(ErrorMessages.errorMessage(-10), ShadowToast.getTextOfLatestToast());

        assertNotNull(AppFlow.login(preLogin, email, "secret1"));
        assertNotNull(ModuleManager.getInstance().getAccountInfo());
    }
}
