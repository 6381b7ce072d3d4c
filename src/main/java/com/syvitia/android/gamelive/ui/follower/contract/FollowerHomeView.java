package com.syvitia.android.gamelive.ui.follower.contract;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.gamelive.model.FollowerHomeBean;
import com.syvitia.android.gamelive.ui.follower.model.FollowGameBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

/**
 * View side of the follower home screen. It holds four lists (followed, offline, live rooms,
 * followed games) plus loading, empty and network-error states.
 */
public interface FollowerHomeView extends LifecycleHandler {

	/**
	 * Results of the presenter's loads, in the order the presenter reports them: a contact change
	 * asks for a local reload, the local data arrives, then follows, recommended anchors (or their
	 * failure), recommended rooms and followed games.
	 */
	interface FollowerHomeCallback {
		/** The follow contacts changed; the view asks the presenter to re-read its local data. */
		void reloadFollowers();

		/** Local caches were read (showLoading); the view redraws and starts a network refresh. */
		void onListRefreshed();

		/** All follow pages arrived (hideLoading). */
		void onNetworkResult();

		/** A follow request succeeded; follow is the state the server reports. */
		void onFollowed(String userName, boolean follow);

		/** A follow request failed with this code. */
		void onFollowError(int errorCode);

		/** Recommended anchors arrived (hideEmptyView). */
		void onFollowLoaded();

		/** Recommended live rooms arrived (showNetworkError). */
		void onRecommendLoaded();

		/** Followed games arrived (showEmptyView). */
		void onGameLoaded();

		/** A follow page failed with this code. */
		void onLoadError(int errorCode);

		/** The game lists changed (followed games cleared, or refreshList re-read live games). */
		void onFollowListChanged();

		/** Loading recommended anchors failed or returned nothing. */
		void onFollowListUpdated();
	}

	void showLoading();

	void hideLoading();

	void refreshList();

	void showEmptyView();

	void hideEmptyView();

	void showNetworkError();

	List<FollowerHomeBean> getFollowerHomeList();

	List<FollowerHomeBean> getFollowerOfflineList();

	List<GameLiveRoomItem> getLiveRoomList();

	List<FollowGameBean> getFollowGameList();

	int getFollowCount();

	boolean isFollowLoading();

	boolean hasMoreData();

	void setFollowState(final String userName, boolean follow);

}
