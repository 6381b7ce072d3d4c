/*
 * Receives the user's game list from a request and, if it is non-empty and a context exists, shows
 * the first-time game follow dialog, whose selection goes to GameSelectListener.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import android.content.Context;

import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.login.follow.GameFollowDialogs;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

import java.util.List;

public final class GameFollowDialogCallback extends RequestCallback<List<UserGameItem>> {

	final StartupPresenter presenter;
	final Context context;

	public GameFollowDialogCallback(StartupPresenter presenter,
			CallbackRegistry reg, Context context) {
		super(reg);
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void deliver(int errorCode, List<UserGameItem> userGameItems) {
		// errorCode is not consulted; a null or empty list shows nothing.
		if (userGameItems != null && !userGameItems.isEmpty() && context != null)
			GameFollowDialogs.displayFirstGameFollowDialog(context, userGameItems,
					new GameSelectListener(this));
	}

}
