/*
 * Handles the broadcaster dialog's selection: for a non-empty array it logs a statistics event and
 * asks the contact manager to follow all selected users.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.gamelive.ui.login.follow.FollowUserDialogs.OnFollowUsersSelectedListener;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;

final class UserFollowListener implements OnFollowUsersSelectedListener {

	final BroadcasterFollowCallback owner;

	UserFollowListener(BroadcasterFollowCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFollowUsersSelected(FollowUser[] followUsers) {
		// A null or empty selection does nothing, not even the statistics event.
		if (followUsers != null && followUsers.length != 0) {
			StatisticsAgent.getInstance().onEvent("01010010");
			ModuleManager.getInstance().getContactManager().followUsers(followUsers, true, true,null);
		}
	}

}
