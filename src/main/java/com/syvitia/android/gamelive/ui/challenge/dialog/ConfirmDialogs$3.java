package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.view.View;

public final class ConfirmDialogs$3 implements View.OnClickListener {
    final Dialog dialog;

    public ConfirmDialogs$3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // cancel() runs any cancel listener and then dismisses, so dismiss listeners fire as well.
        this.dialog.cancel();
    }
}
