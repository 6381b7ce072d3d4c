/*
 * Passes the popup window's dismissal on to the owning LanguageMenuPopup's listener. The listener
 * is read at dismiss time, so it may be set after construction, and a null listener is skipped.
 */
package com.syvitia.app.live.ui.widget;

import android.widget.PopupWindow;

final class LanguageMenuDismissListener implements PopupWindow.OnDismissListener {
    private final LanguageMenuPopup owner;

    LanguageMenuDismissListener(LanguageMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
