package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Focus handler for one registration field; forwards view and focus state to onAccountFocusChanged.
 */
final class RegisterFocusChangeListener implements View.OnFocusChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterFocusChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        this.activity.onAccountFocusChanged(view, hasFocus);
    }
}
