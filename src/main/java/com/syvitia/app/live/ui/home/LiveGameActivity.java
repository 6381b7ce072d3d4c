/*
 * Shows a three-column grid of games from a GameListPresenter and swaps it for an embedded
 * SearchGameFragment while the search box holds text. onCreate builds the grid, ties
 * pull-to-refresh and load-more to the presenter's refreshGames, adds the search fragment hidden,
 * and starts the first load with loadMoreGames(0). The presenter answers through onLoadFinished,
 * onGamesLoaded and onError, which push the presenter's game list into the adapter and/or close
 * out the footer state. Edits to the search box are debounced through one shared Handler and
 * Runnable, and the fragment reads the current text back through getKeyword.
 */
package com.syvitia.app.live.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.ClearEditText;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.ui.home.adapter.LiveGameAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.home.view2.GameListView;
import com.syvitia.app.live.ui.home.hotlive.GameListPresenter;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.search.callback.SearchKeywordListener;
import com.syvitia.app.live.ui.search.tab.SearchGameFragment;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveGameActivity extends BaseActivity implements GameListView.Callback, SearchKeywordListener {
    private ClearEditText searchEditText;
    /**
     * Last text seen by afterTextChanged; searchRunnable checks it before searching, and
     * getKeyword hands it to the search fragment.
     */
    String searchKeyword;
    Handler handler = new Handler();
    /**
     * Runs 800 ms after the last edit. If the text was emptied in the meantime it does nothing;
     * otherwise it hides the keyboard and starts the fragment's pull-to-refresh.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!TextUtils.isEmpty(searchKeyword)) {
                KeyboardUtils.hideSoftInput(searchEditText);
                // The fragment's refreshLayout can still be null if its view has not been created
                // yet, so the refresh is skipped in that case.
                if (searchFragment != null && searchFragment.refreshLayout != null) {
                    searchFragment.refreshLayout.autoRefresh();
                }
            }
        }
    };
    PullRefreshHelper pullRefreshHelper;
    View searchResultView;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView liveList;
    private SpanSizeAdapter adapter;
    private LiveGameAdapter hotLiveAdapter;
    /**
     * 搜索Fragment
     */
    private SearchGameFragment searchFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveGameActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_game);
        findViewById(R.id.search_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        searchResultView = findViewById(R.id.fl_search);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        liveList = (RecyclerView) findViewById(R.id.rv_live_list);
        searchEditText = (ClearEditText) findViewById(R.id.cet_search_txt);
        searchEditText.setHint(R.string.gamelive_game_txt_searchgame);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        liveList.setLayoutManager(manager);
        liveList.setVerticalFadingEdgeEnabled(false);
        liveList.setNestedScrollingEnabled(false);
        // Column width is the screen width minus 20 dp, split three ways; the height is 1.5 times
        // that, minus 10 dp. Example at 3x density on a 1080 px screen: (1080 − 60) / 3 = 340, ×
        // 1.5 = 510, − 30 = 480 px. The second height passed to the adapter is 55 dp taller: 480 +
        // 165 = 645 px.
        int itemHeight = (int) ((DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20)) / 3 * 1.5 - DisplayUtil.dp2px(10));
        hotLiveAdapter = new LiveGameAdapter(this, itemHeight, DisplayUtil.dp2px(55) + itemHeight,
                manager.getSpanCount());
        hotLiveAdapter.listener = itemClickListener;
        adapter = new SpanSizeAdapter(hotLiveAdapter, hotLiveAdapter);
        liveList.setAdapter(adapter);
        pullRefreshHelper = new PullRefreshHelper(refreshLayout);
        // When isLogined2() is false, neither handler calls the presenter. Each calls
        // loadMoreFinished(false) instead, which closes out the pending refresh or load-more.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (isLogined2()) {
                    ((GameListView) getPresenter()).refreshGames(true);
                } else {
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(false);
                    }
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                if (isLogined2()) {
                    ((GameListView) getPresenter()).refreshGames(false);
                } else {
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(false);
                    }
                }
            }
        }, hotLiveAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        LoadMoreContainer loadMoreView = pullRefreshHelper.getLoadMoreContainer();
        if (loadMoreView != null) {
            loadMoreView.useDefaultFooter();
        }
        // Sideways drags no longer start a pull-to-refresh on the PtrFrameLayout.
        refreshLayout.disableWhenHorizontalMove = true;
        // The fragment gets this activity as its host so it can call getKeyword. It stays GONE
        // until the user types something.
        searchFragment = new SearchGameFragment();
        searchFragment.searchHost = this;
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_in_search_activity", false);
        searchFragment.setArguments(bundle);
        searchResultView.setVisibility(View.GONE);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fl_search, searchFragment, SearchGameFragment.class.getSimpleName());
        // Allows the commit even after the state has been saved. The transaction can then be lost
        // on restore, but no exception is thrown.
        trans.commitAllowingStateLoss();
        ((GameListView) getPresenter()).loadMoreGames(0);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                StatisticsAgent.getInstance().onEvent("01020601");
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Cancelling before reposting keeps only one search pending. For example, typing
                // "a" and then "b" within 800 ms posts once for "a", cancels that, and runs a
                // single search 800 ms after "b".
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                searchKeyword = s.toString();
                // Clearing the text brings the grid back and posts nothing, so the cancel above
                // also drops any search still pending.
                if (TextUtils.isEmpty(searchKeyword)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    liveList.setVisibility(View.VISIBLE);
                    searchResultView.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    liveList.setVisibility(View.GONE);
                    searchResultView.setVisibility(View.VISIBLE);
                    handler.postDelayed(searchRunnable, 800);
                }
            }
        });
    }

    LiveGameAdapter.OnGameClickListener itemClickListener = new LiveGameAdapter.OnGameClickListener() {
        @Override
        public final void onGameClick(GameInfoEntity item) {
            // A hot flag of 1 logs one event id; any other value logs the other.
            if (item.getIHotFlag() == 1) {
                StatisticsAgent.getInstance().onEvent("01020401");
            } else {
                StatisticsAgent.getInstance().onEvent("01020402");
            }
            HotLiveSearchActivity.start(LiveGameActivity.this, item.getIGameId(), item.getPcGameName(), item.getPcIcon());
        }
    };

    @Override
    public final void onTypeChanged(int type) {
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new GameListPresenter(this);
    }

    /**
     * Passes the flag straight to loadMoreFinished. The null check covers calls made before
     * onCreate has built the helper.
     */
    private void setRefreshing(boolean start) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(start);
        }
    }

    /**
     * The adapter is only replaced when the list is non-empty, so an empty first result keeps what
     * is already shown. For a logged-in user, autoRefresh then runs onRefreshBegin, which calls
     * refreshGames(true).
     */
    @Override
    public final void onLoadFinished() {
        GameListView presenter = (GameListView) getPresenter();
        if (presenter.getGameList().size() > 0) {
            hotLiveAdapter.setItems(presenter.getGameList());
        }
        if (isLogined2()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public final void onGamesLoaded(boolean success, boolean start) {
        GameListView presenter = (GameListView) getPresenter();
        setRefreshing(start);
        hotLiveAdapter.setItems(presenter.getGameList());
    }

    @Override
    public final void onError(int errCode) {
        setRefreshing(false);
    }

    @Override
    public final String getKeyword() {
        return searchKeyword;
    }
}
