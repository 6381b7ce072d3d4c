package com.syvitia.widget;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * The look of a pressed image: a translucent black laid over it.
 */
public final class PressedDrawable {
    public static final ColorFilter pressedColorFilter = new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP);

    private PressedDrawable() {
    }
}
