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
	 * Events the screen raises. Follow results arrive keyed by user name through
	 * onFollowStateChanged.
	 */
	interface FollowerHomeCallback {
		void onRefresh();

		void onLoadMore();

		void onFollowerHomeClick();

		void onOfflineClick();

		void onLiveRoomClick();

		void onFollowGameClick();

		void onRetry();

		void onEmptyAction();

		void onFollowUserError(int errType);

		void onFollowUserFailed(int errCode);

		void onFollowStateChanged(String userName, boolean follow);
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
