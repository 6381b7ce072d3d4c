package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Focus handler for another registration field; forwards view and focus state to access$5100.
 */
final class RegisterSecondFocusChangeListener implements View.OnFocusChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterSecondFocusChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        RegisterActivity.access$5100(this.activity, view, b);
    }
}
