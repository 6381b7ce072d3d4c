package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The anchor's blocked chat keywords: each one added through the dialog is listed, and the list comes back when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class KeywordFilterTest {

    private static void add(KeywordFilterSettingActivity screen, String word) {
        screen.findViewById(R.id.tv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText(word);
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
    }

    @Test
    public void addedKeywordsAreListedAndKept() throws Exception {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_anchor).performClick();
        AnchorSettingActivity settings = AppFlow.next(AnchorSettingActivity.class);
        settings.findViewById(R.id.siv_keyword_filter).performClick();
        KeywordFilterSettingActivity screen = AppFlow.next(KeywordFilterSettingActivity.class);

        add(screen, "spoiler");
        AppFlow.waitUntil(() -> screen.adapter.items.equals(Arrays.asList("spoiler")));
        add(screen, "cheat");
        AppFlow.waitUntil(() -> screen.adapter.items.equals(Arrays.asList("cheat", "spoiler")));
        screen.finish();

        settings.findViewById(R.id.siv_keyword_filter).performClick();
        KeywordFilterSettingActivity again = AppFlow.next(KeywordFilterSettingActivity.class);
        AppFlow.waitUntil(() -> again.adapter.items.size() == 2);
        assertEquals(Arrays.asList("cheat", "spoiler"), again.adapter.items);
    }
}
