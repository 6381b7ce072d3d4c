/*
 * A TextView that, once inflated, applies a fixed style: 5dp compound-drawable padding, the tip
 * text colour and the content text size in px. It keeps the resulting padding in drawablePadding.
 * Views created in code skip this, because onFinishInflate runs only after inflation.
 */
package com.syvitia.app.bundle.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public class SexAgeView extends TextView {

    private int drawablePadding;
    public int extraPadding;

    public SexAgeView(Context context) {
        super(context);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SexAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // For example, at density 3 this gives 15px of padding.
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        setTextColor(getResources().getColor(R.color.tip_text_A_color));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.content_text_size));
        drawablePadding = getCompoundDrawablePadding();
    }
}
