/*
 * A TextView login button with an icon above its text. It switches between two top drawables and
 * two text colours depending on whether this method was the last login used. The drawable ids come
 * from styled attributes, and setLastLogin(false) applies the normal look at construction.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvitia.android.gamelive.AppAttrs;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * @description 底部登录
 */
public class PreLoginBottomBtn extends TextView {

    private int normalDrawable;
    private int lastLoginDrawable;

    public PreLoginBottomBtn(Context context) {
        this(context, null);
    }

    public PreLoginBottomBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreLoginBottomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.PreLoginBottomBtn);
            // A missing attribute yields resource id 0, which sets no top drawable.
            normalDrawable = a.getResourceId(0, 0);
            lastLoginDrawable = a.getResourceId(1, 0);

            a.recycle();
        }
        // The gap between the top icon and the text is 5dp, converted to pixels.
        setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
        setLastLogin(false);
    }

    public void setLastLogin(boolean lastLogin) {
        // Both the icon and the text colour switch together, so the two states are always shown
        // consistently.
        setCompoundDrawablesWithIntrinsicBounds(0,
                lastLogin ? lastLoginDrawable : normalDrawable, 0, 0);
        setTextColor(ContextCompat.getColor(getContext(),
                lastLogin ? R.color.text_color_t1 : R.color.text_color_t2));
    }
}
