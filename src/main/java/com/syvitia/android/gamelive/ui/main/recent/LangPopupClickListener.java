/*
 * Opens the language dropdown under the header's language row, creating the popup if needed and
 * re-marking the selected language. The arrow stays up until the popup's dismiss callback turns it
 * down, and a non-forced request reloads the list only if it is stale.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.view.View;
import android.widget.LinearLayout;

import com.syvitia.app.live.ui.widget.LanguageMenuPopup;

/**
 * <p/>
 * 语言选择弹出菜单消息处理
 */
final class LangPopupClickListener implements View.OnClickListener {
    private final LiveTab tab;

    public LangPopupClickListener(LiveTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        this.tab.createLangPopup();
        LanguageMenuPopup popup = tab.langPopup;
        LinearLayout layout = tab.langLayout;
        LanguageMenuPopup.markSelectedLang(popup.adapter.items);
        popup.adapter.notifyDataSetChanged();
        popup.popupWindow.showAsDropDown(layout);
        tab.setArrowUp(true);
        tab.requestLangs(false);
    }
}
