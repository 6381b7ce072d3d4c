/*
 * A TextView subclass holding settings for a rising number display: a current value, a duration of
 * 1500, two decimal digits with a matching format, and an end listener; only the listener has a
 * setter here.
 */
package com.syvitia.app.live.ui.widget.riseNumber;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {
    /**
     * Entry i is the largest int with i+1 decimal digits (9, 99, 999 and so on), ending at
     * Integer.MAX_VALUE.
     */
    static final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    private int currentValue = 0;
    private long duration = 1500;
    private int decimalDigits = 2;
    /**
     * Always prints two fraction digits and at least one integer digit, e.g. 3.5 gives 3.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    private OnEndListener onEndListener = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnEnd(OnEndListener listener) {
        this.onEndListener = listener;
    }

    public interface OnEndListener {
    }
}
