/*
 * Drives the discover page: it fetches the top icons, the tag labels and pages of live lines
 * through ApiManager, and passes each result to the view callback. Every request callback is built
 * with getDelegateHelper(), so replies go through the lifecycle handler's delegate. Live lines
 * page with the shared cursor categorySkip, which a refresh resets, each request captures and each
 * successful reply replaces. restoreFromCache reads JSON snapshots from LivePrefs and replays them
 * into the same three callbacks, so the screen can show content before the network answers. Of the
 * three keys it reads, only the label snapshot is written here, in loadLabels.
 */
package com.syvitia.app.live.ui.home.hotlive;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.GameStudioCategory;
import com.syvitia.android.aidlbean.request.GetAnchorTagLiveLineRequest;
import com.syvitia.android.aidlbean.request.GetDiscoveryPageIconListRequest;
import com.syvitia.android.aidlbean.response.GetAnchorTagLiveLineResponse;
import com.syvitia.android.aidlbean.response.GetDiscoveryPageIconListResponse;
import com.syvitia.android.aidlbean.response.GetTagListResponse;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.api2.DiscoverIconCallback;
import com.syvitia.app.live.core.api2.LiveLineCallback;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.app.live.ui.home.view2.DiscoverView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DiscoverPresenter extends BaseLifecycleHandler implements DiscoverView {

    /**
     * Paging cursor for live lines. A value of 0 asks for the first page. After each successful
     * reply it holds iNextGameCategorySkip, where 0 means there are no more pages.
     */
    int categorySkip;
    DiscoverView.Callback view;

    public DiscoverPresenter(DiscoverView.Callback callback) {
        view = callback;
    }

    @Override
    public final void loadTopIcons() {
        LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
        RequestCallback<GetDiscoveryPageIconListResponse> callback = new RequestCallback<GetDiscoveryPageIconListResponse>(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, GetDiscoveryPageIconListResponse getDiscoveryPageIconListResponse) {
                // A failed or null reply is dropped without a message, so the view keeps whatever
                // icons it already shows.
                if (ret == 0 && getDiscoveryPageIconListResponse != null) {
                    view.onTopIconsLoaded(Arrays.asList(getDiscoveryPageIconListResponse.ptList));
                }
            }
        };
        GetDiscoveryPageIconListRequest getDiscoveryPageIconListRequest = new GetDiscoveryPageIconListRequest();
        // The reply reaches callback through a DiscoverIconCallback that also holds liveRoomApi.
        ApiManager.getInstance().callApi(NetCmd.MM_GetDiscoveryPageIconList, getDiscoveryPageIconListRequest, new DiscoverIconCallback(liveRoomApi, callback));
    }

    @Override
    public final void loadLabels() {
        // The returned object is not kept, and getTagList is then called statically on LiveApi.
        LiveModule.getInstance().getLiveApi();
        LiveApi.getTagList(LiveApi.FLAG_ENABLED, new RequestCallback<GetTagListResponse>(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, GetTagListResponse getTagListResponse) {
                if (ret == 0 && getTagListResponse != null) {
                    view.onLabelsLoaded(Arrays.asList(getTagListResponse.ptTagList));
                    Gson gson = new Gson();
                    // The whole response is stored as JSON so that restoreFromCache can rebuild
                    // the labels on the next start.
                    LivePrefs.putPref(getAppContext(), "key_home_discover_label", gson.toJson(getTagListResponse));
                }
            }
        });
    }

    @Override
    public final void loadLiveLines(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh always starts again from the first page.
            categorySkip = 0;
        }
        LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
        // The offset is copied before sending, so the request and LiveLineCallback both use the
        // value in effect now, even if categorySkip changes before the reply arrives.
        final int skip = categorySkip;
        RequestCallback<GetAnchorTagLiveLineResponse> callback = new RequestCallback<GetAnchorTagLiveLineResponse>(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, GetAnchorTagLiveLineResponse getAnchorTagLiveLineResponse) {
                if (ret != 0 || getAnchorTagLiveLineResponse == null) {
                    // On failure categorySkip is left unchanged, so the next load-more asks for
                    // the same page again.
                    ErrorMessages.showErrorToast(ret);
                    return;
                }
                categorySkip = getAnchorTagLiveLineResponse.iNextGameCategorySkip;
                // Example: a reply with iNextGameCategorySkip 20 gives hasMore true, and the next
                // load-more sends 20. A reply with 0 gives hasMore false, and any further call
                // would start again from 0.
                boolean hasMore = categorySkip != 0;
                view.onLiveLinesLoaded(isRefresh, hasMore, buildLiveGameCategories(getAnchorTagLiveLineResponse.ptGameStudioCategoryList, isRefresh));
            }
        };
        GetAnchorTagLiveLineRequest getAnchorTagLiveLineRequest = new GetAnchorTagLiveLineRequest();
        getAnchorTagLiveLineRequest.iGameCategorySkip = skip;
        getAnchorTagLiveLineRequest.pcQueryLang = LanguageUtil2.getSourceLanguage();
        ApiManager.getInstance().callApi(NetCmd.MM_GetAnchorTagLiveLine, getAnchorTagLiveLineRequest, new LiveLineCallback(liveRoomApi, callback, getAnchorTagLiveLineRequest, skip));
    }

    // A header item starts each new game / data type group, followed by one item per live room
    static List<LiveGameStudioCategoryBean> buildLiveGameCategories(GameStudioCategory[] gameStudioCategoryArr, boolean isRefresh) {
        // Produces a flat list for the view with opType 3 for an empty placeholder, 0 for a group
        // header and 1 for a room row. Grouping restarts on each call, so a group that continues
        // on the next page gets a new header there.
        List<LiveGameStudioCategoryBean> arrayList = new ArrayList<>();
        if (gameStudioCategoryArr == null || gameStudioCategoryArr.length == 0) {
            // The placeholder appears only on a refresh. An empty load-more page returns an empty
            // list, so nothing is appended.
            if (isRefresh) {
                LiveGameStudioCategoryBean liveGameStudioCategoryBean = new LiveGameStudioCategoryBean();
                liveGameStudioCategoryBean.opType = 3;
                arrayList.add(liveGameStudioCategoryBean);
            }
        } else {
            // The -1 start values make the first category with rooms open a header, provided its
            // game id and data type are not -1 themselves.
            long lastGameId = -1;
            long lastDataType = -1;
            for (GameStudioCategory gameStudioCategory : gameStudioCategoryArr) {
                // The condition reduces to "game id or data type differs from the last header".
                // Example: categories (5,1), (5,1), (5,2), (7,2), all with rooms, produce headers
                // before the first, third and fourth; the second's rooms fall under the first
                // header.
                if (lastGameId != gameStudioCategory.iGameId || (lastGameId == gameStudioCategory.iGameId && lastDataType != gameStudioCategory.iDataType)) {
                    // Only a header moves lastGameId and lastDataType, so a category without rooms
                    // gets none and the next category of the same group with rooms makes it.
                    if (gameStudioCategory.ptLiveRoomList != null && gameStudioCategory.ptLiveRoomList.length > 0) {
                        LiveGameStudioCategoryBean liveGameStudioCategoryBean = new LiveGameStudioCategoryBean();
                        liveGameStudioCategoryBean.iGameId = gameStudioCategory.iGameId;
                        liveGameStudioCategoryBean.pcGameName = gameStudioCategory.pcGameName;
                        liveGameStudioCategoryBean.opType = 0;
                        liveGameStudioCategoryBean.dataType = gameStudioCategory.iDataType;
                        liveGameStudioCategoryBean.allLiveCount = gameStudioCategory.iAllDataCount;
                        liveGameStudioCategoryBean.pcReturnLang = gameStudioCategory.pcReturnLang;
                        arrayList.add(liveGameStudioCategoryBean);
                        lastGameId = gameStudioCategory.iGameId;
                        lastDataType = gameStudioCategory.iDataType;
                    }
                }
                // A category with a null room array adds no rows. Rooms carry the game icon and
                // the show-tag and from-discover flags, which headers do not.
                if (gameStudioCategory.ptLiveRoomList != null) {
                    for (GameLiveRoomItem gameLiveRoomItem : gameStudioCategory.ptLiveRoomList) {
                        LiveGameStudioCategoryBean roomBean = new LiveGameStudioCategoryBean();
                        roomBean.iGameId = gameStudioCategory.iGameId;
                        roomBean.pcGameName = gameStudioCategory.pcGameName;
                        roomBean.pcGameIcon = gameStudioCategory.pcGameIcon;
                        roomBean.gameLiveRoomItem = gameLiveRoomItem;
                        roomBean.opType = 1;
                        roomBean.dataType = gameStudioCategory.iDataType;
                        roomBean.isShowTag = true;
                        roomBean.isFromDiscover = true;
                        arrayList.add(roomBean);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final void startExposure() {
        Logger.d("LiveHomeDiscoverPresenter", "LiveHomeDiscoverPresenter startExposureSession");
        // Opens a HotCountManager session with arguments 1 and null. stopExposure closes it, so
        // the two calls are expected in pairs.
        HotCountManager.getInstance().startSession(1, null);
    }

    @Override
    public final void stopExposure() {
        Logger.d("LiveHomeDiscoverPresenter", "LiveHomeDiscoverPresenter stopExposureSession");
        HotCountManager.getInstance().stopSession();
    }

    @Override
    public final void restoreFromCache() {
        Gson gson = new Gson();
        // A missing key yields the empty default, and the else branch then still gives the view a
        // placeholder list.
        String liveLineJson = LivePrefs.getStringPref(getAppContext(), "key_home_discover_live_line", "");
        if (!TextUtils.isEmpty(liveLineJson)) {
            GetAnchorTagLiveLineResponse getAnchorTagLiveLineResponse = gson.fromJson(liveLineJson, GetAnchorTagLiveLineResponse.class);
            // Cached lines are always reported as a refresh with hasMore true. categorySkip is not
            // touched, so a later load-more pages from its current value.
            view.onLiveLinesLoaded(true, true, buildLiveGameCategories(getAnchorTagLiveLineResponse.ptGameStudioCategoryList, true));
        } else {
            view.onLiveLinesLoaded(true, true, buildLiveGameCategories(null, true));
        }
        // Top icons and labels are replayed only when a snapshot exists; otherwise their callbacks
        // are not called at all.
        String topIconsJson = LivePrefs.getStringPref(getAppContext(), "key_home_discover_top_icons", "");
        if (!TextUtils.isEmpty(topIconsJson)) {
            GetDiscoveryPageIconListResponse getDiscoveryPageIconListResponse = gson.fromJson(topIconsJson, GetDiscoveryPageIconListResponse.class);
            view.onTopIconsLoaded(Arrays.asList(getDiscoveryPageIconListResponse.ptList));
        }
        String labelsJson = LivePrefs.getStringPref(getAppContext(), "key_home_discover_label", "");
        if (!TextUtils.isEmpty(labelsJson)) {
            GetTagListResponse getTagListResponse = gson.fromJson(labelsJson, GetTagListResponse.class);
            view.onLabelsLoaded(Arrays.asList(getTagListResponse.ptTagList));
        }
    }
}
