/*
 * Gathers the generated styleable array and its attribute indexes as constants, so views need not
 * name the generated fields.
 */
package com.syvitia.app.live.res;

import com.pocketsocial.streamcraft.R;

/**
 * The attributes LiveEditItemView reads from its layout.
 */
public final class EditItemStyleable {
    /**
     * Pass ATTRS to obtainStyledAttributes; the four ints are indexes into the returned
     * TypedArray.
     */
    public static final int[] ATTRS = R.styleable.LiveEditItemView;
    public static final int TITLE = R.styleable.LiveEditItemView_liveEditTitle;
    public static final int HINT = R.styleable.LiveEditItemView_liveEditHint;
    public static final int EDITABLE = R.styleable.LiveEditItemView_liveEditEditable;
    public static final int WARNING_ICON = R.styleable.LiveEditItemView_liveEditWarningIcon;

    private EditItemStyleable() {
    }
}
