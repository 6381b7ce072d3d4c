/*
 * Click handler for cancelling a share. It dismisses the dialog first, then finishes the
 * controller's activity.
 */
package com.syvitia.app.bundle.chat.ui.share;

import android.content.DialogInterface;

public final class ShareCancelClickListener implements DialogInterface.OnClickListener {
    final ShareController controller;

    public ShareCancelClickListener(ShareController controller) {
        this.controller = controller;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.mActivity.finish();
    }
}
