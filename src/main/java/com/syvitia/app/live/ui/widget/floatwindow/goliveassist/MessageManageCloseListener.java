/*
 * Close handler for the chat filter view that message management stacks on the assist container.
 * It removes that view, shows the assist menu again and redraws the message icon from the
 * presenter's chat config.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.view.View;

import com.syvitia.app.live.ui.golive.ChatFilterView;

final class MessageManageCloseListener implements View.OnClickListener {
    final GoLiveAssistView2 assistView;

    final ChatFilterView chatFilterView;

    MessageManageCloseListener(GoLiveAssistView2 assistView, ChatFilterView chatFilterView) {
        this.assistView = assistView;
        this.chatFilterView = chatFilterView;
    }

    @Override
    public void onClick(View view) {
        assistView.containerLayout.removeView(chatFilterView);
        assistView.assistLayout.setVisibility(View.VISIBLE);
        assistView.refreshMessageManageIcon();
    }
}
