/*
 * Shows one subscription list, chosen by the type field, in a RecyclerView with pull-to-refresh
 * and load-more. onCreateView builds the views, wires both gestures to the presenter's loadList
 * (refresh=true replaces, refresh=false appends), and starts a first refresh behind a waiting
 * dialog. The presenter callback dismisses the dialog, fills or extends the adapter, toggles the
 * empty view, updates the total count text and tells PullRefreshHelper whether more pages exist.
 * type is set by the host activity or restored from saved state under "key_type".
 */
package com.syvitia.app.live.ui.profile.book;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.SubscribeInfo;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ui.profile.book.adapter.SubscribeAdapter;
import com.syvitia.app.live.ui.profile.book.presenter.BookView;
import com.syvitia.app.live.ui.profile.book.presenter.impl.SubscribePresenter;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class LiveBookFragment extends BaseFragment {

    TextView totalCountView;

    RecyclerView recyclerView;

    CommonNoDataView emptyView;

    SubscribeAdapter adapter;

    PullRefreshHelper pullRefreshHelper;

    private PtrClassicFrameLayout pullRefreshLayout;

    /**
     * List selector passed to every loadList call; 0 until the host sets it or state restores it,
     * with the host using 1 and 2.
     */
    long type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.view_book_list, container, false);
        totalCountView = (TextView) root.findViewById(R.id.tv_total_count);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        emptyView = (CommonNoDataView) root.findViewById(R.id.view_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        adapter = new SubscribeAdapter(getHostActivity());
        // Items are wrapped for header and footer support; the click handler indexes adapter.items
        // directly with the reported position.
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));
        pullRefreshLayout = (PtrClassicFrameLayout) root.findViewById(R.id.pull_fl);

        // The empty view is set up once with its image and text; later code only toggles its
        // visibility.
        emptyView.showNoData(R.drawable.ic_tip_no_data, getResources().getString(R.string.sc_subscription_txt_nodata));

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the profile of the clicked entry by its pcUserName.
                SubscribeInfo data = adapter.items.get(position);
                LiveBridge.openProfile(getHostActivity(), data.pcUserName);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        // Pull-to-refresh reloads from the start, and load-more fetches the next page; both use
        // the current type.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                BookView view = (BookView) getPresenter();
                view.loadList(type, true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer view) {
                BookView presenter = (BookView) getPresenter();
                presenter.loadList(type, false);
            }
        }, adapter);
        pullRefreshHelper.setupAlphaWithSlide(emptyView);
        // Restoring type before the first load makes a recreated fragment request the same list it
        // showed before.
        if (savedInstanceState != null) {
            type = savedInstanceState.getLong("key_type");
        }

        // The dialog is dismissed at the start of onListLoaded, on both success and failure.
        showWaitingDialog(true);
        BookView view = (BookView) getPresenter();
        view.loadList(type, true);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a restore after process death keeps the list type.
        outState.putLong("key_type", type);
    }

    @Override
    public LifecycleHandler createPresenter() {
        return new SubscribePresenter(new BookView.BookListCallback() {

            @Override
            public void onListLoaded(int retCode, boolean isRefresh, boolean hasMore, List<SubscribeInfo> lists, long totalCount) {
                showWaitingDialog(false);
                // retCode 0 is success; any other value takes the error branch.
                if(retCode == 0) {
                    // A refresh replaces the items and decides the empty-state views; a load-more
                    // appends and leaves them as they are.
                    if(isRefresh) {
                        // An empty first page hides the list and the total count and shows the
                        // empty view; any items reverse that.
                        if(lists.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            totalCountView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            totalCountView.setVisibility(View.VISIBLE);
                        }
                        adapter.setItems(lists);
                    } else {
                        adapter.appendItems(lists);
                    }
                    // hasMore tells the helper whether load-more stays enabled.
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(hasMore);
                    }

                    // The total is shown from the server's totalCount on every successful page,
                    // not from the number of items held.
                    totalCountView.setText(getResources().getString(R.string.sc_subscription_txt_total, String.valueOf(totalCount)));
                } else {
                    // On failure the error is shown, the empty view is made visible and load-more
                    // is turned off until the next refresh.
                    ErrorMessages.showError(retCode);
                    emptyView.setVisibility(View.VISIBLE);
                    totalCountView.setText(getResources().getString(R.string.sc_subscription_txt_total, String.valueOf(totalCount)));
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(false);
                    }
                }

            }

            @Override
            public void onBookChanged() {

            }
        });
    }
}
