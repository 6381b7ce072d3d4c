/*
 * Forwards each dialog button click, with the dialog and the button index, to LiveShareActivity's
 * static onDialogClick along with the activity it was built with.
 */
package com.syvitia.android.gamelive.ui.share;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private final LiveShareActivity activity;

    public DialogClickListener(final LiveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        LiveShareActivity.onDialogClick(this.activity, dialog, which);
    }
}
