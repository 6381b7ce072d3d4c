/*
 * Builds and shows a modal dialog that lists recommended broadcasters in a grid, using the shared
 * first-attention layout with its own title. An adapter filled from the caller's list backs the
 * grid. The confirm view's click listener is handed the dialog, the caller's callback and that
 * same adapter.
 */
package com.syvitia.android.gamelive.ui.login.follow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.gamelive.ui.login.attention.AttentionBroadcasterAdapter;
import com.syvitia.android.gamelive.ui.login.attention.BroadcasterItem;
import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * First-login dialog that recommends broadcasters to follow. Confirm hands the ticked ones to the
 * listener as FollowUsers (FollowUsersConfirmListener), or null when none is ticked.
 */
public final class FollowUserDialogs {

    /**
     * The dialog never calls this itself; it is only passed on to FollowUsersConfirmListener.
     */
    public interface OnFollowUsersSelectedListener {
        void onFollowUsersSelected(FollowUser[] followUsers);
    }

    public static Dialog displayFirstUserFollowDialog(Context context, List<BroadcasterItem> broadcasters,
                                                      OnFollowUsersSelectedListener listener) {
        // Inflating with no parent means the root view's layout params are not applied from a
        // container here.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_first_attention, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.me_game_titlet_attentionbroadcast);
        GridView gridView = (GridView) view.findViewById(R.id.gv_list);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);

        AttentionBroadcasterAdapter adapter = new AttentionBroadcasterAdapter(context);
        adapter.setItems(broadcasters);
        gridView.setAdapter(adapter);

        Dialog dialog = DialogUtil.createViewDialog(context, view, false);
        confirmView.setOnClickListener(new FollowUsersConfirmListener(dialog, listener, adapter));
        dialog.setOnKeyListener(new IgnoreKeyListener());
        // Together with the key listener, this stops a tap outside from closing the dialog. The
        // dialog is shown before it is returned, so the caller gets a visible one.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
