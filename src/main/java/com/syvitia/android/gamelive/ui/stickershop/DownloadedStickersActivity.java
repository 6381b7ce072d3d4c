/*
 * Lists the user's downloaded stickers with pull-to-refresh and load-more paging, and keeps rows
 * in step with sticker download events. onCreate wires the list and the paging handlers, then
 * calls loadStickers. That requests the first page through StickerListPresenter unless a load has
 * already succeeded. onStickersLoaded sets the adapter data and stores finishCount in loadedCount
 * for the next page. While resumed, the activity is registered on EventBus, and onEventMainThread
 * adds, reorders, restates or updates the progress of rows by download URL. createPresenter
 * returns the list presenter and also adds a separate StickerDownloadPresenter.
 */
package com.syvitia.android.gamelive.ui.stickershop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.gamelive.ui.stickershop.adapter.StickerShopAdapter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerDownloadPresenter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerListPresenter;
import com.syvitia.android.gamelive.ui.stickershop.download.StickerDownloadHelper;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已下载
 * 已下载的表情
 *
 */
public class DownloadedStickersActivity extends BaseActivity {
    private ListView listView;
    private PullRefreshHelper pullRefreshHelper;
    private PtrClassicFrameLayout pullRefreshLayout;
    private Activity activity;
    StickerShopAdapter adapter;

