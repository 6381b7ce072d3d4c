/*
 * Receives the presenter's chat-type change callback for the chat filter screen, then hides the
 * waiting dialog and closes the screen whatever type arrives.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.live.ui.golive.model.ChatConfView;

class ChatTypeListener implements ChatConfView.ChatConfListener {
    final GoLiveChatFilterActivity activity;
    ChatTypeListener(GoLiveChatFilterActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public final void onChatTypeChanged(int type) {
        activity.showWaitingDialog(false);
        activity.finish();
    }
}
