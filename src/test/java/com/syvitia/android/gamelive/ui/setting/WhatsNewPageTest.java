package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** "What's new" on the about screen opens the in-app browser on the page for the app's language; a store link tapped there opens the store app. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewPageTest {

    @Test
    public void whatsNewOpensItsPageInTheBrowser() {
        SettingNavigator.openAbout(AppFlow.signedIn());
        AboutActivity about = AppFlow.next(AboutActivity.class);
        about.findViewById(R.id.rl_introduce).performClick();
        BrowserWebActivity browser = AppFlow.next(BrowserWebActivity.class);

        assertEquals(browser.getString(R.string.setting_txt_whats_new),
                ((TextView) browser.findViewById(R.id.title_bar_title)).getText().toString());
        WebView page = browser.findViewById(R.id.browser_webview);
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("https", loaded.getScheme());
        // English is the first of the app's languages, so the page asks for the first language id
        assertEquals(browser.getResources().getStringArray(R.array.af_language_iggid)[0], loaded.getQueryParameter("lang"));

        // a store link tapped on the page opens in the store app, the second tap too
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
        }
        String store = "market://details?id=" + browser.getPackageName();
        for (int tap = 0; tap < 2; tap++) {
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, store));
            Intent opened = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened == null ? null : opened.getAction());
            assertEquals(store, opened.getDataString());
        }
    }
}
