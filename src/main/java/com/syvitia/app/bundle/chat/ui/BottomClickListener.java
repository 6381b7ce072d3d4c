/*
 * Forwards a click to the ActionCallback that the given ChatBottomFragment holds in
 * chatInputListener at the moment of the click, and does nothing while that field is null.
 */
package com.syvitia.app.bundle.chat.ui;

import android.view.View;

import com.syvitia.app.bundle.chat.ui.callback.ActionCallback;

/**
 * Passes a click on the collect button to the fragment's chatInputListener.
 */
final class BottomClickListener implements View.OnClickListener {
    final ChatBottomFragment fragment;

    BottomClickListener(ChatBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback callback = this.fragment.chatInputListener;
        if (callback != null) {
            callback.onAction();
        }
    }
}
