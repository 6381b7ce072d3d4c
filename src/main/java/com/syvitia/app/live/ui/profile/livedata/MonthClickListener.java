/*
 * Opens the activity's month dialog on click through its support fragment manager; monthDialog is
 * created in the activity's onCreate.
 */
package com.syvitia.app.live.ui.profile.livedata;

import android.view.View;

final class MonthClickListener implements View.OnClickListener {
    private final LiveDataActivity activity;

    public MonthClickListener(LiveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.monthDialog.show(activity.getSupportFragmentManager());
    }
}
