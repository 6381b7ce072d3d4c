/*
 * Hooks RegisterActivity's password field into RestrictedInputWatcher: when the base class reports
 * a forbidden word or non-ASCII input, the field is reset to its earlier text and shows the
 * supported-characters error, and after text is formatted the next button is recomputed.
 */
package com.syvitia.android.gamelive.ui.login;

import android.text.Editable;
import android.widget.EditText;

import com.syvitia.app.framework.wl.ui.widget.RestrictedInputWatcher;
import com.pocketsocial.streamcraft.R;

final class PasswordInputWatcher extends RestrictedInputWatcher {
    final RegisterActivity owner;

    PasswordInputWatcher(RegisterActivity registerActivity, EditText editText) {
        super(editText);
        owner = registerActivity;
    }

    @Override
    public final void onForbiddenWordInput(String beforeText) {
        // Restoring beforeText drops the whole offending edit, not just the bad characters.
        this.owner.passwordEdit.setText(beforeText);
        this.owner.passwordEdit.setError(this.owner.getString(R.string.sc_password_txt_support));
    }

    @Override
    public final void onNonAsciiInput(String beforeText) {
        this.owner.passwordEdit.setText(beforeText);
        this.owner.passwordEdit.setError(this.owner.getString(R.string.sc_password_txt_support));
    }

    @Override
    public final void onTextFormatted(Editable edit) {
        this.owner.updateNextButton();
    }
}
