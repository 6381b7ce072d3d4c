/*
 * Wraps one TextView in a vertical LinearLayout. The whole layout is the click target, and the
 * expanded flag switches the child's line limit between three lines with an end ellipsis and no
 * limit.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice text shown on at most three lines; a tap expands it to its full length and another tap
 * folds it again.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /**
     * New text starts folded.
     */
    public final void setText(CharSequence text) {
        // Resetting both the flag and the line limit keeps them in step, so the next tap always
        // expands.
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(text);
    }

    /**
     * colorRes is a color resource id resolved through this view's context, not a color value.
     */
    public final void setContentTextColor(int colorRes) {
        contentView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the limit, so the full text shows; the ellipsis appears only
        // when lines are cut.
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
