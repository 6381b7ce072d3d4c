/*
 * Forwards focus changes of its view to LoginActivity.onPwdFocusChange on the activity passed to
 * the constructor, adding no logic of its own.
 */
package com.syvitia.android.gamelive.ui.login;

import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
    private final LoginActivity loginActivity;

    public LoginFocusListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Passes the view and focus state unchanged to LoginActivity.
        loginActivity.onPwdFocusChange(view, hasFocus);
    }
}
