/*
 * Builds request objects for the live discovery and search commands, sends each through
 * ApiManager.callApi, and hands the outcome to the caller's RequestCallback. getLiveLine,
 * getGameLine, getLiveLangList and getLangList reshape the response in an anonymous ApiCallback;
 * every other request method wraps the callback in a SimpleApiCallback. Some of those conversions
 * also write local state: getLiveLine rewrites the greenDAO game table through saveGameInfos and
 * stores the first hot room in preferences, and getLangList replaces the language rows cached per
 * data id. The static query helpers read those same tables, together with the type 0 search rows
 * that HotSearchCallback fills. The clip, live-room and video list requests share one mapping of
 * tagFilter onto iGameId and iTagId.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.LangStatisItem;
import com.syvitia.android.aidlbean.model.LiveLang;
import com.syvitia.android.aidlbean.request.ClipListRequest;
import com.syvitia.android.aidlbean.request.GetCollectListRequest;
import com.syvitia.android.aidlbean.request.GetLangListRequest;
import com.syvitia.android.aidlbean.request.GetLiveLangListReq;
import com.syvitia.android.aidlbean.request.GetLiveShowInfoListReq;
import com.syvitia.android.aidlbean.request.GetTagListRequest;
import com.syvitia.android.aidlbean.request.GetUploadVideoProfileRequest;
import com.syvitia.android.aidlbean.request.LiveLineRequest;
import com.syvitia.android.aidlbean.request.LiveRoomListRequest;
import com.syvitia.android.aidlbean.request.RecommendLiveRoomsRequest;
import com.syvitia.android.aidlbean.request.SearchRequest;
import com.syvitia.android.aidlbean.request.SearchSuggestRequest;
import com.syvitia.android.aidlbean.request.VideoListRequest;
import com.syvitia.android.aidlbean.response.ClipListResponse;
import com.syvitia.android.aidlbean.response.GetCollectListResponse;
import com.syvitia.android.aidlbean.response.GetLangListResponse;
import com.syvitia.android.aidlbean.response.GetLiveLangListResp;
import com.syvitia.android.aidlbean.response.GetLiveShowInfoListResp;
import com.syvitia.android.aidlbean.response.GetTagListResponse;
import com.syvitia.android.aidlbean.response.GetUploadVideoProfileResponse;
import com.syvitia.android.aidlbean.response.LiveLineResponse;
import com.syvitia.android.aidlbean.response.LiveRoomListResponse;
import com.syvitia.android.aidlbean.response.RecommendLiveRoomsResponse;
import com.syvitia.android.aidlbean.response.SearchResponse;
import com.syvitia.android.aidlbean.response.SearchSuggestResp;
import com.syvitia.android.aidlbean.response.VideoListResponse;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.app.live.core.db.dao.LiveSearchModeDao;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.app.live.core.model.LiveHomeBean;
import com.syvitia.app.live.core.model.LiveLangBean;
import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.GameInfoEntityDao;
import com.syvitia.im.core.dao.SearchLangInfoDao;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 发现 搜索 接口处理类
 *
 */
public class LiveApi extends LiveModuleBase<LiveCallback>{

    // 游戏排序规则
    public static int SORT_TYPE_4= 4; // 主播数降序
    // 视频排序规则
    public static int SORT_TYPE_5 = 5; // 观看数降序（直播录像）
    // 视频排序规则 iQueryType
    public static int HISTORY_VIDEO_MODE  = 1;  // 历史视频模式
    public static int UPLOAD_VIDEO_MODE  = 2;  // 上传视频模式
    // 视频筛选 VTYPE
    public static int VIDEO_TYPE_HISTORY  = 1;  // 直播录像
    public static int VIDEO_TYPE_UPLOAD = 2;  // 精彩短片

    /**
     * Same values as SEARCH_TYPE_LIVE_ROOM and SEARCH_TYPE_USER, written as bit masks.
     */
    public static int SEARCH_TYPE_LIVE_ROOM_FLAG = 0x00000001; // 直播间
    public static int SEARCH_TYPE_USER_FLAG = 0x00000002; // 用户

    /**
     * Each value is a power of two, so they can be OR-ed into one mask. search treats a single
     * value as a paged query of that one kind.
     */
    public static int SEARCH_TYPE_LIVE_ROOM = 1; // 直播间
    public static int SEARCH_TYPE_USER = 2; // 用户
    public static int SEARCH_TYPE_GAME = 4; // 游戏
    public static int SEARCH_TYPE_UPLOAD_VIDEO = 8; // 视频

    public static int UPLOAD_OP_PROFILE = 1; // 更新上传视频属性

