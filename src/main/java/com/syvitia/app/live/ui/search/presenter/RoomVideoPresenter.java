/*
 * Loads one user's history videos through LiveRoomApi, 20 per request, keeps them in mList and
 * deletes selected ones. nextSkip is the paging cursor: loadFirstPage zeroes it, and each
 * successful response replaces it. A zero value at delivery marks the first page, which clears
 * mList and also reports the room's live status to the FollowedLiveListener. Later pages append
 * only videos whose id is not in mList yet. deleteVideos holds the selection in pendingList until
 * the server answers, then removes it from mList on success.
 */
package com.syvitia.app.live.ui.search.presenter;

import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.RelayRoomInfo;
import com.syvitia.android.aidlbean.response.GetRoomVideoListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.search.page.FollowedLiveView;
import com.syvitia.app.live.ui.search.page.FollowedLiveView.FollowedLiveListener;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

public final class RoomVideoPresenter extends BaseLifecycleHandler implements FollowedLiveView {
    /**
     * Same list instance that getVideos returns, so the view sees additions and removals directly.
     */
    List<LiveListBean> mList = new ArrayList();
    long nextSkip;
    /**
     * Set by deleteVideos and read by its callback; a second delete sent before the first answer
     * replaces it.
     */
    List<LiveListBean> pendingList;
    FollowedLiveListener view;
    private String userName;

    public RoomVideoPresenter(FollowedLiveListener followedLiveListener, String userName) {
        this.view = followedLiveListener;
        this.userName = userName;
    }

