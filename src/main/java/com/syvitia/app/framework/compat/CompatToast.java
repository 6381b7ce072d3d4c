/*
 * Wraps the application context and swaps only the window service for a wrapper; every other
 * service passes through unchanged. The wrapper forwards each WindowManager call to the real
 * manager. Only addView catches BadTokenException, printing it instead of throwing, so the toast
 * just does not appear.
 */
package com.syvitia.app.framework.compat;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Context for toasts on Android 7.1: its window manager ignores the BadTokenException thrown when
 * a toast's window token is gone, so a late toast does not crash the app. ToastUtil sets view to
 * the toast made with it.
 */
public class CompatToast extends ContextWrapper {
    public Toast view;

    public CompatToast(Context base) {
        // The application context keeps this wrapper from holding an activity.
        super(base.getApplicationContext());
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
            // A new wrapper is made on each lookup; it holds nothing but the real manager.
            return new SafeWindowManager((WindowManager) service);
        }
        return service;
    }

    private static final class SafeWindowManager implements WindowManager {
        private final WindowManager base;

        SafeWindowManager(WindowManager base) {
            this.base = base;
        }

        @Override
        public android.view.Display getDefaultDisplay() {
            return base.getDefaultDisplay();
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return base.getCurrentImeTouchRegion();
        }

        @Override
        public void removeViewImmediate(android.view.View view) {
            base.removeViewImmediate(view);
        }

        @Override
        public void addView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
            // updateViewLayout and removeView are not guarded, so their exceptions still reach the
            // caller.
            try {
                base.addView(view, params);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateViewLayout(android.view.View view, android.view.ViewGroup.LayoutParams params) {
            base.updateViewLayout(view, params);
        }

        @Override
        public void removeView(android.view.View view) {
            base.removeView(view);
        }
    }
}
