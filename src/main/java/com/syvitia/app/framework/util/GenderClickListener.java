/*
 * Turns taps on the female and male layouts into a click on the given dialog through a
 * DialogInterface listener, with 2 as the which value for female and 1 for male. Other views do
 * nothing. The listener must not be null.
 */
package com.syvitia.app.framework.util;

import android.content.DialogInterface;
import android.view.View;

import com.syvitia.widget.dialog.CustomDialog;
import com.pocketsocial.streamcraft.R;

public final class GenderClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final CustomDialog  dialog;

    public GenderClickListener(DialogInterface.OnClickListener listener, CustomDialog dialog) {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_female) {
            listener.onClick(dialog, 2);
            return;
        }
        if (id == R.id.layout_male) {
            listener.onClick(dialog, 1);
        }

    }
}
