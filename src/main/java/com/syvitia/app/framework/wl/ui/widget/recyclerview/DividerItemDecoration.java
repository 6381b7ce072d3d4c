package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int dividerHeight = 2;

    public  int  footerCount  = 0;
    public  int  leftOffset   = 0;
    public  int  rightOffset  = 0;
    private int  topOffset    = 0;
    private int  bottomOffset = 0;
    private int  mOrientation = 0;
    private DividerItemDecoration(Context context, int orientation) {

    }

    /**
     * The orientation and colorId arguments are not read. The line is 1 px high and painted in the
     * color argument.
     */
    public DividerItemDecoration(Context context, int orientation, int colorId, int color) {
        this(context, 0);
        dividerHeight = 1;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Space is reserved below every item, including the last footerCount items that get no
        // drawn line.
        outRect.set(0, 0, 0, dividerHeight);
    }

    // Draws a divider below each child except the last footerCount children.
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - rightOffset;
        // When footerCount is at least the child count, the loop does not run.
        final int childCount = parent.getChildCount() - footerCount;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The cast assumes RecyclerView.LayoutParams, which RecyclerView children carry.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts below the bottom margin, inside the space reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin + 0;
            int bottom = top + dividerHeight - 0;

            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
