/*
 * Drives the clip search page: it requests searched clips and the user's collected clips page by
 * page, keeps the paging cursors between calls, and reports results to a ClipListener. Each
 * successful list response clears pageClips and appends to allClips, so pageClips holds only the
 * latest page while allClips holds every row since the last first page. For searched clips, native
 * ad rows are spliced in at a configured start position and spacing, and ads already in allClips
 * count against a limit. It also sends like and collect actions, resolves a clip's room to either
 * a live room or a history video, and decides whether to auto play.
 */
package com.syvitia.app.live.ui.search.presenter;

import android.util.SparseArray;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.syvitia.android.aidlbean.model.AdSpaceConfItem;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.response.ClipListResponse;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.android.aidlbean.response.GetCollectListResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.android.aidlbean.response.GetLiveRoomProfileResponse;
import com.syvitia.android.aidlbean.response.InteractResponse;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.model.AdBean;
import com.syvitia.app.live.model.ClipItemData;
import com.syvitia.app.live.ui.search.page.ClipSearchView;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.util.NetworkUtil;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索 精彩片段
 */
public final class ClipSearchPresenter extends BaseLifecycleHandler implements ClipSearchView {
    /**
     * Paging cursor for collected clips, taken from iMinCollectTimeStamp. It is reset to 0 by
     * isFirstPage, and 0 after a response means no further page.
     */
    long collectTimestamp;
    /**
     * Skip cursor for loadClips: reset to 0 on a first page and replaced by iNextSkip after each
     * success, where 0 means no further page.
     */
    long nextSkip = 0;
    /**
     * Travels with nextSkip: reset on a first page and updated from iQueryFlag after each success,
     * then sent with the next request.
     */
    long queryFlag = 0;
    /**
     * Defaults used by loadClips until setClipType or setSortType replace them; the setters only
     * affect the next request.
     */
    private int clipType = LiveApi.LIVE_QUERY_TYPE_1;
    private int sortType = LiveApi.SORT_TYPE_3;
    private long categoryId;
    /**
     * Every row since the last first page, clips and ads alike; addClipItems scans it to find the
     * last ad and count ads.
     */
    List<ClipItemData> allClips = new ArrayList<>();
    /**
     * Rows of the most recent page only, cleared on each successful response; getClipList returns
     * this same list, not a copy.
     */
    List<ClipItemData> pageClips = new ArrayList<>();
    /**
     * Native ads keyed by int, filled by callers through getAdViewCache and destroyed in
     * onDestroy.
     */
    private SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> adViewCache = new SparseArray<>();
    /**
     * Receiver of results; loadClips and the room and history callbacks check it for null before
     * use.
     */
    ClipListener view;
    /**
     * Ad settings from the ad space config; they stay 0 without a config, and then addClipItems
     * inserts no ads because adCount < 0 never holds.
     */
    long adLimitCount;
    long interval;
    long adStartPos;

    /**
     * Reads the type 1 ad space config once, so later config changes do not reach an existing
     * presenter.
     */
    public ClipSearchPresenter(ClipListener view) {
        this.view = view;
        AdSpaceConfItem adSpaceConfItem = LiveConfigCache.getAdSpaceConfType1();
        if (adSpaceConfItem != null) {
            adLimitCount = adSpaceConfItem.iAdLimitCount;
            interval = adSpaceConfItem.iAdInterval;
            adStartPos = adSpaceConfItem.iAdStartPos;
        }
    }

    @Override
    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    @Override
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void setNextSkip(long nextSkip) {
        this.nextSkip = nextSkip;
    }

    @Override
    public List<ClipItemData> getClipList() {
        return pageClips;
    }

    @Override
    public void loadCollectedClips(final boolean isFirstPage) {
        if (isFirstPage) {
            collectTimestamp = 0;
        }
        LiveModule.getInstance().getLiveApi().getCollectList(collectTimestamp, 2L,
                new RequestCallback<GetCollectListResponse>(getDelegateHelper()) {
                    @Override
                    public void deliver(int iresult, GetCollectListResponse result) {
                        if (iresult == 0 && result != null) {
                            boolean needLoadMore = false;
                            if (isFirstPage) {
                                // Clearing inside the callback rather than before the request
                                // keeps the old rows until the new first page arrives.
                                allClips.clear();
                            }
                            pageClips.clear();
                            List<ClipItemData> clipItemDatas = new ArrayList<>();
                            for (ClipInfo info : result.ptClipList) {
                                // Data type 0 marks a clip row; addClipItems counts rows of type 1
                                // as ads.
                                clipItemDatas.add(new ClipItemData(0, info));
                            }
                            pageClips.addAll(clipItemDatas);
                            allClips.addAll(pageClips);
                            collectTimestamp = result.iMinCollectTimeStamp;
                            if (collectTimestamp != 0) {
                                needLoadMore = true;
                            }
                            view.onClipsLoaded(isFirstPage, needLoadMore);
                        } else {
                            view.onClipError(iresult);
                        }
                    }
                });
    }

