package com.syvitia.android.gamelive.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syvitia.im.core.module.system.SystemConfig;

/**
 * Persists the email on every edit and recomputes emailValid.
 */
final class EmailTextWatcher implements TextWatcher {
    final RegisterActivity owner;

    EmailTextWatcher(RegisterActivity registerActivity) {
        owner = registerActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String trimmed = s.toString().trim();
        SystemConfig.getInstance().putString("regist_email", trimmed);
        SystemConfig.getInstance().save();
        owner.emailValid = RegisterActivity.isValidEmail(trimmed);
        // The check mark is hidden on any edit; it is shown again only after focus leaves the
        // field or a social account is filled in.
        owner.accountOkIcon.setVisibility(View.GONE);
        owner.updateNextButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
