/*
 * A plain LinearLayout subclass with only the constructor used for XML inflation.
 */
package com.syvitia.app.bundle.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MessageParentView extends LinearLayout {

    public MessageParentView(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
