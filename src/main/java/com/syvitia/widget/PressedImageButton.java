/*
 * Darkens itself while pressed by applying the shared translucent-black filter, and removes the
 * filter on release. setTint can also be called directly to force either look.
 */
package com.syvitia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that darkens while pressed: each change of the pressed state calls setTint.
 */
public class PressedImageButton extends ImageView {

    public PressedImageButton(Context context) {
        super(context);
    }

    public PressedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The check runs before super.setPressed updates the state, so the filter changes only on
        // a real transition and not on repeated calls with the same value.
        if (pressed != isPressed()) {
            setTint(pressed);
        }
        super.setPressed(pressed);
    }

    public void setTint(boolean on) {
        // Passing null clears the filter and shows the plain image again.
        setColorFilter(on ? PressedDrawable.pressedColorFilter : null);
    }
}
