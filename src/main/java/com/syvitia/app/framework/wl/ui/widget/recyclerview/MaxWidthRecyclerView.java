/*
 * RecyclerView, built on WrapRecyclerView, whose width measurement is capped relative to the
 * screen width.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvitia.util.DisplayUtil;

public class MaxWidthRecyclerView extends WrapRecyclerView {

    public MaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxWidthRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Width is capped at the screen width minus 250 px, ignoring the incoming width spec.
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets the view measure narrower than the cap when its content needs less.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth() - 250, View.MeasureSpec.AT_MOST), heightSpec);
    }

}
