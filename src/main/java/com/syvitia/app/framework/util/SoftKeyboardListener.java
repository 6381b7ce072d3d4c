/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * window's visible frame on each global layout pass, and tells an optional listener about each
 * change.
 */
package com.syvitia.app.framework.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听类
 */
public final class SoftKeyboardListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    public View view;
    private boolean keyboardShown;

    // 软键盘状态监听
    public interface KeyboardListener {
        public void onChange(boolean opend);
    }

    public KeyboardListener listener;

    /**
     * @param view
     *            the topLayout of your window
     */
    public SoftKeyboardListener(View view) {
        this(view, false);
    }

    private SoftKeyboardListener(View view, boolean fullScreenMode) {
        this.view = view;
        keyboardShown = false;
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // The keyboard counts as shown when this exceeds a third of the root height: a 1920 px
        // root with a 1000 px visible frame gives 920 > 640, so it is shown; it counts as hidden
        // again below 640, and exactly 640 changes nothing.
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

        if (!keyboardShown && heightDiff > (view.getRootView().getHeight() / 3)) {
            keyboardShown = true;
            // The listener field is public and may be null; it is called only when the state
            // flips.
            if (listener != null) {
                listener.onChange(keyboardShown);
            }
        } else if (keyboardShown
                && heightDiff < (view.getRootView().getHeight() / 3)) {
            keyboardShown = false;
            if (listener != null) {
                listener.onChange(keyboardShown);
            }
        }
    }
}
