/*
 * Routes a dialog button press to ChangeLoginAccountActivity.handleConfirm, passing the activity
 * captured at construction together with the dialog and the pressed button id.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class ChangeLoginAccountConfirmListener implements DialogInterface.OnClickListener {

    private final ChangeLoginAccountActivity activity;

    public ChangeLoginAccountConfirmListener(ChangeLoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ChangeLoginAccountActivity.handleConfirm(activity, dialog, which);
    }
}
