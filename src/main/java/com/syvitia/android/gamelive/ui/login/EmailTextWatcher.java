package com.syvitia.android.gamelive.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.syvitia.app.framework.util.ValidateUtil;

/**
 * Keeps activity.email in step with the edit box, trimmed. The next button is enabled only for a
 * non-empty, valid address.
 */
final class EmailTextWatcher implements TextWatcher {
    final ForgetPwdActivity activity;

    EmailTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.email = activity.emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.email) || !ValidateUtil.isEmail(activity.email)) {
            // Empty input also disables the button, even when a prefilled email was there before.
            activity.nextButton.setEnabled(false);
        } else {
            activity.nextButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
