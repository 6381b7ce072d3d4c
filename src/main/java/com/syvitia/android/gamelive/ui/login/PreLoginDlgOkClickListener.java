package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * OK button handler that forwards the clicked view to PreLoginDlg.onRegisterClick.
 */
final class PreLoginDlgOkClickListener implements View.OnClickListener
{
    private final PreLoginDlg dialog;
    
    public PreLoginDlgOkClickListener(final PreLoginDlg dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.onRegisterClick(view);
    }
}
