package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Focus handler for a third registration field; forwards view and focus state to onNameFocusChanged.
 */
final class RegisterThirdFocusChangeListener implements View.OnFocusChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterThirdFocusChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        this.activity.onNameFocusChanged(view, hasFocus);
    }
}
