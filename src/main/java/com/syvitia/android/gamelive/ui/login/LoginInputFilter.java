package com.syvitia.android.gamelive.ui.login;

import android.text.InputFilter;
import android.text.Spanned;

final class LoginInputFilter implements InputFilter {
    /**
     * The filter has no state, so one shared instance can serve any number of fields.
     */
    public static final LoginInputFilter INSTANCE = new LoginInputFilter();

    public LoginInputFilter() {
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Passes all arguments unchanged to LoginActivity, which decides what is kept.
        return LoginActivity.filterSpaceOrNewline(source, start, end, dest, dstart, dend);
    }
}
