/*
 * Delayed task that clears the fragment's pendingRunnable reference and then, unless the fragment
 * has finished, dismisses its reportView when one is present.
 */
package com.syvitia.app.live.ui.live;

final class PendingReportRunnable implements Runnable {
    final LiveCenterProfileListener listener;

    PendingReportRunnable(final LiveCenterProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.pendingRunnable = null;
        if (listener.fragment.finished) {
            return;
        }
        if (listener.fragment.reportView != null) {
            listener.fragment.reportView.dismiss();
        }
    }
}
