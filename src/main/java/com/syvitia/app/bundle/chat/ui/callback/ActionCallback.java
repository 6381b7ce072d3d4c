/*
 * Interface for a single no-argument action callback.
 */
package com.syvitia.app.bundle.chat.ui.callback;

/**
 * 操作回调
 */
public interface ActionCallback {
    void onAction();
}
