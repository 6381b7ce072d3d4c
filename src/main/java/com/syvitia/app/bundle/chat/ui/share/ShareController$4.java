package com.syvitia.app.bundle.chat.ui.share;

import android.content.DialogInterface;

public final class ShareController$4 implements DialogInterface.OnClickListener {
    final ShareController controller;

    public ShareController$4(ShareController shareController) {
        controller = shareController;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (controller.listener != null) {
            String content = controller.editText.getText().toString();
            controller.listener.onConfirm(dialog, controller.shareType, content, controller.imagePaths);
        }
    }
}
