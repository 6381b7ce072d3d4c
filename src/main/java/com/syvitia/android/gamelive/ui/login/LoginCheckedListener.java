package com.syvitia.android.gamelive.ui.login;

import android.widget.CompoundButton;

final class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final LoginActivity loginActivity;

    public LoginCheckedListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Passes the button and checked state unchanged to LoginActivity, which
        // decides how to react.
        loginActivity.onShowPwdChecked(compoundButton, isChecked);
    }
}
