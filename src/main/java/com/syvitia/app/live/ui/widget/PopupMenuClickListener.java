/*
 * Starts the given menu's staggered hide while it is showing, without onClick's mHiding guard or
 * listener dispatch.
 */
package com.syvitia.app.live.ui.widget;

import android.view.View;

public final class PopupMenuClickListener implements View.OnClickListener {
    
    private final LivePopupMenu menu;
    
    public PopupMenuClickListener(LivePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        if (menu.isShowing()) {
            menu.hideItems(menu.menuContainer);
        }
    }
}