    /**
     * Offset for the next load-more request; 0 means it is not known yet, and onLoadMore then
     * falls back to the adapter's row count.
     */
    long loadedCount = 0; // 已加载的数量
    /**
     * 是否加载过一次
     */
    boolean hasLoadedOnce = false;

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadedStickersActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_stickers);
        activity = this;

        listView = (ListView) findViewById(R.id.lv_my_stickers);
        adapter = new StickerShopAdapter(this, 1, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerInfo stickerInfo = (StickerInfo) parent.getItemAtPosition(position);
                StickerDetailActivity.start(activity, stickerInfo.getStickId());
            }
        });

        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        pullRefreshHelper.setAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a login, the indicator is stopped and no request is made.
                if (!checkLoginOrPrompt(false)) {
                    setRefreshing(false);
                    return;
                }

                // Clearing the flag makes loadStickers send a new request instead of returning
                // early because data already exists.
                hasLoadedOnce = false;
                loadStickers();
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (!checkLoginOrPrompt(false)) {
                    setRefreshing(false);
                    return;
                }

                // Example: after a load returns finishCount 20, the next request starts at offset
                // 20; if loadedCount is still 0, the current row count is used instead.
                if (loadedCount == 0) {
                    loadedCount = adapter.getCount();
                }
                requestStickers((int) loadedCount, 20);
            }
        }, adapter);

        setTitle(R.string.sticker_txt_downloaded);
        titleBar.setBackClickFinish(this);

        listView.setAdapter(adapter);

        // hasLoadedOnce is still false here, so loadStickers does not take its early return on
        // this first call.
        loadStickers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events posted while the activity is
        // paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the flag straight to the helper's loadMoreFinished; a call made before the helper
     * exists does nothing.
     */
    final void setRefreshing(boolean refreshing) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(refreshing);
        }
    }

    /**
     * 加载下载数据
     */
    public final void loadStickers() {
        // 已加载过一次且已有数据
        if (hasLoadedOnce && (adapter == null || adapter.getCount() > 0)) {
            // After a successful load with rows present, only the indicator is stopped; an empty
            // list falls through and reloads.
            setRefreshing(false);
            return;
        }

        // The refresh header is shown only when rows already exist; an empty list loads without
        // it.
        if (adapter.getCount() > 0) { // 当前有数据不显示进度
            pullRefreshLayout.showRefreshing();
        }

        // 重新加载
        requestStickers(0, 20);
    }

    final void requestStickers(int start, int count) {
        // With a login, the list presenter loads the page at the given offset; otherwise only the
        // waiting dialog is hidden.
        if (checkLoginOrPrompt(true)) {
            ((StickerListPresenter) getPresenter()).loadPage(start, 20);
        } else {
            showWaitingDialog(false);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest request) {
        // StickerDownloadHelper decides which events belong to sticker downloads; all others
        // return here.
        if (!StickerDownloadHelper.isDownloadTask(request))
            return;
        switch (request.type) {
            case 1: { // 下载开始
                String url = request.url;
                if (!TextUtils.isEmpty(url)) {
                    int idx = adapter.indexOfUrl(url);
                    // -1 means no row has this URL; a row is added only when the presenter finds
                    // the sticker and the list lacks it.
                    if (idx == -1) {
                        // 如果不在队列中
                        getPresenter();
                        StickerBean sticker = StickerListPresenter.findSticker(url);
                        if (sticker != null) {
                            if (!adapter.stickers.contains(sticker)) {
                                adapter.addItem(sticker);
                            }
                        }
                    } else {
                        // 更新状态
                        StickerBean sticker = adapter.getSticker(idx);
                        sticker.setState(5);

                        // 新下载的放在下载列表最后
                        if (idx < adapter.stickers.size() - 1) {
                            // Only rows before the last one are moved; removeItem then
                            // addItem puts the same object last.
                            StickerBean item = adapter.removeItem(idx);
                            adapter.addItem(item);
                        }
                        // A full refresh redraws both the changed state and any row that was
                        // moved.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            // For type 4 the rows are only redrawn, with no change to the data.
            case 4: {
                adapter.notifyDataSetChanged();
            }
            break;
            case 9: {
                String url = request.url;
                if (!TextUtils.isEmpty(url)) {
                    int idx = adapter.indexOfUrl(url);
                    // For type 9 the row is replaced in place by the presenter's sticker set to
                    // state 2; removing and inserting at the same idx keeps its position.
                    if (idx != -1) {
                        getPresenter();
                        StickerBean sticker = StickerListPresenter.findSticker(url);
                        sticker.setState(2);

                        adapter.removeItem(idx);
                        adapter.insertItem(idx, sticker);
                    }
                }
            }
            break;
            case 0: { // 进度更新
                String url = request.url;
                if (!TextUtils.isEmpty(url)) {
                    int idx = adapter.indexOfUrl(url);
                    if (idx != -1) {
                        // Converts the adapter index to a child index, because only visible rows
                        // have child views; for example, first visible 10, no headers and idx 12
                        // gives child 2.
                        int firstPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
                        View cellView = listView.getChildAt(idx - firstPosition);
                        // A row scrolled off screen has no child view, so its progress is not
                        // pushed.
                        if (cellView != null) {
                            try {
                                StickerShopAdapter.ViewHolder holder = (StickerShopAdapter.ViewHolder) cellView.getTag();
                                if (holder != null) {
                                    // Updating only the visible holder avoids a full
                                    // notifyDataSetChanged for every progress event.
                                    holder.setProgress((int) request.totalBytes);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)// resultCode==RESULT_CANCELED==0
            return;

        switch (requestCode) {
            // Request code 210 forces a full reload by clearing hasLoadedOnce first; all other
            // codes are ignored.
            case 210:
                hasLoadedOnce = false;
                loadStickers();
                break;
        }
    }

    private StickerDownloadPresenter downloadPresenter;

    @Override
    public final LifecycleHandler createPresenter() {
        // The download presenter is kept in a field and registered with addPresenter, separately
        // from the list presenter returned below.
        downloadPresenter = new StickerDownloadPresenter(new StickerDownloadPresenter.DownloadView() {
            @Override
            public void onSuccess(long stickerId, SKBuiltinString_t[] path) {
                // Every download callback hides the waiting dialog and logs; only onFailure also
                // shows an error toast for the code.
                showWaitingDialog(false);
                Logger.e("sticker info error");
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(errCode);
                Logger.e("sticker info error");
            }

            @Override
            public void onProgress(int task, String url, String filePath, long fileSize) {
                showWaitingDialog(false);
                Logger.e("sticker info error");
            }
        });
        addPresenter(downloadPresenter);
        // requestStickers casts getPresenter() to StickerListPresenter, which matches the type
        // returned here.
        return new StickerListPresenter(new StickerListPresenter.ListView2() {
            @Override
            public void onLoadFailed(int errCode, List<StickerBean> result) {
                // On failure the error is shown as a toast, and the list passed back still
                // replaces the adapter contents.
                ErrorMessages.showErrorToast(errCode);
                adapter.setData(result);
                setRefreshing(false);
            }

            @Override
            public void onStickersLoaded(List<StickerBean> items, long returnCount, long finishCount) {
                Logger.e("=======refresh======");
                // Marking a load as done makes later loadStickers calls return early while rows
                // exist.
                hasLoadedOnce = true;
                adapter.setData(items);

                // 是否有更多
                if (returnCount < 20) {
                    // Fewer than 20 rows marks the last page; for example, 12 returned passes
                    // false, and a full 20 passes true.
                    setRefreshing(false);
                } else {
                    setRefreshing(true);
                }

                // finishCount becomes the offset used by the next onLoadMore request.
                loadedCount = finishCount;
                Logger.d("DownloadStickersActivity", "onGetMyEmoticons ok");
                setRefreshing(false);
            }

            @Override
            public void onError(int e, String errMsg) {
            }

            @Override
            public void onDone() {
            }
        });
    }
}
