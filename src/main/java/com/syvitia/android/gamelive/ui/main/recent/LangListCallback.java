/*
 * Receives the language list from LangSearchPresenter and applies it to LiveTab. It stamps the
 * load time used by requestLangs and makes the language popup. It resets the chosen language to
 * All when that language is not offered, then updates the header icon and sizes and fills the
 * popup list.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.view.View;
import android.widget.LinearLayout;

import com.syvitia.android.gamelive.ui.main.contract.LangSearchView;
import com.syvitia.app.live.ui.widget.LanguageMenuPopup;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.util.DisplayUtil;

import java.util.List;

final class LangListCallback implements LangSearchView.Callback {
    private final LiveTab tab;

    public LangListCallback(LiveTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSearchLangs(List langs, boolean cached) {
        tab.lastLoadTime = System.currentTimeMillis();
        tab.langLayout.setVisibility(View.VISIBLE);
        tab.createLangPopup();
        // 当前语言选择菜单项没有在获取到的语言代码列表中找到, 切换到All
        if (langs != null && !langs.isEmpty()) {
            // A null or empty result keeps the previously stored langList and the current language
            // choice.
            tab.langList = langs;
            boolean found = false;
            String sourceLanguage = LanguageUtil2.getSourceLanguage();
            for (SearchLangInfo info : (List<SearchLangInfo>) langs) {
                if (info.getPcLang().equals(sourceLanguage)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                LanguageUtil2.setSourceLanguage("lang_all");
                LanguageUtil2.setSourceLanguageName("All");
            }
        }
        tab.selectLang(langs);

        LanguageMenuPopup popup = tab.langPopup;
        int heightPX = 40;
        if (langs != null && langs.size() > 0 && langs.size() <= 9) {
            // Each row is 40 dp plus a 1 dp divider, minus the last divider: 3 languages give 41 *
            // 3 - 1 = 122 dp. At 9 languages this reaches 368, which is also the height for longer
            // lists; an empty or null list keeps 40.
            heightPX = (40 + 1) * langs.size() - 1;
        } else if (langs != null && langs.size() > 9) {
            heightPX = 368;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) popup.recyclerView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtil.dp2px(heightPX);
        LanguageMenuPopup.markSelectedLang(langs);
        popup.adapter.setItems(langs);
    }
}