    public static int LIVE_QUERY_TYPE_1 = 1; // 综合排序
    public static int LIVE_QUERY_TYPE_2 = 2; // 在线人数排序
    public static int LIVE_QUERY_TYPE_3 = 3; // 时间排序
    public static int LIVE_QUERY_TYPE_8 = 8; // 推荐语言筛选
    public static int SORT_TYPE_DEFAULT = 1; // 默认排序规则
    public static int SORT_TYPE_2 = 2; // 更新时间升序
    public static int SORT_TYPE_3 = 3; // 更新时间降序
    /**
     * Evaluates to 1 | 2 | 4 | 8 = 15 once, when the class is initialised, so later changes to the
     * four fields above do not alter it. When search receives exactly 15, it asks for 4 results of
     * each kind.
     */
    public static int SEARCH_TYPE_ALL = (SEARCH_TYPE_LIVE_ROOM | SEARCH_TYPE_USER | SEARCH_TYPE_GAME| SEARCH_TYPE_UPLOAD_VIDEO);
    public static int PAGE_FLAG_16 = 16;
    public static int PAGE_FLAG_1 = 1;
    public static int GAME_SORT_TYPE_25 = 25;
    public static int PAGE_FLAG_4 = 4;
    public static int PAGE_FLAG_16_ALT = 16;
    public static int PAGE_FLAG_8 = 8;
    /**
     * getLangList writes the server's language list to the cache only when its iQueryType equals
     * this value.
     */
    public static int LANG_QUERY_TYPE_DEFAULT = 1; // 默认查询模式
    public static String ALL_LANG_CODE = "lang_all"; // 全部 语言代码

    /**
     * getClipInfo, getHotLiveInfo and getHotLiveVideoInfo compare tagFilter with these values to
     * decide what goes into the request's iGameId and iTagId.
     */
    public static long TAG_FILTER_NONE = 0L; // 无
    public static long TAG_FILTER_GAME = 1L; // 按游戏
    public static long TAG_FILTER_TAG = 2L; // 按标签

    /**
     * The list methods copy these values into the request's iQueryFlag without changing them.
     */
    public static long FLAG_NONE = 0x00000000L; // 不处理礼物数
    public static long FLAG_ENABLED = 0x00000001L; // 获取礼物数

    /**
     * The game table comes from the system helper's dao session, not from the live module's
     * session that holds the search rows.
     */
    private static GameInfoEntityDao getGameInfoDao() {
        return ModuleManager.getInstance().getSystemHelper().daoSession.gameInfoEntityDao;
    }

    /**
     * Reads cached games with Id above 0. A negative hotFlag drops the hot-flag condition. limit is
     * called only for a positive take, so a take of 0 or less passes none.
     */
    public static List<GameInfoEntity> queryGameInfos(int take, int sortType, int hotFlag) {
        QueryBuilder qb = QueryBuilder.internalCreate(getGameInfoDao());
        qb.where(new org.greenrobot.greendao.query.WhereCondition.PropertyCondition(GameInfoEntityDao.Properties.id, ">?", 0));
        if (hotFlag >= 0) {
            qb.where(GameInfoEntityDao.Properties.iHotFlag.eq(hotFlag));
        }
        if (take > 0) {
            qb.limit(take);
        }
        // The rows are sorted by id first, so the descending iHotFlag order only settles ties
        // between equal ids.
        return qb.orderAsc(GameInfoEntityDao.Properties.id).orderDesc(GameInfoEntityDao.Properties.iHotFlag).build().list();
    }

