package com.syvitia.android.gamelive.ui.login;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards each click, with its dialog and button, to
 * LoginActivity.
 */
final class LoginCancelClickListener implements DialogInterface.OnClickListener
{
    private final LoginActivity activity;
    
    public LoginCancelClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.onRetryLoginCancelled(dialogInterface, which);
    }
}
