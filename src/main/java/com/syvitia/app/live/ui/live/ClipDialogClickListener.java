/*
 * Lets the activity handle a dialog's button clicks while keeping only a reference to it; the
 * activity decides what each button index means.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

/**
 * Forwards the dialog button and its index to LiveClipActivity.onFollowConfirm.
 */
final class ClipDialogClickListener implements DialogInterface.OnClickListener {
    private final LiveClipActivity activity;

    public ClipDialogClickListener(LiveClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onFollowConfirm(dialogInterface, i);
    }
}
