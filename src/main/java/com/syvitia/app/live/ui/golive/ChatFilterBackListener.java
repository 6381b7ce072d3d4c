/*
 * Sends a tap on the chat filter screen's back button through submitChanges, the same path the
 * system back key takes.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

class ChatFilterBackListener implements View.OnClickListener {

    final GoLiveChatFilterActivity activity;

    ChatFilterBackListener(GoLiveChatFilterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.submitChanges();
    }
}
