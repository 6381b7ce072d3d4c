/*
 * Routes a dialog button press to SetEmailActivity.handleConfirm, passing the activity captured at
 * construction together with the dialog and the pressed button id.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class SetEmailConfirmListener implements DialogInterface.OnClickListener {

    private final SetEmailActivity activity;

    public SetEmailConfirmListener(SetEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SetEmailActivity.handleConfirm(activity, dialog, which);
    }
}
