/*
 * On any button press, dismisses the dialog first and then calls finish on the listener's
 * fragment, ignoring which button was pressed.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final LiveCenterProfileListener listener;

    ExitConfirmClickListener(final LiveCenterProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
        listener.fragment.finish();
    }
}