    @Override
    public void loadClips(final boolean isFirstPage, String keyword, long gameId, long langId) {
        if (isFirstPage) {
            nextSkip = 0;
            queryFlag = 0;
        }
        LiveModule.getInstance().getLiveApi().getClipInfo(clipType, sortType, categoryId, nextSkip,
                keyword, gameId, queryFlag, langId, new RequestCallback<ClipListResponse>(getDelegateHelper()) {
                    @Override
                    public void deliver(int iresult, ClipListResponse result) {
                        // With no listener the response is dropped entirely, leaving cursors and
                        // lists unchanged.
                        if (view == null) {
                            return;
                        }
                        if (iresult == 0 && result != null) {
                            boolean needLoadMore = false;
                            FollowContactModule contactModule = ModuleManager.getInstance().getFollowContactModule();
                            nextSkip = result.iNextSkip;
                            queryFlag = result.iQueryFlag;
                            ClipInfo[] clipInfos = result.ptClipList;
                            if (isFirstPage) {
                                // Runs before addClipItems, so an empty allClips makes a first
                                // page place its first ad by adStartPos.
                                allClips.clear();
                            }
                            pageClips.clear();
                            for (ClipInfo info : clipInfos) {
                                // iFansFlag is remapped against locally followed contacts:
                                // followed with server flag 1 becomes 4, followed otherwise 1, not
                                // followed with flag 1 becomes 3, not followed otherwise 0. The
                                // ClipInfo objects are changed in place.
                                if (contactModule.getFollowContact(info.pcAnchorUserName) != null) {
                                    // 已关注
                                    if (info.iFansFlag == 1) {
                                        info.iFansFlag = 4;
                                    } else {
                                        info.iFansFlag = 1;
                                    }
                                } else {
                                    // 未关注
                                    if (info.iFansFlag == 1) {
                                        info.iFansFlag = 3;
                                    } else {
                                        info.iFansFlag = 0;
                                    }
                                }
                            }
                            // This alias is pageClips itself, so the addAll below fills pageClips.
                            List<ClipItemData> clipItemDataList = pageClips;
                            clipItemDataList.addAll(addClipItems(Arrays.asList(clipInfos)));
                            // Appending only after addClipItems has run keeps the new page out of
                            // its scan of existing rows.
                            allClips.addAll(pageClips);
                            if (nextSkip != 0) {
                                needLoadMore = true;
                            }
                            view.onMoreClipsLoaded(isFirstPage, needLoadMore);
                        } else {
                            view.onClipError(iresult);
                        }
                    }
                });
    }

    /**
     * Wraps each clip as a row and inserts an ad row after some clips so that ads keep one spacing
     * across pages. The local interval shadows the field: this.interval is the spacing, and the
     * local ends as the index in this page of the first clip an ad follows. Example for a first
     * page with adStartPos 3 and spacing 5: the offset is 2, so ads follow the clips at i 2, 7, 12
     * while adCount stays below adLimitCount.
     */
    private List<ClipItemData> addClipItems(List<ClipInfo> clipInfos) {
        // adCount starts from the ads already shown, so adLimitCount caps ads across all pages,
        // not per page.
        long lastAdIndex = -1;
        long adCount = 0;
        for (int i = 0; i < allClips.size(); i++) {
            if (allClips.get(i).getDataType() == 1) {
                lastAdIndex = i;
                adCount++;
            }
        }
        long interval;
        if (lastAdIndex < 0) {
            interval = 0;
        } else {
            // Number of rows after the last ad plus one. It is 0 when there is no ad yet.
            interval = allClips.size() - lastAdIndex;
        }
        // The local offset can be negative when more rows than interval follow the last ad. With
        // interval 3 and 2 rows after the last ad, the offset is 0.
        if (allClips.isEmpty()) {
            interval = adStartPos - 1;
        } else {
            // Later pages continue the spacing: with spacing 4, 10 rows and the last ad at index
            // 7, the local is 3 and the offset 1, so the next ad follows clip i 1, leaving 4 clips
            // between ads. With rows but no ad yet the local stays 0 and the offset equals the
            // spacing.
            interval = this.interval - interval;
        }
        List<ClipItemData> clipItems = new ArrayList<>();
        for (int i = 0; i < clipInfos.size(); i++) {
            ClipInfo clipInfo = clipInfos.get(i);
            ClipItemData clipItemData = new ClipItemData(0, clipInfo);
            clipItems.add(clipItemData);
            long sinceOffset = i - interval;
            // sinceOffset must be non-negative before the modulo, because a negative remainder of 0 would
            // otherwise place ads before the offset.
            if (sinceOffset >= 0 && this.interval != 0 && sinceOffset % this.interval == 0 && adCount < adLimitCount) {
                // Each ad row gets its own AdBean from the type 1 ad space id and data type 1,
                // which the scan above counts on the next page.
                AdBean adBean = new AdBean(LiveConfigCache.getAdSpaceIdType1());
                ClipItemData adItem = new ClipItemData(1, adBean);
                clipItems.add(adItem);
                adCount++;
            }
        }
        return clipItems;
    }

