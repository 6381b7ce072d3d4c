/*
 * Turns a delivered list of recommended broadcasters into dialog items and shows the first-time
 * follow dialog, whose selection goes to UserFollowListener; StartupPresenter.followSelectedGames
 * creates it after games are submitted.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import android.content.Context;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.gamelive.ui.login.attention.BroadcasterItem;
import com.syvitia.android.gamelive.ui.login.follow.FollowUserDialogs;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

import java.util.ArrayList;
import java.util.List;

final class BroadcasterFollowCallback extends
		RequestCallback<List<RecommendAnchorItem>> {

	final StartupPresenter presenter;
	final Context context;

	BroadcasterFollowCallback(StartupPresenter presenter,
			CallbackRegistry reg, Context context) {
		// The registry is handed to RequestCallback; followSelectedGames supplies the presenter's
		// delegate helper here.
		super(reg);
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void deliver(int errorCode, List<RecommendAnchorItem> rems) {
		// errorCode is never read: only a non-null, non-empty list together with a context leads
		// to the dialog, otherwise nothing is shown.
		if (rems != null && !rems.isEmpty() && context != null) {
			List<BroadcasterItem> items = new ArrayList<BroadcasterItem>();
			int count = rems.size();
			for (int i = 0; i < count; i++) {
				RecommendAnchorItem item = rems.get(i);
				// One BroadcasterItem per recommendation, in the same order, copying the six
				// display fields one by one.
				BroadcasterItem broadcaster = new BroadcasterItem();
				broadcaster.pcUserName = item.pcUserName;
				broadcaster.pcHeadImg = item.pcHeadImg;
				broadcaster.pcNickName = item.pcNickName;
				broadcaster.iGameId = item.iGameId;
				broadcaster.pcGameName = item.pcGameName;
				broadcaster.iLevel = item.iLevel;
				items.add(broadcaster);
			}
			FollowUserDialogs.displayFirstUserFollowDialog(context, items,
					new UserFollowListener(this));
		}
	}

}
