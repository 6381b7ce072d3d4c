/*
 * Search tab that shows the mixed "all" results for the keyword supplied by searchParams. A
 * refresh runs onRefresh, which records the keyword in lastKeyword and passes it to
 * SearchAllPresenter. The presenter answers through SearchAllDataListener, which fills
 * resultAdapter. A refresh starts when the view is created or the tab becomes visible with a
 * keyword different from lastKeyword, and on LiveSearchEvent while the tab is visible. The
 * fragment registers with EventBus in onCreateView and unregisters in onDestroy.
 */
package com.syvitia.app.live.ui.search.tab;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.eventbus.model.LiveSearchEvent;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.adapter.SearchLiveAdapter;
import com.syvitia.app.live.ui.search.callback.SearchKeywordListener;
import com.syvitia.app.live.ui.search.presenter.SearchAllPresenter;

import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAllFragment extends LiveBaseSearchFragment {
    /**
     * Package-private so both listeners can reach it; created in initViews.
     */
    SearchLiveAdapter resultAdapter;
    private SpanSizeAdapter adapterWrapper;

    /**
     * Set only in setUserVisibleHint: true when a view existed at that call, so onCreateView then
     * leaves the first refresh to the visibility path.
     */
    private boolean userVisibleLoaded;
    /**
     * Keyword of the last refresh; a later visibility change with the same keyword does not
     * reload.
     */
    private String lastKeyword;

    public SearchKeywordListener searchParams;

    // ------------------------------------------------------------------------
    // Override methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because the view can be recreated on the same instance, and EventBus
        // throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = super.inflateView(inflater, R.layout.layout_search_live_list, container, savedInstanceState, false);
        if (!userVisibleLoaded) {
            String keyword = searchParams != null ? searchParams.getKeyword() : null;
            // Example: with lastKeyword "abc", a keyword "abc" starts nothing, while "abd" calls
            // autoRefresh, which leads to onRefresh.
            if (!TextUtils.isEmpty(keyword) && !keyword.equals(lastKeyword)) {
                refreshLayout.autoRefresh();
            }
        }
        return view;
    }

    @Override
    public final void initViews(View layout, LayoutInflater inflater) {
        // Created before super.initViews so that getListAdapter and createPtrAdapter return a
        // non-null adapter if the base setup calls them.
        resultAdapter = new SearchLiveAdapter(getActivity());

        super.initViews(layout, inflater);

        resultAdapter.listener = new SearchAllItemListener(this);
    }

    public final void setLiveRoomList(List<GameLiveRoomItem> list) {
        ((SearchAllPresenter) getPresenter()).setGameRooms(list);
    }

    @Override
    public final LiveListAdapter getListAdapter() {
        return resultAdapter;
    }

    @Override
    public final RecyclerAdapterWithHF createPtrAdapter() {
        // The wrapper is cached, so repeated calls return the same SpanSizeAdapter around
        // resultAdapter.
        if (adapterWrapper == null) {
            adapterWrapper = new SpanSizeAdapter(resultAdapter);
        }
        return adapterWrapper;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // With a view present, a refresh needs the tab to be visible, the layout to exist and the
        // keyword to be non-empty and changed.
        if (getView() != null) {
            userVisibleLoaded = true;

            String keyword = searchParams != null ? searchParams.getKeyword() : null;
            if (isVisibleToUser && isVisible()
                    && refreshLayout != null && !TextUtils.isEmpty(keyword) && !keyword.equals(lastKeyword)) {
                refreshLayout.autoRefresh();
            }
        } else {
            userVisibleLoaded = false;
        }
    }

    @Override
    public final void onRefresh(PtrFrameLayout frame) {
        if (searchParams == null) {
            return;
        }
        // lastKeyword is updated even for an empty keyword, but only a non-empty one is sent to
        // the presenter.
        lastKeyword = searchParams.getKeyword();
        if (!TextUtils.isEmpty(searchParams.getKeyword())) {
            ((SearchAllPresenter) getPresenter()).setUserKeyword(searchParams.getKeyword());
        }
    }

    @Override
    public final void loadMore() {
        // There is no paging here; load-more only ends the indicator.
        finishRefresh();
    }

    @Override
    public final RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginItemDecoration().setBottomMargin(1);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Binding the listener to this fragment is how presenter results reach resultAdapter.
        return new SearchAllPresenter(new SearchAllDataListener(this));
    }

    // ------------------------------------------------------------------------
    // EventBus receive

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSearchEvent event) {
        // Events are ignored while the tab is hidden; a changed keyword is picked up later through
        // setUserVisibleHint.
        if (refreshLayout != null && getUserVisibleHint()) {
            if (refreshLayout.isRefreshing()) {// 正在刷新中，再次发起刷新操作
                // Calling onRefresh directly resends the current keyword without starting another
                // refresh animation.
                onRefresh(refreshLayout);
            } else {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
