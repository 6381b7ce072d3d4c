/*
 * Text view that shows text with emoji converted to spans by `EmojiInputHelper`, through
 * `setEmojiText`; plain `setText` shows the text unchanged.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;

public class FaceTextView extends TextView {

    public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojiText(String text){
        setText(EmojiInputHelper.toEmojiSpannable(getContext(), text));
    }

}
