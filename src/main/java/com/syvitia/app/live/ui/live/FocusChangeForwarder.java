/*
 * Relays every focus change of a view to the owning ReplayChatView's onEditFocusChange, so the
 * focus handling lives in that view.
 */
package com.syvitia.app.live.ui.live;

import android.view.View;

final class FocusChangeForwarder implements View.OnFocusChangeListener {

    private final ReplayChatView owner;

    public FocusChangeForwarder(ReplayChatView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.owner.onEditFocusChange(view, hasFocus);
    }
}
