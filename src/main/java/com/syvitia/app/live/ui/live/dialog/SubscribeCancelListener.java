/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view it is attached
 * to.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.view.View;

public final class SubscribeCancelListener implements View.OnClickListener {

    final Dialog dialog;

    public SubscribeCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
