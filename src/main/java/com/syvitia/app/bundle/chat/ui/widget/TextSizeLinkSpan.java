/*
 * A clickable span in the skin link colour that also changes the text size. A size of 0 or less
 * falls back to the txt_clikable_size dimension. A click only runs the touch guard.
 */
package com.syvitia.app.bundle.chat.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.syvitia.app.framework.wl.ui.widget.ClickPreventableTextView;
import com.syvitia.app.framework.wl.ui.widget.spans.ColorClickableSpan;
import com.pocketsocial.streamcraft.R;

/***
 * 如果要实现指定范围内的文本变色，直接使用 {@link android.text.style.ForegroundColorSpan} 能够快速实现。
 * 而如果要实现指定范围内文本变大变小，则需要继承 {@link ClickableSpan} ，在 {@link ClickableSpan#updateDrawState(TextPaint)} 方法时，更新 TextPaint。
 *
 */
public final class TextSizeLinkSpan<T> extends ColorClickableSpan {
    private int textSize;
    private boolean clicked = false;
    
    public TextSizeLinkSpan(Context context, int textSize){
        super(false);
        this.textSize = textSize;
        if(textSize <= 0){
            this.textSize = context.getResources().getDimensionPixelSize(R.dimen.txt_clikable_size);
        }
        this.color = context.getResources().getColor(R.color.skin_color_link);
    }
    
    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The size is in px and replaces the paint size after the base class has applied the
        // colour.
        if (textSize > 0) {
            ds.setTextSize(textSize);
        }
    }
    
    @Override
    public final void onClick(View widget) {
        if (widget instanceof ClickPreventableTextView) {
            final ClickPreventableTextView textView = (ClickPreventableTextView) widget;
            // A click that arrives during a touch event is skipped; otherwise skipNextClick tells
            // the text view to drop the click that follows.
            if (textView.inTouchEvent) {
                return;
            }
            textView.skipNextClick = true;
        }
    }
}
