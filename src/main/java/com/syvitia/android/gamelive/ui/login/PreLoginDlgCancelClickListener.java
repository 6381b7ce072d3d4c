package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Cancel button handler that forwards the clicked view to PreLoginDlg.onBackgroundClick.
 */
final class PreLoginDlgCancelClickListener implements View.OnClickListener
{
    private final PreLoginDlg dialog;
    
    public PreLoginDlgCancelClickListener(final PreLoginDlg dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.onBackgroundClick(view);
    }
}
