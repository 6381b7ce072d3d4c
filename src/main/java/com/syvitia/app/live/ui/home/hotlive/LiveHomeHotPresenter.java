/*
 * Presenter for the hot live home page. It sends live-line requests through LiveApi, and its
 * request callbacks write results back into its package-private fields and then notify the view.
 * Two cursors drive paging: nextGameWeight for the game list and nextGameCategorySkip for the
 * category feed. In both, -1 marks that no page is loaded yet, and refreshGames resets both before
 * requesting. Category rows are built in categoryList, one advertising row may be spliced in, and
 * getLiveGameCategories puts the hot-room section in front. Pending request ids are kept so that
 * refreshes and category loads can cancel earlier callbacks.
 */
package com.syvitia.app.live.ui.home.hotlive;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.GameStudioCategory;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.CallStateMonitor;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.app.live.ui.home.view2.LiveHomeView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播推荐页
 */
public final class LiveHomeHotPresenter extends BaseLifecycleHandler implements CallStateMonitor.CallStateListener, LiveHomeView {
    public final static String LOG_TAG = "LiveHomeHotPresenter";

    private final static int CATEGORY_LIMIT = 4;

    /**
     * The callbacks that notify the view check this for null first; only the constructor assigns
     * it here.
     */
    LiveHomeView.Callback view;

    public String pcLang;
    /**
     * Filled from the first page of a refresh and returned by getPcLang, while pcLang is the value
     * sent with requests.
     */
    public String pcHotLang;
    GameLiveRoomItem hotGameLiveRoomItem;
    List<LiveGameStudioCategoryBean> hotCategoryList;

    // 全部游戏 start
    private String hotRequestId;
    /**
     * True from refreshGames until RefreshCallback delivers; while it is set, setTopIconsVisible
     * sends no category request.
     */
    boolean refreshing;

    private String categoryRequestId;
    private int categoryLimit = CATEGORY_LIMIT;
    /**
     * Game-list cursor: -1 means no page has loaded, a positive value means more pages exist, and
     * zero or less from the server means the end.
     */
    int nextGameWeight = -1;
    /**
     * Category cursor with the same convention; appendCategories reads it to detect the first
     * page, so callbacks must update it only after appending.
     */
    int nextGameCategorySkip = -1;

    List<GameInfoEntity> gameInfos = new ArrayList<>();
    private List<LiveGameStudioCategoryBean> categoryList = new ArrayList<>();
    // 全部游戏 end

    public int allLiveRoomCount = 0;
    public int allGameCount = 0;

    /**
     * 广告插入位置
     */
    private int adInsertIndex = -1;

    // 网络地址 start
    List<String> hlsUrls = new ArrayList<>();
    /**
     * Filled in step with hlsUrls by the stream lookup callbacks, so the same index in both lists
     * belongs to the same resolution.
     */
    List<String> streamcraftUrls = new ArrayList<>();
    // 网络地址 end

    public LiveHomeHotPresenter(LiveHomeView.Callback view) {
        this.view = view;
    }

    // ------------------------------------- LiveHomeView handling ---------------------------------

    @Override
    public void setPcLang(String pcLang) {
        this.pcLang = pcLang;
    }

    @Override
    public String getPcLang() {
        return pcHotLang;
    }

    @Override
    public boolean isAdEnabled() {
        // True when NetworkUtil reports network type 4, or when the config key is set; the config
        // key defaults to false.
        return NetworkUtil.getNetworkType(getAppContext()) == 4
                || SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
    }

    @Override
    public List<GameInfoEntity> getGameList() {
        return gameInfos;
    }

    @Override
    public boolean hasMoreLiveLines() {
        return nextGameWeight > 0;
    }

