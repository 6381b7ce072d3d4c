/*
 * Passes each editor action from a text field straight to the owning ReplayChatView and returns
 * that view's result, so the view decides whether the action is consumed.
 */
package com.syvitia.app.live.ui.live;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionForwarder implements TextView.OnEditorActionListener {

    private final ReplayChatView owner;

    public EditorActionForwarder(ReplayChatView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.owner.onEditorAction(textView, i, keyEvent);
    }
}
