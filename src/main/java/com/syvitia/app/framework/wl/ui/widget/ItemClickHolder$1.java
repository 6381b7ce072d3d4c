package com.syvitia.app.framework.wl.ui.widget;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickHolder$1
implements AdapterView.OnItemClickListener {
    final ItemClickHolder.OnItemClickCallback callback;

    public ItemClickHolder$1(ItemClickHolder.OnItemClickCallback p1) {
        this.callback = p1;
    }

    @Override
    public final void onItemClick(AdapterView<?> ViewArg, final View view, int i, long l) {
        // Forwards the row id, not the position. The cast truncates ids outside int range.
        this.callback.onItemClick((int)l, view);
    }
}
