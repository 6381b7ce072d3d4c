/*
 * Gives grid items horizontal offsets that keep every column the same width while leaving a full
 * spacing gap between columns, plus spacing below each item.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The default of 3 is always replaced by the constructor.
     */
    private int spanCount = 3;
    private int spacing;

    // The span count argument sets the column count.
    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0, so each item loses 20 and each gap between columns is 30.
        final int column = position % spanCount;
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Spacing is added only below items; none is added above the first row.
        outRect.bottom = spacing;
    }
}
