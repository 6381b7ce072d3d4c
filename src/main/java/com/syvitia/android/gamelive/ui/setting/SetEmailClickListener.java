/*
 * Passes each view click, with the SetEmailActivity given at construction, to that activity's
 * static handleClick method.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.view.View;

final class SetEmailClickListener implements View.OnClickListener {

    private final SetEmailActivity activity;

    public SetEmailClickListener(SetEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        SetEmailActivity.handleClick(activity, v);
    }
}
