package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Focus handler for a third registration field; forwards view and focus state to access$5200.
 */
final class RegisterThirdFocusChangeListener implements View.OnFocusChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterThirdFocusChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        RegisterActivity.access$5200(this.activity, view, b);
    }
}
