package com.syvitia.android.gamelive.ui.login;

import android.content.DialogInterface;

/**
 * Dialog button handler that carries the account it was built with and forwards each click to
 * LoginActivity.
 */
final class LoginDialogClickListener implements DialogInterface.OnClickListener
{
    private final LoginActivity activity;
    private final String account;
    
    public LoginDialogClickListener(final LoginActivity activity, final String account) {
        this.activity = activity;
        this.account = account;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.onRetryLoginConfirmed(this.account, dialogInterface, which);
    }
}
