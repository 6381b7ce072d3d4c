/*
 * Relays search results from SearchAllPresenter into SearchAllFragment's adapter and views. The
 * presenter is built with this listener and calls back on failure or when results arrive. Each
 * success path sets the adapter's keyword history, clears the adapter, fills it, then shows the
 * list and hides the no-data layout before ending the refresh. The listener writes the fragment's
 * package-private fields directly, so resultAdapter must already exist from initViews.
 */
package com.syvitia.app.live.ui.search.tab;

import android.view.View;

import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.ui.search.page.SearchAllView;
import com.syvitia.app.live.ui.search.presenter.SearchAllPresenter;
import com.pocketsocial.streamcraft.R;

import java.util.List;

final class SearchAllDataListener implements SearchAllView.SearchAllListener {
    private final SearchAllFragment fragment;

    SearchAllDataListener(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAllError(int ret) {
        // The error code is ignored; every failure shows the same no-result text and icon.
        fragment.showEmptyState(R.string.my_collection_txtnoresult, R.drawable.ic_tip_no_data);
    }

    /**
     * Both parameters are unused; the rows always come from the presenter's stored results.
     */
    @Override
    public final void onAllLoaded(boolean isUser, boolean noMoreData) {
        fragment.resultAdapter.keywords = ((SearchAllPresenter) fragment.getPresenter()).getKeywordHistory();
        fragment.resultAdapter.clear();
        fragment.resultAdapter.setItems(((SearchAllPresenter) fragment.getPresenter()).getAllLives());
        // Emptiness is checked after setItems, so an empty result is handed back to the presenter
        // to show its empty view instead of revealing the list.
        if(fragment.resultAdapter.items.isEmpty()) {
            ((SearchAllPresenter) fragment.getPresenter()).showEmptyView();
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.noDataLayout.setVisibility(View.GONE);

            fragment.finishRefresh();
        }

    }

    /**
     * Unlike onAllLoaded, the list comes from the argument and is shown even when it is empty.
     */
    @Override
    public final void onAllLivesLoaded(List<SearchAllLiveBean> allLive) {
        fragment.resultAdapter.keywords = ((SearchAllPresenter) fragment.getPresenter()).getKeywordHistory();
        fragment.resultAdapter.clear();
        fragment.resultAdapter.setItems(allLive);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.noDataLayout.setVisibility(View.GONE);

        fragment.finishRefresh();
    }
}
