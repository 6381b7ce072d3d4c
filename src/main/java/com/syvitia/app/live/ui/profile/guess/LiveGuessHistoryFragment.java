/*
 * Shows betting history in a pull-to-refresh list that loads more pages at the bottom.
 * onCreateView builds the list and the refresh helper, then starts the first load behind a waiting
 * dialog. The initial load and pull-down call the presenter's loadHistory with true, and load-more
 * calls it with false. Results come back in onHistoryLoaded, which replaces or appends adapter
 * items, switches between the list and the empty view, and updates the load-more state.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.profile.guess.adapter.GuessHistoryAdapter;
import com.syvitia.app.live.ui.profile.guess.view.GuessHistoryView;
import com.syvitia.app.live.ui.profile.guess.presenter.GuessHistoryPresenter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 竞猜历史
 *
 */
public class LiveGuessHistoryFragment extends BaseFragment implements GuessHistoryView.HistoryCallback {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout pullLayout;
    private GuessHistoryAdapter adapter;
    private PullRefreshHelper refreshHelper;

    private CommonNoDataView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.view_guess_list, container, false);
        // Without a host activity, the bare layout is returned, and none of the list, the refresh
        // handling or the initial load is set up.
        FragmentActivity mActivity = getHostActivity();
        if (null == mActivity) {
            return rootView;
        }
        // 列表
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);

        //空
        emptyView = (CommonNoDataView) rootView.findViewById(R.id.view_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GuessHistoryAdapter(mActivity);
        // The wrapper adds header and footer support. The field keeps the inner adapter, which
        // receives setItems and appendItems and is given to the refresh helper.
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));
        pullLayout= (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_fl);

        // The empty view gets its icon and text up front but stays hidden until a load result
        // shows it.
        emptyView.showNoData(R.drawable.ic_list_live_background, getResources().getString(R.string.sc_quiz_txt_none1));
        emptyView.setVisibility(View.GONE);

        // Item taps do nothing, and long presses return false, so they are not consumed.
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        refreshHelper = new PullRefreshHelper(pullLayout);
        // Pull-down reloads with true and load-more asks with false. onHistoryLoaded treats
        // refresh=true results as a replacement and false results as an append.
        refreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((GuessHistoryView)getPresenter()).loadHistory(true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                ((GuessHistoryView)getPresenter()).loadHistory(false);
            }
        }, adapter);
        refreshHelper.setupAlphaWithSlide(emptyView);

        if (getHostActivity() != null) {
            showWaitingDialog(true);
            ((GuessHistoryView)getPresenter()).loadHistory(true);
        }

        return rootView;
    }

    /**
     * Runs after every result; the failure paths pass false. Load-more is enabled by the item
     * count, not by more. For example, a failed load-more with 20 items already shown still leaves
     * load-more enabled.
     */
    private void updateLoadState(boolean more) {
        if (null != refreshHelper) {
            refreshHelper.loadMoreFinished(more);
            // Load-more is enabled only while the adapter holds items.
            if (adapter.getItemCount() != 0) {
                refreshHelper.setLoadMoreEnabled(true);
            } else {
                refreshHelper.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public final void onHistoryLoaded(int status, String msg, boolean refresh, boolean more, List<BettingInfo> list) {
        // Called for every result. It closes the dialog that was opened for the initial load.
        showWaitingDialog(false);
        if (status == 0) {
            // An appended page never touches the visibility of the list or the empty view. Only a
            // refresh result switches between them.
            if (refresh) {
                // For example, a refresh that returns 0 items shows the empty view, hides the list
                // and clears the adapter. updateLoadState then turns load-more off because the
                // item count is 0.
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setItems(list);
            } else {
                adapter.appendItems(list);
            }
            updateLoadState(more);
        } else if(status==-454){
            updateLoadState(false);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoData(R.drawable.ic_list_live_background, getResources().getString(R.string.sc_quiz_txt_none1));
        } else {
            // Any other non-zero status shows an error through ErrorMessages and reveals the empty
            // view, without changing the adapter's items.
            ErrorMessages.showError(status);
            emptyView.setVisibility(View.VISIBLE);
            updateLoadState(false);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Hands this fragment, which implements GuessHistoryView.HistoryCallback, to the new
        // GuessHistoryPresenter.
        return new GuessHistoryPresenter(this);
    }

}
