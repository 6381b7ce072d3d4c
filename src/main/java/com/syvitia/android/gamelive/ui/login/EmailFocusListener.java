/*
 * Sets ForgetPwdActivity's account layout selected while the email field has focus, and clears it
 * when focus leaves.
 */
package com.syvitia.android.gamelive.ui.login;

import android.view.View;

final class EmailFocusListener implements View.OnFocusChangeListener {
    final ForgetPwdActivity activity;

    EmailFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        activity.accountLayout.setSelected(hasFocus);
    }
}
