package com.syvitia.android.gamelive.ui.login;

import android.view.View;

/**
 * Focus handler for another registration field; forwards view and focus state to onCaptchaFocusChanged.
 */
final class RegisterSecondFocusChangeListener implements View.OnFocusChangeListener
{
    private final RegisterActivity activity;
    
    public RegisterSecondFocusChangeListener(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        this.activity.onCaptchaFocusChanged(view, hasFocus);
    }
}