    @Override
    public void interactClip(final int operateType, final ClipInfo clipInfo) {
        boolean actionFlag = false;
        switch (operateType) {
            case 1:
                actionFlag = clipInfo.tInteractInfo.iLikeFlag != 0;
                break;
            case 2:
                actionFlag = clipInfo.tInteractInfo.iCollectFlag != 0;
                break;
        }

        LiveModule.getInstance().getInteractModule().sendInteract(operateType, clipInfo.iClipId, true, actionFlag,
                new RequestCallback<InteractResponse>(getDelegateHelper()) {
                    @Override
                    public void deliver(int errCode, InteractResponse data) {
                        if (errCode == 0 && data != null) {
                            clipInfo.tInteractInfo = data.tInteractInfo;
                        } else if (errCode == -505 || errCode == -506) {
                            switch (operateType) {
                                case 1:
                                    clipInfo.tInteractInfo.iLikeFlag = 1 - clipInfo.tInteractInfo.iLikeFlag;
                                    break;
                                case 2:
                                    clipInfo.tInteractInfo.iCollectFlag = 1 - clipInfo.tInteractInfo.iCollectFlag;
                                    break;
                            }

                            view.onClipUpdated(clipInfo);
                            ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
                        } else {
                            ErrorMessages.showError(errCode);
                        }
                        view.onInteractResult(operateType, clipInfo);
                    }
                });
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < adViewCache.size(); i++) {
            adViewCache.valueAt(i).destroy();
        }
        super.onDestroy();
    }

    @Override
    public void loadLiveRoom(long pcRoomOwnerId, String roomId, final long videoId) {
        LiveRoomApi liveRoomModule = LiveModule.getInstance().getLiveRoomApi();
        liveRoomModule.getLiveRoomProfile(pcRoomOwnerId, roomId, new RequestCallback<GetLiveRoomProfileResponse>(getDelegateHelper()) {
            @Override
            public void deliver(int iresult, GetLiveRoomProfileResponse result) {
                if (iresult != 0 || result == null || result.tRoomInfo == null) {
                    ErrorMessages.showError(iresult);
                    if (view != null) {
                        view.onLiveRoomLoaded(null);
                    }
                    return;
                }
                GameLiveRoomItem roomItem = result.tRoomInfo;
                if (roomItem.iVideoId == videoId) {
                    if (roomItem.iStatus != 1) {
                        loadHistoryVideo(videoId);
                    } else {
                        if (view != null) {
                            view.onLiveRoomLoaded(result.tRoomInfo);
                        }
                    }
                } else {
                    loadHistoryVideo(videoId);
                }
            }
        });
    }

    @Override
    public void loadHistoryVideo(long videoId) {
        if (videoId == 0) {
            return;
        }
        LiveRoomApi liveRoomModule = LiveModule.getInstance().getLiveRoomApi();
        liveRoomModule.getHistoryVideoProfile(2, videoId, new RequestCallback<GetHistoryVideoProfileResponse>(getDelegateHelper()) {
            @Override
            public void deliver(int iresult, GetHistoryVideoProfileResponse result) {
                if (iresult != 0) {
                    ErrorMessages.showError(iresult);
                    if (view != null) {
                        view.onHistoryLoaded(null);
                    }
                    return;
                }

                if (result != null && view != null) {
                    view.onHistoryLoaded(result.tVideoInfo);
                }
            }
        });
    }

    @Override
    public void loadClipProfile(long iClipId, RequestCallback<GetClipProfileResponse> callback, boolean isPortrait) {
        // isPortrait selects request type 2, otherwise 3; the caller's callback is passed straight
        // through and receives the response directly.
        int type = isPortrait ? 2 : 3;
        LiveRoomApi liveRoomModule = LiveModule.getInstance().getLiveRoomApi();
        liveRoomModule.getClipProfile(type, iClipId, callback);

    }

    @Override
    public SparseArray<com.google.android.gms.ads.formats.UnifiedNativeAd> getAdViewCache() {
        return adViewCache;
    }

    @Override
    public void appendClips(List<ClipItemData> clipItemDataList) {
        allClips.addAll(clipItemDataList);
        pageClips.addAll(clipItemDataList);
    }

    @Override
    public String getUserName() {
        return ModuleManager.getInstance().getAccountInfo().getUserName();
    }

    /**
     * 是否自动播放
     */
    @Override
    public boolean shouldAutoPlay() {
        // A visible float window disables auto play whatever the network or settings.
        if (FloatWindowManager.isVisible()) {
            return false;
        }
        return isAutoPlayOnMobile();
    }

    @Override
    public boolean isAutoPlayOnMobile() {
        // Both settings default to false when unset.
        boolean key_un_wifi_always_play = SystemConfig.getInstance().getBoolean("key_un_wifi_always_play", false);
        boolean key_un_wifi_auto_play = SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
        // Auto play is allowed when the net type equals 4 or either setting is on.
        boolean isMobile = (NetworkUtil.getNetType(getAppContext()) == 4);
        return (isMobile || key_un_wifi_auto_play || key_un_wifi_always_play);
    }

}
