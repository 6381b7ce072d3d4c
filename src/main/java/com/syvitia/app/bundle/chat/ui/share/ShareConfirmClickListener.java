/*
 * Click handler for confirming a share. It reads the edited text at click time and hands the
 * dialog, share type, text and image paths to the controller's listener.
 */
package com.syvitia.app.bundle.chat.ui.share;

import android.content.DialogInterface;

public final class ShareConfirmClickListener implements DialogInterface.OnClickListener {
    final ShareController controller;

    public ShareConfirmClickListener(ShareController controller) {
        this.controller = controller;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // With no listener set, the click does nothing.
        if (controller.listener != null) {
            String content = controller.editText.getText().toString();
            controller.listener.onConfirm(dialog, controller.shareType, content, controller.imagePaths);
        }
    }
}
