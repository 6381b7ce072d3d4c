package com.syvitia.android.gamelive.ui.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

/**
 * The language screen from the settings lists the app's languages with the current one marked;
 * a language picked there is the one the app keeps when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

    private static String name(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_locale)).getText().toString();
    }

    private static boolean marked(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.iv_isSelect).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aLanguagePickedInTheListIsKept() {
        MainActivity main = AppFlow.signedIn();
        SettingNavigator.openSettings(main);
        SettingActivity settings = AppFlow.next(SettingActivity.class);
        settings.findViewById(R.id.siv_language).performClick();
        LanguageSettingActivity screen = AppFlow.next(LanguageSettingActivity.class);
        ListView list = screen.findViewById(R.id.lv_locale);
        String[] names = screen.getResources().getStringArray(R.array.language_value);
        assertEquals(names.length, list.getAdapter().getCount());
        assertEquals("English", name(list, 0));
        assertEquals(true, marked(list, 0));

        int german = 3;
        assertEquals("German", name(list, german));
        list.performItemClick(list.getChildAt(german), german, german);
        AppFlow.idle();
        assertEquals(false, marked(list, 0));
        assertEquals(true, marked(list, german));

        screen.findViewById(TitleBarView.BACK_LAYOUT_ID).performClick();
        AppFlow.idle();
        assertEquals("de", SystemConfig.getLanguage());
        assertEquals(screen.getResources().getIntArray(R.array.language_type)[german],
                SystemConfig.getInstance().getInt("lan_type", 0));
    }
}
