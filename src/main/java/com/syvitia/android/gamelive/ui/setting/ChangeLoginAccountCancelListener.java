/*
 * Forwards a dialog button press, with the dialog and button id, to
 * ChangeLoginAccountActivity.handleCancel; it holds no state, so the shared INSTANCE can serve
 * every dialog.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

final class ChangeLoginAccountCancelListener implements DialogInterface.OnClickListener {
    public static final ChangeLoginAccountCancelListener INSTANCE = new ChangeLoginAccountCancelListener();

    public ChangeLoginAccountCancelListener() {}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ChangeLoginAccountActivity.handleCancel(dialog, which);
    }
}
