/*
 * Sends challenge requests to the server and keeps a local greenDAO cache of challenge lists and
 * of challenge tags. Most methods fill a request bean and send it through ApiManager with a
 * SimpleApiCallback that hands the response to the caller's RequestCallback. Two methods do more
 * work in their callbacks. addChallenge links server-assigned tag IDs to local tag rows by name
 * through updateChallengeTagId. getUserChallengeList caches first pages through
 * saveChallengeInfoList. Cached lists are split by an integer data type: saveChallengeInfoList
 * replaces all rows of one type, listChallengeInfos reads them back, and array fields go through
 * Gson JSON in both directions.
 */
package com.syvitia.im.core.module.challenge;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ChallengeImg;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.aidlbean.request.AddChallengeReq;
import com.syvitia.android.aidlbean.request.AddChallengeTimeLineInfoReq;
import com.syvitia.android.aidlbean.request.CancelChallengeReq;
import com.syvitia.android.aidlbean.request.ChallengeTagSearchRequest;
import com.syvitia.android.aidlbean.request.DelChallengeCommentReq;
import com.syvitia.android.aidlbean.request.GetChallengeCommentsReq;
import com.syvitia.android.aidlbean.request.GetChallengeConfigureRequest;
import com.syvitia.android.aidlbean.request.GetChallengeDetailRequest;
import com.syvitia.android.aidlbean.request.GetChallengeListRequest;
import com.syvitia.android.aidlbean.request.GetChallengeReplyCommentsReq;
import com.syvitia.android.aidlbean.request.GetChallengeTimeLineReq;
import com.syvitia.android.aidlbean.request.GetChallengeVideoListReq;
import com.syvitia.android.aidlbean.request.GetUserChallengeListRequest;
import com.syvitia.android.aidlbean.request.ModChallengeCommentReq;
import com.syvitia.android.aidlbean.request.ModChallengeOpenTimeReq;
import com.syvitia.android.aidlbean.request.ReserveChallengeReq;
import com.syvitia.android.aidlbean.request.SetChallengeAssociatedVideoReq;
import com.syvitia.android.aidlbean.request.SetChallengeScoreReq;
import com.syvitia.android.aidlbean.response.AddChallengeResp;
import com.syvitia.android.aidlbean.response.AddChallengeTimeLineInfoResp;
import com.syvitia.android.aidlbean.response.CancelChallengeResp;
import com.syvitia.android.aidlbean.response.ChallengeTagSearchResponse;
import com.syvitia.android.aidlbean.response.DelChallengeCommentResp;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeConfigureResponse;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.aidlbean.response.GetChallengeListResponse;
import com.syvitia.android.aidlbean.response.GetChallengeReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeTimeLineResp;
import com.syvitia.android.aidlbean.response.GetChallengeVideoListResp;
import com.syvitia.android.aidlbean.response.GetUserChallengeListResponse;
import com.syvitia.android.aidlbean.response.ModChallengeCommentResp;
import com.syvitia.android.aidlbean.response.ModChallengeOpenTimeResp;
import com.syvitia.android.aidlbean.response.ReserveChallengeResp;
import com.syvitia.android.aidlbean.response.SetChallengeAssociatedVideoResp;
import com.syvitia.android.aidlbean.response.SetChallengeScoreResp;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.dao.ChallengeInfoEntityDao;
import com.syvitia.im.core.dao.ChallengeTagEntityDao;
import com.syvitia.im.core.dao.model.ChallengeInfoEntity;
import com.syvitia.im.core.dao.model.ChallengeTagEntity;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 挑战功能
 */
public class ChallengeManager extends ManagerModule {

