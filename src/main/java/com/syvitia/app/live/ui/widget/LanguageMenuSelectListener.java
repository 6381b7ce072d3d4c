/*
 * Handles a tap on a language row: it closes the popup, saves the row's language through
 * LanguageUtil2.setSourceLanguage, then tells the owner's listener if one is set.
 */
package com.syvitia.app.live.ui.widget;

import com.syvitia.app.live.ui.search.adapter.SearchLangAdapter2;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.util.LanguageUtil2;

final class LanguageMenuSelectListener implements SearchLangAdapter2.OnLangClickListener {
    private final LanguageMenuPopup owner;

    LanguageMenuSelectListener(LanguageMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onLangClick(SearchLangInfo info, int pos) {
        // Dismissing first runs the dismiss forwarding, so the owner's onDismiss can arrive before
        // onLangSelected.
        owner.popupWindow.dismiss();
        LanguageUtil2.setSourceLanguage(info.getPcLang());
        if (owner.listener != null) {
            owner.listener.onLangSelected(info);
        }
    }
}
