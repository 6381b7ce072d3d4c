/*
 * Passes each view click, along with the ChangeLoginAccountActivity captured at construction, to
 * that activity's static handleClick method.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.view.View;

final class ChangeLoginAccountClickListener implements View.OnClickListener {

    private final ChangeLoginAccountActivity activity;

    public ChangeLoginAccountClickListener(ChangeLoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ChangeLoginAccountActivity.handleClick(activity, v);
    }
}
