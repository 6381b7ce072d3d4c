/*
 * Holds one toast and, when run, passes it to FloatGoLiveToast.startHideAnimation; it keeps no
 * other state.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

final class DismissTask implements Runnable {
    private final FloatGoLiveToast toast;
    
    public DismissTask(final FloatGoLiveToast toast) {
        this.toast = toast;
    }
    
    @Override
    public final void run() {
        FloatGoLiveToast.startHideAnimation(this.toast);
    }
}
