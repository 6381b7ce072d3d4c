/*
 * A ScrollView whose height can be capped with setMaxHeight. onMeasure keeps the parent's height
 * mode but lowers the size to the cap. A cap of zero or less, the default, leaves measuring
 * unchanged.
 */
package com.syvitia.app.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CategoryFlowScrollView extends ScrollView {
    private int maxHeight;

    public CategoryFlowScrollView(Context context) {
        super(context);
    }

    public CategoryFlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryFlowScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        int measuredHeightSpace;
        if (maxHeight > 0) {
            // For example, parent AT_MOST 800 with a cap of 500 becomes AT_MOST 500; a parent size
            // of 300 stays 300.
            measuredHeightSpace = View.MeasureSpec.makeMeasureSpec(Math.min(maxHeight, height), mode);
            super.onMeasure(widthMeasureSpec, measuredHeightSpace);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
