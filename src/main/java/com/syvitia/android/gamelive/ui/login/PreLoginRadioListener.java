package com.syvitia.android.gamelive.ui.login;

import android.widget.RadioGroup;

/**
 * Forwards every radio selection change, with the group and checked id, to
 * PreLoginActivity.onIpChecked.
 */
final class PreLoginRadioListener implements RadioGroup.OnCheckedChangeListener
{
    private final PreLoginActivity activity;
    
    public PreLoginRadioListener(final PreLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        this.activity.onIpChecked(radioGroup, checkedId);
    }
}
