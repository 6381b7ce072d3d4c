/*
 * Forwards each view click, together with the AccountAssociateActivity given at construction, to
 * that activity's static handleClick method.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.view.View;

final class AccountAssociateClickListener implements View.OnClickListener {

    private final AccountAssociateActivity activity;

    public AccountAssociateClickListener(AccountAssociateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AccountAssociateActivity.handleClick(activity, v);
    }
}
