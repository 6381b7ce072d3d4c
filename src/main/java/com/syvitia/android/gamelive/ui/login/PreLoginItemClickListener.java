package com.syvitia.android.gamelive.ui.login;

import android.content.DialogInterface;

/**
 * Dialog click handler that carries a fixed index, passed along with each click to
 * PreLoginActivity.onRetryConfirmed.
 */
final class PreLoginItemClickListener implements DialogInterface.OnClickListener
{
    private final PreLoginActivity activity;
    private final int index;
    
    public PreLoginItemClickListener(final PreLoginActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.onRetryConfirmed(this.index, dialogInterface, which);
    }
}
