/*
 * Pages through the collected-video list. setLoading requests one page starting at a timestamp
 * cursor, wraps each returned video item in a LiveListBean and hands the batch to the
 * LiveListCallback. The cursor field minCollectTimestamp is shared between calls: a refresh resets
 * it and each successful response advances it. isLiveListed is a separate lookup of a follow
 * contact by id.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.response.GetCollectListResponse;
import com.syvitia.android.gamelive.ui.setting.contract.LiveListView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

public final class CollectListPresenter extends BaseLifecycleHandler implements LiveListView {

    LiveListCallback view;

    public CollectListPresenter(LiveListCallback view) {
        this.view = view;
    }

    /**
     * Paging cursor sent with each request; 0 means start from the first page.
     */
    long minCollectTimestamp = 0;
    @Override
    public void setLoading(final boolean refresh) {
        // A refresh resets the cursor so the request starts over instead of continuing after the
        // last page loaded.
        if (refresh){
            minCollectTimestamp = 0;
        }

        LiveModule.getInstance().getLiveApi();
        RequestCallback callback = new RequestCallback(getDelegateHelper()){

            @Override
            public final void deliver(int code, Object object) {
                GetCollectListResponse note = (GetCollectListResponse) object;
                // A non-zero code or a missing response goes to onLoadError and leaves the cursor
                // unchanged, so a retry asks for the same page again.
                if (code != 0 || note == null) {
                    view.onLoadError(code);
                    return;
                }

                List<LiveListBean> dataList = new ArrayList<>();
                for (HistoryVideoItem videoItem : note.ptVideoList) {
                    LiveListBean dataBean = new LiveListBean();

                    // Every bean built from this list gets view type 2 and the upload video type.
                    dataBean.itemViewType = 2;

                    dataBean.videoItem = videoItem;
                    dataBean.type = LiveApi.VIDEO_TYPE_UPLOAD;
                    dataList.add(dataBean);
                }

                // The server's minimum timestamp becomes the next cursor, and a returned 0 is read
                // as "no more pages," so onLiveListLoaded gets false as its second argument.
                // Example: a page returning 5000 reports more pages, and the next non-refresh call
                // sends 5000.
                minCollectTimestamp = note.iMinCollectTimeStamp;

                view.onLiveListLoaded(refresh, minCollectTimestamp != 0, dataList);
            }
        };
        LiveApi.getCollectList(minCollectTimestamp, 1L, callback);
    }


    @Override
    public boolean isLiveListed(String mLiveId){
        // True when the follow module holds a contact for this id.
        return ModuleManager.getInstance().getFollowContactModule().getFollowContact(mLiveId) != null;
    }
}
