/*
 * Splits spacing between the two columns of a GridLayoutManager-backed list, giving left-column
 * items half the spacing on their right and right-column items half on their left. Items whose
 * span size is 2 get the left-column offsets. The layout manager must be a GridLayoutManager, or
 * the cast throws ClassCastException.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class TwoColumnSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int position;
    private GridLayoutManager gridLayoutManager;

    public TwoColumnSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 20, a left item gets right 10 and a right item gets left 10, for a 20 gap
        // between them.
        outRect.left = spacing / 2;
        // Even layout positions are treated as the left column.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        }

        // Both fields are only used within this call.
        position = parent.getChildAdapterPosition(view);
        gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Items spanning both columns get the same offsets as a left-column item.
        if (gridLayoutManager.getSpanSizeLookup().getSpanSize(position) == 2) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        }
    }
}
