/*
 * Text view that lets other code cancel a click, while a movement method such as link handling
 * sees touches first. The view installs itself as the real click listener and forwards to the
 * caller's listener unless skipNextClick is set. That flag is cleared after swallowing one click.
 * Text operations that throw ArrayIndexOutOfBoundsException are retried with the text as a plain
 * string.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickPreventableTextView extends TextView implements View.OnClickListener {

    private View.OnClickListener clickListener;
    /**
     * True only while super.onTouchEvent runs, the window in which click dispatch from this touch
     * can happen.
     */
    public boolean inTouchEvent;
    /**
     * Public so outside code, such as a span handler, can set it during a touch; it cancels
     * exactly one click.
     */
    public boolean skipNextClick;

    public ClickPreventableTextView(Context p_context, AttributeSet attrs) {
        super(p_context, attrs);
        initLongClickListener();
    }

    public ClickPreventableTextView(Context p_context, AttributeSet attrs, int defStyle) {
        super(p_context, attrs, defStyle);
        initLongClickListener();
    }

    private void initLongClickListener() {
        // Consume long clicks so no default long-press action runs
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p_v) {
                // Returning true consumes long presses so nothing else handles them.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent p_event) {
        if (getMovementMethod() != null) {
            // The text is cast to Spannable, so a movement method should be paired with spannable
            // text.
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), p_event);
        }
        inTouchEvent = true;
        boolean handled = super.onTouchEvent(p_event);
        inTouchEvent = false;
        return handled;
    }

    @Override
    public void setOnClickListener(OnClickListener p_l) {
        clickListener = p_l;
        // Registering this instead of the caller's listener routes every click through onClick,
        // where the skip flag is checked.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View p_v) {
        if (skipNextClick) {
            skipNextClick = false;
        } else if (clickListener != null) {
            clickListener.onClick(p_v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Resetting to a plain string removes spans before measuring again; setGravity and
            // setText retry the same way.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(text.toString());
        }
    }
}
