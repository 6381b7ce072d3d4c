/*
 * Gives every RecyclerView item the same offsets. They are held in one Rect that starts at zero
 * and is set through setters that can be chained.
 */
package com.syvitia.app.live.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private Rect margins;

    public MarginItemDecoration() {
        margins = new Rect();
    }

    public MarginItemDecoration setRightMargin(int rightMargin) {
        margins.right = rightMargin;
        return this;
    }

    public MarginItemDecoration setBottomMargin(int bottomMargin) {
        margins.bottom = bottomMargin;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The values are used as raw pixels; each call copies the shared margins into the item's
        // outRect.
        outRect.set(margins);
    }
}
