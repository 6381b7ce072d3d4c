/*
 * Runs a video search through LiveApi.getHotLiveVideoInfo and converts the response into
 * LiveListBean rows for a LiveRoomListener. The response has two sections, history videos and
 * uploaded videos. When videoType is zero or less each section gets a header row, at most three
 * item rows, a show-more flag when four or more came back, and a placeholder row when none did.
 * When videoType is positive the items are listed without headers, and the cursor advances from
 * the section matching videoType. In the other case nextSkip and queryFlag keep their values. The
 * setters only store parameters for the next load.
 */
package com.syvitia.app.live.ui.search.presenter;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.android.aidlbean.response.VideoListResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.search.page.LiveRoomSearchView;
import com.syvitia.app.live.ui.search.page.LiveRoomSearchView.LiveRoomListener;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public final class SearchVideoPresenter extends BaseLifecycleHandler implements LiveRoomSearchView {
    private long categoryId;
    /**
     * Paging cursor; updated from responses only when videoType is positive.
     */
    long nextSkip = 0;
    long queryFlag = 0;
    private int sortType = LiveApi.LIVE_QUERY_TYPE_1;
    /**
     * Tab mode sent with each request; setSortType replaces it.
     */
    private int tabType = LiveApi.HISTORY_VIDEO_MODE;
    /**
     * All rows since the last successful refresh.
     */
    List<LiveListBean> videoList = new ArrayList();
    /**
     * Reused buffer holding only the latest response's rows, returned by getLiveRoomList.
     */
    List<LiveListBean> newVideoList = new ArrayList();
    LiveRoomListener view;
    /**
     * Set by setSearchType; zero or less builds both sections with headers, a positive value lists
     * raw items and pages.
     */
    int videoType;

    public SearchVideoPresenter(LiveRoomListener liveRoomListener) {
        this.view = liveRoomListener;
    }

    @Override
    public final void loadLiveRooms(final boolean refresh, final String keyword, final long filterId, final long extraFilterId) {
        // Only the cursor is reset here; videoList is cleared when a successful response arrives,
        // so a failed refresh keeps the old rows.
        if (refresh) {
            this.nextSkip = 0;
            this.queryFlag = 0;
        }
        LiveModule.getInstance().getLiveApi();
        LiveApi.getHotLiveVideoInfo(this.sortType, this.tabType, this.categoryId, this.nextSkip, this.videoType, filterId, keyword, this.queryFlag, extraFilterId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object obj) {
                VideoListResponse videoListResponse = (VideoListResponse) obj;
                if (SearchVideoPresenter.this.view != null) {
                    // An error leaves rows and cursor untouched.
                    if (code != 0 || videoListResponse == null) {
                        SearchVideoPresenter.this.view.onLiveRoomsError(code);
                        return;
                    }
                    if (refresh) {
                        SearchVideoPresenter.this.videoList.clear();
                    }
                    // Cleared on each response so getLiveRoomList reflects only this response.
                    SearchVideoPresenter.this.newVideoList.clear();
                    HistoryVideoItem[] historyVideoItemArr = videoListResponse.ptHistoryVideoList;
                    VideoInfo[] videoInfoArr = videoListResponse.ptUploadVideoList;
                    if (historyVideoItemArr == null || historyVideoItemArr.length <= 0) {
                        // In header mode an empty history section still shows its header, without
                        // show-more, plus a row of view type -2; with a positive videoType nothing
                        // is added.
                        if (SearchVideoPresenter.this.videoType <= 0) {
                            LiveListBean header = new LiveListBean();
                            header.itemViewType = -1;
                            header.type = LiveApi.VIDEO_TYPE_HISTORY;
                            header.isShowMore = false;
                            SearchVideoPresenter.this.newVideoList.add(header);
                            LiveListBean emptyRow = new LiveListBean();
                            emptyRow.itemViewType = -2;
                            emptyRow.type = LiveApi.VIDEO_TYPE_HISTORY;
                            SearchVideoPresenter.this.newVideoList.add(emptyRow);
                        }
                    } else {
                        int length = historyVideoItemArr.length;
                        if (SearchVideoPresenter.this.videoType <= 0) {
                            // Mixed search shows a header and at most three items per section
                            LiveListBean header = new LiveListBean();
                            header.itemViewType = -1;
                            header.type = LiveApi.VIDEO_TYPE_HISTORY;
                            // Example: 5 history videos give a header with show-more and rows for
                            // the first 3; 3 videos give no show-more and all 3 rows.
                            if (length >= 4) {
                                header.isShowMore = true;
                            }
                            SearchVideoPresenter.this.newVideoList.add(header);
                            if (length >= 4 && length > 0) {
                                // Caps the section at three rows; the rest stay behind the
                                // show-more header.
                                length = 3;
                            }
                        }
                        // With a positive videoType every item in the array becomes a row.
                        for (int i = 0; i < length; i++) {
                            HistoryVideoItem historyVideoItem = historyVideoItemArr[i];
                            LiveListBean row = new LiveListBean();
                            row.itemViewType = 2;
                            row.videoItem = historyVideoItem;
                            row.type = LiveApi.VIDEO_TYPE_HISTORY;
                            SearchVideoPresenter.this.newVideoList.add(row);
                        }
                    }
                    if (videoInfoArr == null || videoInfoArr.length <= 0) {
                        // The upload section mirrors the history one, using -4 for its placeholder
                        // and 4 for item rows.
                        if (SearchVideoPresenter.this.videoType <= 0) {
                            LiveListBean header = new LiveListBean();
                            header.itemViewType = -1;
                            header.type = LiveApi.VIDEO_TYPE_UPLOAD;
                            header.isShowMore = false;
                            SearchVideoPresenter.this.newVideoList.add(header);
                            LiveListBean emptyRow = new LiveListBean();
                            emptyRow.itemViewType = -4;
                            emptyRow.type = LiveApi.VIDEO_TYPE_UPLOAD;
                            SearchVideoPresenter.this.newVideoList.add(emptyRow);
                        }
                    } else {
                        int length2 = videoInfoArr.length;
                        if (SearchVideoPresenter.this.videoType <= 0) {
                            LiveListBean header = new LiveListBean();
                            header.itemViewType = -1;
                            header.type = LiveApi.VIDEO_TYPE_UPLOAD;
                            if (length2 >= 4) {
                                header.isShowMore = true;
                            }
                            SearchVideoPresenter.this.newVideoList.add(header);
                            if (length2 >= 4 && length2 > 0) {
                                length2 = 3;
                            }
                        }
                        for (int i = 0; i < length2; i++) {
                            VideoInfo videoInfo = videoInfoArr[i];
                            LiveListBean row = new LiveListBean();
                            row.itemViewType = 4;
                            row.videoInfoItem = videoInfo;
                            row.type = LiveApi.VIDEO_TYPE_UPLOAD;
                            SearchVideoPresenter.this.newVideoList.add(row);
                        }
                    }
                    // New rows are appended after earlier pages; a refresh cleared the list above.
                    SearchVideoPresenter.this.videoList.addAll(SearchVideoPresenter.this.newVideoList);
                    if (SearchVideoPresenter.this.videoType > 0) {
                        // VIDEO_TYPE_HISTORY takes the history cursor; any other positive value
                        // takes the upload cursor.
                        if (SearchVideoPresenter.this.videoType == LiveApi.VIDEO_TYPE_HISTORY) {
                            SearchVideoPresenter.this.nextSkip = videoListResponse.iNextHistoryVideoSkip;
                        } else {
                            SearchVideoPresenter.this.nextSkip = videoListResponse.iNextUploadVideoSkip;
                        }
                        SearchVideoPresenter.this.queryFlag = videoListResponse.iQueryFlag;
                    }
                    LiveRoomListener liveRoomListener = SearchVideoPresenter.this.view;
                    // The second argument is true while nextSkip is non-zero; in header mode after
                    // a refresh it stays 0, so false is reported.
                    liveRoomListener.onLiveRoomsLoaded(refresh, SearchVideoPresenter.this.nextSkip != 0);
                }
            }
        });
    }

    @Override
    public final void setClipType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final void setSortType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public final void setSearchType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public final List<LiveListBean> getLiveRoomList() {
        return this.newVideoList;
    }

    @Override
    public final void setKeyword(String videoId) {
        LiveModule.getInstance().getLiveApi();
        // Requests the upload video profile for the given id; the callback ignores the result, so
        // no state changes.
        LiveApi.getUploadVideoProfile(videoId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object obj) {
            }
        });
    }

    @Override
    public final boolean isAutoLoad() {
        boolean alwaysPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_always_play", false);
        boolean autoPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
        boolean onWifi = 4 == NetworkUtil.getNetworkType(getAppContext());
        // True when the network type equals 4 or either setting is on; false only when all three
        // checks fail.
        if (onWifi || autoPlay || alwaysPlay) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isValidKeyword(String userName) {
        // True when the follow module holds a contact for that name.
        return ModuleManager.getInstance().getFollowContactModule().getFollowContact(userName) != null;
    }
}
