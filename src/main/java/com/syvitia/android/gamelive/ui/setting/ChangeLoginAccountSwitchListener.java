/*
 * Routes a dialog button press to ChangeLoginAccountActivity.handleSwitch, passing the activity
 * captured at construction along with the dialog and the pressed button id.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class ChangeLoginAccountSwitchListener implements DialogInterface.OnClickListener {

    private final ChangeLoginAccountActivity activity;

    public ChangeLoginAccountSwitchListener(ChangeLoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ChangeLoginAccountActivity.handleSwitch(activity, dialog, which);
    }
}
