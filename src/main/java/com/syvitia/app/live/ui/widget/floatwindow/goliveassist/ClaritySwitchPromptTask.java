/*
 * Runs on the main thread after GoLiveAssistView reports a clarity switch, and offers to switch to
 * another clarity. The view builds this task with the callback's two clarities in reverse order,
 * so firstClarity here is the callback's second argument. The task closes the view's dialogs,
 * stops the shared countdown token and then either shows a toast when there is nothing to switch
 * to or shows a prompt stored in clarityDialog. Confirming applies firstClarity, marks the
 * selection as custom and sends the stream info again. An outside click or an earlier abort
 * re-enables the view and removes the float window's extra view.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.app.Dialog;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.ui.golive.dialogs.HighlightedTextDialog;
import com.pocketsocial.streamcraft.R;

final class ClaritySwitchPromptTask implements Runnable {
    @Override
    public void run() {
        GoLiveAssistView callback = this.callback;
        ClarityResponse firstClarity = this.firstClarity;
        ClarityResponse secondClarity = this.secondClarity;
        // Wait and loading dialogs are closed first so that only the prompt or the toast is left
        // on screen.
        callback.dismissDialogs();
        // The user aborted during the retry countdown, so the attempt ends here without a prompt.
        if (callback.aborted) {
            callback.setEnabled(true);
            GoLiveFloatManager.getInstance().removeExtraView();
        } else {
            // Stopping the token prevents the countdown's last step from setting private mode
            // after this point.
            if (callback.cancelToken != null) {
                callback.cancelToken.cancel();
                callback.cancelToken = null;
            }

            // With no target clarity, the attempt ends with the unable toast and secondClarity is
            // never read.
            if (firstClarity == null) {
                callback.setEnabled(true);
                ToastUtil.showToastRes(R.string.sc_live_txt_unable);
                GoLiveFloatManager.getInstance().removeExtraView();
            } else {
                // The message gets secondClaritySummary first and firstClaritySummary second, for
                // example "1920*1080 6000kbps" then "1280*720 2500kbps". The same order is kept in
                // the arguments passed to the dialog.
                String secondClaritySummary = secondClarity.resolution.width + "*" + secondClarity.resolution.height + " " + secondClarity.bitrate + "kbps";

                String firstClaritySummary = firstClarity.resolution.width + "*" + firstClarity.resolution.height + " " + firstClarity.bitrate + "kbps";

                callback.clarityDialog = HighlightedTextDialog.createDialog(callback.mContext,
                        String.format(callback.getResources().getString(R.string.sc_live_txt_notsupport2), secondClaritySummary, firstClaritySummary), secondClaritySummary, firstClaritySummary, callback.getResources().getString(R.string.sc_live_txt_switch), new HighlightedTextDialog.Listener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        callback.setEnabled(true);
                        // Confirming applies firstClarity, which is the reverse of the continue
                        // prompt. custom is set before setStreamInfo so that getStrType returns
                        // the custom clarity's name.
                        callback.presenter.setClarity(firstClarity);
                        callback.videoSelectName = "custom";

                        callback.presenter.setStreamInfoExtended(
                                callback.title,
                                callback.gameId,
                                callback.gameName,
                                callback.gameThumbUrl,
                                "custom",
                                callback.isPublic ? 1 : 0,
                                callback.langId,
                                callback.langName,
                                callback.coverUrl,
                                callback.midCoverUrl,
                                callback.smallCoverUrl
                        );

                        callback.presenter.setStreamInfo(
                                callback.gameId,
                                callback.title,
                                callback.channelType,
                                callback.isPublic ? 1 : 0,
                                callback.getStrType(),
                                null,
                                callback.langId,
                                callback.coverUrl,
                                callback.midCoverUrl,
                                callback.smallCoverUrl
                        );

                    }

                    @Override
                    public void onOutsideClick(Dialog dialog) {
                        dialog.dismiss();
                        callback.setEnabled(true);
                        GoLiveFloatManager.getInstance().removeExtraView();
                    }
                });
                // Outside touches can't cancel the prompt through the framework.
                callback.clarityDialog.setCanceledOnTouchOutside(false);
                DialogUtil.setOverlayWindowType(callback.clarityDialog).show();
            }
        }
    }

    public ClaritySwitchPromptTask(GoLiveAssistView callback,  ClarityResponse firstClarity, ClarityResponse secondClarity){
        this.callback = callback;
        this.firstClarity = firstClarity;
        this.secondClarity = secondClarity;
    }

    private final GoLiveAssistView callback;
    private final ClarityResponse firstClarity;
    private final ClarityResponse secondClarity;
}
