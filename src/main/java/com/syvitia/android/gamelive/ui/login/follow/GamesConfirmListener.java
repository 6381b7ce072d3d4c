/*
 * Handles the confirm tap of the game-follow dialog: it closes the dialog, then passes the
 * listener every adapter game marked as followed, in adapter order.
 */
package com.syvitia.android.gamelive.ui.login.follow;

import android.app.Dialog;
import android.view.View;

import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.login.attention.AttentionGameAdapter;

import java.util.ArrayList;
import java.util.List;

public final class GamesConfirmListener implements android.view.View.OnClickListener {
    final Dialog dialog;
    final GameFollowDialogs.OnGamesSelectedListener listener;
    final AttentionGameAdapter adapter;

    public GamesConfirmListener(Dialog dialog, GameFollowDialogs.OnGamesSelectedListener listener, AttentionGameAdapter adapter) {
        this.dialog = dialog;
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes on every tap, even when no listener is set.
        dialog.dismiss();
        if (listener != null) {
            List<UserGameItem> list = new ArrayList<>();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                UserGameItem userGameItem = adapter.getItem(i);
                // Only an iIsFollow of exactly 1 counts, so values such as 0 or 2 are left out.
                if (userGameItem.iIsFollow == 1L) {
                    list.add(userGameItem);
                }
            }
            // With no followed games the listener receives an empty list, never null.
            listener.onGamesSelected(list);
        }
    }
}
