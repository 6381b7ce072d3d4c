package com.syvitia.app.bundle.chat.ui;

import android.view.View;

import com.syvitia.app.bundle.chat.ui.callback.ActionCallback;

/**
 * Reads the fragment's chatInputListener on click; nothing else happens here.
 */
final class BottomClickListener implements View.OnClickListener {
    final ChatBottomFragment fragment;

    BottomClickListener(ChatBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback callback = this.fragment.chatInputListener;
    }
}
