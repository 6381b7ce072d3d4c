/*
 * Hands a dialog button press, with the dialog and button id, to
 * ChangeLoginAccountActivity.handleDismiss; being stateless, its single INSTANCE can be reused for
 * any dialog.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class ChangeLoginAccountDismissListener implements DialogInterface.OnClickListener {
    public static final ChangeLoginAccountDismissListener INSTANCE = new ChangeLoginAccountDismissListener();

    public ChangeLoginAccountDismissListener() {}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ChangeLoginAccountActivity.handleDismiss(dialog, which);
    }
}
