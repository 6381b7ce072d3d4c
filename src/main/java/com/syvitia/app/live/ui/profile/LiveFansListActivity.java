/*
 * Shows a pageable contribution ranking for one room and lets the user open a contributor's
 * profile or toggle following them. Pull-to-refresh and load-more both call the ContributionView
 * presenter, which reports back through the ContributionViewCallback methods below. Those
 * callbacks refill the adapter, switch paging on or off using isLastPage, and show the no-data
 * view for empty or failed first pages. Scrolling fades the title bar and status view in by the
 * distance scrolled. A long press starts a follow toggle whose waiting dialog appears only if the
 * result takes more than two seconds.
 */
package com.syvitia.app.live.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.statusbar.StatusBarUtils;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.error.LiveErrorMessages;
import com.syvitia.app.live.ui.profile.contribution.ContributionView;
import com.syvitia.app.live.ui.profile.contribution.presenter.ContributionPresenter;
import com.syvitia.app.live.ui.profile.history.ContributionRankAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveFansListActivity extends BaseActivity implements ContributionView.ContributionViewCallback {

    /**
     * The room id travels under the "liver_roomid" extra, which onCreate and onSaveInstanceState
     * both use.
     */
    public static void start(Context context, long iRoomId) {
        Intent intent = new Intent(context, LiveFansListActivity.class);
        intent.putExtra("liver_roomid", iRoomId);
        context.startActivity(intent);
    }

    RecyclerView recyclerView;
    private CommonNoDataView noDataView;
    /**
     * Room whose contributions are listed; it defaults to 0 when the launching intent omits it.
     */
    long iRoomId;

	View statusView;
	private PtrClassicFrameLayout ptrLayout;
	ContributionRankAdapter adapter;
	private PullRefreshHelper pullRefreshHelper;
    /**
     * Set from each page result; load-more requests stop once it is true.
     */
    boolean isLastPage;
    /**
     * True while a follow request is in flight; the delayed dialog and the result callbacks read
     * and clear it.
     */
    boolean followPending;

    /**
     * Running sum of vertical scroll in pixels, used to compute the title bar alpha.
     */
    int scrollOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_fans_list);

        // A restored state takes priority over the intent, so the id survives recreation.
        if (savedInstanceState != null) {
            iRoomId = savedInstanceState.getLong("liver_roomid");
        } else {
            Intent intent = getIntent();
            iRoomId= intent.getLongExtra("liver_roomid", 0);
        }

        setTitle(R.string.live_mylive_title_contributionlist);

        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        statusView = findViewById(R.id.view_status);
		noDataView = (CommonNoDataView) findViewById(R.id.view_no_data);

		titleBar.setBackClickFinish(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContributionRankAdapter(this);
        // The header/footer wrapper is what the RecyclerView holds, while data and clicks go
        // through the inner adapter.
        final RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(wrapper);

        pullRefreshHelper = new PullRefreshHelper(ptrLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((ContributionView) getPresenter()).loadContributions(iRoomId, true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (!isLastPage) {
                    ((ContributionView) getPresenter()).loadContributions(iRoomId, false);
                } else {
                    // Once the last page is reached, load-more is switched off instead of issuing
                    // another request.
                    setLoadMoreEnabled(false);
                }
            }
        }, adapter);
        pullRefreshHelper.setupAlphaWithSlide(noDataView);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // Triggers the first refresh at once, which loads the first page through the handler
        // above.
        ptrLayout.autoRefresh();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Worked example: with a 100 px title bar and 50 px status padding, topHeight is
                // 150, so 75 px of scroll gives alpha 0.5. Beyond 150 px the value exceeds 1 and
                // is passed on unclamped.
                scrollOffset += dy;
                int holePadding = getResources().getDimensionPixelOffset(R.dimen.statusbar_view_height);
                int topHeight = titleBar.getHeight() + holePadding;
                float alpha = scrollOffset / (float)topHeight;
                titleBar.setTitleBarAlpha(alpha);
                StatusBarUtils.setBackgroundAlpha(statusView, alpha);
            }
        });

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ContributionInfo model = adapter.items.get(position);
                LiveBridge.openProfile(LiveFansListActivity.this, model.pcUserName);
            }

            @Override
            public boolean onItemLongClick(int position) {
                ContributionInfo model = adapter.items.get(position);
                // Only following (iIsFollowed == 0) is refused for blacklisted accounts;
                // unfollowing is still allowed.
                if (model.iIsFollowed == 0 && ((ContributionView) getPresenter()).isBlackListed()) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                    return false;
                }
                followPending = true;
                // The waiting dialog appears only if the follow is still pending after 2000 ms and
                // the activity is alive, so fast responses never flash it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (followPending && !finished) {
                            showWaitingDialog(true);
                        }
                    }
                }, 2000);
                ((ContributionView) getPresenter()).follow(model.pcUserName, model, position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        };
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("liver_roomid", iRoomId);
    }

	@Override
    public LifecycleHandler createPresenter() {
        return new ContributionPresenter(this);
    }

    @Override
    public void onFollowSuccess(ContributionInfo info, int position) {
        followPending = false;
        // Toggles the local flag, 1 to 0 or 0 to 1, and redraws only that row instead of reloading
        // the list.
        info.iIsFollowed = (info.iIsFollowed == 1 ? 0 : 1);
        adapter.notifyItemChanged(position);
        showWaitingDialog(false);
    }

    @Override
    public void onFollowFailed(int status) {
        followPending = false;
        showWaitingDialog(false);
        ErrorMessages.showError(status);
    }

    @Override
    public void onContributionsLoaded(List<ContributionInfo> items, boolean isLastPage) {
        // Stored before paging is updated so that onLoadMore and onNextPageFailed see the same
        // value.
        this.isLastPage = isLastPage;
        adapter.setItems(items);
        setLoadMoreEnabled(!isLastPage);
        // The no-data view is shown only when the adapter ends up with no items after this result.
        if(adapter.items.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.showNoData(R.drawable.ic_no_data_global, getString(R.string.live_mylive_title_nosupporters));
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFirstPageFailed(int status, String errMsg) {
        // Ends the pull-to-refresh spinner, clears the list and disables paging, so a failed first
        // page leaves only the error view.
        ptrLayout.refreshComplete();
        LiveErrorMessages.showErrorToast(status, errMsg);
        adapter.clear();
        setLoadMoreEnabled(false);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.showNoData(R.drawable.ic_no_network_global, getString(R.string.common_txt_serviceerror));
    }

    @Override
    public void onNextPageFailed(int status, String errMsg) {
        // Also clears any pending follow state; paging is re-enabled unless the last page was
        // already reached.
        followPending = false;
        showWaitingDialog(false);
        LiveErrorMessages.showErrorToast(status, errMsg);
        setLoadMoreEnabled(!isLastPage);
    }

    /**
     * Does nothing before pullRefreshHelper is created; otherwise it ends the current load-more
     * and sets whether more can load.
     */
    final void setLoadMoreEnabled(boolean enabled){
        if(pullRefreshHelper != null)
            pullRefreshHelper.loadMoreFinished(enabled);
    }
}
