package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Link click handler that forwards the clicked view to PreLoginDlg.onLoginClick.
 */
final class PreLoginDlgLinkClickListener implements View.OnClickListener
{
    private final PreLoginDlg dialog;
    
    public PreLoginDlgLinkClickListener(final PreLoginDlg dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.onLoginClick(view);
    }
}
