/*
 * A ClickableSpan whose click does nothing. Both constructors leave underlining off, and a
 * non-zero color recolours the text.
 */
package com.syvitia.app.framework.wl.ui.widget.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 给定色号颜色的ClickableSpan
 *
 */
public class ColorClickableSpan extends ClickableSpan {

    protected int color;

    //是否有下划线
    private boolean underlined = true;

    public ColorClickableSpan(boolean u) {
        underlined = false;
    }

    public ColorClickableSpan(int color, boolean u) {
        super();
        this.color = color;
        underlined = false;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A color of 0 keeps whatever colour the paint already has.
        if (color != 0) ds.setColor(color);
        ds.setUnderlineText(underlined); // 去掉下划线
    }
}
