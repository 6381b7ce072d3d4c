package com.syvitia.app.bundle.chat.ui.share;

import android.content.DialogInterface;

public final class ShareController$7 implements DialogInterface.OnClickListener {
    final ShareController controller;

    public ShareController$7(ShareController shareController) {
        controller = shareController;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.mActivity.finish();
    }
}