    @Override
    public final boolean isOwnRoom() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // False when no account is available; otherwise the account's user name must equal the one
        // given to the constructor.
        return accountInfo != null && accountInfo.getUserName().equals(this.userName);
    }

    @Override
    public final List<LiveListBean> getVideos() {
        return this.mList;
    }

    @Override
    public final void loadFirstPage() {
        this.nextSkip = 0;
        loadRoomVideos();
    }

    @Override
    public final void loadNextPage() {
        // Continues from the cursor left by the last successful response, or from 0 if none has
        // arrived.
        loadRoomVideos();
    }

    @Override
    public final void deleteVideos(List<LiveListBean> list) {
        // An empty selection sends no request and reports -1 through onDeleteResult.
        if (list.isEmpty()) {
            this.view.onDeleteResult(-1);
            return;
        }
        this.pendingList = list;
        int size = list.size();
        long[] videoIds = new long[size];
        for (int i = 0; i < size; i++) {
            // Ids are sent in the order of the selection list.
            videoIds[i] = list.get(i).videoItem.iVideoId;
        }
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.deleteHistoryVideo(videoIds, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object obj) {
                if (RoomVideoPresenter.this.view != null) {
                    // On success the deleted entries leave mList. onDeleteResult is called with the
                    // code in every case, including 0 on success.
                    if (code == 0) {
                        // removeAll matches by LiveListBean.equals, so the selection must hold
                        // entries that compare equal to those in mList, such as ones taken from
                        // getVideos. Clearing pendingList empties the very list the caller passed
                        // in.
                        RoomVideoPresenter.this.mList.removeAll(RoomVideoPresenter.this.pendingList);
                        RoomVideoPresenter.this.pendingList.clear();
                    }
                    RoomVideoPresenter.this.view.onDeleteResult(code);
                }
            }
        });
    }

    @Override
    public final boolean isFollowed(String userName) {
        // True when the follow module holds a contact for that name.
        return ModuleManager.getInstance().getFollowContactModule().getFollowContact(userName) != null;
    }

    private void loadRoomVideos() {
        // When checkLogin(true) returns false no request is sent and the view gets code -1.
        if (checkLogin(true)) {
            LiveModule.getInstance().getLiveRoomApi();
            LiveRoomApi.getRoomVideoList(this.userName, 20L, this.nextSkip, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int code, Object obj) {
                    // Only a successful response with iEndFlag 1 marks the last page; errors
                    // always report false.
                    boolean isLastPage = false;
                    GetRoomVideoListResponse response = (GetRoomVideoListResponse) obj;
                    if (code == 0) {
                        // The first-page test reads nextSkip before it is overwritten further
                        // down, so that assignment must stay after both tests.
                        if (RoomVideoPresenter.this.nextSkip == 0) {
                            RoomVideoPresenter.this.mList.clear();
                        }
                        if (response.iEndFlag == 1) {
                            isLastPage = true;
                        }
                        RoomVideoPresenter roomVideoPresenter = RoomVideoPresenter.this;
                        HistoryVideoItem[] historyVideoItemArr = response.ptHistoryVideoList;
                        // An empty or missing page adds nothing, but the cursor and room status
                        // are still updated.
                        if (!(roomVideoPresenter.mList == null || historyVideoItemArr == null || historyVideoItemArr.length == 0)) {
                            List<LiveListBean> pageItems = new ArrayList<>();
                            for (HistoryVideoItem historyVideoItem : historyVideoItemArr) {
                                LiveListBean liveListBean = new LiveListBean();
                                liveListBean.videoItem = historyVideoItem;
                                liveListBean.isSelected = false;
                                pageItems.add(liveListBean);
                            }
                            if (roomVideoPresenter.mList.isEmpty()) {
                                roomVideoPresenter.mList.addAll(pageItems);
                            } else {
                                // Append only videos that are not in the list yet
                                List<LiveListBean> duplicates = new ArrayList<>();
                                int size = roomVideoPresenter.mList.size();
                                // Each listed id is compared against every page item. Example:
                                // mList holds ids 1, 2, 3 and the page brings 3 and 4; 3 goes to
                                // duplicates and only 4 is appended.
                                for (int i = 0; i < size; i++) {
                                    LiveListBean listed = roomVideoPresenter.mList.get(i);
                                    int size2 = pageItems.size();
                                    for (int k = 0; k < size2; k++) {
                                        LiveListBean pageItem = pageItems.get(k);
                                        if (listed.videoItem.iVideoId == pageItem.videoItem.iVideoId) {
                                            duplicates.add(pageItem);
                                        }
                                    }
                                }
                                if (!duplicates.isEmpty()) {
                                    pageItems.removeAll(duplicates);
                                }
                                if (!pageItems.isEmpty()) {
                                    roomVideoPresenter.mList.addAll(pageItems);
                                }
                            }
                        }
                        // Room status is reported only on the first page, never on later ones.
                        if (RoomVideoPresenter.this.nextSkip == 0) {
                            RoomVideoPresenter roomVideoPresenter2 = RoomVideoPresenter.this;
                            if (response == null) {
                                roomVideoPresenter2.view.onRoomStatusLoaded(false, 0, null, 0);
                            } else {
                                AnchorInfoItem anchorInfoItem = response.tAnchorInfo;
                                RelayRoomInfo relayRoomInfo = response.tRelayRoomInfo;
                                long roomId;
                                String roomCover;
                                long memberCount;
                                boolean living;
                                // Prefer the anchor's own live room, then the relayed room
                                if (anchorInfoItem != null && anchorInfoItem.tLiveInfo.iRoomId != 0
                                        && anchorInfoItem.tLiveInfo.iRoomStatus == 1) {
                                    // An anchor room with a non-zero id and status 1 wins;
                                    // otherwise a relay room meeting the same two tests is used.
                                    roomId = anchorInfoItem.tLiveInfo.iRoomId;
                                    roomCover = anchorInfoItem.tLiveInfo.pcRoomCover;
                                    memberCount = anchorInfoItem.tLiveInfo.iMemberCount;
                                    living = true;
                                } else if (relayRoomInfo == null || relayRoomInfo.iRoomId == 0
                                        || relayRoomInfo.iRoomStatus != 1) {
                                    // Neither room qualifies, so the view is told nothing is live,
                                    // with id 0 and no cover.
                                    roomCover = null;
                                    roomId = 0;
                                    memberCount = 0;
                                    living = false;
                                } else {
                                    roomId = relayRoomInfo.iRoomId;
                                    roomCover = relayRoomInfo.pcRoomCover;
                                    memberCount = relayRoomInfo.iMemberCount;
                                    living = true;
                                }
                                roomVideoPresenter2.view.onRoomStatusLoaded(living, roomId, roomCover, memberCount);
                            }
                        }
                        // The next page request starts from this server cursor.
                        RoomVideoPresenter.this.nextSkip = response.iNextSkip;
                    }
                    // Called on every delivered result, with code 0 on success or the error code
                    // otherwise.
                    RoomVideoPresenter.this.view.onPageLoaded(code, isLastPage);
                }
            });
        } else {
            // Reports a failure without contacting the server.
            this.view.onPageLoaded(-1, false);
        }
    }
}
