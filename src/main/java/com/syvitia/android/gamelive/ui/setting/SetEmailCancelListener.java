/*
 * Forwards a dialog button press, with the dialog and button id, to SetEmailActivity.handleCancel;
 * it keeps no state, so the shared INSTANCE can be reused.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class SetEmailCancelListener implements DialogInterface.OnClickListener {
    public static final SetEmailCancelListener INSTANCE = new SetEmailCancelListener();

    public SetEmailCancelListener() {}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SetEmailActivity.handleCancel(dialog, which);
    }
}
