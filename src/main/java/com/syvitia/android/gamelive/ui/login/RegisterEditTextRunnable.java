package com.syvitia.android.gamelive.ui.login;

import android.widget.EditText;

/**
 * Captures the activity and one EditText so RegisterActivity.requestInputFocus can act on that field
 * whenever run() is called.
 */
final class RegisterEditTextRunnable implements Runnable
{
    private final RegisterActivity activity;
    private final EditText editText;
    
    public RegisterEditTextRunnable(final RegisterActivity activity, final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }
    
    @Override
    public final void run() {
        this.activity.requestInputFocus(this.editText);
    }
}
