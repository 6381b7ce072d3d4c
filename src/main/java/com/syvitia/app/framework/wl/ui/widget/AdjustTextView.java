/*
 * Text view that narrows its max width to fit its text whenever the last line is ellipsized.
 * setText first lifts the cap so the new text lays out at full width, then posts the view itself
 * as a Runnable. run waits until a layout exists, reposting at most one retry at a time, and then
 * sets the cap from the last line's width.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdjustTextView extends TextView implements Runnable {

    private boolean autoMinWidth = true;
    /**
     * True while a retry for a missing layout is queued, so a null layout never queues more than
     * one extra run.
     */
    private boolean postScheduled = false;

    public AdjustTextView(Context context) {
        super(context);
    }

    public AdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoMinWidth(boolean autoMinWidth) {
        this.autoMinWidth = autoMinWidth;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (autoMinWidth) {
            this.setMaxWidth(Integer.MAX_VALUE);
        }
        super.setText(text, type);
        if (autoMinWidth) {
            post(this);
        }
    }

    @Override
    public void run() {
        Layout layout = getLayout();
        if (layout == null) {
            if (!postScheduled) {
                postScheduled = true;
                post(this);
            }
            return;
        }
        postScheduled = false;

        int lineCount = layout.getLineCount();
        if (lineCount > 0) {
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            if (ellipsisCount > 0) {
                // View width minus layout width gives the room the view adds around the text: a
                // 200px view with a 180px layout gives 20, and a 150.4px last line caps the width
                // at 170.
                int increaseFactor = getWidth() - layout.getWidth();
                float lineWidth = layout.getLineWidth(lineCount - 1);
                this.setMaxWidth(Math.round(increaseFactor + lineWidth));
            }
        }
    }
}
