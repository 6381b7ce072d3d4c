/*
 * The three-argument constructor builds both children in code, and the other two constructors
 * chain into it. The first child is a ProgressBar; the second is a TextView that stays gone until
 * setText gives it content. The layout is vertical and centred, so the text sits under the
 * spinner.
 */
package com.syvitia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A centred spinner with an optional line of text below it, shown while a list loads.
 */
public class LoadingView extends LinearLayout {

    private final TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so the empty text takes no space and the spinner stays
        // centred on its own.
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a string resource id; once shown, the text stays visible because nothing here hides it
     * again.
     */
    public void setText(int resId) {
        textView.setText(resId);
        textView.setVisibility(VISIBLE);
    }
}
