/*
 * Passes the game dialog's selection to StartupPresenter.followSelectedGames, using the presenter
 * and context held by the owning callback, which submits the games and starts the broadcaster
 * step.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.login.follow.GameFollowDialogs.OnGamesSelectedListener;

import java.util.List;

final class GameSelectListener implements OnGamesSelectedListener {

	final GameFollowDialogCallback owner;

	GameSelectListener(GameFollowDialogCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onGamesSelected(List<UserGameItem> items) {
		StartupPresenter.followSelectedGames(owner.presenter, items, owner.context);
	}

}