    @Override
    public void loadMoreGames(int limit) {
        LiveModule.getInstance().getLiveApi();
        // The games come from a local query, not the network; the saved hot room is then restored
        // from preferences.
        List<GameInfoEntity> gameInfoEntities = LiveApi.queryGameInfos(-1, 0, 1);
        try {
            String hotRoom = LivePrefs.getStringPref(getAppContext(), "key_lookhotlive", "");
            if (!TextUtils.isEmpty(hotRoom)) {
                // Malformed JSON is swallowed by the empty catch below, which leaves the previous
                // hot room in place.
                hotGameLiveRoomItem = new Gson().fromJson(hotRoom, GameLiveRoomItem.class);
            }
        } catch (Exception e) {
        }
        // Clearing before appending with replace set leaves the local list followed by a single
        // "more" entry.
        gameInfos.clear();
        appendGameInfos(gameInfoEntities, true);

        if (view != null) {
            view.onAdsLoaded();
        }
    }

    @Override
    public void refreshGames(boolean refresh) {
        // Setting the cursors back to -1 makes the callbacks treat the response as a first page,
        // clearing old games and categories. Setting adInsertIndex back lets an ad row be placed
        // again.
        nextGameWeight = -1;
        nextGameCategorySkip = -1;
        adInsertIndex = -1;

        // Dropping earlier callbacks stops a slow old response from landing on top of the new one.
        ApiManager.getInstance().removeCallback(hotRequestId);
        ApiManager.getInstance().removeCallback(categoryRequestId);
        refreshing = true;
        hotRequestId = LiveModule.getInstance().getLiveApi().getLiveLine(LiveApi.GAME_SORT_TYPE_25, nextGameWeight, nextGameCategorySkip, pcLang, new RefreshCallback(this, getDelegateHelper(), true));
    }

    @Override
    public void setLiveLinesVisible(boolean visible) {
        // Requests the page after nextGameWeight; its request id is not stored, so refreshGames
        // does not cancel it.
        LiveModule.getInstance().getLiveApi().getLiveLine(LiveApi.PAGE_FLAG_16_ALT, nextGameWeight, -1, pcLang, new LoadMoreCallback(this, getDelegateHelper(), false));
    }

    @Override
    public void setTopIconsVisible(boolean visible) {
        if (refreshing) {
            return;
        }
        // Removing the earlier callback means only the newest pending category request appends its
        // page.
        ApiManager.getInstance().removeCallback(categoryRequestId);
        categoryRequestId = LiveModule.getInstance().getLiveApi().getLiveLine(LiveApi.PAGE_FLAG_8, -1, nextGameCategorySkip, pcLang, new CategoryLoadCallback(this, getDelegateHelper(), false));
    }

    // ------------------------------------- view handling ---------------------------------

    void appendGameInfos(List<GameInfoEntity> list, boolean replace) {
        // Callers clear gameInfos first when they want a fresh list; the list must be non-null,
        // since ArrayList.addAll throws on null.
        gameInfos.addAll(list);
        // the last page ends with the "more" entry (itemType < 0), which opens all games
        if (replace) {
            GameInfoEntity more = new GameInfoEntity();
            more.itemType = -1;
            gameInfos.add(more);
        }
    }

    /**
     * 加载游戏分类
     */
    void appendCategories(final GameStudioCategory[] array) {
        // A negative skip marks the first page, so old rows are dropped; this must run before the
        // caller stores the new skip.
        if (nextGameCategorySkip < 0) {
            categoryList.clear();
            // 置为无推荐类型
            if (array == null || array.length <= 0) {
                LiveGameStudioCategoryBean item = new LiveGameStudioCategoryBean();
                item.opType = 3;
                categoryList.add(item);
            }
        }
        if (array == null) {
            return;
        }

        long gameId = -1;
        long dataType = -1;
        // Example: A (game 5, type 1, two rooms), B (game 5, type 1, one room) and C (game 7, type
        // 1, no rooms) give header A, two room rows, one more room row for B with no new header,
        // and nothing for C.
        for (GameStudioCategory c : array) {
            // A header row (opType 0) is added only when the game id or data type differs from the
            // previous entry and this entry has rooms.
            if (gameId != c.iGameId || (gameId == c.iGameId && dataType != c.iDataType)) {
                if (c.ptLiveRoomList != null && c.ptLiveRoomList.length > 0) {
                    LiveGameStudioCategoryBean item = new LiveGameStudioCategoryBean();
                    item.iGameId = c.iGameId;
                    item.pcGameName = c.pcGameName;
                    item.opType = 0;
                    item.dataType = c.iDataType;
                    item.allLiveCount = c.iAllDataCount;
                    item.pcReturnLang = c.pcReturnLang;
                    categoryList.add(item);
                }
            }
            if (c.ptLiveRoomList != null) {
                for (GameLiveRoomItem g : c.ptLiveRoomList) {
                    LiveGameStudioCategoryBean item = new LiveGameStudioCategoryBean();
                    item.iGameId = c.iGameId;
                    item.pcGameName = c.pcGameName;
                    item.pcGameIcon = c.pcGameIcon;
                    item.gameLiveRoomItem = g;
                    item.opType = 1;
                    item.dataType = c.iDataType;
                    item.isShowTag = true;
                    item.isFromDiscover = false;
                    categoryList.add(item);
                }
            }
            gameId = c.iGameId;
            dataType = c.iDataType;
        }
    }

