/*
 * Sends a tap on the language screen's title-bar back view to goBack, which returns the current
 * selection and closes the screen.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

class LanguageBackListener implements View.OnClickListener {

    final GoLiveLanguageActivity activity;

    LanguageBackListener(GoLiveLanguageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.goBack();
    }
}
