/*
 * Base screen for choosing and applying one privilege item. Subclasses supply the title, preview
 * layout, privilege type and preview behaviour. onCreate builds the preview, the save button, a
 * single-choice list with pull-to-refresh and load-more, and then starts a refresh. The
 * MedalPresenter created here loads goods by type, and its callback fills the adapter and selects
 * the item whose iStatus is 2. selectedGoods is state shared by list clicks, loaded pages and the
 * save button.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.profile.privilege.adapter.GoodsAdapter;
import com.syvitia.app.live.ui.profile.privilege.presenter.EmptyMedalCallback;
import com.syvitia.app.live.ui.profile.privilege.presenter.MedalPresenter;
import com.syvitia.app.live.ui.profile.privilege.presenter.MedalView;
import com.syvitia.app.live.ui.profile.privilege.model.GoodsInfoWrap;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class BasePrivilegeActivity extends BaseActivity {

    private ViewGroup previewContainer;
    private TextView saveButton;
    private RecyclerView recyclerView;
    GoodsAdapter goodsAdapter;
    private SpanSizeAdapter adapter;

    /**
     * The goods to apply on save. It stays null until a click or a loaded enabled item sets it,
     * and while it is null save does nothing.
     */
    GoodsInfo selectedGoods;

    PtrClassicFrameLayout refreshLayout;
    PullRefreshHelper pullRefreshHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_privilege);

        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            int titleRes = getTitleRes();
            // A value of zero or below keeps the title bar's default title.
            if (titleRes > 0) {
                titleBar.setTitleResId(titleRes);
            }
            titleBar.setBackClickFinish(this);
        }

        previewContainer = (ViewGroup) findViewById(R.id.layout_preview);
        int previewLayoutRes = getPreviewLayoutRes();
        // The preview is inflated here, before subclasses look up their preview views after
        // super.onCreate; a value of zero or below means no preview layout.
        if (previewLayoutRes > 0) {
            LayoutInflater.from(this).inflate(previewLayoutRes, previewContainer, true);
        }

        saveButton = (TextView) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown and no request is made.
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                if (selectedGoods != null) {
                    // The waiting dialog is closed in onGoodsUsed whatever the result.
                    showDefaultWaiting(true, false);
                    ((MedalView) getPresenter()).useGoods(selectedGoods);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1), -1);

        goodsAdapter = new GoodsAdapter(this);
        goodsAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View v, int position) {
                GoodsInfoWrap goodsInfoWrap = goodsAdapter.items.get(position);
                // Clicking the item that is already selected changes nothing and does not run the
                // preview again.
                if (!goodsInfoWrap.isSelected) {
                    List<GoodsInfoWrap> list = goodsAdapter.items;
                    for (int i = 0; i < list.size(); i++) {
                        // Only the clicked index ends up selected. For example, clicking position
                        // 2 of four items gives false, false, true, false.
                        list.get(i).isSelected = i == position;
                    }
                    goodsAdapter.notifyDataSetChanged();
                    selectedGoods = goodsInfoWrap.goodsInfo;
                    applyPreview(selectedGoods);
                }
            }

            @Override
            public final boolean onItemLongClick(int position) {
                return false;
            }
        };

        // The RecyclerView shows the SpanSizeAdapter wrapper, while click positions index
        // goodsAdapter.items directly.
        adapter = new SpanSizeAdapter(goodsAdapter);
        recyclerView.setAdapter(adapter);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(refreshLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    if (pullRefreshHelper != null) {
                        // An offline refresh ends with hasMore set to true, so load-more stays
                        // enabled.
                        pullRefreshHelper.loadMoreFinished(true);
                    }
                    return;
                } else {
                    ((MedalView) getPresenter()).loadGoods(getPrivilegeType(), true);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public final void onLoadMore(final LoadMoreContainer loadMoreView) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    // Offline load-more ends the footer and keeps more pages available.
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(true);
                    }
                    return;
                }
                ((MedalView) getPresenter()).loadGoods(getPrivilegeType(), false);
            }
        }, goodsAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // autoRefresh starts onRefreshBegin, which loads the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new MedalPresenter(new EmptyMedalCallback() {
            @Override
            public final void onGoodsLoaded(boolean success, List<GoodsInfoWrap> goodsInfoList, long next, boolean isRefresh, boolean hasMore) {
                if (success) {
                    // An empty refresh clears the list, while an empty load-more page leaves it
                    // unchanged.
                    if (goodsInfoList == null || goodsInfoList.isEmpty()) {
                        if (isRefresh) {
                            goodsAdapter.clear();
                        }
                    } else {
                        if (isRefresh) {
                            goodsAdapter.setItems(goodsInfoList);
                        } else {
                            goodsAdapter.appendItemsAndNotify(goodsInfoList);
                        }
                        // 获取已启用的选项
                        for (GoodsInfoWrap goodsInfoWrap : goodsInfoList) {
                            // The first item with iStatus 2 becomes the selection only on a
                            // refresh or when nothing is selected yet, so a later page never
                            // overrides an existing choice.
                            if (goodsInfoWrap.goodsInfo.iStatus == 2) {
                                if (isRefresh || selectedGoods == null) {
                                    goodsInfoWrap.isSelected = true;
                                    selectedGoods = goodsInfoWrap.goodsInfo;
                                    applyPreview(goodsInfoWrap.goodsInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (pullRefreshHelper != null) {
                    // This runs after both success and failure so the loading footer always stops.
                    pullRefreshHelper.loadMoreFinished(hasMore);
                }
            }

            @Override
            public final void onGoodsUsed(int errCode, GoodsInfo goodsInfo) {
                showWaitingDialog(false);
                // Code -1 shows a general error toast. Any other non-zero code shows a dialog
                // whose OK button reloads the list. Code 0 only closes the waiting dialog.
                if (errCode == -1) {
                    ErrorMessages.showErrorToast(errCode);
                    return;
                } else if (errCode != 0) {
                    DialogUtil.showTitledDialog(BasePrivilegeActivity.this, getString(R.string.sc_privilege_txt_invalid1), "", R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            refreshLayout.autoRefresh();
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Called when an item is clicked and when a loaded enabled item is selected automatically. In
     * the subclasses shown, goods id 0 means the default option.
     */
    protected abstract void applyPreview(GoodsInfo goodsInfo);

    protected abstract int getTitleRes();

    protected abstract int getPreviewLayoutRes();

    /**
     * The value is passed to loadGoods. The subclasses shown use 1 for colour, 2 for theme and 4
     * for chat prefix.
     */
    protected abstract int getPrivilegeType();
}
