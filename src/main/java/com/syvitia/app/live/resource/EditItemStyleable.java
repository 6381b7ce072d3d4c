/*
 * Re-exports the generated styleable array for VideoInteractionItem and its attribute indexes
 * under snake_case names, in place of the vii-prefixed resource names. Its simple name matches the
 * class in the res package, so code using both must qualify one of them.
 */
package com.syvitia.app.live.resource;

import com.pocketsocial.streamcraft.R;

/**
 * The attributes VideoInteractionItem reads from its layout.
 */
public final class EditItemStyleable {
    /**
     * The array goes to obtainStyledAttributes; each int below is a position in the returned
     * TypedArray, not a resource id.
     */
    public static final int[] VideoInteractionItem = R.styleable.VideoInteractionItem;
    public static final int VideoInteractionItem_drawable_width = R.styleable.VideoInteractionItem_viiDrawableWidth;
    public static final int VideoInteractionItem_drawable_height = R.styleable.VideoInteractionItem_viiDrawableHeight;
    public static final int VideoInteractionItem_drawable_padding = R.styleable.VideoInteractionItem_viiDrawablePadding;
    public static final int VideoInteractionItem_text_size = R.styleable.VideoInteractionItem_viiTextSize;
    public static final int VideoInteractionItem_text_color = R.styleable.VideoInteractionItem_viiTextColor;
    public static final int VideoInteractionItem_text = R.styleable.VideoInteractionItem_viiText;
    public static final int VideoInteractionItem_drawable = R.styleable.VideoInteractionItem_viiDrawable;
    public static final int VideoInteractionItem_drawable_position = R.styleable.VideoInteractionItem_viiDrawablePosition;

    private EditItemStyleable() {
    }
}
