package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Cancel button handler that forwards the clicked view to PreLoginDlg.access$3200.
 */
final class PreLoginDlgCancelClickListener implements View.OnClickListener
{
    private final PreLoginDlg dialog;
    
    public PreLoginDlgCancelClickListener(final PreLoginDlg dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        com.syvitia.android.gamelive.ui.login.PreLoginDlg.access$3200(this.dialog, view);
    }
}
