/*
 * Search-result tab that lists user contacts matching the shared search keyword and opens a
 * profile or live room when a row is tapped. Pull-to-refresh and load-more pass the keyword from
 * keywordSource to the presenter. The presenter answers through the SearchAllListener built in
 * createPresenter, which replaces or appends contacts and switches between the list and the empty
 * state. The fragment listens for LiveSearchEvent from onCreateView until onDestroy. lastKeyword
 * holds the keyword of the last refresh, so that showing the tab again reloads only when the
 * keyword has changed.
 */
package com.syvitia.app.live.ui.search.tab;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.eventbus.model.LiveSearchEvent;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.callback.SearchKeywordListener;
import com.syvitia.app.live.ui.search.adapter.SearchUserAdapter;
import com.syvitia.app.live.ui.search.page.SearchAllView;
import com.syvitia.app.live.ui.search.presenter.SearchAllPresenter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class SearchUserFragment extends LiveBaseSearchFragment {

    /**
     * Supplies the current search keyword; while it is null, refreshes and visibility checks never
     * start a load.
     */
    public SearchKeywordListener keywordSource;
    /**
     * Keyword captured at the start of the last refresh, compared in setUserVisibleHint to avoid
     * reloading the same results.
     */
    private String lastKeyword;
    //adapter
    SearchUserAdapter userAdapter;

    /**
     * Header/footer wrapper around userAdapter, built once and reused by every createPtrAdapter
     * call.
     */
    private SpanSizeAdapter dataLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance while registration lasts until
        // onDestroy, and EventBus throws when an already registered subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.inflateView(inflater, R.layout.layout_search_user_list, container, savedInstanceState, false);
    }

    @Override
    public final void initViews(View containerView, LayoutInflater inflater) {
        // Built before super.initViews so getListAdapter and createPtrAdapter return a real
        // adapter if the base class calls them during setup.
        userAdapter = new SearchUserAdapter(getActivity());
        super.initViews(containerView, inflater);
        userAdapter.listener = new SearchUserAdapter.OnUserClickListener() {
            @Override
            public void onUserItemClick(SearchContactItem searchContactItem) {
                if (searchContactItem != null) {
                    // Opens the profile by the contact's user-name buffer; a null item is ignored.
                    LiveBridge.openProfile(getHostActivity(), searchContactItem.tUserName.pcBuff);
                }
            }

            @Override
            public void onLiveClick(SearchContactItem contactItem) {
                // Opens the live room by room id, passing the small image URL and the nickname
                // buffer.
                LiveNavigator.openLiveCenterById(getHostActivity(), contactItem.iRoomId, contactItem.pcSmallImgUrl,
                        contactItem.tNickName.pcBuff, null);
            }
        };
    }

    @Override
    public final LiveListAdapter getListAdapter() {
        return userAdapter;
    }

    @Override
    public final RecyclerAdapterWithHF createPtrAdapter() {
        if (dataLoader == null) {
            dataLoader = new SpanSizeAdapter(userAdapter);
        }
        return dataLoader;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stays null when there is no source, so the isEmpty check below blocks any refresh.
        String newKeyword = null;
        if (keywordSource != null) {
            newKeyword = keywordSource.getKeyword();
        }
        // Example: lastKeyword "cat" and source "cat" gives no refresh; source "dog" starts one.
        // Both the flag and isVisible() must hold, and refreshLayout must exist.
        if (isVisibleToUser && isVisible() && refreshLayout != null
                && !TextUtils.isEmpty(newKeyword) && !newKeyword.equals(lastKeyword)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public final void onRefresh(PtrFrameLayout frame) {
        //下拉获取搜索列表
        if (keywordSource != null) {
            // Recorded before loading so a later visibility change with the same keyword skips the
            // reload; true marks a fresh load, as opposed to load-more's false.
            lastKeyword = keywordSource.getKeyword();
            ((SearchAllView) getPresenter()).loadGameRooms(true,keywordSource.getKeyword());
        }
    }

    @Override
    public final void loadMore() {
        //上拉获取搜搜列表
        if (keywordSource != null && !TextUtils.isEmpty(keywordSource.getKeyword())) {
            ((SearchAllView) getPresenter()).loadGameRooms(false,keywordSource.getKeyword());
        }
    }

    @Override
    public final RecyclerView.ItemDecoration getItemDecoration() {
        return (new MarginItemDecoration()).setBottomMargin(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSearchEvent event) {
        // Only the tab the user sees reacts. If a refresh is already running, onRefresh is called
        // directly to load the new keyword instead of starting another refresh.
        if (refreshLayout != null && getUserVisibleHint()) {
            if (refreshLayout.isRefreshStarted()) {
                onRefresh(refreshLayout);
            } else {
                refreshLayout.startRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new SearchAllPresenter(new SearchAllView.SearchAllListener() {
            @Override
            public void onAllError(int status) {
                showError(status, false);
            }

            @Override
            public void onAllLoaded(boolean forceReload, boolean isServer){
                // Keyword history from the presenter is handed to the adapter on every load.
                userAdapter.keywords = ((SearchAllView) getPresenter()).getKeywordHistory();
                // forceReload replaces the list, otherwise results are appended; e.g. 20 contacts
                // then a load-more of 20 gives 40 rows.
                if (forceReload) {
                    userAdapter.clear();
                    userAdapter.setItems(((SearchAllView) getPresenter()).getContacts());
                } else {
                    userAdapter.appendItems(((SearchAllView) getPresenter()).getContacts());
                }
                // Checked after the update, so an empty append on an empty list also shows the
                // no-result state.
                if (userAdapter.items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyState(R.string.my_collection_txtnoresult, R.drawable.ic_tip_no_data);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
                // Pull-to-refresh stays enabled only when isServer is true.
                setPullEnabled(isServer);
            }

            @Override
            public void onAllLivesLoaded(List<SearchAllLiveBean> liveAllBeans) {
            }
        });
    }
}
