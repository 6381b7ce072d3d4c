/*
 * Shows a list of history video items in the base search-list layout, using a LiveHotVideoAdapter
 * whose history-item click opens the live center for that video. Pull-to-refresh and load-more
 * only ask the presenter to load, with true for a refresh and false for the next page. The
 * presenter's callback replaces or appends items, enables pulling according to hasNext, and shows
 * the no-data message when the adapter ends up empty.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.android.gamelive.ui.setting.contract.LiveListView;
import com.syvitia.android.gamelive.ui.setting.presenter.CollectListPresenter;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.adapter.LiveHotVideoAdapter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CollectHistoryVideoFragment extends LiveBaseSearchFragment {
    LiveHotVideoAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, R.layout.layout_search_live_list, container, savedInstanceState, true);
    }

    @Override
    public void initViews(View view, LayoutInflater inflater){
        historyAdapter = new LiveHotVideoAdapter(getActivity(),true);
        historyAdapter.listener = new LiveHotVideoAdapter.OnHotVideoClickListener() {
            @Override
            public void onHistoryVideoClick(HistoryVideoItem bean) {
                // Numeric fields go through ConvertUtil.toInt. Whether the streamer is in the
                // presenter's live list is passed as 1 or 0.
                LiveNavigator.openLiveCenter(getActivity(), ConvertUtil.toInt(bean.iVideoId), bean.pcVideoUrl, ConvertUtil.toInt(bean.iRoomID), bean.pcVideoCover,
                        bean.pcAdminNickName, bean.pcAdminHeadImg, ConvertUtil.toInt(bean.iViewCount),
                        ConvertUtil.toInt(((LiveListView)getPresenter()).isLiveListed(bean.pcAdminUserName) ? 1 : 0), bean.pcAdminUserName, ConvertUtil.toInt(bean.iAdminLevel), bean.pcVideoTitle, bean.tVideoTag.iTagId);
            }

            // The more and video-info callbacks are empty, so those taps do nothing on this list.
            @Override
            public void onMoreClick(int vid) {

            }

            @Override
            public void onVideoInfoClick(VideoInfo videoInfo) {

            }
        };
        // Runs after the adapter and its listener are set, so any base setup that calls
        // getListAdapter gets a non-null adapter.
        super.initViews(view, inflater);
    }

    @Override
    public LiveListAdapter getListAdapter() {
        return historyAdapter;
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        ((LiveListView) getPresenter()).setLoading(true);
    }

    @Override
    public void loadMore() {
        ((LiveListView) getPresenter()).setLoading(false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Puts a 1-unit bottom margin between list items.
        return new MarginItemDecoration().setBottomMargin(1);
    }

    @Override
    public LifecycleHandler createPresenter() {
        return new CollectListPresenter(new LiveListView.LiveListCallback() {
            @Override
            public void onLiveListLoaded(boolean refresh, boolean hasNext, List<LiveListBean> items) {
                if (refresh) {
                    historyAdapter.setItems(items);
                } else {
                    historyAdapter.appendItems(items);
                }
                // Pulling stays enabled only while the presenter reports more pages.
                setPullEnabled(hasNext);
                // The empty check runs after the merge, so an empty refresh shows the no-data
                // message, while an empty next page appended to existing items keeps the list
                // visible.
                if (historyAdapter.items.isEmpty()) {
                    showEmptyMessage(getResources().getString(R.string.publishweb_common_txt_nodata), R.drawable.ic_list_video_background);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadError(int errCode) {
                // Records the refresh time even when loading fails.
                lastRefreshTime = System.currentTimeMillis();
                showError(errCode, false);
            }
        });
    }


}
