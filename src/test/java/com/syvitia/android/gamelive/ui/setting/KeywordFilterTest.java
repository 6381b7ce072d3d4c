package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The anchor's blocked chat keywords: each one added through the dialog is listed, and the list comes
 * back when the screen is opened again; there edit's select-all and delete remove them all, and edit
 * entered again after a select-all starts unselected. Add,
 * select all and delete read their words and are a finger tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeywordFilterTest {

    private static void add(KeywordFilterSettingActivity screen, String word) {
        AppFlow.tap(control(screen, R.id.tv_add, R.string.sc_txt_block_keyword_add));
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

        AppFlow.tap(again.findViewById(R.id.title_bar_right_txt_btn));
        AppFlow.tap(control(again, R.id.tv_select, R.string.sc_btn_select_all));
        control(again, R.id.tv_select, R.string.sc_btn_cancel_select_all);
        // leaving edit mode and entering it again starts with nothing selected
        AppFlow.tap(again.findViewById(R.id.title_bar_right_txt_btn));
        AppFlow.tap(again.findViewById(R.id.title_bar_right_txt_btn));
        AppFlow.tap(control(again, R.id.tv_select, R.string.sc_btn_select_all));
        AppFlow.tap(control(again, R.id.tv_delete, R.string.btn_delete));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        AppFlow.waitUntil(() -> again.adapter.items.isEmpty());
    }

    /** A shown control that reads its word and is a finger tall. */
    private static View control(KeywordFilterSettingActivity screen, int id, int word) {
        View control = screen.findViewById(id);
        assertTrue(AppFlow.shows(control, screen.getString(word)) && control.getHeight() >= 96);
        return control;
    }
}
