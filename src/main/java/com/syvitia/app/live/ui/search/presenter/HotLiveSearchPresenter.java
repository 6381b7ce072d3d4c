/*
 * Pages a hot live room search through LiveApi.getHotLiveInfo and turns each returned room into a
 * row for a HotLiveListener. The paging state (nextSkip, queryFlag) comes from each successful
 * response and is reset when a refresh is requested. roomIds remembers the room ids delivered
 * since the last refresh, so later pages drop repeats. liveList holds all rows so far, newLiveList
 * only the last page's rows, and showAds splices an ad row into liveList. showEmptyView builds a
 * separate row list from recommended rooms, and the last three methods start, resend or stop
 * exposure session 2 in HotCountManager.
 */
package com.syvitia.app.live.ui.search.presenter;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.response.LiveRoomListResponse;
import com.syvitia.android.aidlbean.response.RecommendLiveRoomsResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.HotLiveBean;
import com.syvitia.app.live.ui.search.page.HotLiveView;
import com.syvitia.app.live.ui.search.page.HotLiveView.HotLiveListener;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class HotLiveSearchPresenter extends BaseLifecycleHandler implements HotLiveView {
    private long categoryId;
    /**
     * Sort mode sent with each request; setClipType replaces it.
     */
    private int sortType = LiveApi.LIVE_QUERY_TYPE_1;
    /**
     * Index where showAds places the ad row once liveList has more rows than this.
     */
    private int insertPosition = 5;
    HotLiveListener view;
    /**
     * Paging cursor taken from the last successful response; after a response, 0 is reported to
     * the view as no further pages.
     */
    long nextSkip = 0;
    long queryFlag = 0;
    /**
     * Room ids of rows already in liveList, used to filter repeats across pages until the next
     * successful refresh.
     */
    HashSet<Long> roomIds = new HashSet();
    List<HotLiveBean> liveList = new ArrayList();
    /**
     * Reused buffer of only the newest page's rows, handed out by getHotLives.
     */
    List<HotLiveBean> newLiveList = new ArrayList();

    public HotLiveSearchPresenter(HotLiveListener hotLiveListener) {
        this.view = hotLiveListener;
    }

    @Override
    public final void loadHotLives(final boolean refresh, final String keyword, final long filterId, final long extraFilterId) {
        // Only the cursor is reset here; liveList and roomIds are cleared when a successful
        // response arrives, so a failed refresh leaves the old rows in place.
        if (refresh) {
            this.nextSkip = 0;
            this.queryFlag = 0;
        }
        LiveModule.getInstance().getLiveApi();
        LiveApi.getHotLiveInfo(this.sortType, this.categoryId, this.nextSkip, keyword, filterId, this.queryFlag, extraFilterId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object obj) {
                LiveRoomListResponse liveRoomListResponse = (LiveRoomListResponse) obj;
                // With no view attached the response is dropped entirely, including its paging
                // values.
                if (HotLiveSearchPresenter.this.view != null) {
                    // On error nothing is updated, so the next non-refresh call repeats the same
                    // page.
                    if (code != 0 || liveRoomListResponse == null) {
                        HotLiveSearchPresenter.this.view.onHotLiveError(code);
                        return;
                    }
                    HotLiveSearchPresenter.this.nextSkip = liveRoomListResponse.iNextSkip;
                    HotLiveSearchPresenter.this.queryFlag = liveRoomListResponse.iQueryFlag;
                    GameLiveRoomItem[] gameLiveRoomItemArr = liveRoomListResponse.ptRoomList;
                    if (refresh) {
                        // roomIds must be cleared together with liveList, or rooms from the
                        // previous search would be filtered out of the new one.
                        HotLiveSearchPresenter.this.liveList.clear();
                        HotLiveSearchPresenter.this.roomIds.clear();
                    }
                    // Cleared on each response, so getHotLives only ever returns the latest page's
                    // rows.
                    HotLiveSearchPresenter.this.newLiveList.clear();
                    // Skip rooms that were already delivered on an earlier page
                    for (GameLiveRoomItem gameLiveRoomItem : gameLiveRoomItemArr) {
                        // Example: page one brings rooms 10 and 11, page two brings 11 and 12;
                        // only 12 becomes a row on page two.
                        if (!HotLiveSearchPresenter.this.roomIds.contains(gameLiveRoomItem.iRoomID)) {
                            HotLiveSearchPresenter.this.roomIds.add(gameLiveRoomItem.iRoomID);
                            HotLiveBean hotLiveBean = new HotLiveBean();
                            // Search result rows use type 1; showEmptyView uses 2 for recommended
                            // rooms and 4 and 3 for its leading rows, and showAds uses 5.
                            hotLiveBean.iType = 1;
                            hotLiveBean.gameLiveRoomItem = gameLiveRoomItem;
                            HotLiveSearchPresenter.this.newLiveList.add(hotLiveBean);
                        }
                    }
                    HotLiveSearchPresenter.this.liveList.addAll(HotLiveSearchPresenter.this.newLiveList);
                    // The second argument is true while the server returned a non-zero skip, and
                    // the third reflects iGameFollowed.
                    HotLiveSearchPresenter.this.view.onRefreshDone(refresh, HotLiveSearchPresenter.this.nextSkip != 0, liveRoomListResponse.iGameFollowed != 0);
                }
            }
        });
    }

    @Override
    public final void showEmptyView() {
        LiveModule.getInstance().getLiveApi();
        // The recommended rows are built fresh and are not stored in liveList or roomIds.
        LiveApi.getRecommendLiveRooms(LiveApi.SEARCH_TYPE_LIVE_ROOM_FLAG, 0, 4, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object obj) {
                RecommendLiveRoomsResponse recommendLiveRoomsResponse = (RecommendLiveRoomsResponse) obj;
                // On an error, a null response or a zero room count the view receives no callback
                // at all.
                if (HotLiveSearchPresenter.this.view != null && code == 0 && recommendLiveRoomsResponse != null && recommendLiveRoomsResponse.iRoomCount > 0) {
                    List<HotLiveBean> rows = new ArrayList<>();
                    GameLiveRoomItem[] gameLiveRoomItemArr = recommendLiveRoomsResponse.ptRoomList;
                    // Two rows of type 4 then 3 precede the rooms, so a response with 4 rooms
                    // yields 6 rows.
                    HotLiveBean firstMarker = new HotLiveBean();
                    firstMarker.iType = 4;
                    HotLiveBean secondMarker = new HotLiveBean();
                    secondMarker.iType = 3;
                    rows.add(firstMarker);
                    rows.add(secondMarker);
                    for (GameLiveRoomItem gameLiveRoomItem : gameLiveRoomItemArr) {
                        HotLiveBean roomRow = new HotLiveBean();
                        roomRow.iType = 2;
                        roomRow.gameLiveRoomItem = gameLiveRoomItem;
                        rows.add(roomRow);
                    }
                    HotLiveSearchPresenter.this.view.onHotLivesLoaded(rows);
                }
            }
        });
    }

    @Override
    public final void setClipType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public final List<HotLiveBean> getHotLives() {
        return this.newLiveList;
    }

    @Override
    public final List<HotLiveBean> getLiveList() {
        return this.liveList;
    }

    @Override
    public final void showAds(List<AdvertisingItem> list) {
        // No ad row is added to an empty result or for an empty ad list; each qualifying call
        // inserts one more ad row.
        if (this.liveList.size() > 0 && list.size() > 0) {
            HotLiveBean hotLiveBean = new HotLiveBean();
            hotLiveBean.iType = 5;
            hotLiveBean.adList = list;
            // Image URLs are kept in the same order as the ad list.
            String[] adShowUrls = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                adShowUrls[i] = list.get(i).pcAdvertisingImgUrl;
            }
            hotLiveBean.adShowUrls = adShowUrls;
            // Example: with 8 rows the ad lands at index 5, after five room rows; with exactly 5
            // rows the size is not greater than 5, so it is appended at the end.
            if (this.liveList.size() > this.insertPosition) {
                this.liveList.add(this.insertPosition, hotLiveBean);
            } else {
                this.liveList.add(hotLiveBean);
            }
        }
    }

    @Override
    public final void showLoadingView() {
        Logger.d("HotLiveSearchPresenter", "HotLiveSearchPresenter startExposureBeat");
        // Starts the exposure session in slot 2 with no extra argument.
        HotCountManager.getInstance().startSession(2, null);
    }

    @Override
    public final void refreshList() {
        HotCountManager manager = HotCountManager.getInstance();
        // Drop the exposure record kept in slot 2, then send the beat
        if (2 < manager.sessions.length) {
            HotCountManager.SessionState record = manager.sessions[2];
            if (record != null) {
                record.roomIds.clear();
                manager.sessions[2] = null;
            }
        }
        Logger.d("HotCountUtils", " sendExposureBeat");
        // Runs the manager's timeTask on its scheduler immediately.
        manager.scheduler.execute(manager.timeTask);
    }

    @Override
    public final void stopExposureBeat() {
        Logger.d("HotLiveSearchPresenter", "HotLiveSearchPresenter stopExposureBeat");
        HotCountManager.getInstance().stopSession();
    }
}
