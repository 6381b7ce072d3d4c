/*
 * An EditText that shows emoji as image spans. Text set from XML is converted at construction.
 * After each text change, spans whose drawable level is 0 are stripped and emoji spans are applied
 * again at 19dp. Selection changes are forwarded to an optional listener.
 */
package com.syvitia.app.bundle.chat.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.util.DisplayUtil;

public class EmojiconEditText extends EditText {
    SelectionChangedListener selectionListener;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyEmojicons(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyEmojicons(attrs);
    }

    private void applyEmojicons(AttributeSet attrs) {

        // Only the attribute-taking constructors call this, and they size emoji to the current
        // text size in px.
        setText(EmojiInputHelper.buildEmojiSpannable(getContext(), getText().toString(), (int) getTextSize()));
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        try {
            int length = text.length();

            // Spans without a drawable, or with a non-zero level, are kept; only level-0 drawables
            // are removed before the re-apply below.
            DynamicDrawableSpan[] tempViewSpans = getText().getSpans(0, length, DynamicDrawableSpan.class);
            for (int i = 0; i < tempViewSpans.length; i++) {
                DynamicDrawableSpan tempViewSpan = tempViewSpans[i];
                Drawable tempEmojiDrawable = tempViewSpan.getDrawable();
                if (tempEmojiDrawable == null) {
                    continue;
                }
                int level = tempEmojiDrawable.getLevel();
                if (level == 0) {
                    getText().removeSpan(tempViewSpan);
                }
            }
            EmojiInputHelper.applyEmojiSpannableSized(getContext(), getText(), DisplayUtil.dp2px(19));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setOnSelectionChangedListener(SelectionChangedListener listener) {
        selectionListener = listener;
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }
}
