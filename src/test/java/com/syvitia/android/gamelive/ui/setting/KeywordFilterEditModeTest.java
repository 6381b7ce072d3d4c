package com.syvitia.android.gamelive.ui.setting;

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

/** Edit mode of the blocked keywords: entered again after a cancelled select-all, nothing is selected and select-all reads so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeywordFilterEditModeTest {

    @Test
    public void editModeStartsUnselectedAfterACancelledSelectAll() throws Exception {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_anchor).performClick();
        AppFlow.next(AnchorSettingActivity.class).findViewById(R.id.siv_keyword_filter).performClick();
        KeywordFilterSettingActivity screen = AppFlow.next(KeywordFilterSettingActivity.class);
        AppFlow.tap(control(screen, R.id.tv_add, R.string.sc_txt_block_keyword_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText("spoiler");
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        AppFlow.waitUntil(() -> screen.adapter.items.size() == 1);

        View edit = screen.findViewById(R.id.title_bar_right_txt_btn);
        AppFlow.tap(edit);
        AppFlow.tap(control(screen, R.id.tv_select, R.string.sc_btn_select_all));
        AppFlow.tap(edit);
        AppFlow.tap(edit);
        control(screen, R.id.tv_select, R.string.sc_btn_select_all);
    }

    /** A shown control that reads its word and is a finger tall. */
    private static View control(KeywordFilterSettingActivity screen, int id, int word) {
        View control = screen.findViewById(id);
        assertTrue(AppFlow.shows(control, screen.getString(word)) && control.getHeight() >= 96);
        return control;
    }
}
