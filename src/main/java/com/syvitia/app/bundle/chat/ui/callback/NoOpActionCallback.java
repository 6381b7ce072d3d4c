/*
 * Implements ActionCallback with an onAction that does nothing.
 */
package com.syvitia.app.bundle.chat.ui.callback;

/**
 * 空操作回调
 * 不执行任何操作
 */
public class NoOpActionCallback implements ActionCallback {
    @Override
    public void onAction() {
        // 空实现
    }
}
