package com.syvitia.android.gamelive.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.pocketsocial.streamcraft.R;
import com.syvitia.env.AppFlow;
import com.vk.api.sdk.ui.VKWebViewAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The Facebook and VK buttons of the pre-login screen open those SDKs' sign-in screens, which
 * answer as they do with no network: Facebook's closes without a token, VK's waits on its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInScreensTest {

    /** The next started screen that names a component (permission prompts name none). */
    private static Intent nextScreen() {
        AppFlow.idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        throw new AssertionError("no screen started");
    }

    @Test
    public void facebookAndVkButtonsOpenTheirSignInScreens() {
        Activity preLogin = AppFlow.start();

        preLogin.findViewById(R.id.btn_facebook).performClick();
        Intent facebook = nextScreen();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        Activity facebookScreen = Robolectric.buildActivity(FacebookActivity.class, facebook).setup().get();
        AppFlow.idle();
        assertTrue(facebookScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebookScreen).getResultCode());

        preLogin.findViewById(R.id.btn_vk).performClick();
        Intent vk = nextScreen();
        assertEquals(VKWebViewAuthActivity.class.getName(), vk.getComponent().getClassName());
        Activity vkScreen = Robolectric.buildActivity(VKWebViewAuthActivity.class, vk).setup().get();
        AppFlow.idle();
        assertTrue(!vkScreen.isFinishing());

        // a Facebook token kept from an earlier sign-in that has since expired: Facebook asks again
        Date past = new Date(System.currentTimeMillis() - 86400000L);
        AccessToken.setCurrentAccessToken(new AccessToken("expired", FacebookSdk.getApplicationId(), "1001",
                null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, past, past, past));
        preLogin.findViewById(R.id.btn_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
