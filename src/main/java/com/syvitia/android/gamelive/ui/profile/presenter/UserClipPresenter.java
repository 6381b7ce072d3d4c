/*
 * Lists a user's clips 20 at a time and deletes selected ones. loadClips asks for the page at
 * nextSkip. In its callback it clears mList when that offset was 0, stores the next offset and
 * merges in clips whose iClipId is not already present, then reports the code and end flag.
 * setLiveList sends one delete request for all selected ids and on success removes those beans
 * from mList. hasMoreLive reports whether userName belongs to the signed-in account.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.android.aidlbean.response.DeleteClipResponse;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.response.GetUserClipListResponse;
import com.syvitia.android.gamelive.ui.profile.contract.LiveListView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放
 */
public final class UserClipPresenter extends BaseLifecycleHandler implements LiveListView {

    /**
     * 0 means the first page; refreshLive resets it and each successful response replaces it with
     * iNextSkip.
     */
    long nextSkip;
    private String userName;
    /**
     * Kept so the delete callback can remove exactly these beans and then clear them.
     */
    List<LiveListBean> selectedClips;
    LiveListView.LiveListViewListener view;
    List<LiveListBean> mList = new ArrayList<LiveListBean>();

    public UserClipPresenter(LiveListViewListener view, String userName) {
        this.view = view;
        this.userName = userName;
    }

    @Override
    public void refreshLive() {
        nextSkip = 0;
        loadClips();
    }

    @Override
    public void loadMoreLive() {
        loadClips();
    }

    @Override
    public void setLiveList(List<LiveListBean> selectedClips) {
        // An empty selection is reported as -1 and no request is sent.
        if (selectedClips.isEmpty()) {
            view.onError(-1);
            return;
        }
        this.selectedClips = selectedClips;
        int size = selectedClips.size();
        long[] clipIds = new long[size];
        for (int i = 0; i < size; i++) {
            // Three selected beans with clip ids 5, 8 and 9 become the array {5, 8, 9}.
            clipIds[i] = selectedClips.get(i).clipInfo.iClipId;
        }
        LiveRoomApi.deleteClip(clipIds, new RequestCallback<DeleteClipResponse>(getDelegateHelper()) {
            @Override
            public void deliver(int code, DeleteClipResponse res) {
                if (view != null) {
                    if (code == 0) {
                        // Removal happens only on code 0; the list is left untouched on failure.
                        mList.removeAll(UserClipPresenter.this.selectedClips);
                        UserClipPresenter.this.selectedClips.clear();
                    }
                    // Called with the code in both cases, so 0 tells the view that the delete
                    // succeeded.
                    view.onError(code);
                }
            }
        });
    }

    @Override
    public boolean hasMoreLive() {
        return isSameUser();
    }

    private boolean isSameUser() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName().equals(userName)) {
            return true;
        }
        return false;
    }

    @Override
    public List<LiveListBean> getLiveList() {
        return mList;
    }

    @Override
    public boolean isLoading() {
        boolean wifiAlwaysPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_always_play", false);
        boolean wifiAutoPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
        // Both flags default to false; the result is true when the network type is 4 or either
        // flag is set.
        if (NetworkUtil.getNetworkType(getAppContext()) == 4 || wifiAutoPlay || wifiAlwaysPlay) {
            return true;
        }
        return false;
    }

    private void loadClips() {
        // When not logged in, the view gets -1 and false, and no request is made.
        if (!checkLogin(false)) {
            view.onItemFollowChanged(-1, false);
            return;
        }
        LiveModule.getInstance().getLiveRoomApi().getUserClipList(userName, 20, nextSkip, new RequestCallback<GetUserClipListResponse>(getDelegateHelper()) {

            @Override
            public void deliver(int code, GetUserClipListResponse resp) {
                boolean b = false;
                if (code == 0) {
                    // Clearing waits until the first page arrives, so old items stay visible while
                    // the request is in flight.
                    if (nextSkip == 0) {
                        mList.clear();
                    }
                    // An end flag of 1 tells the view that no more pages remain.
                    b = resp.iEndFlag == 1;
                    nextSkip = resp.iNextSkip;
                    add(resp.ptClipList);
                }
                view.onItemFollowChanged(code, b);
            }
        });
    }

    private void add(ClipInfo[] ptClipList) {
        // A null or empty page leaves mList unchanged.
        if (mList == null || ptClipList == null || ptClipList.length == 0) {
            return;
        }
        List<LiveListBean> liveVideoBeans = new ArrayList<LiveListBean>();
        for (ClipInfo clipInfo : ptClipList) {
            LiveListBean liveListBean = new LiveListBean();
            liveListBean.clipInfo = clipInfo;
            liveListBean.isSelected = false;
            liveVideoBeans.add(liveListBean);
        }
        // The first batch is added without a duplicate check, so repeated ids within one page are
        // kept.
        if (mList.isEmpty()) {
            mList.addAll(liveVideoBeans);
        } else {
            // Drops incoming clips whose id is already listed; with ids 1, 2 and 3 listed, a page
            // with 3 and 4 adds only 4.
            List<LiveListBean> sameVideos = new ArrayList<LiveListBean>();
            for (LiveListBean liveListBean : mList) {
                for (LiveListBean liveVideo : liveVideoBeans) {
                    if (liveListBean.clipInfo.iClipId == liveVideo.clipInfo.iClipId) {
                        sameVideos.add(liveVideo);
                    }
                }
            }
            if (!sameVideos.isEmpty()) {
                liveVideoBeans.removeAll(sameVideos);
            }
            if (!liveVideoBeans.isEmpty()) {
                mList.addAll(liveVideoBeans);
            }
        }
    }
}
