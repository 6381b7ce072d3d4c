/*
 * Lets PreLoginActivity's retry-cancel handler be registered as a dialog button listener. The
 * activity passed in must be non-null, because every click calls it without a check.
 */
package com.syvitia.android.gamelive.ui.login;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards each click, unchanged, to PreLoginActivity.onRetryCancelled.
 */
final class PreLoginDialogClickListener implements DialogInterface.OnClickListener
{
    private final PreLoginActivity activity;
    
    public PreLoginDialogClickListener(final PreLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.onRetryCancelled(dialogInterface, which);
    }
}
