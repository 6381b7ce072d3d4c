/*
 * Lists live rooms matching the keyword supplied by a SearchKeywordListener and opens the chosen
 * room on click. It registers on the default EventBus when its view is created and unregisters in
 * onDestroy; in between, a LiveSearchEvent triggers a reload. A reload also starts when the tab
 * becomes visible with a keyword different from lastKeyword. SearchAllPresenter results go into
 * SearchLiveAllAdapter through the listener built in createPresenter.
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
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.eventbus.model.LiveSearchEvent;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.callback.SearchKeywordListener;
import com.syvitia.app.live.ui.search.adapter.SearchLiveAllAdapter;
import com.syvitia.app.live.ui.search.page.SearchAllView;
import com.syvitia.app.live.ui.search.presenter.SearchAllPresenter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class SearchLiveFragment extends LiveBaseSearchFragment {

    private SpanSizeAdapter ptrHandler;

    public SearchKeywordListener searchParams;
    SearchLiveAllAdapter adapter;
    /**
     * Keyword used by the latest onRefresh; setUserVisibleHint compares against it to skip
     * repeating the same search.
     */
    private String lastKeyword;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance while the registration from the first
        // call is still active until onDestroy; EventBus rejects a second register of one
        // subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.inflateView(inflater, R.layout.layout_search_live_list, container, savedInstanceState,false);
    }

    @Override
    public final void initViews(View parentView, LayoutInflater inflater) {
        // Created before super.initViews so getListAdapter and createPtrAdapter, which use this
        // field, never see null if the base setup calls them.
        adapter = new SearchLiveAllAdapter(getActivity());
        super.initViews(parentView, inflater);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LiveListBean> items = adapter.items;
                // Positions outside the adapter's item list are ignored, as are null entries
                // below.
                if (position <0 || position >=items.size()){
                    return;
                }
                LiveListBean bean = items.get(position);
                if (bean!=null) {
                    GameLiveRoomItem room = bean.roomItem;
                    LiveNavigator.openLiveCenterById(getActivity(),
                            ConvertUtil.toInt(room.iRoomID),
                            room.pcAdminHeadImg,
                            room.pcAdminNickName,
                            room.pcRoomCover);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    @Override
    public final LiveListAdapter getListAdapter() {
        return this.adapter;
    }

    @Override
    public final RecyclerAdapterWithHF createPtrAdapter() {
        if (ptrHandler == null) {
            ptrHandler = new SpanSizeAdapter(adapter);
        }
        return ptrHandler;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String keyword = null;
        if (searchParams!=null){
            keyword = searchParams.getKeyword();
        }
        // All five conditions must hold. For example, if lastKeyword is "a" and the listener now
        // returns "b", a visible tab with a ready refreshLayout restarts the search; with "a"
        // again, or an empty keyword, nothing happens.
        if (isVisibleToUser && isVisible() && refreshLayout != null && !TextUtils.isEmpty(keyword) && !keyword.equals(lastKeyword)) {
            refreshLayout.autoRefresh(); // 重置，重新搜索
        }
    }

    @Override
    public final void onRefresh(PtrFrameLayout frame) {
        if (searchParams != null ) {
            // The keyword is recorded before loading, so a later visibility change with the same
            // keyword does not search again. Without searchParams a refresh loads nothing.
            lastKeyword = searchParams.getKeyword();
            ((SearchAllView) getPresenter()).loadContacts(true, searchParams.getKeyword());
        }
    }

    @Override
    public final void loadMore() {
        // Unlike onRefresh, the next page is requested only for a non-empty keyword.
        if (searchParams != null && !TextUtils.isEmpty(searchParams.getKeyword())) {
            ((SearchAllView) getPresenter()).loadContacts(false, searchParams.getKeyword());
        }
    }

    @Override
    public final RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginItemDecoration().setBottomMargin(1);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new SearchAllPresenter(new SearchAllView.SearchAllListener() {
            @Override
            public void onAllLivesLoaded(List<SearchAllLiveBean> hotLiveList) {

            }

            @Override
            public void onAllLoaded(boolean refresh,boolean enableNext) {
                // Keyword history is set on the adapter before its items change, for both a first
                // page and later pages.
                adapter.keywords = ((SearchAllView) getPresenter()).getKeywordHistory();
                if (refresh) {
                    adapter.setItems(((SearchAllView) getPresenter()).getLiveList());
                } else {
                    adapter.appendItems(((SearchAllView) getPresenter()).getLiveList());
                }
                // The emptiness check uses the adapter after the update; an empty result hides the
                // list and shows the no-result state.
                if (adapter.items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState(R.string.my_collection_txtnoresult,R.drawable.ic_tip_no_data);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
                setPullEnabled(enableNext);
            }

            @Override
            public void onAllError(int requestCode) {
                showError(requestCode,false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSearchEvent event) {
        // Only the visible tab reacts. If a refresh is already running, onRefresh is called
        // directly to reissue the load with the current keyword; otherwise autoRefresh starts a
        // new pull-to-refresh.
        if (refreshLayout != null && getUserVisibleHint()) {
            if (refreshLayout.isRefreshing()) {
                onRefresh(refreshLayout);
            } else {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
