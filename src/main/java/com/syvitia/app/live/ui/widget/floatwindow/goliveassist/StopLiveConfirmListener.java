/*
 * Confirm handler for the stop-live dialog. It dismisses the dialog and asks the presenter, when
 * one exists, to stop the live. It then hides the occlusion popup window whether or not a
 * presenter was found.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.content.DialogInterface;

import com.syvitia.app.live.ui.golive.occlusion.OcclusionWindow;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;

final class StopLiveConfirmListener implements DialogInterface.OnClickListener {
    final GoLiveAssistView2 assistView;

    StopLiveConfirmListener(GoLiveAssistView2 assistView) {
        this.assistView = assistView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (GoLivePresenter.getInstance() != null) {
            GoLivePresenter.getInstance().stopLiveNormally();
        }
        OcclusionWindow.getInstance().hidePopupWindow();
    }
}
