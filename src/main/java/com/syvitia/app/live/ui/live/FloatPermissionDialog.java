package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Asks for the overlay permission the floating video window needs, before the room is left.
 */
final class FloatPermissionDialog {

    interface Callback {
        void onConfirm();

        void onCancel();
    }

    private FloatPermissionDialog() {
    }

    /**
     * The dialog cannot be cancelled from outside; each button closes it and reports once.
     */
    static Dialog show(Context context, final Callback callback) {
        Dialog dialog = DialogUtil.showNoticeDialogRes(context, R.string.system_turnon_guide_popup, R.string.btn_ok, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onConfirm();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
