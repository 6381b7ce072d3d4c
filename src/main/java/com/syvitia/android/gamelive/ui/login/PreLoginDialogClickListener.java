package com.syvitia.android.gamelive.ui.login;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards each click, unchanged, to PreLoginActivity.access$3900.
 */
final class PreLoginDialogClickListener implements DialogInterface.OnClickListener
{
    private final PreLoginActivity activity;
    
    public PreLoginDialogClickListener(final PreLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        PreLoginActivity.access$3900(this.activity, dialogInterface, n);
    }
}
