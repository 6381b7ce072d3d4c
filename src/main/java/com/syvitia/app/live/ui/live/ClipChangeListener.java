/*
 * Passes each soft-keyboard visibility change to the activity's comment fragment, with true when
 * the keyboard has just been shown.
 */
package com.syvitia.app.live.ui.live;

import com.syvitia.app.framework.util.SoftKeyboardListener;

final class ClipChangeListener implements SoftKeyboardListener.KeyboardListener {
    private final LiveClipActivity activity;

    public ClipChangeListener(LiveClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean showSoftKeyboard) {
        activity.commentFragment.onInputFocusChanged(showSoftKeyboard);
    }
}
