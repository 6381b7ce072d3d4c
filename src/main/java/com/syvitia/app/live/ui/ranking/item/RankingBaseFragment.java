/*
 * Shared screen for one ranking tab: a pull-to-refresh RecyclerView whose refresh asks the
 * presenter for the list code chosen by the subclass. Data flows from autoRefresh to onRefresh and
 * loadRank, then back through showRankList or showLoadError, which switch between the list and the
 * empty text and set the footer message. Loading starts once, the first time the views exist while
 * the tab is visible. Subclasses supply getRankCode and getRefreshTitle, both derived from
 * rankType, which must be set through setRankType before loading and is kept across recreation.
 */
package com.syvitia.app.live.ui.ranking.item;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.RankItem;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrTextHeader;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.DividerItemDecoration;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.ranking.contract.RankingPresenter;
import com.syvitia.app.live.ui.ranking.contract.impl.RankingPresenterImpl;
import com.syvitia.app.live.ui.ranking.item.adapter.RankItemListener;
import com.syvitia.app.live.ui.ranking.item.adapter.RankingAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class RankingBaseFragment extends BaseFragment implements RankingPresenter.RankingView {

    private RecyclerView recyclerView;
    private RankingAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private PullRefreshHelper pullRefreshHelper;
    private TextView emptyView;
    /**
     * Selects the list within the period; 0, 1 and 2 drive getRankCode and the footer text, the
     * value is copied to the adapter, and it defaults to 0.
     */
    protected int rankType;
    private int titleBarHeight;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores the value written by onSaveInstanceState so a recreated fragment requests the
        // same list.
        if (savedInstanceState != null) {
            rankType = savedInstanceState.getInt("rank_type");
        }
        View view = inflater.inflate(R.layout.fragment_live_ranking_item, container, false);
        FragmentActivity context = getHostActivity();
        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        initView(view, context);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, when lazyLoad does nothing; initView then retries it
        // for a tab that is already visible.
        lazyLoad();
    }

    /**
     * Set once per fragment instance, so switching back to the tab does not reload; later loads
     * come only from pulling down.
     */
    private boolean isInited;

    private void lazyLoad() {
        if (pullRefreshHelper != null && refreshLayout != null && !isInited) {
            isInited = true;
            refreshLayout.autoRefresh();
        }
    }


    private void initView(View view, FragmentActivity context) {

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 0, 1, getResources().getColor(R.color.color_live_rank_list_divider));
        itemDecoration.leftOffset = DisplayUtil.dp2px(65);
        itemDecoration.rightOffset = DisplayUtil.dp2px(10);
        itemDecoration.footerCount = 2;
        recyclerView.addItemDecoration(itemDecoration, -1);
        adapter = new RankingAdapter(context);
        RecyclerAdapterWithHF wrapperAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(wrapperAdapter);


        refreshLayout.setRefreshDuration(5000);


        pullRefreshHelper = new PullRefreshHelper(refreshLayout, true);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        }, new LoadMoreHandler() {
            // The load-more handler is empty: the whole ranking arrives in one loadRank call, so
            // reaching the end requests nothing.
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
            }
        }, adapter);
        // The header title is set here and again in onRefresh; a null or empty title leaves the
        // header text and colour as they were.
        String refreshTip = getRefreshTitle();
        if (!TextUtils.isEmpty(refreshTip)) {
            PtrTextHeader frameHeader = (PtrTextHeader) refreshLayout.getHeader();
            frameHeader.setReleaseTitleTxt(refreshTip);
            frameHeader.setTitleTextColor(getResources().getColor(R.color.live_rank_bottom_color));
        }
        pullRefreshHelper.setupAlphaWithSlide(emptyView);
        int footerTextColor = getResources().getColor(R.color.live_rank_bottom_color);
        LoadMoreFooterView footerView = pullRefreshHelper.getLoadMoreFooterView();
        if (footerView != null) {
            footerView.setTextColor(footerTextColor);
        }
        int footerPaddingLeft = DisplayUtil.dp2px(20);
        int footerPaddingRight = DisplayUtil.dp2px(20);
        LoadMoreFooterView paddedFooterView = pullRefreshHelper.getLoadMoreFooterView();
        if (paddedFooterView != null) {
            paddedFooterView.setFooterPadding(footerPaddingLeft, 0, footerPaddingRight, 0);
        }

        // Covers the case where setUserVisibleHint(true) came before the views existed and so
        // could not start the load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }

        adapter.itemListener = new RankItemListener() {
            @Override
            public void onItemClick(final Object object) {
                RankItem user = (RankItem) object;
                LiveBridge.openProfile(getHostActivity(), user.pcUserName);
            }

            // Toggles following for the row: a follow flag of 0 follows, any other value
            // unfollows. Following a cached user first asks for confirmation, and the request is
            // sent only after OK.
            @Override
            public void onItemSelected(final Object object, final int position) {
                final RankItem rankItem = (RankItem) object;
                if (RoomHelper.getFollowFlag(rankItem.pcUserName) == 0) {
                    StatisticsAgent.getInstance().onEvent("01010123");
                    if (RoomHelper.isCachedUser(rankItem.pcUserName)) {
                        String mUnFollowMSG = getString(R.string.live_profile_pop_follow2);
                        DialogUtil.showDialogWithTitle(getHostActivity(),
                                mUnFollowMSG,
                                getString(R.string.live_profile_pop_follow1),
                                R.string.btn_ok, R.string.btn_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ((RankingPresenter) getPresenter()).followUser(rankItem, position, true);
                                    }
                                }, null).show();
                    } else {
                        ((RankingPresenter) getPresenter()).followUser(rankItem, position, true);
                    }
                } else {
                    ((RankingPresenter) getPresenter()).followUser(rankItem, position, false);
                }
            }

            // Opens the user's live room by studio id only when iStudioStatus is 1 or 2; the
            // follow toggle is handled in onItemSelected.
            @Override
            public void onFollowClick(Object object, int position) {
                RankItem user = (RankItem) object;
                if (user.iStudioStatus == 1L || user.iStudioStatus == 2L) {
                    StatisticsAgent.getInstance().onEvent("01010124");
                    LiveNavigator.openLiveCenterById(getHostActivity(), user.iStudioId, user.pcHeadImg, user.pcNickName, user.pcHeadImg);
                }
            }
        };

    }

    protected abstract String getRefreshTitle();

    protected abstract int getRankCode();

    /**
     * Picks the footer text by rankType: 0, 1 and 2 show their intro strings, e.g. rankType 1
     * shows live_rank_title_giftssentintro, while any other value keeps the no-more text. Every
     * caller here passes false.
     */
    private void updateFooter(boolean isLoadMore) {
        if (pullRefreshHelper != null) {
            String noMoreMsg = getString(R.string.custom_listview_txt_nomore);
            String txtLoadMore = noMoreMsg;
            if (rankType == 0) {
                txtLoadMore = getString(R.string.live_rank_txt_goldgotintro);
            }

            if (rankType == 1) {
                txtLoadMore = getString(R.string.live_rank_title_giftssentintro);
            }

            if (rankType == 2) {
                txtLoadMore = getString(R.string.live_rank_title_newfansintro);
            }

            pullRefreshHelper.loadMoreFinishedWithMessage(isLoadMore, txtLoadMore);
        }
    }


    /**
     * Call before the first refresh, since getRankCode and the footer read it; after recreation
     * the saved value replaces it.
     */
    public void setRankType(int type) {
        this.rankType = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("rank_type", rankType);
    }

    @Override
    public void showLoadError(int error) {
        // A failed load hides the list and shows the service error text in its place, in addition
        // to the toast.
        updateFooter(false);
        ErrorMessages.showErrorToast(error);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.common_txt_serviceerror);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showRankList(List<RankItem> list) {
        // The type is copied before setItems so the adapter binds the new rows with the type that
        // was requested.
        adapter.rankType = rankType;
        adapter.setItems(list);
        updateFooter(false);
        // Reads the adapter's own items after setItems; an empty result shows the no-data text,
        // and a non-empty one restores the list hidden by an earlier error.
        if (adapter.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.live_rank_txt_nodata);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataChanged() {
        // Called after follow contacts are removed; the whole list is redrawn because the event is
        // not tied to a position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowSuccess(final RankItem user, int position) {
        // Redraws only the row at position; the RankItem passed in is not modified here.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showFollowError(int error) {
        ToastUtil.showToast(ErrorMessages.errorMessage(error));
    }

    /**
     * Final so every subclass uses the same presenter; getPresenter is cast to RankingPresenter
     * throughout on this basis.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new RankingPresenterImpl(this);
    }

    /**
     * Runs at the start of each refresh; the title is set before loadRank, so weekly and monthly
     * headers show the refresh time saved by the previous load, not by this one.
     */
    public final void onRefresh() {
        String refreshTip = getRefreshTitle();
        if (!TextUtils.isEmpty(refreshTip)) {
            PtrTextHeader frameHeader = (PtrTextHeader) refreshLayout.getHeader();
            frameHeader.setReleaseTitleTxt(refreshTip);
        }
        ((RankingPresenter) getPresenter()).loadRank(getRankCode());
    }
}
