package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Focus handler for a fourth registration field; forwards view and focus state to onPasswordFocusChanged.
 */
final class RegisterFourthFocusChangeListener implements View.OnFocusChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterFourthFocusChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        this.activity.onPasswordFocusChanged(view, hasFocus);
    }
}