    /**
     * 获取挑战列表
     *
     * @param iSkip         从iSkip开始拉取
     * @param llTagId       标签名，根据用户标签拉取
     * @param iChallengeStatus    挑战状态. 1: 正在预约 2: 正在挑战 3: 已完成
     * @param iSortType     0: 按预约时间从小到大排序  1: 按预约数降序排序 2: 按挑战时间降序排序
     */
    public static void getChallengeList(long iSkip, String llTagId, long iChallengeStatus, long iSortType,
                                       RequestCallback<GetChallengeListResponse> callback) {
        // Only the request fields are filled here; the plain SimpleApiCallback forwards the
        // response and writes nothing to the local cache, unlike getUserChallengeList.
        GetChallengeListRequest req = new GetChallengeListRequest();
        req.iSkip = iSkip;
        req.llTagId = llTagId;
        req.iSortType = iSortType;
        req.iChallengeStatus = iChallengeStatus;
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeList, req, new SimpleApiCallback(callback));
    }

    /**
     * 发起挑战
     */
    public final void addChallenge(AddChallengeReq req, RequestCallback<AddChallengeResp> callback) {
        // convert runs before the caller's callback receives the data. On success it writes each
        // returned tag's server ID into matching local tag rows, then returns the same resp
        // object, so the caller sees the server response unchanged.
        ApiManager.getInstance().callApi(NetCmd.MM_AddChallenge, req, new ApiCallback(callback) {
            @Override
            public final Object convert(int errCode, String errMsg, int cmdId, Object data) {
                AddChallengeResp resp = (AddChallengeResp) data;
                // An error code, a null response, or a null or empty tag list skips all database
                // work.
                if (errCode == 0 && resp != null && resp.ptTagList != null && resp.ptTagList.length > 0) {
                    for (ChallengeTag challengeTag : resp.ptTagList) {
                        updateChallengeTagId(challengeTag);
                    }
                }
                return resp;
            }
        });
    }

    /**
     * 获取挑战详情
     *
     * @param llChallengeId 挑战ID
     */
    public static void getChallengeDetail(String llChallengeId, RequestCallback<GetChallengeDetailResponse> callback) {
        GetChallengeDetailRequest req = new GetChallengeDetailRequest();
        req.llChallengeId = llChallengeId;
        req.iTakeCommentCount = 0L;    //1:拉取评论列表 如果无需拉取，必须置为0 如果客户端有评论就必须填0
        // Asks for one history challenge entry and one timeline entry along with the detail, while
        // comments are left out as the rule above requires.
        req.iTakeHistoryChallengeInfoCount = 1L;
        req.iTakeTimeLineInfoCount = 1L;
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeDetail, req, new SimpleApiCallback(callback));
    }

    /**
     * 获取挑战评论列表
     *
     * @param iSkip         从iSkip开始拉取,iSkip=0,服务器会新增回复的楼层号，所以下拉必须获取iSkip
     * @param iTake         置为0时，一次拉取所有
     * @param llChallengeId 挑战ID
     */
    public static void getChallengeCommentList(long iSkip, long iTake, String llChallengeId, RequestCallback<GetChallengeCommentsResp> callback) {
        // 获取挑战评论列表
        GetChallengeCommentsReq req = new GetChallengeCommentsReq();
        // Paging values go to the server as given; no bounds are checked here.
        req.iSkip = iSkip;
        req.iTake = iTake;
        req.llChallengeId = llChallengeId;
        // Type 2 pairs with llObjId set to the same challenge ID on the next line.
        // getChallengeCommentsOfObject uses the same command with type 1 and a timeline entry ID
        // instead.
        req.iCommentType = 2;
        req.llObjId = llChallengeId;
        //llObjId 可选参数。为挑战ID时，可获取支持数前5的评论
        //1:获取动态列表，需要传动态ID给llObjId 2:获取评论，需要传挑战ID给llObjId
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeComments, req, new SimpleApiCallback(callback));
    }

    /**
     * 获取挑战配置
     */
    public static void getChallengeConfigure(RequestCallback<GetChallengeConfigureResponse> callback) {
        GetChallengeConfigureRequest req = new GetChallengeConfigureRequest();
        // The configure type is fixed at 1; no parameter lets a caller request another type.
        req.iConfigureType = 1;
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeConfigure, req, new SimpleApiCallback(callback));
    }

    /**
     * 预约直播挑战
     *
     * @param llId        直播间ID
     * @param iAction     1:预约 2:取消预约
     */
    public static void reserveChallenge(String llId, int iAction, RequestCallback<ReserveChallengeResp> callback) {
        ReserveChallengeReq req = new ReserveChallengeReq();
        req.llId = llId;
        // iAction is sent as given; nothing here limits it to the 1 or 2 listed in the javadoc.
        req.iAction = iAction;
        ApiManager.getInstance().callApi(NetCmd.MM_ReserveChallenge, req, new SimpleApiCallback(callback));
    }

    /**
     * 取消挑战
     *
     * @param llId        直播间ID
     */
    public static void cancelChallenge(String llId, RequestCallback<CancelChallengeResp> callback) {
        CancelChallengeReq req = new CancelChallengeReq();
        req.llId = llId;
        ApiManager.getInstance().callApi(NetCmd.MM_CancelChallenge, req, new SimpleApiCallback(callback));
    }

    /**
     * 修改直播挑战开播时间
     *
     * @param llId        直播间ID
     * @param iOpenTime       开播时间
     */
    public static void modChallengeOpenTime(String llId, int iOpenTime, RequestCallback<ModChallengeOpenTimeResp> callback) {
        ModChallengeOpenTimeReq req = new ModChallengeOpenTimeReq();
        req.llId = llId;
        // iOpenTime is sent as the same int; no time unit conversion happens here.
        req.iOpenTime = iOpenTime;
        ApiManager.getInstance().callApi(NetCmd.MM_ModChallengeOpenTime, req, new SimpleApiCallback(callback));
    }

    /**
     * 获取挑战关联视频列表
     *
     * @param llId        直播间ID
     */
    public static void getChallengeVideoList(String llId, RequestCallback<GetChallengeVideoListResp> callback) {
        GetChallengeVideoListReq req = new GetChallengeVideoListReq();
        // llId is the only request field set; the response goes straight to the caller.
        req.llId = llId;
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeVideoList, req, new SimpleApiCallback(callback));
    }

    /**
     * 客户端新增一条动态信息
     *
     * @param llId        直播间ID
     * @param pcContent       内容
     */
    public static void addChallengeTimeLineInfo(String llId, String pcContent, RequestCallback<AddChallengeTimeLineInfoResp> callback) {
        AddChallengeTimeLineInfoReq req = new AddChallengeTimeLineInfoReq();
        req.llId = llId;
        // pcContent is sent as given, with no length or empty check here.
        req.pcContent = pcContent;
        ApiManager.getInstance().callApi(NetCmd.MM_AddChallengeTimeLineInfo, req, new SimpleApiCallback(callback));
    }

    /**
     * 客户端设置挑战关联视频
     *
     * @param llId        直播间ID
     * @param iVideoId      视频ID
     */
    public static void setChallengeAssociatedVideo(String llId, long iVideoId, RequestCallback<SetChallengeAssociatedVideoResp> callback) {
        SetChallengeAssociatedVideoReq req = new SetChallengeAssociatedVideoReq();
        req.llId = llId;
        // The video ID is sent unchanged with the same llId used by getChallengeVideoList.
        req.iVideoId = iVideoId;
        ApiManager.getInstance().callApi(NetCmd.MM_SetChallengeAssociatedvideo, req, new SimpleApiCallback(callback));
    }

    /**
     * 获取挑战评论回复中评论列表
     *
     * @param llChallengeId 挑战ID
     * @param iCommentId    有楼中楼回复的评论ID
     * @param iSkip         从iSkip开始拉取
     * @param iTake         置为0时，一次拉取所有
     */
    public static void getChallengeReplyComments(String llChallengeId, long iCommentId, long iSkip, long iTake, RequestCallback<GetChallengeReplyCommentsResp> callback) {
        GetChallengeReplyCommentsReq req = new GetChallengeReplyCommentsReq();
        req.llChallengeId = llChallengeId;
        req.iCommentId = iCommentId;
        // Reply lists always use comment type 2, the same value getChallengeCommentList uses, not
        // the timeline type 1.
        req.iCommentType = 2;
        req.iSkip = iSkip;
        req.iTake = iTake;
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeReplyComments, req, new SimpleApiCallback(callback));
    }

    /**
     * 获取一条动态的评论列表
     *
     * @param iSkip         从iSkip开始拉取,iSkip=0,服务器会新增回复的楼层号，所以下拉必须获取iSkip
     * @param iTake         置为0时，一次拉取所有
     * @param llChallengeId 挑战ID
     * @param llObjId       可选参数。为动态ID时，可获取支持数前5的评论    只用于获取某条动态下的评论
     */
    public static void getChallengeCommentsOfObject(String llChallengeId, String llObjId, long iSkip, long iTake, RequestCallback<GetChallengeCommentsResp> callback) {
        // 获取挑战评论列表
        GetChallengeCommentsReq req = new GetChallengeCommentsReq();
        req.iSkip = iSkip;
        req.iTake = iTake;
        req.llChallengeId = llChallengeId;
        // Type 1 with the caller's llObjId targets comments under a single timeline entry instead
        // of the whole challenge.
        req.iCommentType = 1;
        req.llObjId = llObjId;
        //1:获取动态列表，需要传动态ID给llObjId 2:获取评论，需要传挑战ID给llObjId
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeComments, req, new SimpleApiCallback(callback));
    }

    /**
     * 获取用户挑战列表
     *
     * @param iGetFlag    1：获取该用户参与的挑战列表 2：尚未使用 3：显示用户关注的挑战列表 4：获取用户创建的挑战列表
     * @param pcUserName  用户名
     * @param iChallengeStatus  0:全部 1: 正在预约 2: 正在挑战 3: 已完成 iGetFlag=1或3则必填
     * @param iSkip       从iSkip开始拉去
     */
    public final void getUserChallengeList(long iGetFlag, String pcUserName, long iChallengeStatus, long iSkip, RequestCallback<GetUserChallengeListResponse> callback) {
        // iSkip and iGetFlag are effectively final parameters that the anonymous callback below
        // captures, so it can decide after the response arrives whether to cache it.
        GetUserChallengeListRequest req = new GetUserChallengeListRequest();
        req.iGetFlag = iGetFlag;
        req.iSkip = iSkip;
        req.pcUserName = pcUserName;
        req.iChallengeStatus = iChallengeStatus;
        ApiManager.getInstance().callApi(NetCmd.MM_GetUserChallengeList, req, new SimpleApiCallback(callback) {
            @Override
            public final void onResult(int errCode, String errMsg, int cmdId, Object resp) {
                GetUserChallengeListResponse response = (GetUserChallengeListResponse) resp;
                // only the first page is cached
                if (iSkip == 0 && errCode == 0 && response != null) {
                    // iGetFlag 1 caches under data type 2 and iGetFlag 3 under data type 3; flags
                    // 2 and 4 are never cached. Example: a first-page request with iGetFlag 4
                    // reaches the caller without touching the database.
                    if (iGetFlag == 1) {
                        saveChallengeInfoList(response.ptChallengeInfoList, 2);
                    } else if (iGetFlag == 3) {
                        saveChallengeInfoList(response.ptChallengeInfoList, 3);
                    }
                }
                // The result is forwarded whether or not it was cached. Because the save runs
                // synchronously first, a listChallengeInfos call made inside the caller's callback
                // already sees the new rows.
                super.onResult(errCode, errMsg, cmdId, response);
            }
        });
    }

    /**
     * 客户端设置用户挑战评价
     *
     * @param llId        挑战ID
     * @param fScore      评分
     */
    public static void setChallengeScore(String llId, float fScore, RequestCallback<SetChallengeScoreResp> callback) {
        SetChallengeScoreReq req = new SetChallengeScoreReq();
        // The score float is sent unchanged; no range check happens here.
        req.fScore = fScore;
        req.llId = llId;
        ApiManager.getInstance().callApi(NetCmd.MM_SetChallengeScore, req, new SimpleApiCallback(callback));
    }

    /**
     * 挑战评论删除、点赞、取消点赞
     *
     * @param llChallengeId 挑战ID，点赞或取消点赞时，评论是楼中楼时，必传
     * @param llTimeLineInfoId 直播间动态ID,点赞或取消点赞时，评论为一楼时，必传
     * @param iCommentId   评论ID（挑战下一楼评论ID，楼中楼评论ID也填此字段,楼中楼点赞也填此字段）
     * @param iObjType 0:动态 1:挑战下评论 2:挑战下回复(楼中楼)
     * @param iOptType 0:点赞 1:取消点赞 2:删除评论 3:举报 4:删除回复
     * @param pcContent        评论内容
     * @param pcClientId        客户端ID，服务器会原样返回
     */
    public static void modChallengeComment(String llChallengeId, long iOptType, String llTimeLineInfoId, long iObjType, long iCommentId, String pcContent, String pcClientId, RequestCallback<ModChallengeCommentResp> callback) {
        // No field is checked or given a default here, so the caller must fill the ones the
        // javadoc marks required for its iObjType and iOptType combination.
        ModChallengeCommentReq req = new ModChallengeCommentReq();
        req.llChallengeId  = llChallengeId;
        req.llTimeLineInfoId = llTimeLineInfoId;
        req.iCommentId = iCommentId;
        req.iObjType = iObjType;
        req.iOptType = iOptType;
        req.pcContent = pcContent;
        req.pcClientId = pcClientId;

        ApiManager.getInstance().callApi(NetCmd.MM_ModChallengeComment, req, new SimpleApiCallback(callback));
    }

    /**
     * Looked up through the module manager's DAO session on every call rather than kept in a
     * field.
     */
    final ChallengeInfoEntityDao getChallengeInfoDao() {
        return getModuleManager().getSystemHelper().dao.getDaoSession().challengeInfoEntityDao;
    }

    /**
     * Reverses the entity mapping in saveChallengeInfoList. Scalar fields are copied directly, and
     * the three array fields, stored as Gson JSON strings, are parsed back into arrays. A stored
     * JSON "null" parses back to a null array, so null arrays survive the round trip as null.
     */
    private static ChallengeInfo toChallengeInfo(ChallengeInfoEntity entity) {
        ChallengeInfo challengeInfo = new ChallengeInfo();
        Gson gson = new Gson();
        challengeInfo.ptTagList =  gson.fromJson(entity.getPtTagList(), ChallengeTag[].class);
        challengeInfo.iTagCount = entity.getITagCount();
        challengeInfo.iReservationNum = entity.getIReservationNum();
        challengeInfo.iOrderFlag = entity.getIOrderFlag();
        challengeInfo.iChallengeStatus = entity.getIChallengeStatus();
        challengeInfo.piStarRatingList = gson.fromJson(entity.getPiStarRatingList(), long[].class);
        challengeInfo.llId = entity.getLlId();
        challengeInfo.pcUsername = entity.getPcUsername();
        challengeInfo.iOpenTime = entity.getIOpenTime();
        challengeInfo.iStarRatingCount = entity.getIStarRatingCount();
        challengeInfo.ptImgList = gson.fromJson(entity.getPtImgList(), ChallengeImg[].class);
        challengeInfo.iImgCount = entity.getIImgCount();
        challengeInfo.dScore = entity.getDScore();
        challengeInfo.iAnchorLevel = entity.getIAnchorLevel();
        challengeInfo.iCollectPeriod = entity.getICollectPeriod();
        challengeInfo.iCommentCount = entity.getICommentCount();
        challengeInfo.iCreateTime = entity.getICreateTime();
        challengeInfo.iCurChallengeStep = entity.getICurChallengeStep();
        challengeInfo.iFollowed = entity.getIFollowed();
        challengeInfo.iGameId = entity.getIGameId();
        challengeInfo.iIdentityFlag = entity.getIIdentityFlag();
        challengeInfo.iLiveRoomId = entity.getILiveRoomId();
        challengeInfo.iModOpenTimeTimes = entity.getIModOpenTimeTimes();
        challengeInfo.iObjectType = entity.getIObjectType();
        challengeInfo.iOrderCompleteTime = entity.getIOrderCompleteTime();
        challengeInfo.iOrderedNum = entity.getIOrderedNum();
        challengeInfo.iShareCount = entity.getIShareCount();
        challengeInfo.iShowId = entity.getIShowId();
        challengeInfo.iTotalChallengeStep = entity.getITotalChallengeStep();
        challengeInfo.iVideoId = entity.getIVideoId();
        challengeInfo.pcContent = entity.getPcContent();
        challengeInfo.pcGameIcon = entity.getPcGameIcon();
        challengeInfo.pcGameName = entity.getPcGameName();
        challengeInfo.pcHeadImg = entity.getPcHeadImg();
        challengeInfo.pcLang = entity.getPcLang();
        challengeInfo.pcNickname = entity.getPcNickname();
        challengeInfo.pcTitle = entity.getPcTitle();
        return challengeInfo;
  }

    public final List<ChallengeInfo> listChallengeInfos(int dataType){
        List<ChallengeInfo> challengeInfoList = new ArrayList<>();
        // The query filters only by iDataType and sets no ordering, so row order is left to the
        // database and may not match the server's list order.
        List<ChallengeInfoEntity> dataList = QueryBuilder.internalCreate(getChallengeInfoDao()).where(ChallengeInfoEntityDao.Properties.iDataType.eq(dataType)).build().list();
        // A null or empty query result gives an empty list, so callers never receive null.
        if (dataList != null) {
            for (ChallengeInfoEntity entity : dataList) {
                challengeInfoList.add(toChallengeInfo(entity));
            }
        }
        return challengeInfoList;
    }

    /**
     * 删除挑战评论
     *
     * @param llChallengeId 挑战ID
     * @param iCommentId      评论ID,若删除回复此项必填
     */
    public static void delChallengeComment(String llChallengeId, long iObjType, long iOptType, long iCommentId, long iReplyCommentId, RequestCallback<DelChallengeCommentResp> callback) {
        // Every argument is copied unchanged. iReplyCommentId is sent even when it does not apply
        // to the chosen object type.
        DelChallengeCommentReq req = new DelChallengeCommentReq();
        req.llChallengeId = llChallengeId;
        req.iObjType = iObjType;
        req.iOptType = iOptType;
        req.iCommentId = iCommentId;
        req.iReplyCommentId = iReplyCommentId;
        ApiManager.getInstance().callApi(NetCmd.MM_DelChallengeComment, req, new SimpleApiCallback(callback));
    }

    /**
     * 搜索挑战标签
     * @param iType       1:过滤 2:添加 3:批量分页
     * @param pcKeyWord　　　　查询关键词,iType=1时必填
     * @param iSkip        开始位置,iType=3时必填
     */
    public static void searchChallengeTags(int iType, String pcKeyWord, int iSkip, RequestCallback<ChallengeTagSearchResponse> callback) {
        ChallengeTagSearchRequest req = new ChallengeTagSearchRequest();
        // All three fields are always sent, including ones that the chosen iType does not use,
        // such as iSkip when iType is 1.
        req.iType = iType;
        req.iSkip = iSkip;
        req.pcKeyWord = pcKeyWord;
        ApiManager.getInstance().callApi(NetCmd.MM_ChallengeTagSearch, req, new SimpleApiCallback(callback));
    }


    /**
     * Returns up to five tags, newest first by iCreateTime, and prunes the table at the same time.
     * Example: with rows at times 10 through 17, the list holds 17, 16, 15, 14 and 13, and rows
     * 10, 11 and 12 are deleted. Rows that share time 13 survive because the delete uses a strict
     * less-than.
     */
    public final List<ChallengeTagEntity> getChallengeTags(){
       List<ChallengeTagEntity> list = QueryBuilder.internalCreate(getChallengeTagDao()).limit(5).orderDesc(ChallengeTagEntityDao.Properties.iCreateTime).build().list();
        // With an empty table there is no reference row, so nothing is deleted and the empty list
        // is returned.
        if (list.size() > 0) {
            // The last element is the oldest of the five kept, and it is the cutoff for deletion.
            ChallengeTagEntity tagEntity = list.get(list.size()-1);
            getChallengeTagDaoDelete(tagEntity);
        }
       return list;
    }

    private void getChallengeTagDaoDelete(ChallengeTagEntity tagEntity) {
        // Deletes every tag strictly older than the cutoff. In greenDAO, deleting without
        // detaching leaves any already loaded objects for those rows in the session's identity
        // scope.
        QueryBuilder.internalCreate(getChallengeTagDao()).where(ChallengeTagEntityDao.Properties.iCreateTime.lt(tagEntity.getICreateTime())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public final ChallengeTagEntityDao getChallengeTagDao() {
        return getModuleManager().getSystemHelper().dao.getDaoSession().challengeTagEntityDao;
    }


    /**
     * 获取挑战时间轴
     *
     * @param iSkip     从iSkip开始拉取,iSkip=0,服务器会新增回复的楼层号，所以下拉必须获取iSkip
     * @param iTake     置为0时，一次拉取所有
     * @param llChallengeId    挑战ID
     */
    public static void getChallengeTimeLine(String llChallengeId, long iSkip, long iTake, RequestCallback<GetChallengeTimeLineResp> callback) {
        GetChallengeTimeLineReq req = new GetChallengeTimeLineReq();
        req.iSkip = iSkip;
        req.iTake = iTake;
        // The timeline type is fixed at 1; callers choose only the challenge and the paging
        // window.
        req.iTimeLineType = 1;
        req.llChallengeId = llChallengeId;
        ApiManager.getInstance().callApi(NetCmd.MM_GetChallengeTimeLine, req, new SimpleApiCallback(callback));
    }

    /**
     * Replaces the cached challenges of the given data type with the given list.
     */
    void saveChallengeInfoList(ChallengeInfo[] challengeInfos, int dataType) {
        // Null or empty input returns before any database work, so an empty first page leaves the
        // earlier cache for that data type in place.
        if (challengeInfos != null && challengeInfos.length != 0) {
            List<ChallengeInfoEntity> entityList = new ArrayList<>();
            // This field mapping must stay in step with toChallengeInfo. A field set here but not
            // read there, or the reverse, is lost when the data is saved and read back.
            for (ChallengeInfo challengeInfo : challengeInfos) {
                ChallengeInfoEntity entity = new ChallengeInfoEntity();
                entity.setDScore(challengeInfo.dScore);
                entity.setIAnchorLevel(challengeInfo.iAnchorLevel);
                entity.setIChallengeStatus(challengeInfo.iChallengeStatus);
                entity.setICollectPeriod(challengeInfo.iCollectPeriod);
                entity.setICommentCount(challengeInfo.iCommentCount);
                entity.setICreateTime(challengeInfo.iCreateTime);
                entity.setICurChallengeStep(challengeInfo.iCurChallengeStep);
                entity.setIFollowed(challengeInfo.iFollowed);
                entity.setIGameId(challengeInfo.iGameId);
                entity.setIIdentityFlag(challengeInfo.iIdentityFlag);
                entity.setIImgCount(challengeInfo.iImgCount);
                entity.setILiveRoomId(challengeInfo.iLiveRoomId);
                entity.setIModOpenTimeTimes(challengeInfo.iModOpenTimeTimes);
                entity.setIObjectType(challengeInfo.iObjectType);
                entity.setIOpenTime(challengeInfo.iOpenTime);
                entity.setIOrderCompleteTime(challengeInfo.iOrderCompleteTime);
                entity.setIOrderedNum(challengeInfo.iOrderedNum);
                entity.setIOrderFlag(challengeInfo.iOrderFlag);
                entity.setIReservationNum(challengeInfo.iReservationNum);
                entity.setIShareCount(challengeInfo.iShareCount);
                entity.setIShowId(challengeInfo.iShowId);
                entity.setIStarRatingCount(challengeInfo.iStarRatingCount);
                entity.setITagCount(challengeInfo.iTagCount);
                entity.setITotalChallengeStep(challengeInfo.iTotalChallengeStep);
                entity.setIVideoId(challengeInfo.iVideoId);
                entity.setLlId(challengeInfo.llId);
                entity.setPcContent(challengeInfo.pcContent);
                entity.setPcGameIcon(challengeInfo.pcGameIcon);
                entity.setPcGameName(challengeInfo.pcGameName);
                entity.setPcHeadImg(challengeInfo.pcHeadImg);
                entity.setPcLang(challengeInfo.pcLang);
                entity.setPcNickname(challengeInfo.pcNickname);
                entity.setPcTitle(challengeInfo.pcTitle);
                entity.setPcUsername(challengeInfo.pcUsername);
                // Array fields are stored as JSON strings. A null array becomes the string "null",
                // which toChallengeInfo turns back into null.
                Gson gson = new Gson();
                entity.setPiStarRatingList(gson.toJson(challengeInfo.piStarRatingList));
                entity.setPtImgList(gson.toJson(challengeInfo.ptImgList));
                entity.setPtTagList(gson.toJson(challengeInfo.ptTagList));
                // Each row is tagged with the data type so listChallengeInfos and the delete below
                // can select just this list.
                entity.setIDataType(dataType);
                entityList.add(entity);
            }
            // The old rows of this type are deleted before the insert so the type ends up holding
            // exactly the new list. Reversing the order would erase the rows just written.
            QueryBuilder.internalCreate(getChallengeInfoDao()).where(ChallengeInfoEntityDao.Properties.iDataType.eq(dataType)).buildDelete().executeDeleteWithoutDetachingEntities();
            getChallengeInfoDao().insertOrReplaceInTx(entityList);
        }
    }

    /**
     * Finds local tag rows whose name equals pcTagContent and whose tagId is still null, oldest
     * first. The newest row gets the server ID and all older duplicates are deleted. Example:
     * three unassigned rows named x, created at 1, 2 and 3, leave only row 3, now holding llTagId.
     */
    void updateChallengeTagId(ChallengeTag challengeTag) {
        // A null tag is ignored.
        if (challengeTag != null) {
            Query query = QueryBuilder.internalCreate(getChallengeTagDao()).where(ChallengeTagEntityDao.Properties.tagName.eq(challengeTag.pcTagContent),
                    ChallengeTagEntityDao.Properties.tagId.isNull()).orderAsc(ChallengeTagEntityDao.Properties.iCreateTime).build();
            List<ChallengeTagEntity> result = null;
            // A failed query is logged and treated as no matches, so the exception never reaches
            // the API callback.
            try {
                 result = query.list();
            } catch (Exception ex){
                Logger.e("updateChallengeTagId "+ex.getMessage());
            }
            // No matching rows, for example when the tag already has an ID or was never stored
            // locally, means nothing changes.
            if (result != null && result.size() != 0) {
                for (int i = 0 ; i < result.size() ; i++) {
                    ChallengeTagEntity chatHot = result.get(i);
                    // Only rows with a null tagId were selected, so rows that already hold an ID
                    // are never updated or deleted here.
                    if (i == result.size() -1) {
                        chatHot.setTagId(challengeTag.llTagId);
                        getChallengeTagDao().update(chatHot);
                    } else {
                        // 重置，保证只有一条数据
                        getChallengeTagDao().delete(chatHot);
                    }
                }
            }
        }
    }
}
