package com.syvitia.android.gamelive.ui.login;

import android.widget.CompoundButton;

/**
 * Forwards the toggled CompoundButton and its new checked state to RegisterActivity.onShowPasswordChanged on
 * every change.
 */
final class RegisterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterCheckedChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        this.activity.onShowPasswordChanged(compoundButton, isChecked);
    }
}
