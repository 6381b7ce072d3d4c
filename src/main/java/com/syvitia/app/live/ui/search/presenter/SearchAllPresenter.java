/*
 * Backs the combined search results page. Each load method sends one live API search for a single
 * result type, and its callback stores the parsed page in a field list before notifying the
 * listener view, which reads the data back through the getters. Paging state lives in four skip
 * counters, one per type; a first load resets its counter and every success replaces it with the
 * next-skip value from the response. The combined search builds a flat row list of section headers
 * with up to three items each. The recommended-rooms path builds and caches separate empty-state
 * rows, and every successful search also refreshes the shared keyword array.
 */
package com.syvitia.app.live.ui.search.presenter;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.android.aidlbean.response.RecommendLiveRoomsResponse;
import com.syvitia.android.aidlbean.response.SearchResponse;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.ui.search.page.SearchAllView;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SearchAllPresenter extends BaseLifecycleHandler
    implements SearchAllView{
    /**
     * Skip offsets sent with the next search of each type: liveSkip feeds loadContacts, userSkip
     * loadGameRooms, gameSkip loadAllLives and videoSkip loadLives. Each success overwrites its
     * counter with the server's next-skip value, so the next call continues from the last
     * delivered response, and 0 after a response is reported as no more pages.
     */
    long liveSkip = 0;
    long userSkip = 0;
    long gameSkip = 0;
    long videoSkip = 0;
    /**
     * Receives loaded and error notifications; the request callbacks check it for null before
     * touching it.
     */
    SearchAllListener view;
    /**
     * Keywords from the latest successful response that reported a positive count; null until
     * then, and a response with a count of zero keeps the old array.
     */
    private String[] keywords;
    /**
     * Current page for each type, returned as is by the getters; liveList and videoList are
     * cleared and refilled per page, while userList and gameList are replaced by new list objects.
     */
    List<LiveListBean> liveList = new ArrayList<LiveListBean>();
    List<SearchContactItem> userList = new ArrayList<SearchContactItem>();
    List<GameInfo> gameList = new ArrayList<GameInfo>();
    List<LiveListBean> videoList = new ArrayList<LiveListBean>();
    /**
     * Flat rows for the combined search, rebuilt from scratch on each successful setUserKeyword.
     */
    List<SearchAllLiveBean> allList = new ArrayList<SearchAllLiveBean>();

    /**
     * Whether the online and offline header rows were already emitted for the current live room
     * search; they persist across pages and are reset only by a first load, so each header appears
     * at most once per search.
     */
    boolean hasOnlineHeader;
    boolean hasOfflineHeader;
    /**
     * Copy of the last rows built by buildAllList; when non-empty it short-circuits setGameRooms
     * and showEmptyView.
     */
    private List<SearchAllLiveBean> cachedAllList;

    public SearchAllPresenter(SearchAllListener view){
        this.view = view;
    }

    @Override
    public final void setKeyword(String keyword) {
        LiveModule.getInstance().getLiveApi().getUploadVideoProfile(keyword, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {

            }
        });
    }

    @Override
    public final void setUserKeyword(String keyword) {
        // Runs one combined search at skip 0 and flattens its four arrays into allList as
        // sections, each a header row (iType 6) followed by at most three item rows. For 5 users,
        // no rooms, 2 games and no videos the rows are a user header with hasMore set, 3 users, a
        // game header without hasMore and 2 games, 7 rows in all.
        LiveModule.getInstance().getLiveApi().search(keyword,0,LiveApi.SEARCH_TYPE_ALL,new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse response = (SearchResponse)result;
                if (view != null) {
                    if (errCode == 0) {
                        // Cleared only on success, so an error leaves the previous rows in place.
                        allList.clear();
                        //用户
                        SearchContactItem[] array = response.ptUserList;
                        // A header is only added when its array has items; iHeardType tells the
                        // sections apart: 2 users, 1 rooms, 3 games, 4 videos.
                        if (array != null && array.length>0) {
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 6;
                            bean.iHeardType = 2;
                            // hasMore marks a section with more results than the three rows shown.
                            if(array.length>3) {
                                bean.hasMore=true;
                            }
                            allList.add(bean);
                        }
                        int remaining=3;//每种显示3条
                        // A null array is iterated as an empty one, so a missing section yields
                        // neither a header nor items.
                        for (SearchContactItem item : array != null ? array : new SearchContactItem[0]) {
                            if(remaining==0) {
                                break;
                            }
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 2;
                            bean.searchContactItem = item;
                            allList.add(bean);
                            remaining--;
                        }
                        //直播
                        GameLiveRoomItem[] roomItems = response.ptRoomList;
                        if (roomItems != null && roomItems.length>0) {
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 6;
                            bean.iHeardType = 1;
                            if(roomItems.length>3) {
                                bean.hasMore=true;
                            }
                            allList.add(bean);
                        }
                        remaining=3;//每种显示3条
                        for (GameLiveRoomItem item : roomItems != null ? roomItems : new GameLiveRoomItem[0]) {
                            if(remaining==0) {
                                break;
                            }
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 1;
                            // Rooms are wrapped in a LiveListBean with type 1, the same wrapping
                            // loadContacts uses for its rows.
                            LiveListBean liveListBean = new LiveListBean();
                            liveListBean.roomItem = item;
                            liveListBean.type = 1;
                            bean.liveListBean = liveListBean;
                            allList.add(bean);
                            remaining--;
                        }
                        //游戏
                        GameInfo[] gameInfos = response.ptGameList;
                        if (gameInfos != null && gameInfos.length>0) {
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 6;
                            bean.iHeardType = 3;
                            if(gameInfos.length>3) {
                                bean.hasMore=true;
                            }
                            allList.add(bean);
                        }
                        remaining=3;//每种显示3条
                        for (GameInfo item : gameInfos != null ? gameInfos : new GameInfo[0]) {
                            if(remaining==0) {
                                break;
                            }
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 3;
                            bean.gameInfo = item;
                            allList.add(bean);
                            remaining--;
                        }
                        //视频
                        VideoInfo[] videoList = response.ptUploadVideoList;
                        if (videoList != null && videoList.length>0) {
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 6;
                            bean.iHeardType = 4;
                            if(videoList.length>3) {
                                bean.hasMore=true;
                            }
                            allList.add(bean);
                        }
                        remaining=3;//每种显示3条
                        for (VideoInfo item : videoList != null ? videoList : new VideoInfo[0]) {
                            if(remaining==0) {
                                break;
                            }
                            SearchAllLiveBean bean  =new SearchAllLiveBean();
                            bean.iType = 4;
                            // Videos get the same wrapping with type 4 that loadLives uses.
                            LiveListBean liveListBean = new LiveListBean();
                            liveListBean.videoInfoItem = item;
                            liveListBean.type = 4;
                            bean.liveListBean = liveListBean;
                            allList.add(bean);
                            remaining--;
                        }
                        // Copies the first count keyword strings; a count of 0 or less keeps the
                        // previous array.
                        int count = ConvertUtil.toInt(response.iKeyWordCount);
                        if (count > 0) {
                            keywords = new String[count];
                            for (int i = 0; i < count; i++) {
                                keywords[i] = response.ptKeyWordList[i].pcBuff;
                            }
                        }
                        // Reported as a first page with more available, whatever the section sizes
                        // were.
                        view.onAllLoaded(true,true);
                    } else {
                        view.onAllError(errCode);
                    }
                }
            }
        });

    }

    @Override
    public final void setGameRooms(List<GameLiveRoomItem> modes) {
        // Since buildAllList always adds a top row and a header, the cache is non-empty after any
        // build, so only the first call builds rows; the built rows are only cached here, not
        // returned or sent to the view.
        if(cachedAllList!=null&&!cachedAllList.isEmpty()) {
            return;
        }
        buildAllList(modes);
    }

    /**
     * Builds the empty-state rows: a top row (iType 7), a header with iHeardType 5, then one row
     * (iType 5) per room in the given order, so 3 rooms give 5 rows. The cache gets its own copy,
     * so later changes to the returned list leave it unchanged.
     */
    final List<SearchAllLiveBean> buildAllList(List<GameLiveRoomItem> rooms) {
        List<SearchAllLiveBean> rows = new ArrayList<SearchAllLiveBean>();
        SearchAllLiveBean topRow = new SearchAllLiveBean();
        topRow.iType = 7;
        SearchAllLiveBean header = new SearchAllLiveBean();
        header.iType = 6;
        header.iHeardType = 5;
        rows.add(topRow);
        rows.add(header);
        for (GameLiveRoomItem item : rooms) {
            SearchAllLiveBean bean  =new SearchAllLiveBean();
            bean.iType = 5;
            bean.gameLiveRoomItem = item;
            rows.add(bean);
        }
        cachedAllList = new ArrayList<SearchAllLiveBean>(rows);
        return rows;
    }

    @Override
    public final void showEmptyView() {
        // Once any build has run, the cached rows are served without a request for the rest of
        // this presenter's life.
        if(cachedAllList!=null&&!cachedAllList.isEmpty()) {
            view.onAllLivesLoaded(cachedAllList);
            return;
        }

        // Otherwise fetches recommended rooms: a success with rooms builds, caches and delivers
        // the rows, a success with no rooms calls onAllError with code 0, and a failed request
        // reaches the view not at all.
        LiveModule.getInstance().getLiveApi().getRecommendLiveRooms(LiveApi.SEARCH_TYPE_LIVE_ROOM_FLAG, 0, 4,
            new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int errCode, Object result) {
                    RecommendLiveRoomsResponse response =(RecommendLiveRoomsResponse)result;
                    if (view != null && errCode == 0) {
                        if (response != null && response.iRoomCount > 0) {
                            List<GameLiveRoomItem> modes = Arrays.asList(response.ptRoomList);
                            List<SearchAllLiveBean> items = buildAllList(modes);
                            view.onAllLivesLoaded(items);
                        } else {
                            view.onAllError(errCode);
                        }
                    }
                }
            });
    }

    /**
     * Pages the uploaded-video search; afterwards videoList holds only the page just received, and
     * the view is told more exist when the new skip is non-zero.
     */
    @Override
    public final void loadLives(final boolean isFirst, String keyword) {
        if (isFirst) {
            videoSkip = 0;
        }
        LiveModule.getInstance().getLiveApi().search(keyword, videoSkip, LiveApi.SEARCH_TYPE_UPLOAD_VIDEO, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse response = (SearchResponse)result;
                if (view != null) {
                    if (errCode == 0) {
                        videoList.clear();
                        videoSkip = response.iNextUploadVideoSkip;
                        VideoInfo[] array = response.ptUploadVideoList;
                        for (VideoInfo item : array) {
                            LiveListBean liveListBean =new LiveListBean();
                            liveListBean.videoInfoItem = item;
                            liveListBean.type = 4;
                            videoList.add(liveListBean);
                        }
                        int count = ConvertUtil.toInt(response.iKeyWordCount);
                        if (count > 0) {
                            keywords = new String[count];
                            for (int i = 0; i < count; i++) {
                                keywords[i] = response.ptKeyWordList[i].pcBuff;
                            }
                        }
                        view.onAllLoaded(isFirst, videoSkip!=0);
                    } else {
                        view.onAllError(errCode);
                    }
                }
            }
        });

    }

    /**
     * Pages the game search with gameSkip; gameList becomes a fixed-size list backed by the
     * response array, so adding to or removing from it throws.
     */
    @Override
    public final void loadAllLives(final boolean isFirst, String keyword) {
        if (isFirst) {
            gameSkip = 0;
        }

        LiveModule.getInstance().getLiveApi().search(keyword,gameSkip,LiveApi.SEARCH_TYPE_GAME,new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse response = (SearchResponse)result;
                if (view != null) {
                    if (errCode == 0) {
                        gameSkip = response.iNextGameSkip;
                        GameInfo[] array = response.ptGameList;
                        gameList = Arrays.asList(array);
                        int count = ConvertUtil.toInt(response.iKeyWordCount);
                        if (count > 0) {
                            keywords = new String[count];
                            for (int i = 0; i < count; i++) {
                                keywords[i] = response.ptKeyWordList[i].pcBuff;
                            }
                        }
                        view.onAllLoaded(isFirst, gameSkip!=0);
                    } else {
                        view.onAllError(errCode);
                    }
                }
            }
        });
    }

    /**
     * Pages the user search with userSkip; as with games, userList becomes a fixed-size list over
     * the latest page's array.
     */
    @Override
    public final void loadGameRooms(final boolean isFirst, String keyword) {
        if (isFirst) {
            userSkip = 0;
        }

        LiveModule.getInstance().getLiveApi().search(keyword,userSkip,LiveApi.SEARCH_TYPE_USER,new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse response = (SearchResponse)result;
                if (view != null) {
                    if (errCode == 0) {
                        userSkip = response.iNextUserSkip;
                        SearchContactItem[] array = response.ptUserList;
                        userList = Arrays.asList(array);
                        int count = ConvertUtil.toInt(response.iKeyWordCount);
                        if (count > 0) {
                            keywords = new String[count];
                            for (int i = 0; i < count; i++) {
                                keywords[i] = response.ptKeyWordList[i].pcBuff;
                            }
                        }
                        view.onAllLoaded(isFirst, userSkip!=0);
                    } else {
                        view.onAllError(errCode);
                    }
                }
            }
        });
    }

    /**
     * Pages the live room search and regroups each page so rooms with status 1 or 2 come first
     * under an online header (headtype 1), then the rest under an offline header (headtype 2);
     * header rows use type -1.
     */
    @Override
    public final void loadContacts(final boolean isFirst, String keyword) {
        if (isFirst) {
            liveSkip = 0;
            hasOfflineHeader = false;
            hasOnlineHeader = false;
        }
        LiveModule.getInstance().getLiveApi().search(keyword, liveSkip, LiveApi.SEARCH_TYPE_LIVE_ROOM, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                SearchResponse response = (SearchResponse)result;
                if (view != null) {
                    if (errCode == 0) {
                        liveList.clear();
                        liveSkip = response.iNextLiveRoomSkip;
                        GameLiveRoomItem[] array = response.ptRoomList;
                        List<LiveListBean> onlineModes = new ArrayList<LiveListBean>();
                        List<LiveListBean> offlineModes = new ArrayList<LiveListBean>();
                        for (GameLiveRoomItem item : array) {
                            LiveListBean bean = new LiveListBean();
                            bean.roomItem = item;
                            bean.type = 1;
                            // Example: a first page with statuses 1, 0, 2 gives online header,
                            // first room, third room, offline header, second room; a next page
                            // with one status 0 room gives just that room, since the offline
                            // header was already emitted.
                            if(bean.getStatus() == 1 || bean.getStatus() == 2) {
                                if(!hasOnlineHeader) {
                                    LiveListBean header = new LiveListBean();
                                    header.type = -1;
                                    header.headtype = 1;
                                    onlineModes.add(header);
                                    hasOnlineHeader=true;
                                }
                                onlineModes.add(bean);
                            }else{
                                if(!hasOfflineHeader) {
                                    LiveListBean header = new LiveListBean();
                                    header.type = -1;
                                    header.headtype = 2;
                                    offlineModes.add(header);
                                    hasOfflineHeader=true;
                                }
                                offlineModes.add(bean);
                            }
                        }
                        // Online rows go before offline ones, so response order is kept only
                        // within each group.
                        liveList.addAll(onlineModes);
                        liveList.addAll(offlineModes);

                        int count = ConvertUtil.toInt(response.iKeyWordCount);
                        if (count > 0) {
                            keywords = new String[count];
                            for (int i = 0; i < count; i++) {
                                keywords[i] = response.ptKeyWordList[i].pcBuff;
                            }
                        }
                        view.onAllLoaded(isFirst, liveSkip!=0);
                    } else {
                        view.onAllError(errCode);
                    }
                }
            }
        });
    }


    /**
     * Getters return the field lists themselves, which later responses clear or replace.
     */
    @Override
    public final List<LiveListBean> getLiveList() {
        return liveList;
    }

    @Override
    public final List<SearchContactItem> getContacts() {
        return userList;
    }

    @Override
    public final List<GameInfo> getGames() {
        return gameList;
    }

    @Override
    public final List<LiveListBean> getOtherLives() {
        return videoList;
    }

    @Override
    public final List<SearchAllLiveBean> getAllLives() {
        return allList;
    }

    /**
     * Null until some response reports at least one keyword.
     */
    @Override
    public final String[] getKeywordHistory() {
        return keywords;
    }


}
