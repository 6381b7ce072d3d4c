/*
 * Shows a modal grid of games to follow, using the same first-attention layout as the broadcaster
 * dialog with a game title. The adapter is given a listener built around the confirm view. The
 * confirm view's starting enabled state is worked out here from the follow flags the games arrive
 * with. Clicks on confirm go to a listener that holds the dialog, the caller's callback and the
 * adapter.
 */
package com.syvitia.android.gamelive.ui.login.follow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.login.attention.AttentionGameAdapter;
import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * First-login dialog that offers games to follow. Confirm is enabled while at least one game is
 * ticked (ConfirmEnablingGameListener) and hands the ticked games to the listener
 * (GamesConfirmListener); the dialog cannot be dismissed by tapping outside.
 */
public final class GameFollowDialogs {
    public interface OnGamesSelectedListener {
        void onGamesSelected(List<UserGameItem> games);
    }

    public static Dialog displayFirstGameFollowDialog(Context context, List<UserGameItem> games,
                                                      OnGamesSelectedListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_first_attention, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.me_game_titlet_attentiongame);
        GridView gridView = (GridView) view.findViewById(R.id.gv_list);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);

        AttentionGameAdapter adapter = new AttentionGameAdapter(context);
        adapter.setItems(games);
        adapter.listener = new ConfirmEnablingGameListener(confirmView);
        gridView.setAdapter(adapter);
        // Confirm starts enabled only if some game already has iIsFollow equal to 1. For flags 0,
        // 1, 0 the loop stops at the second game and enables it, while an empty list leaves
        // confirm disabled. The list must not be null.
        boolean anyFollowed = false;
        for (UserGameItem game : games) {
            if (game.iIsFollow == 1L) {
                anyFollowed = true;
                break;
            }
        }
        confirmView.setEnabled(anyFollowed);

        Dialog dialog = DialogUtil.createViewDialog(context, view, false);
        confirmView.setOnClickListener(new GamesConfirmListener(dialog, listener, adapter));
        dialog.setOnKeyListener(new IgnoreKeyListener());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
