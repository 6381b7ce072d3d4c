package com.syvitia.android.gamelive.ui.login;

import android.view.View;

final class LoginFieldFocusListener implements View.OnFocusChangeListener {
    private final LoginActivity loginActivity;

    public LoginFieldFocusListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Passes the view and focus state unchanged to LoginActivity.access$4700.
        LoginActivity.access$4700(loginActivity, view, hasFocus);
    }
}
