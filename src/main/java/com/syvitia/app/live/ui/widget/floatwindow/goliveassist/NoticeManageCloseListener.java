/*
 * Close handler for the message setting view that notice management stacks on the assist
 * container. It removes that view and shows the assist menu again; no icon is redrawn.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.view.View;

import com.syvitia.app.live.ui.golive.GoLiveMsgSettingView;

final class NoticeManageCloseListener implements View.OnClickListener {
    final GoLiveAssistView2 assistView;

    final GoLiveMsgSettingView msgSettingView;

    NoticeManageCloseListener(GoLiveAssistView2 assistView, GoLiveMsgSettingView msgSettingView) {
        this.assistView = assistView;
        this.msgSettingView = msgSettingView;
    }

    @Override
    public void onClick(View view) {
        assistView.containerLayout.removeView(msgSettingView);
        assistView.assistLayout.setVisibility(View.VISIBLE);
    }
}