    /**
     * Maps each server GameInfo to a GameInfoEntity, writes the batch to the game table and
     * returns the mapped list. A null response or a null game array returns an empty list without
     * touching the database.
     */
    public static List<GameInfoEntity> saveGameInfos(LiveLineResponse response, int iGameSkip, int iQueryType) {
        List<GameInfoEntity> entities = new ArrayList<>();
        if (response == null || response.ptGameList == null) return entities;
        GameInfo[] ptGameList = response.ptGameList;
        // An empty array skips both the delete and the insert, so a first page with no games
        // leaves the old cache in place.
        if (ptGameList.length > 0) {
            GameInfoEntity entity;
            for (GameInfo gameInfo : ptGameList) {
                entity = new GameInfoEntity();
                entity.setIGameId(gameInfo.iGameId);
                entity.setPcIcon(gameInfo.pcIcon);
                entity.setPcCoverThumb(gameInfo.pcIconThumb);
                entity.setPcCover(gameInfo.pcCover);
                entity.setPcCoverThumb(gameInfo.pcCoverThumb);
                entity.setPcGameName(gameInfo.pcGameName);
                entity.setIHotFlag(ConvertUtil.toInt(gameInfo.iHotFlag));
                entity.setIIsFollow(ConvertUtil.toInt(gameInfo.iIsFollow));
                entity.setILiveRoomCount(ConvertUtil.toInt(gameInfo.iStatisObjCount));
                entity.setPcTagName(gameInfo.pcTagName);
                entities.add(entity);
            }
            if (iGameSkip < 0) { // 第一次加载 删除之前的数据
                // For query type 25, only rows with iHotFlag 1 are removed and other cached games
                // survive. Any other type clears the whole table. For example, a first page
                // requested with type 25 replaces only the hot games.
                if (iQueryType == GAME_SORT_TYPE_25) {
                    org.greenrobot.greendao.query.WhereCondition condition = GameInfoEntityDao.Properties.iHotFlag.eq(1);
                    QueryBuilder.internalCreate(getGameInfoDao())
                            .where(condition)
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }else {
                    QueryBuilder.internalCreate(getGameInfoDao())
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            }
            // insertOrReplace overwrites rows whose key already exists. Calls with an iGameSkip of
            // 0 or more therefore add to the cache instead of resetting it.
            getGameInfoDao().insertOrReplaceInTx(entities);
        }
        return entities;
    }

    /**
     * 游戏内直播间列表
     * @param iQueryType 只支持 1， 2 ，3
     *    // 游戏列表
     *    // 在线人数 2，最新 3，综合 1
     *    // 只有综合（1） 才返回主播相关的数。
     * @param iGameSkip
     * @param iGameCategorySkip 游戏分类游标
     */
    public final String getLiveLine(int iQueryType, int iGameSkip, int iGameCategorySkip, String pcQueryLang,
                                    RequestCallback<LiveHomeBean> callback) {
        Logger.d("module getLiveLine: iQueryType:" + iQueryType + " ,iGameSkip:" + iGameSkip);
        LiveLineRequest request = new LiveLineRequest();
        request.iQueryType = iQueryType;
        request.iGameSkip = iGameSkip;
        request.iGameCategorySkip = iGameCategorySkip;
        request.pcQueryLang = pcQueryLang;

        // callApi receives this builder. getLiveLine returns whatever text callApi has put into it
        // by the time callApi returns.
        StringBuilder seqId = new StringBuilder();
        ApiManager.getInstance().callApi(NetCmd.MM_LiveLine, request, seqId, new ApiCallback(callback){
            @Override
            public Object convert(int errCode, String errMsg, int cmdId, Object data) {
                // convert does not check errCode. A null response produces a LiveHomeBean with
                // default fields and leaves the cache untouched.
                return toLiveHomeBean(errCode, errMsg, cmdId, (LiveLineResponse) data);
            }
            private LiveHomeBean toLiveHomeBean(int errCode, String errMsg, int cmdId, LiveLineResponse response) {
                Logger.d("module callApi: iRet:" + errCode);
                LiveHomeBean bean = new LiveHomeBean();
                if (response != null) {
                    // The cache reset depends on iGameSkip and iQueryType as sent in the request,
                    // captured from getLiveLine's parameters, not on the values echoed in the
                    // response.
                    bean.gameInfos = saveGameInfos(response, iGameSkip, iQueryType);
                    bean.iAllGameCount = response.iAllGameCount;
                    bean.iAllLiveRoomCount = response.iAllLiveRoomCount;
                    bean.pcHotLang = response.pcHotLang;
                    // The hot list is read only when its count is positive. Its first entry
                    // becomes the single hot room, so the array needs at least one element
                    // whenever the count is above zero.
                    if (response.iHotRoomCount > 0) {
                        bean.iHotRoomCount = response.iHotRoomCount;
                        bean.hotGameLiveRoomItem = response.ptHotRoomList[0];
                        bean.hotGameLiveRoomList = response.ptHotRoomList;
                        // Saving to preferences cannot fail the call: any exception is dropped and
                        // the bean is still returned. A non-null first entry is serialised with
                        // Gson and stored under key_lookhotlive through LivePrefs. A null entry
                        // removes that key from live_config with a synchronous commit. When the
                        // hot count is zero, preferences are not touched at all.
                        try {
                            if (bean.hotGameLiveRoomItem != null) {
                                GameLiveRoomItem gameLiveRoomItem = bean.hotGameLiveRoomItem;
                                Gson gson =new Gson();
                                String hotLive = gson.toJson(gameLiveRoomItem);
                                LivePrefs.putPref(getContext(), "key_lookhotlive", hotLive);
                            } else {
                                getContext().getSharedPreferences("live_config", Context.MODE_PRIVATE).edit()
                                        .remove("key_lookhotlive").commit();
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Counts of zero or less leave the new-room and category fields at their bean
                    // defaults.
                    if (response.iNewRoomCount > 0) {
                        bean.iNewRoomCount = response.iNewRoomCount;
                        bean.newGameLiveRoomItem = response.ptNewRoomList;
                    }

                    if (response.iGameCategoryCount > 0) {
                        bean.iGameCategoryCount = response.iGameCategoryCount;
                        bean.ptGameStudioCategoryList = response.ptGameStudioCategoryList;
                    }

                    // iGameWeight echoes the skip that was sent, and iNextGameWeight carries the
                    // server's next skip. Passing that value back as iGameSkip requests the
                    // following page, and when it is 0 or more saveGameInfos appends to the cache
                    // instead of clearing it.
                    bean.iGameWeight = iGameSkip;
                    bean.iNextGameWeight = response.iNextGameSkip;
                    bean.iQueryType = response.iQueryType;
                    bean.iNextGameCategorySkip = response.iNextGameCategorySkip;
                }
                return bean;
            }
        });
        return seqId.toString();
    }

    /**
     * 游戏列表
     * @param iQueryType 1
     * @param iGameSkip
     */
    public final void getGameLine(int iQueryType, int iGameSkip, String pcQueryLang, String pcGameKeyWord, final RequestCallback<LiveHomeBean> callback){
        Logger.d("module getGameLine: iQueryType:" + iQueryType + " ,iGameSkip:" + iGameSkip);
        LiveLineRequest request = new LiveLineRequest();
        request.iQueryType = iQueryType;
        request.iGameSkip = iGameSkip;
        request.pcQueryLang = pcQueryLang;
        // A null or empty keyword leaves pcGameKeyWord unset in the request.
        if (!TextUtils.isEmpty(pcGameKeyWord)) {
            request.pcGameKeyWord = pcGameKeyWord;
        }
        // Unlike getLiveLine, no sequence id is collected and nothing is written to the game cache
        // or to preferences. Games are copied into the bean only when iGameCount is positive.
        ApiManager.getInstance().callApi(NetCmd.MM_LiveLine, request, new ApiCallback(callback){
            @Override
            public Object convert(int errCode, String errMsg, int cmdId, Object data) {
                LiveLineResponse response = (LiveLineResponse) data;
                Logger.d("module callApi: iRet:" + errCode);
                LiveHomeBean bean = new LiveHomeBean();
                if (response != null) {

                    if (response.iGameCount > 0) {
                        bean.iGameCount = response.iGameCount;
                        bean.gameInfoItem = response.ptGameList;
                    }

                    // Same paging echo as getLiveLine: the skip that was sent, and the server's
                    // next skip.
                    bean.iGameWeight = iGameSkip;
                    bean.iNextGameWeight = response.iNextGameSkip;
                    bean.iQueryType = response.iQueryType;
                }
                return  bean;
            }
        });
    }

    /**
     * 语言列表
     */
    public final void getLiveLangList(final RequestCallback<List<LiveLangBean>> callback){
        // The request carries no fields. The conversion maps each returned language to a
        // LiveLangBean with isCheck false, and gives an empty list for a null response or a count
        // of zero or less.
        GetLiveLangListReq request = new GetLiveLangListReq();
        ApiManager.getInstance().callApi(NetCmd.MM_GetLiveLangList, request, new ApiCallback(callback){
            @Override
            public Object convert(int errCode, String errMsg, int cmdId, Object data) {
                GetLiveLangListResp response = (GetLiveLangListResp) data;
                Logger.d("module callApi: iRet:" + errCode);
                List<LiveLangBean> list = new ArrayList<>();
                if (response != null) {
                    if (response.iLiveLangCount > 0) {
                        LiveLang[] ptLiveLangList = response.ptLiveLangList;
                        // The loop walks the whole array rather than iLangCount entries, so the
                        // count only decides whether the array is read at all.
                        for (LiveLang liveLang : ptLiveLangList) {
                            LiveLangBean liveLangBean = new LiveLangBean();
                            liveLangBean.pcLang = liveLang.pcLang;
                            liveLangBean.pcLangDesc = liveLang.pcLangDesc;
                            liveLangBean.isCheck = false;
                            list.add(liveLangBean);
                        }
                    }
                }
                return list;
            }
        });
    }

    /**
     * 获取推广的直播
     */
    public static void getLiveShowInfoList(int iYear, int iMonth, long iSkip, final RequestCallback<GetLiveShowInfoListResp> callback){
        GetLiveShowInfoListReq request = new GetLiveShowInfoListReq();
        request.iYear = iYear;
        request.iMonth = iMonth;
        request.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetLiveShowInfoList, request, new SimpleApiCallback(callback));
    }

    /**
     * Type 0 rows are the hot keywords written by HotSearchCallback. They are read without a
     * username condition, and limit is given 10.
     */
    public static List<LiveSearchMode> getHotSearchModes() {
        // Ascending UpdateTime returns the keywords in the order HotSearchCallback received them,
        // because it stamped them T, T+1, T+2 and so on.
        return QueryBuilder.internalCreate(getSearchModeDao())
                .where(LiveSearchModeDao.Properties.Type.eq(0))
                .orderAsc(LiveSearchModeDao.Properties.UpdateTime)
                .limit(10)
                .build()
                .list();
    }

    /**
     * Type 1 rows are filtered by username. length is passed to limit unchanged.
     */
    public static List<LiveSearchMode> getSearchHistory(String username, int length) {
        // Newest rows come first, so the limit keeps the most recent length entries for that user.
        return QueryBuilder.internalCreate(getSearchModeDao())
                .where(LiveSearchModeDao.Properties.Type.eq(1), LiveSearchModeDao.Properties.Username.eq(username))
                .orderDesc(LiveSearchModeDao.Properties.UpdateTime)
                .limit(length)
                .build()
                .list();
    }

    /**
     * HotSearchCallback uses this DAO too. The search rows live in the live module's dao session,
     * separate from the system session that holds games and languages.
     */
    public static LiveSearchModeDao getSearchModeDao() {
        return LiveModule.getInstance().getLiveDao().daoSession.liveSearchModeDao;
    }

    /**
     * 最常观看的游戏
     */
    public final List<LookLiveGameBean> getLookLiveGames() {
        List<LookLiveGameBean> list = new ArrayList<>();
        // A missing preference falls back to an empty string, which returns the empty list without
        // any parsing.
        String value = LivePrefs.getStringPref(getContext(), "key_looklive_games", "");
        if (!TextUtils.isEmpty(value)) {
            // If parsing fails, the stack trace is printed and the empty list created above is
            // returned.
            try {
                Gson gson =new Gson();
                list = gson.fromJson(value, new TypeToken<List<LookLiveGameBean>>(){}.getType());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     *
     * @param iQueryType 只支持 1，2，3
     * @param iSortType 按游戏：1，2，3            按标签：1
     * @param iGameId 游戏ID
     * @param iSkip skip
     * @param pcQueryLang 游戏语言
     * @param tagFilter TAG_FILTER_NONE 无，TAG_FILTER_GAME 按游戏，TAG_FILTER_TAG 按标签，
     * @param iFlag FLAG_NONE 不处理礼物数，FLAG_ENABLED 获取礼物数
     * @param iTagId 标签ID

     */
    public static void getClipInfo(int iQueryType, int iSortType, long iGameId, long iSkip, String pcQueryLang, long tagFilter, long iFlag, long iTagId, RequestCallback<ClipListResponse> callback){
        Logger.d("module getClipInfo: iQueryType:" + iQueryType + " ,iSortType:" + iSortType + " ,iGameId:" + iGameId + " ,iSkip:" + iSkip + ",pcQueryLang:" + pcQueryLang);
        ClipListRequest request = new ClipListRequest();
        request.iQueryType = iQueryType;
        // Any negative sort type becomes SORT_TYPE_DEFAULT (1). Zero and positive values are sent
        // unchanged.
        if (iSortType < 0) {
            request.iSortType = SORT_TYPE_DEFAULT;
        } else {
            request.iSortType = iSortType;
        }
        // tagFilter 0 sends iGameId and iTagId as given. TAG_FILTER_TAG (2) sends game 0 and puts
        // iGameId into iTagId. Any other value sends game 0 with iTagId, or with iGameId when
        // iTagId is 0. Example: tagFilter 1, iGameId 12, iTagId 0 gives iGameId 0 and iTagId 12.
        if (tagFilter == 0) {
            request.iGameId = iGameId;
            request.iTagId = iTagId;
        } else if (tagFilter == TAG_FILTER_TAG) {
            request.iGameId = 0;
            request.iTagId = iGameId;
        } else {
            request.iGameId = 0;
            if (iTagId != 0) {
                request.iTagId = iTagId;
            } else {
                request.iTagId = iGameId;
            }
        }
        request.iSkip = iSkip;
        request.pcQueryLang = pcQueryLang;
        request.iQueryFlag = iFlag;
        ApiManager.getInstance().callApi(NetCmd.MM_ClipList, request, new SimpleApiCallback(callback));
    }

    /**
     * @param iGameId 游戏ID
     * @param iSkip skip
     * @param pcQueryLang 游戏语言
     * @param tagFilter TAG_FILTER_NONE 无，TAG_FILTER_GAME 按游戏，TAG_FILTER_TAG 按标签，
     * @param iFlag FLAG_NONE 不处理礼物数，FLAG_ENABLED 获取礼物数
     * @param iTagId 标签ID
     *
     */
    public static void getHotLiveInfo(int iQueryType, long iGameId, long iSkip, String pcQueryLang, long tagFilter, long iFlag, long iTagId, RequestCallback<LiveRoomListResponse> callback){
        Logger.d("module getHotLiveInfo: iQueryType:" + iQueryType + " ,iGameId:" + iGameId + " ,iSkip:" + iSkip + ",pcQueryLang:" + pcQueryLang);
        LiveRoomListRequest request = new LiveRoomListRequest();
        request.iQueryType = iQueryType;
        // Uses the same tagFilter mapping as getClipInfo. No sort type is sent, and iQueryType
        // goes through unchanged.
        if (tagFilter == 0) {
            request.iGameId = iGameId;
            request.iTagId = iTagId;
        } else if (tagFilter == TAG_FILTER_TAG) {
            request.iGameId = 0;
            request.iTagId = iGameId;
        } else {
            request.iGameId = 0;
            if (iTagId != 0) {
                request.iTagId = iTagId;
            } else {
                request.iTagId = iGameId;
            }
        }
        request.iSkip = iSkip;
        request.pcQueryLang = pcQueryLang;
        request.iQueryFlag = iFlag;

        ApiManager.getInstance().callApi(NetCmd.MM_LiveRoomList, request, new SimpleApiCallback(callback));
    }

    /**
     * 获取默认排序和语言的推荐直播
     */
    public static void getDefaultHotLiveInfo(int iQueryType, long iGameId, long iSkip, long iFlag, RequestCallback<LiveRoomListResponse> callback){
        Logger.d("module getHotLiveInfo: iQueryType:" + 7 + " ,iTake:" + 9 + " ,iSkip:" + 0);
        LiveRoomListRequest request = new LiveRoomListRequest();
        // All request fields are fixed: query type 7, no game or tag, skip 0, take 9 and flag 0.
        // The language comes from LanguageUtil2.getSourceLanguage.
        request.iQueryType = 7;
        request.iGameId = 0;
        request.iTagId = 0;
        request.iSkip = 0;
        request.pcQueryLang = LanguageUtil2.getSourceLanguage();
        request.iQueryFlag = 0;
        request.iTake = 9;
        ApiManager.getInstance().callApi(NetCmd.MM_LiveRoomList, request, new SimpleApiCallback(callback));
    }

    /// 视频排序 iQueryType 只支持5、6
    /// 按游戏：1，2，3           按标签：1
    /// VTYPE:直播录像：VIDEO_TYPE_HISTORY , 精彩短片：VIDEO_TYPE_UPLOAD
    /// 直播录像 排除录制中 ， 精彩短片 包含录制中
    public static void getHotLiveVideoInfo(int iQueryType, int iSortType, long iGameId, long iSkip, int vtype, long tagFilter, String pcQueryLang, long iFlag, long iTagId, RequestCallback<VideoListResponse> callback){
        Logger.d("module getHotLiveVideoInfo: iQueryType:" + iQueryType + " ,iSortType:" + iSortType + " ,iGameId:" + iGameId + " ,iSkip:" + iSkip + ",pcQueryLang:" + pcQueryLang);
        VideoListRequest request = new VideoListRequest();
        request.iQueryType = iQueryType;
        // Uses the same tagFilter mapping as getClipInfo.
        if (tagFilter == 0) {
            request.iGameId = iGameId;
            request.iTagId = iTagId;
        } else if (tagFilter == TAG_FILTER_TAG) {
            request.iGameId = 0;
            request.iTagId = iGameId;
        } else {
            request.iGameId = 0;
            if (iTagId != 0) {
                request.iTagId = iTagId;
            } else {
                request.iTagId = iGameId;
            }
        }
        // iSortType is sent as given here; negative values are not replaced by a default as they
        // are in getClipInfo.
        request.iSortType = iSortType;
        request.pcQueryLang = pcQueryLang;
        request.iQueryFlag = iFlag;
        // vtype picks which list is paged. VIDEO_TYPE_HISTORY pages history videos at 20 per call
        // and asks for no uploads, and VIDEO_TYPE_UPLOAD does the reverse. Any other value, such
        // as 0, asks for 4 of each and applies the same skip to both lists.
        if (vtype == VIDEO_TYPE_HISTORY) { // 历史视频
            request.iHistoryVideoSkip = iSkip;
            request.iUploadVideoSkip = 0L;
            request.iHistoryVideoTake = 0x14L; // 20
            request.iUploadVideoTake = 0L;
        } else if (vtype == VIDEO_TYPE_UPLOAD) { // 上传视频
            request.iHistoryVideoSkip = 0L;
            request.iUploadVideoSkip = iSkip;
            request.iHistoryVideoTake = 0L;
            request.iUploadVideoTake = 0x14L;
        } else {
            request.iHistoryVideoSkip = iSkip;
            request.iUploadVideoSkip = iSkip;
            request.iHistoryVideoTake = 4;
            request.iUploadVideoTake = 4;
        }
        ApiManager.getInstance().callApi(NetCmd.MM_VideoList, request, new SimpleApiCallback(callback));
    }

    /**
     * Passes a null language and a skip id of 0, which getRecommendLiveRoomsByLang treats as
     * absent and leaves unset.
     */
    public static void getRecommendLiveRooms(int iRecommendType, long iGameId, int take, RequestCallback<RecommendLiveRoomsResponse> callback) {
        getRecommendLiveRoomsByLang(iRecommendType, iGameId, take, null, 0, callback);
    }
    /**
     * 获取某游戏里的推荐主播
     * @param iRecommendType
     * @param iGameId (非必选)
     * @param take  获取主播个数
     * @param pcLang 主播使用的语言 (非必选)
     * @param iSkipLiveRoomId 上次返回的推荐主播id列表，再次获取列表时传递排除重复用(非必选)
     */
    public static void getRecommendLiveRoomsByLang(int iRecommendType, long iGameId, int take, String pcLang, long iSkipLiveRoomId, RequestCallback<RecommendLiveRoomsResponse> callback) {
        RecommendLiveRoomsRequest request = new RecommendLiveRoomsRequest();
        request.iRecommendType = iRecommendType;
        // Optional fields are filled only for a game id above 0, a non-empty language and a
        // non-zero skip id; otherwise they keep the request's defaults. The take is always sent.
        if (iGameId > 0) {
            request.iGameId = iGameId;
        }
        if (!TextUtils.isEmpty(pcLang)) {
            request.pcLang = pcLang;
        }
        if (iSkipLiveRoomId != 0) {
            request.iSkipLiveRoomId = iSkipLiveRoomId;
        }
        request.iTake = take;
        ApiManager.getInstance().callApi(NetCmd.MM_RecommendLiveRooms, request, new SimpleApiCallback(callback));
    }

    /**
     * 搜索
     * @param pcKeyWord
     * @param iLiveRoomSkip
     * @param iSearchType  SEARCH_TYPE_LIVE_ROOM_FLAG , SEARCH_TYPE_USER_FLAG
     */
    public static void search(String pcKeyWord, long iLiveRoomSkip, int iSearchType, RequestCallback<SearchResponse> callback){
        Logger.d("module search: keyword:" + pcKeyWord + " ,iSkip:" + iLiveRoomSkip + " ,iSearchType:" + iSearchType);
        SearchRequest request = new SearchRequest();
        request.pcKeyWord = pcKeyWord;
        request.iSearchType = iSearchType;
        // The single skip argument goes into whichever skip field matches one search type,
        // whatever kind it pages. SEARCH_TYPE_ALL sends no skip and a take of 4 per kind. Any
        // other value, such as 3, sends only the keyword and the type.
        if (iSearchType == SEARCH_TYPE_LIVE_ROOM) {
            request.iLiveRoomSkip = iLiveRoomSkip;
        } else if (iSearchType == SEARCH_TYPE_USER) {
            request.iUserSkip = iLiveRoomSkip;
        } else if (iSearchType == SEARCH_TYPE_GAME) {
            request.iGameSkip = iLiveRoomSkip;
        }else if (iSearchType == SEARCH_TYPE_UPLOAD_VIDEO) {
            request.iUploadVideoSkip = iLiveRoomSkip;
        } else if (iSearchType == SEARCH_TYPE_ALL) {
            request.iLiveRoomTake = 4;
            request.iUserTake = 4;
            request.iGameTake = 4;
            request.iUploadVideoTake = 4;
        }
        ApiManager.getInstance().callApi(NetCmd.MM_Search, request, new SimpleApiCallback(callback));
    }

    /**
     *  获取上传的视频
     * @param pcVideoId 视频ID
     */
    public static void getUploadVideoProfile(final String pcVideoId, final RequestCallback<GetUploadVideoProfileResponse> callback){
        GetUploadVideoProfileRequest request = new GetUploadVideoProfileRequest();
        // The operation type is always UPLOAD_OP_PROFILE, and the string id is placed in
        // llVideoId.
        request.iOpType = UPLOAD_OP_PROFILE;
        request.llVideoId = pcVideoId;
        ApiManager.getInstance().callApi(NetCmd.MM_GetUploadVideoProfile, request, new SimpleApiCallback(callback));
    }

    /**
     * Rows with an existing key are overwritten. getLangList deletes an id's rows before calling
     * this, so languages the server no longer lists do not stay in the cache.
     */
    public static void saveSearchLangs(List<SearchLangInfo> infos){
        ModuleManager.getInstance().getSystemHelper().daoSession.searchLangInfoDao.insertOrReplaceInTx(infos);
    }

    /**
     * Removes every cached language row whose GameId matches. getLangList runs it just before
     * saveSearchLangs.
     */
    public static void deleteSearchLangs(long gameId) {
        org.greenrobot.greendao.query.WhereCondition condition = SearchLangInfoDao.Properties.GameId.eq(gameId);
        QueryBuilder.internalCreate(ModuleManager.getInstance().getSystemHelper().daoSession.searchLangInfoDao)
        .where(condition)
        .buildDelete()
        .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Reads the rows that getLangList stored for this id, with no explicit ordering.
     */
    public static List<SearchLangInfo> querySearchLangs(long gameId) {

        org.greenrobot.greendao.query.WhereCondition condition = SearchLangInfoDao.Properties.GameId.eq(gameId);

        return QueryBuilder.internalCreate(ModuleManager.getInstance().getSystemHelper().daoSession.searchLangInfoDao)
                .where(condition)
                .build()
                .list();
    }
    /**
     * 获取游戏 或者 标签的语言统计
     */
    public final void getLangList(long iQueryType, long dataId, long dataType, RequestCallback<List<SearchLangInfo>> callback){
        GetLangListRequest request = new GetLangListRequest();
        request.iQueryType = iQueryType;
        request.iDataId = dataId;
        request.iDataType = dataType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetLangList, request, new ApiCallback(callback){
            @Override
            public Object convert(int errCode, String errMsg, int cmdId, Object data) {
                GetLangListResponse response = (GetLangListResponse) data;
                Logger.d("getLangList callApi: iRet:" + errCode);
                List<SearchLangInfo> list = new ArrayList<>();
                // The list is built only when errCode is zero. Otherwise an empty list is returned
                // and the cache is untouched. The loop relies on iLangCount not exceeding the
                // length of ptLangList.
                if (errCode == 0) {
                    LangStatisItem[] langStatisItems = response.ptLangList;
                    for (int i = 0; i < response.iLangCount; i++) {
                        SearchLangInfo info = new SearchLangInfo();
                        // Each row is tagged with the requested data id, the value
                        // deleteSearchLangs and querySearchLangs filter on.
                        info.setGameId(ConvertUtil.toInt(dataId));
                        info.setObjCount(ConvertUtil.toInt(langStatisItems[i].iObjCount));
                        info.setPcLang(langStatisItems[i].pcLang);
                        info.setPcLangName(langStatisItems[i].pcLangName);
                        info.setPcLangIconUrl(langStatisItems[i].pcLangIconUrl);
                        list.add(info);
                    }
                    // Only the default query type refreshes the cache. It deletes before saving,
                    // so an empty server list clears that id's rows. Other query types just return
                    // the list.
                    if (iQueryType == LANG_QUERY_TYPE_DEFAULT) {
                        deleteSearchLangs(dataId);
                        saveSearchLangs(list);
                    }
                }
                return list;
            }
        });
    }
    /**
     * 获取带标签的游戏列表
     */
    public static void getTagList(long iGetFlag, RequestCallback<GetTagListResponse> callback){
        GetTagListRequest request = new GetTagListRequest();
        request.iGetFlag = iGetFlag;
        ApiManager.getInstance().callApi(NetCmd.MM_GetTagList, request, new SimpleApiCallback(callback));
    }

    /**
     * 搜索提示
     */
    public static void searchSuggest(String pcKeyWord, RequestCallback<SearchSuggestResp> callback){
        SearchSuggestRequest request = new SearchSuggestRequest();
        request.pcKeyWord = pcKeyWord;
        ApiManager.getInstance().callApi(NetCmd.MM_SearchSuggest, request, new SimpleApiCallback(callback));
    }

    /**
     * 获取观看记录（直播录像，精彩短片）
     */
    public static void getCollectList(long iMinCollectTimeStamp, long iVideoType, RequestCallback<GetCollectListResponse> callback){
        GetCollectListRequest request = new GetCollectListRequest();
        // The take is fixed at 20; the timestamp and video type are copied from the caller as
        // given.
        request.iTake = 0x14L; // 20
        request.iMinCollectTimeStamp = iMinCollectTimeStamp;
        request.iVideoType = iVideoType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetCollectList, request, new SimpleApiCallback(callback));
    }


}
