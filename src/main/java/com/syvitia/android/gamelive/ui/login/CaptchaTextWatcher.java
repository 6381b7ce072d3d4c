/*
 * Recomputes whether RegisterActivity's next button is enabled after every edit of the captcha
 * field; the before and during-change callbacks do nothing.
 */
package com.syvitia.android.gamelive.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class CaptchaTextWatcher implements TextWatcher {
    final RegisterActivity owner;

    CaptchaTextWatcher(RegisterActivity registerActivity) {
        owner = registerActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so the check sees the new captcha length.
        owner.updateNextButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
