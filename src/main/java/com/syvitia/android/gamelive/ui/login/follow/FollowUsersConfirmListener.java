/*
 * Handles the confirm tap of the follow-users dialog. It closes the dialog, gathers the adapter's
 * selected broadcaster items in adapter order, turns each into a FollowUser and hands the
 * resulting array to the listener.
 */
package com.syvitia.android.gamelive.ui.login.follow;

import android.app.Dialog;
import android.view.View;

import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.gamelive.ui.login.attention.AttentionBroadcasterAdapter;
import com.syvitia.android.gamelive.ui.login.attention.BroadcasterItem;

import java.util.ArrayList;
import java.util.List;

public final class FollowUsersConfirmListener implements android.view.View.OnClickListener {
	final Dialog dialog;
	final FollowUserDialogs.OnFollowUsersSelectedListener listener;
	final AttentionBroadcasterAdapter adapter;

	public FollowUsersConfirmListener(Dialog dialog, FollowUserDialogs.OnFollowUsersSelectedListener listener, AttentionBroadcasterAdapter adapter) {
		this.dialog = dialog;
		this.listener = listener;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The dialog closes first and on every tap, even when no listener is set.
		dialog.dismiss();
		if (listener != null) {
			List<BroadcasterItem> list = new ArrayList<>();
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				BroadcasterItem broadcasterItem = adapter.getItem(i);
				if (broadcasterItem.isSelected) {
					list.add(broadcasterItem);
				}
			}
			FollowUser[] attentionUsers;
			int size = list.size();
			// With no selection the listener receives null, not an empty array, so it must handle
			// null.
			if (size == 0) {
				attentionUsers = null;
			} else {
				attentionUsers = new FollowUser[size];
				for (int i = 0; i < size; i++) {
					BroadcasterItem broadcasterItem = list.get(i);
					FollowUser attentionUser = new FollowUser();
					// Only the user name is copied; every other FollowUser field keeps its default
					// value.
					attentionUser.pcUserName = broadcasterItem.pcUserName;
					attentionUsers[i] = attentionUser;
				}
			}
			listener.onFollowUsersSelected(attentionUsers);
		}
	}
}
