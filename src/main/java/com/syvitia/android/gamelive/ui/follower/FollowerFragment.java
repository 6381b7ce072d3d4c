/*
 * Builds the follow tab as a two-column RecyclerView whose FollowerAdapter is wrapped in a
 * SpanSizeAdapter. The wrapper carries a pull-to-refresh mascot header, a game section header,
 * offline and recommend footers, and a blank spacer footer. Three child fragments fill those
 * sections and read their lists from the shared FollowerHomePresenter through callback objects
 * assigned before each commit. The presenter reports back through the FollowerHomeCallback
 * methods, most of which end in refreshList; refreshList updates the adapter and posts section
 * work to the UI thread. The dataLoadable and forceReload flags, raised before leaving the screen
 * and lowered during a follow request, decide whether the next refresh replaces items or only
 * redraws them.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.gamelive.model.FollowerHomeBean;
import com.syvitia.android.gamelive.ui.follower.adapter.FollowerAdapter;
import com.syvitia.android.gamelive.ui.follower.model.FollowGameBean;
import com.syvitia.android.gamelive.ui.follower.presenter.FollowerHomePresenter;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderMock;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrMascotHeader;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.home.adapter.GameStudioAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowerFragment extends BaseFragment implements FollowerHomePresenter.FollowerHomeCallback {

    /**
     * Containers for the three child fragments; onCreateView adds them to the adapter as header or
     * footers, and the offline and recommend ones start GONE until their show method finds data.
     */
    View gameSection;
    View offLiveSection;
    View recommendSection;
    public PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    public FollowerGameFragment gameFragment;
    public FollowerOffFragment offLiveFragment;
    public FollowerTxtRecommendFragment txtRecommendFragment;
    /**
     * adapters
     */
    private SpanSizeAdapter concatAdapter;
    private FollowerAdapter followerAdapter;
    private String lastUserKey;

    private View mView;
    /**
     * Both flags start true, so the first onResume replaces the adapter items. Handlers that open
     * another screen raise both, a follow click lowers dataLoadable, and the game fragment sets
     * both through setRefreshable.
     */
    public boolean dataLoadable = true;
    public boolean forceReload = true;
    public boolean loadedOnce;
    /**
     * While false, onNetworkResult shows the network error, and it is cleared back to false after
     * each such check.
     */
    public boolean offLiveLoaded;
    /**
     * Wall-clock millis of the latest load callback, whether it succeeded or failed.
     */
    public long lastRefreshTime;
    /**
     * Row callbacks from FollowerAdapter; each navigation handler raises both flags first so the
     * list is rebuilt when this fragment resumes.
     */
    FollowerAdapter.FollowerListener itemListener = new FollowerAdapter.FollowerListener() {
        @Override
        public void onAddFollowerClick() {
            forceReload = true;
            dataLoadable = true;
            StatisticsAgent.getInstance().onEvent("02010103");
            LiveSearchActivity.start(FollowerFragment.this.getActivity());
        }

        @Override
        public void onUserClick(String pcUserName) {
            forceReload = true;
            dataLoadable = true;
            ProfileNavigator.openProfile(FollowerFragment.this.getActivity(), pcUserName);
        }

        @Override
        public void onLiveRoomClick(long categoryId, String roomId, String gameName, String nickName) {
            forceReload = true;
            dataLoadable = true;
            StatisticsAgent.getInstance().onEvent("02010102");
            LiveNavigator.openLiveCenterById(getActivity(), ConvertUtil.toInt(Long.valueOf(categoryId)), roomId, gameName, nickName);
        }

        @Override
        public void onFollowClick(String pcUserName, boolean isFollow) {
            // Without a login the click only shows a toast and returns, sending no request.
            if (!isLogined3()) {
                ToastUtil.showToastRes(R.string.common_txt_neterror);
                return;
            }
            // Lowering dataLoadable makes onResume skip refreshList and makes later refreshes only
            // redraw the current items while the follow request runs.
            dataLoadable = false;
            showProgressById(R.string.msg_waiting, true);
            StatisticsAgent.getInstance().onEvent("02010105");
            ((FollowerHomePresenter) getPresenter()).setFollowState(pcUserName, true);
        }
    };

    @Override
    public final LifecycleHandler createPresenter() {
        return new FollowerHomePresenter(this);
    }
    //-------------------- VIEW CREATION ----------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_followers, container, false);
        // Usable width is the screen width less 20dp, and the adapter gets nine-sixteenths of it
        // in integer pixels: at density 3 a 1080px screen gives 1080-60=1020 and 1020*9/16=573.
        final int screenWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20.0F);
        //children
        gameSection = mView.findViewById(R.id.fl_follow_game);
        offLiveSection = mView.findViewById(R.id.fl_follow_off_live);
        recommendSection = mView.findViewById(R.id.fl_follow_recommend);
        refreshLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pull_fl);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rv_follower_list);
        //list
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Index -1 appends this decoration after any already present.
        recyclerView.addItemDecoration(new GameStudioAdapter.SpaceItemDecoration(layoutManager.getSpanCount()), -1);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        followerAdapter = new FollowerAdapter(getActivity(), screenWidth * 9 / 16,
                DisplayUtil.dp2px(500.0F), DisplayUtil.getScreenHeight(), layoutManager.getSpanCount());
        followerAdapter.listener = itemListener;

        //concat
        concatAdapter = new SpanSizeAdapter(followerAdapter, followerAdapter);
        recyclerView.setAdapter(concatAdapter);

        //refresh
        Context context = refreshLayout.getContext();
        // The mascot header is both the pull-to-refresh header, shifted down by the title bar
        // height, and the first header view added to the list.
        PtrMascotHeader mascotHeader = new PtrMascotHeader(context, 0);
        PtrHeaderMock headerMock = new PtrHeaderMock(context, mascotHeader, mascotHeader);
        mascotHeader.setOffsetY(context.getResources().getDimensionPixelSize(R.dimen.titlebar_normal_height));
        PtrHeaderFactory.attachHeader(refreshLayout, headerMock, headerMock);
        concatAdapter.addHeaderView(mascotHeader);
        // No minimum loading time, header kept on screen while refreshing, and a refresh duration
        // of 5*1000 = 5000 ms.
        refreshLayout.setLoadingMinTime(0);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setRefreshDuration(5 * 1000);
        // A manual pull, or autoRefresh from onListRefreshed or onHiddenChanged, lands here and
        // raises both flags before loadData.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                forceReload = true;
                dataLoadable = true;
                loadData();
            }
        });

        //follow game
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        gameFragment = new FollowerGameFragment();
        gameFragment.dataProvider = new FollowerGameFragment.GameDataProvider() {
            @Override
            public List<FollowGameBean> getGames() {
                return ((FollowerHomePresenter) getPresenter()).getFollowGameList();
            }

            @Override
            public void setRefreshable(boolean fastRefresh) {
                // The game fragment passes true before opening a search page and false when it
                // starts a follow request.
                forceReload = fastRefresh;
                dataLoadable = fastRefresh;
            }
        };
        transaction.replace(R.id.fl_follow_game, gameFragment, FollowerGameFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        concatAdapter.addHeaderView(gameSection);

        // offline live
        offLiveSection.setVisibility(View.GONE);
        transaction = getFragmentManager().beginTransaction();
        offLiveFragment = new FollowerOffFragment();
        offLiveFragment.dataSource = new FollowerOffFragment.HomeDataSource() {
            @Override
            public List<FollowerHomeBean> getFollowerHomeList() {
                return ((FollowerHomePresenter) getPresenter()).getFollowerOfflineList();
            }
        };
        transaction.add(R.id.fl_follow_off_live, offLiveFragment, FollowerOffFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        concatAdapter.addFooterView(offLiveSection);

        // recommend live
        recommendSection.setVisibility(View.GONE);
        transaction = getFragmentManager().beginTransaction();
        txtRecommendFragment = new FollowerTxtRecommendFragment();
        txtRecommendFragment.callback = new FollowerTxtRecommendFragment.Callback() {
            @Override
            public List<GameLiveRoomItem> getRoomList() {
                return ((FollowerHomePresenter) getPresenter()).getLiveRoomList();
            }

            @Override
            public void onMoreClick() {
                // Opens the waiting dialog that showRecommendSection closes once it runs.
                FollowerFragment.this.showWaitingDialog(true);
                ((FollowerHomePresenter) getPresenter()).showNetworkError();
            }

            @Override
            public boolean isHeaderVisible() {
                return ((FollowerHomePresenter) getPresenter()).hasMoreData();
            }

            @Override
            public int getMaxItemCount() {
                getPresenter();
                return 8;
            }
        };
        transaction.add(R.id.fl_follow_recommend, txtRecommendFragment, FollowerTxtRecommendFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        concatAdapter.addFooterView(recommendSection);

        // Blank footer whose minimum height is the main tab height, adding that much space after
        // the last section.
        View footerView = new View(getContext());
        footerView.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        concatAdapter.addFooterView(footerView);

        // Kept for onHiddenChanged, which starts a refresh when this value later differs.
        lastUserKey = LanguageUtil2.getSourceLanguage();
        ((FollowerHomePresenter) getPresenter()).showLoading();

        // Paired with the unregister in onDestroy; the subscriber method runs on the main thread.
        EventBus.getDefault().register(this);

        return mView;
    }

    /**
     * Runs on each pull refresh. Logged in, it asks the presenter for the empty view only while
     * loadedOnce is false, then hides loading; logged out, it ends the pull animation at once.
     */
    void loadData() {
        if (isLogined3()) {
            if (!loadedOnce) {
                ((FollowerHomePresenter) getPresenter()).showEmptyView();
            }
            ((FollowerHomePresenter) getPresenter()).hideLoading();
            loadedOnce = false;
        } else {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Central redraw used by onResume and most presenter callbacks. FollowerAdapter goes compact
     * when any followed games exist, so getFollowGameList must not return null. Only when
     * shouldAnimate and dataLoadable are both true does the adapter get the follow count as
     * spacing and a fresh item list; otherwise it just redraws its current items. Section work is
     * queued on each section view rather than run inline, and skipped while a view is still null.
     */
    public final void refreshList(boolean shouldAnimate) {
        final FollowerHomePresenter presenter = (FollowerHomePresenter) getPresenter();
        final List<FollowGameBean> games = presenter.getFollowGameList();
        if (games.size() > 0) {
            followerAdapter.compact = true;
        } else {
            followerAdapter.compact = false;
        }
        if (!shouldAnimate || !dataLoadable) {
            followerAdapter.notifyDataSetChanged();
        } else {
            followerAdapter.spacing = presenter.getFollowCount();
            followerAdapter.setItems(presenter.getFollowerHomeList());
        }
        if (gameSection != null) {
            gameSection.post(new FollowerDataRunnable(this, games));
        }
        if (offLiveSection != null) {
            offLiveSection.post(new FollowerRefreshRunnable(this));
        }
        refreshRecommend();
    }

    private void refreshRecommend() {
        if (recommendSection != null)
            recommendSection.post(new FollowerClearRunnable(this));
    }

    /**
     * Hides the game section on a null or empty list; when shown, the child redraws only if
     * forceReload is set.
     */
    final void showGameSection(List<FollowGameBean> games) {
        if (games != null && games.size() > 0) {
            gameSection.setVisibility(View.VISIBLE);
            if (gameFragment != null && forceReload) {
                gameFragment.showGames();
            }
        } else {
            gameSection.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for offline followers, but the child refresh is gated by dataLoadable instead
     * of forceReload.
     */
    final void showOffLiveSection() {
        FollowerHomePresenter presenter = (FollowerHomePresenter) getPresenter();
        if (presenter.getFollowerOfflineList() != null
                && ((FollowerHomePresenter) getPresenter()).getFollowerOfflineList().size() > 0) {
            offLiveSection.setVisibility(View.VISIBLE);
            if (offLiveFragment != null && dataLoadable) {
                offLiveFragment.updateOfflineList();
            }
        } else {
            offLiveSection.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once detached or without an activity; otherwise it toggles the section like the
     * others and closes the waiting dialog whether or not any rooms exist.
     */
    final void showRecommendSection() {
        if (!isDetached() && getActivity() != null) {
            if (((FollowerHomePresenter) getPresenter()).getLiveRoomList() != null
                    && ((FollowerHomePresenter) getPresenter()).getLiveRoomList().size() > 0) {
                recommendSection.setVisibility(View.VISIBLE);
                if (txtRecommendFragment != null && dataLoadable) {
                    txtRecommendFragment.refresh();
                }
            } else {
                recommendSection.setVisibility(View.GONE);
            }
            showWaitingDialog(false);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String name) {
        // Only the edit_look_live_games event string has an effect: it asks the presenter to
        // refresh the list.
        if (name.equals("edit_look_live_games")) {
            ((FollowerHomePresenter) getPresenter()).refreshList();
        }
    }

    //------------------ FRAGMENT LIFE CYCLE --------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Skipped after a follow click has lowered dataLoadable, so coming back keeps the current
        // items.
        if (dataLoadable)
            refreshList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void reloadFollowers() {
        ((FollowerHomePresenter) getPresenter()).showLoading();
    }

    /**
     * Redraws, then for a logged-in user either starts a pull refresh, which reaches loadData
     * through the handler, or with dataLoadable false calls loadData directly without the
     * animation.
     */
    @Override
    public final void onListRefreshed() {
        refreshList(true);
        if (isLogined3()) {
            if (dataLoadable)
                refreshLayout.autoRefresh();
            else
                loadData();
        }
    }

    @Override
    public final void onNetworkResult() {
        lastRefreshTime = System.currentTimeMillis();
        // While follow data is loading it ends the pull, redraws and shows the network error
        // unless offLiveLoaded was set; clearing the flag afterwards means it suppresses at most
        // one error. Otherwise the empty view is hidden.
        if (((FollowerHomePresenter) getPresenter()).isFollowLoading()) {
            refreshLayout.refreshComplete();
            refreshList(true);
            if (!offLiveLoaded) {
                ((FollowerHomePresenter) getPresenter()).showNetworkError();
            }
            offLiveLoaded = false;
        } else {
            ((FollowerHomePresenter) getPresenter()).hideEmptyView();
        }
    }

    @Override
    public final void onFollowed(String uid, boolean follow) {
        showWaitingDialog(false);
        //点关注后，刷新推荐列表的关注状态
        for (FollowerHomeBean bean : followerAdapter.items) {
            if (bean.itemType != 7) {
                continue;
            }
            RecommendAnchorItem recommendAnchorItem = bean.recommendAnchorItem;
            if (recommendAnchorItem != null && uid.equals(recommendAnchorItem.pcUserName)) {
                bean.recommendIsFollow = true;
                followerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onFollowError(int errorCode) {
        // Closes the waiting dialog and shows the same toast for every error code.
        showWaitingDialog(false);
        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode5);
    }

    @Override
    public final void onFollowLoaded() {
        lastRefreshTime = System.currentTimeMillis();
        refreshLayout.refreshComplete();
        refreshList(true);
    }

    @Override
    public final void onRecommendLoaded() {
        lastRefreshTime = System.currentTimeMillis();
        refreshLayout.refreshComplete();
        refreshRecommend();
    }

    @Override
    public final void onGameLoaded() {
        lastRefreshTime = System.currentTimeMillis();
        refreshLayout.refreshComplete();
        refreshList(true);
    }

    @Override
    public final void onLoadError(int errorcode) {
        lastRefreshTime = System.currentTimeMillis();
        refreshLayout.refreshComplete();
    }

    @Override
    public final void onFollowListChanged() {
        refreshList(!((FollowerHomePresenter) getPresenter()).isFollowLoading());
    }

    @Override
    public final void onFollowListUpdated() {
        refreshList(!((FollowerHomePresenter) getPresenter()).isFollowLoading());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getUserVisibleHint()) {
                String userKey = LanguageUtil2.getSourceLanguage();
                if (!TextUtils.isEmpty(lastUserKey) && !lastUserKey.equals(userKey)) {
                    lastUserKey = userKey;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }
    }
}
