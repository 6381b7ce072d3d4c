/*
 * Dismisses whichever dialog it is attached to on any button press; since it keeps no state, the
 * single INSTANCE can serve many dialogs.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    public DismissDialogListener() {}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
