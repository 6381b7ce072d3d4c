/*
 * Drives the language setting from a signed-in home screen through Me and Settings to the language
 * list. It checks that there is one row per entry of the language_key array, picks the row that
 * reads "Spanish" and goes back. It then expects the home screen to start again and the stored
 * "language" config to hold "es".
 */
package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language screen lists each language by name; picking one and going back saves it and reopens the app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @Test
    public void aPickedLanguageIsSavedOnBack() {
        MainActivity main = AppFlow.signedIn();
        AppFlow.openMeTab(main);
        main.findViewById(R.id.siv_setting).performClick();
        SettingActivity settings = AppFlow.next(SettingActivity.class);
        settings.findViewById(R.id.siv_language).performClick();
        LanguageSettingActivity screen = AppFlow.next(LanguageSettingActivity.class);

        ListView list = screen.findViewById(R.id.lv_locale);
        ListAdapter rows = list.getAdapter();
        assertEquals(screen.getResources().getStringArray(R.array.language_key).length, rows.getCount());
        int spanish = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built through the adapter with no view to reuse, so every name is read,
            // even for rows that are not laid out on screen.
            TextView name = rows.getView(i, null, list).findViewById(R.id.tv_locale);
            if ("Spanish".contentEquals(name.getText())) {
                spanish = i;
            }
        }
        // No row view is passed here; the found index serves as both the position and the id of
        // the pick.
        list.performItemClick(null, spanish, spanish);
        // Going back from the title bar is the step expected to save the choice and reopen the
        // app.
        screen.findViewById(TitleBarView.BACK_LAYOUT_ID).performClick();
        assertNotNull(AppFlow.next(MainActivity.class));
        assertEquals("es", SystemConfig.getInstance().getString("language", ""));
    }
}
