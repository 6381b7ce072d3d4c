package com.syvitia.android.gamelive.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.im.core.module.system.SystemConfig;

/**
 * On the forgot-password screen: keeps activity.email in step with the edit box, trimmed. The next
 * button is enabled only for a non-empty, valid address.
 * On the register screen: persists the email on every edit and recomputes emailValid.
 */
final class EmailTextWatcher implements TextWatcher {
    final ForgetPwdActivity activity;
    final RegisterActivity owner;

    EmailTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
        this.owner = null;
    }

    EmailTextWatcher(RegisterActivity registerActivity) {
        this.activity = null;
        owner = registerActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (owner != null) {
            String trimmed = s.toString().trim();
            SystemConfig.getInstance().putString("regist_email", trimmed);
            SystemConfig.getInstance().save();
            owner.emailValid = RegisterActivity.isValidEmail(trimmed);
            // The check mark is hidden on any edit; it is shown again only after focus leaves the
            // field or a social account is filled in.
            owner.accountOkIcon.setVisibility(View.GONE);
            owner.updateNextButton();
            return;
        }
        activity.email = activity.emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.email) || !StringUtils.isEmail(activity.email)) {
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
