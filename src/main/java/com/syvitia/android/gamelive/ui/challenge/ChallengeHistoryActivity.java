/*
 * Lists the challenges of the user named in the user_name extra, in a pull-to-refresh RecyclerView
 * with load-more paging. Refresh and load-more both call the presenter's loadChallenges with
 * userName and an isLoadMore flag. The presenter answers in onChallengesLoaded, which replaces or
 * appends adapter items, shows or hides the empty view and passes hasMore or the error to
 * PullRefreshHelper. userName has to be read before autoRefresh starts the first load. Tapping an
 * item opens ChallengeDetailActivity with that challenge's llId.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeHistoryAdapter;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeInfoListView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.UserChallengeListPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Challenge List
 */
public class ChallengeHistoryActivity extends BaseActivity implements ChallengeInfoListView.ChallengeInfoListListener {

    String userName;
    ChallengeHistoryAdapter adapter;

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrFrame;
    private PullRefreshHelper pullRefresh;
    private CommonNoDataView emptyView;

    /**
     * Uses startActivity, so no result comes back to the caller.
     */
    protected static void start(Context context, String userName) {
        Intent intent = new Intent();
        intent.setClass(context, ChallengeHistoryActivity.class);
        intent.putExtra("user_name", userName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_history);

        titleBar.setTitleResId(R.string.challenge_txt_pastchallenges);
        titleBar.setBackClickFinish(this);

        recyclerView = (RecyclerView) findViewById(R.id.lv_challenge_list);
        adapter = new ChallengeHistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets the header/footer wrapper, while item callbacks and
        // PullRefreshHelper use the inner adapter.
        RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(wrapper);
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        // The no-data icon and text are set once here; later code only switches the view's
        // visibility.
        emptyView.showNoData(R.drawable.ic_no_data_global, getResources().getString(R.string.challenge_txt_completeerror1));
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        pullRefresh = new PullRefreshHelper(ptrFrame);

        pullRefresh.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When checkLoginOrPrompt returns false, no request is sent and load-more is
                // marked finished with no more pages.
                if (checkLoginOrPrompt(true)) {
                    ((ChallengeInfoListView) getPresenter()).loadChallenges(userName, false);
                } else {
                    setLoadMoreComplete(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Same login check as refresh, but with isLoadMore true so the results are
                // appended.
                if (checkLoginOrPrompt(true)) {
                    ((ChallengeInfoListView) getPresenter()).loadChallenges(userName, true);
                } else {
                    setLoadMoreComplete(false);
                }
            }
        }, adapter);
        pullRefresh.setLoadMoreEnabled(true);
        // Starts hidden. An empty refresh or a failed load with hasMore false shows it again.
        emptyView.setVisibility(View.GONE);

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes adapter.items directly, and a null entry opens nothing.
                ChallengeInfo info = adapter.items.get(position);
                if (info != null) {
                    ChallengeDetailActivity.start(ChallengeHistoryActivity.this, info.llId);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };

        // Must come before autoRefresh below, because the refresh handler passes userName to
        // loadChallenges.
        userName = getIntent().getStringExtra("user_name");

        // Without the PTR frame there is no first load.
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    /**
     * 设置加载更多结果
     */
    public final void setLoadMoreComplete(boolean hasMore) {
        // Hands hasMore to PullRefreshHelper to close the current load.
        pullRefresh.loadMoreFinished(hasMore);
    }

    /**
     * 获取挑战列表结果
     */
    @Override
    public final void onChallengesLoaded(int err, List<ChallengeInfo> challengeInfos, boolean isLoadMore, boolean hasMore) {

        // A successful refresh with a null or empty list clears the items and shows the empty view.
        // A successful load-more with no items only updates the load-more state.
        if (err == 0) {
            if (challengeInfos != null && challengeInfos.size() > 0) {
                if (!isLoadMore) {
                    // A non-empty refresh hides the empty view; load-more leaves its visibility
                    // alone.
                    emptyView.setVisibility(View.GONE);
                    adapter.setItems(challengeInfos);
                } else {
                    adapter.appendItems(challengeInfos);
                }
            } else if (!isLoadMore) {
                adapter.setItems(new ArrayList<ChallengeInfo>());
                emptyView.setVisibility(View.VISIBLE);
            }
            // Runs after every successful refresh or load-more, so PullRefreshHelper gets hasMore
            // for either kind of load.
            setLoadMoreComplete(hasMore);
        } else {
            // On error, the empty view appears only when hasMore is false and the list is empty.
            // The error code is then passed to autoRefresh.
            if (!hasMore && adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The error code goes to pullRefresh.loadFailed whether the failed request was a
            // refresh or a load-more.
            pullRefresh.loadFailed(err);
        }
    }


    /**
     * The refresh and load-more handlers cast getPresenter() to ChallengeInfoListView to call
     * loadChallenges.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new UserChallengeListPresenter(this);
    }
}
