/*
 * Shows game search results in a pull-to-refresh list for the keyword that searchHost supplies.
 * The fragment registers with EventBus in onCreateView and unregisters in onDestroy. A refresh
 * starts when the tab becomes visible with a new keyword, or when a LiveSearchEvent arrives.
 * onRefresh and loadMore ask the presenter for a page. The presenter callback then fills or
 * extends gameAdapter and switches between the list and the empty state. lastKeyword holds the
 * keyword of the last refresh, so returning to the tab with an unchanged keyword does not reload.
 */
package com.syvitia.app.live.ui.search.tab;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.eventbus.model.LiveSearchEvent;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.callback.SearchKeywordListener;
import com.syvitia.app.live.ui.search.adapter.SearchGameAdapter;
import com.syvitia.app.live.ui.search.page.SearchAllView;
import com.syvitia.app.live.ui.search.presenter.SearchAllPresenter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGameFragment extends LiveBaseSearchFragment {
    SearchGameAdapter gameAdapter;
    /**
     * Supplies the search keyword; while it is null, onRefresh and loadMore request nothing and
     * setUserVisibleHint never auto-refreshes.
     */
    public SearchKeywordListener searchHost;
    private SpanSizeAdapter adapterWrapper;
    private String lastKeyword;
    //当前的fragment 是否是搜索页的tab
    private boolean inSearchActivity = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance after its view is destroyed, and
        // EventBus throws if an object is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle data = getArguments();
        if (data != null) {
            // The flag defaults to true when the arguments lack the key.
            inSearchActivity = data.getBoolean("extra_is_in_search_activity", true);
        }
        return super.inflateView(inflater, R.layout.layout_search_game_list, container, savedInstanceState, false);
    }

    @Override
    public void initViews(View view, LayoutInflater inflater) {
        // createPtrAdapter and getListAdapter both return this adapter, so it must exist before
        // the base setup runs, or the wrapper would wrap null.
        gameAdapter = new SearchGameAdapter(getActivity());
        super.initViews(view, inflater);
        gameAdapter.listener = gameInfo -> {
            if (null != gameInfo) {
                HotLiveSearchActivity.start(getActivity(), gameInfo.iGameId, gameInfo.pcGameName, gameInfo.pcIcon);
            }
        };
    }

    @Override
    public LiveListAdapter getListAdapter() {
        return gameAdapter;
    }

    @Override
    public RecyclerAdapterWithHF createPtrAdapter() {
        // The wrapper is created once and reused on later calls, so the list keeps a single
        // adapter instance.
        if (adapterWrapper == null) {
            adapterWrapper = new SpanSizeAdapter(gameAdapter);
        }
        return adapterWrapper;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String keyword = null;
        if (searchHost != null) {
            keyword = searchHost.getKeyword();
        }
        // Each check cancels the auto refresh. For example, if "abc" was already loaded and the
        // user returns to this tab with "abc" still entered, keyword equals lastKeyword and
        // nothing reloads.
        if (!inSearchActivity || !isVisibleToUser || !isVisible() || refreshLayout == null || TextUtils.isEmpty(keyword) || keyword.equals(lastKeyword)) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        if (searchHost != null) {
            // The keyword is recorded even when it is empty, but no request is made for an empty
            // keyword.
            lastKeyword = searchHost.getKeyword();
            if (!TextUtils.isEmpty(searchHost.getKeyword())) {
                ((SearchAllView) getPresenter()).loadAllLives(true, searchHost.getKeyword());
            }
        }
    }

    @Override
    public void loadMore() {
        // loadMore does not check for an empty keyword, unlike onRefresh.
        if (searchHost == null) {
            return;
        }
        ((SearchAllView)getPresenter()).loadAllLives(false, searchHost.getKeyword());
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginItemDecoration().setBottomMargin(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSearchEvent event) {
        if (refreshLayout == null){
            return;
        }
        /**不在搜索页面 || 在搜索页面tab上 */
        if (!inSearchActivity || getUserVisibleHint()) {
            if (refreshLayout.isRefreshing()) {
                onRefresh(refreshLayout);
            }else{
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleHandler createPresenter() {
        return new SearchAllPresenter(new SearchAllView.SearchAllListener() {
            @Override
            public void onAllLoaded(boolean refresh, boolean hasMore) {
                // The keyword history is copied onto the adapter on every load, both refresh and
                // load-more.
                gameAdapter.keywords = ((SearchAllView) getPresenter()).getKeywordHistory();
                // A refresh replaces the whole list, while a later page is appended to the items
                // already shown.
                if (refresh) {
                    gameAdapter.clear();
                    gameAdapter.setItems(((SearchAllView) getPresenter()).getGames());
                } else {
                    gameAdapter.appendItems(((SearchAllView) getPresenter()).getGames());
                }

                // The check uses the adapter's accumulated items, not only the latest page, so an
                // empty load-more page keeps the list visible.
                if (gameAdapter.items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState(R.string.my_collection_txtnoresult, R.drawable.ic_tip_no_data);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // hasMore from the presenter decides whether further paging stays enabled.
                setPullEnabled(hasMore);
            }

            @Override
            public void onAllLivesLoaded(List<SearchAllLiveBean> liveList) {

            }

            @Override
            public void onAllError(int errCode) {
                showError(errCode, false);
            }
        });
    }

}
