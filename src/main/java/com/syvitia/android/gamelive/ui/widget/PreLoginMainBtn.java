/*
 * A FrameLayout login button that centres one programmatically created TextView. The label is one
 * line, end-ellipsized, and has a left icon and text read from styled attributes. setLastLogin
 * swaps the frame's background selector, and setText forwards to the inner label.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.AppAttrs;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * @description 登录主按钮
 */
public class PreLoginMainBtn extends FrameLayout {

    /**
     * Field initialisers run after super() and before the constructor body, so getContext() is
     * already set here.
     */
    private TextView textView = new TextView(getContext());

    public PreLoginMainBtn(Context context) {
        this(context, null);
    }

    public PreLoginMainBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreLoginMainBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
        // size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_3));
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_t1));
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.PreLoginMainBtn);
            // Styleable index 0 is the left icon and index 1 the label text. A missing text
            // attribute leaves the label unchanged.
            textView.setCompoundDrawablesWithIntrinsicBounds(a.getResourceId(0, 0), 0, 0, 0);
            CharSequence text = a.getText(1);
            if (text != null) {
                textView.setText(text);
            }
            a.recycle();
        }
        // Starts with the default background; passing true later selects the last-login
        // background.
        setLastLogin(false);
        textView.setCompoundDrawablePadding(DisplayUtil.dp2px(10.0F));
        // The FrameLayout params use centre gravity, so the wrap-content label sits in the middle
        // of the button whatever its size.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        addView(textView);
    }

    public void setLastLogin(boolean lastLogin) {
        setBackground(ContextCompat.getDrawable(getContext(),
                lastLogin ? R.drawable.btn_pre_login_main_btn_selector : R.drawable.btn_pre_login_main_btn_def_selector));
    }

    public void setText(String text) {
        textView.setText(text);
    }

}
