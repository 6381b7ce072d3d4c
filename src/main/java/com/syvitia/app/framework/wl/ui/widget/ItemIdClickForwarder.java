/*
 * Adapts AdapterView item clicks to an OnItemClickCallback, passing the adapter's row id cast down
 * to int, plus the clicked view; the position is not passed on.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.view.View;
import android.widget.AdapterView;

public final class ItemIdClickForwarder
implements AdapterView.OnItemClickListener {
    final ItemClickHolder.OnItemClickCallback callback;

    public ItemIdClickForwarder(ItemClickHolder.OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        this.callback.onItemClick((int)id, view);
    }
}