    @Override
    public boolean isInitialized() {
        // Returns true until showAdvertising has stored an insert position.
        return adInsertIndex < 0;
    }

    @Override
    public void showAdvertising(List<AdvertisingItem> list) {
        // Runs at most once per refresh, because a stored non-negative index makes later calls
        // return here.
        if (categoryList.size() <= 0 || adInsertIndex >= 0 || list.size() <= 0) {
            return;
        }
        int adInsertIndex = 0;
        int gameCount = 0;
        // Counts header rows and stops on the header that would go past categoryLimit. Example
        // with limit 4 and headers at rows 0, 3, 6, 9 and 12: the loop breaks at row 12 with
        // gameCount 5, so the ad goes just before the fifth game.
        for (int i = 0, size = categoryList.size(); i < size; i++) {
            LiveGameStudioCategoryBean logo = categoryList.get(i);
            if (logo.opType == 0) {
                gameCount++;
            }
            if (gameCount == categoryLimit + 1) {
                break;
            }
            adInsertIndex++;
        }
        if (gameCount > categoryLimit) {
            this.adInsertIndex = adInsertIndex;
        } else {
            // With too few headers, the ad goes at the end only on the last category page (skip
            // 0); otherwise the field stays -1 so a later call can try again after more pages.
            if (nextGameCategorySkip == 0) {
                this.adInsertIndex = categoryList.size();
            }
        }

        // Index 0 is never used, so an ad is never the first row.
        if (this.adInsertIndex > 0) {
            LiveGameStudioCategoryBean logo = new LiveGameStudioCategoryBean();
            logo.opType = 2;
            logo.adList = list;
            String[] adShowUrls = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                adShowUrls[i] = list.get(i).pcAdvertisingImgUrl;
            }
            logo.adShowUrls = adShowUrls;
            categoryList.add(this.adInsertIndex, logo);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        Logger.d(LOG_TAG, "LiveHomeHotPresenter startExposureSession");
        // Opens a HotCountManager exposure session, which stopExposure closes again.
        HotCountManager.getInstance().startSession(0, null);
    }

    @Override
    public void stopExposure() {
        Logger.d(LOG_TAG, "LiveHomeHotPresenter stopExposureSession");
        HotCountManager.getInstance().stopSession();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the listener is registered only while the presenter is resumed.
        CallStateMonitor.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CallStateMonitor.getInstance().addListener(getAppContext(), this);
    }


    @Override
    public void onCallState(int callState) {
        // 来电状态无需处理
    }

    /**
     * 外部取数据接口
     */
    @Override
    public List<LiveGameStudioCategoryBean> getLiveGameCategories() {
        // Builds a new list on each call, hot-room rows first and then category rows; the row
        // objects themselves are shared with the presenter.
        List<LiveGameStudioCategoryBean> list = new ArrayList<>();
        if (hotCategoryList != null && !hotCategoryList.isEmpty()) {
            list.addAll(hotCategoryList);
        }
        if (categoryList != null && !categoryList.isEmpty()) {
            list.addAll(categoryList);
        }

        return list;
    }
}
