/*
 * ListView that, once its adapter has items, measures against a very large AT_MOST height so it
 * takes the full height of its rows instead of scrolling inside itself.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FixedHeightListView extends ListView {
    public FixedHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null) {
            if (listAdapter.getCount() > 0) {
                // Shifts MAX_VALUE right by two because MeasureSpec keeps the mode in the top two
                // bits; with no adapter or no items the parent's spec is used unchanged.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
