/*
 * Runs on the main thread when the presenter keeps the current clarity, and sends the stream
 * settings held in GoLiveAssistView's fields to the presenter. Open dialogs are closed first. If
 * the user aborted during the retry countdown, the task instead re-enables the view and removes
 * the float window's extra view.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

final class StartStreamTask implements Runnable {
    @Override
    public void run() {
        GoLiveAssistView callback = this.callback;
        callback.dismissDialogs();
        if (callback.aborted) {
            callback.setEnabled(true);
            GoLiveFloatManager.getInstance().removeExtraView();
        } else {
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
    }

    public StartStreamTask(GoLiveAssistView callback){
        this.callback = callback;
    }

    private final GoLiveAssistView callback;
}
