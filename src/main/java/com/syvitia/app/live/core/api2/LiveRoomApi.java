/*
 * Holds the state of the live room currently entered: the room model, the audience list and uid
 * map, the current member, and the contribution, guard and kick-out lists. It also builds the
 * requests sent through ApiManager. Most static methods fill a request and pass the reply through
 * unchanged with SimpleApiCallback. The instance methods also parse replies into the shared
 * fields. enterStudio builds liveRoom and seeds the audience, and fetchMember,
 * getContributionList, getKickOutUserList and the callback classes beside this one later merge
 * replies into that state. The audience list and map are changed under lock, and resetState clears
 * everything between rooms.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.CashRecord;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.GiftConsumeRecord;
import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.IncomeRecord;
import com.syvitia.android.aidlbean.model.NewKickOutUserInfo;
import com.syvitia.android.aidlbean.model.RechargeRecord;
import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.SettlementRecord;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.StudioExposureData;
import com.syvitia.android.aidlbean.model.StudioMemberInfo;
import com.syvitia.android.aidlbean.model.StudioMicroMsgRequest;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.request.AcceptRewardRequest;
import com.syvitia.android.aidlbean.request.AuctionGuardReq;
import com.syvitia.android.aidlbean.request.CheckRequest;
import com.syvitia.android.aidlbean.request.ClipVideoRequest;
import com.syvitia.android.aidlbean.request.CommentRequest;
import com.syvitia.android.aidlbean.request.DeleteClipRequest;
import com.syvitia.android.aidlbean.request.DeleteHistoryVideoRequest;
import com.syvitia.android.aidlbean.request.EnterStudioReq;
import com.syvitia.android.aidlbean.request.GagUserRequest;
import com.syvitia.android.aidlbean.request.GetAccountRecordRequest;
import com.syvitia.android.aidlbean.request.GetClipProfileRequest;
import com.syvitia.android.aidlbean.request.GetGoldBoxReceiveListRequest;
import com.syvitia.android.aidlbean.request.GetHistoryVideoCommentReq;
import com.syvitia.android.aidlbean.request.GetHistoryVideoProfileRequest;
import com.syvitia.android.aidlbean.request.GetHistoryVideoReplyCommentsReq;
import com.syvitia.android.aidlbean.request.GetKickOutUserListRequest;
import com.syvitia.android.aidlbean.request.GetLiveFansListReq;
import com.syvitia.android.aidlbean.request.GetLiveRoomProfileRequest;
import com.syvitia.android.aidlbean.request.GetLiveTranscriptsRequest;
import com.syvitia.android.aidlbean.request.GetNewAnchorListRequest;
import com.syvitia.android.aidlbean.request.GetRankListReq;
import com.syvitia.android.aidlbean.request.GetRecvRtmpByResolutionReq;
import com.syvitia.android.aidlbean.request.GetRoadToStarListRequest;
import com.syvitia.android.aidlbean.request.GetRoomVideoListRequest;
import com.syvitia.android.aidlbean.request.GetStudioMembersReq;
import com.syvitia.android.aidlbean.request.GetSubscribeListRequest;
import com.syvitia.android.aidlbean.request.GetUserClipListRequest;
import com.syvitia.android.aidlbean.request.GetWatchLiveRewardListRequest;
import com.syvitia.android.aidlbean.request.HistoryContributionListReq;
import com.syvitia.android.aidlbean.request.KickOutUserRequest;
import com.syvitia.android.aidlbean.request.ReceiveGoldBoxRequest;
import com.syvitia.android.aidlbean.request.RelateChallengeReq;
import com.syvitia.android.aidlbean.request.ReportStudioExposureRequest;
import com.syvitia.android.aidlbean.request.SendCharmRequest;
import com.syvitia.android.aidlbean.request.SendGoldBoxRequest;
import com.syvitia.android.aidlbean.request.SendLiveGiftReq;
import com.syvitia.android.aidlbean.request.SendStudioMsgReq;
import com.syvitia.android.aidlbean.request.SetStudioAuthorityReq;
import com.syvitia.android.aidlbean.response.AcceptRewardResponse;
import com.syvitia.android.aidlbean.response.AuctionGuardResp;
import com.syvitia.android.aidlbean.response.CheckResponse;
import com.syvitia.android.aidlbean.response.ClipVideoResponse;
import com.syvitia.android.aidlbean.response.CommentResponse;
import com.syvitia.android.aidlbean.response.DeleteClipResponse;
import com.syvitia.android.aidlbean.response.DeleteHistoryVideoResponse;
import com.syvitia.android.aidlbean.response.EnterStudioResp;
import com.syvitia.android.aidlbean.response.GagUserResponse;
import com.syvitia.android.aidlbean.response.GetAccountRecordResponse;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.android.aidlbean.response.GetGoldBoxReceiveListResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoCommenResp;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetKickOutUserListResponse;
import com.syvitia.android.aidlbean.response.GetLiveFansListResp;
import com.syvitia.android.aidlbean.response.GetLiveRoomProfileResponse;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.android.aidlbean.response.GetNewAnchorListResponse;
import com.syvitia.android.aidlbean.response.GetRankListResp;
import com.syvitia.android.aidlbean.response.GetRecvRtmpByResolutionResp;
import com.syvitia.android.aidlbean.response.GetRoadToStarListResponse;
import com.syvitia.android.aidlbean.response.GetRoomVideoListResponse;
import com.syvitia.android.aidlbean.response.GetStudioMembersResp;
import com.syvitia.android.aidlbean.response.GetSubscribeListResponse;
import com.syvitia.android.aidlbean.response.GetUserClipListResponse;
import com.syvitia.android.aidlbean.response.GetWatchLiveRewardListResponse;
import com.syvitia.android.aidlbean.response.HistoryContributionListResp;
import com.syvitia.android.aidlbean.response.KickOutUserResponse;
import com.syvitia.android.aidlbean.response.ReceiveGoldBoxResponse;
import com.syvitia.android.aidlbean.response.RelateChallengeResp;
import com.syvitia.android.aidlbean.response.ReportStudioExposureResponse;
import com.syvitia.android.aidlbean.response.SendCharmResponse;
import com.syvitia.android.aidlbean.response.SendGoldBoxResponse;
import com.syvitia.android.aidlbean.response.SendLiveGiftResp;
import com.syvitia.android.aidlbean.response.SendStudioMsgResp;
import com.syvitia.android.aidlbean.response.SetStudioAuthorityResp;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.model.AgoraInfo;
import com.syvitia.app.live.model.RevResult;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.ProfileAnchorInfoDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackHolder;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Extends LiveModuleBase, which supplies the getContext and dispatch used here and by the callback
 * classes in this package that hold a reference to this object.
 */
public class LiveRoomApi extends LiveModuleBase {
    /**
     * 房间信息
     */
    public LiveRoomModel liveRoom;
    /**
     * Set by enterStudio to the tCurMemberInfo member record. Member-list replies replace it
     * whenever they carry the same uid, so it stays the same object as the map entry. resetState
     * sets it to null.
     */
    public RoomAudienceModel anchorMember;
    /**
     * 列表中的观众信息
     */
    public List<RoomAudienceModel> audienceList = new ArrayList<>();
    /**
     * uid => 观众信息
     */
    Map<Long, RoomAudienceModel> audienceMap = new HashMap<>();
    /**
     * 观众读写锁
     */
    public final byte[] lock = new byte[0];
    /**
     * Bit set of pending syncs. addSyncFlag ORs bits in, a successful contribution page clears bit
     * 2, StudioMembersCallback clears bit 1, and resetState zeroes all bits.
     */
    int syncFlags;
    /**
     * 贡献榜
     */
    public List<ContributionInfo> contributionList = new ArrayList<>();

    /**
     * 守护列表
     */
    public List<GuardInfo> guardList = new ArrayList<>();
    /**
     * Kicked-out users in the order the server returned them, with kickOutMap indexing models by
     * uid. updateKickOut and removeKickOut change only the map, so the two collections can hold
     * different members.
     */
    public List<RoomAudienceModel> kickOutList = new ArrayList<>();
    public HashMap<Long, RoomAudienceModel> kickOutMap = new HashMap<>();
    public HistoryVideoItem historyVideo;
    /**
     * 默认封面
     */
    public String coverUrl;
    /**
     * Starts false so that the first getCoverUrl call in attach reads the preference. It is set
     * true right afterwards so that later calls return the cached field.
     */
    private boolean coverReady;

    /**
     * Uid of the last member handled by StudioMembersCallback. resetState sets it back to 0.
     */
    public long lastMemberUin;
    /**
     * Running total of contribution entries received, sent as iOffset for the next continued page.
     * For example, pages of 20 and then 15 entries leave it at 35.
     */
    private long contributionOffset;
    public Map<Long, Long> relayMap;

    @Override
    public final void attach(BaseManager moduleManager, Context context) {
        super.attach(moduleManager, context);
        // Order matters: getCoverUrl runs while coverReady is still false, so it reads
        // "default_cover" from preferences (empty string if absent). Only then is the flag set, so
        // later calls return this cached value.
        coverUrl = getCoverUrl();
        coverReady = true;
    }

    /**
     * 已读取过则返回缓存的封面地址
     */
    public final String getCoverUrl() {
        if (coverReady) {
            return coverUrl;
        }
        return LivePrefs.getStringPref(getContext(), "default_cover", "");
    }

    private Gson gson;

    public final Gson getGson() {
        // One Gson instance is created on first use and reused for every later call.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 获取房间视频列表
     *
     * @param pcUserName          主播用户名
     * @param iTake               返回多少条
     * @param iSkip               跳过多少条
     */
    public static void getRoomVideoList(String pcUserName, long iTake, long iSkip,
                                        RequestCallback<GetRoomVideoListResponse> requestCallback) {
        // Paging uses skip/take. For example, iSkip 20 with iTake 10 asks for the next 10 items
        // after the first 20. The reply reaches requestCallback unchanged, and no room state is
        // touched.
        GetRoomVideoListRequest request = new GetRoomVideoListRequest();
        request.pcUserName = pcUserName;
        request.iSkip = iSkip;
        request.iTake = iTake;
        ApiManager.getInstance().callApi(NetCmd.MM_GetRoomVideoList, request,
                new SimpleApiCallback<>(requestCallback));

    }

    /**
     * 获取剪辑视频列表
     *
     * @param pcUserName          主播用户名
     * @param iTake               返回多少条
     * @param iSkip               跳过多少条
     */
    public static void getUserClipList(String pcUserName, long iTake, long iSkip,
                                       RequestCallback<GetUserClipListResponse> requestCallback) {
        // Uses the same skip/take paging as getRoomVideoList, against the clip-list command. The
        // reply passes through unchanged.
        GetUserClipListRequest request = new GetUserClipListRequest();
        request.pcUserName = pcUserName;
        request.iSkip = iSkip;
        request.iTake = iTake;
        ApiManager.getInstance().callApi(NetCmd.MM_GetUserClipList, request,
                new SimpleApiCallback<>(requestCallback));
    }


    /**
     * 批量删除视频
     *
     * @param piVideoList         视频列表
     */
    public static void deleteHistoryVideo(long[] piVideoList,
                                          RequestCallback<DeleteHistoryVideoResponse> requestCallback) {
        DeleteHistoryVideoRequest request = new DeleteHistoryVideoRequest();
        request.piVideoList = piVideoList;
        // The count is taken from the array length, so a null array throws here before any request
        // is sent. An empty array sends a count of 0.
        request.iVideoCount = piVideoList.length;
        ApiManager.getInstance().callApi(NetCmd.MM_DeleteHistoryVideo, request,
                new SimpleApiCallback<>(requestCallback));

    }


    /**
     * 批量删除剪辑视频
     *
     * @param piClipList          剪辑列表
     */
    public static void deleteClip(long[] piClipList, RequestCallback<DeleteClipResponse> requestCallback) {
        DeleteClipRequest request = new DeleteClipRequest();
        request.piClipList = piClipList;
        // The count mirrors the array length, as in deleteHistoryVideo. A null array throws before
        // the call.
        request.iClipCount = piClipList.length;
        ApiManager.getInstance().callApi(NetCmd.MM_DeleteClip, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 进入直播间
     *
     * @param uid             直播间ID
     * @param roomNumID       视频ID
     */
    public final void enterStudio(long uid, long roomNumID, RequestCallback<LiveRoomModel> requestCallback) {
        // Unlike the other requests, this one does not go through ApiManager.callApi. The callback
        // is registered in LiveImManager.pendingRequests and the packet is built and sent by hand
        // through LiveJavaCallC.SendDataPacket.
        EnterStudioReq param = new EnterStudioReq();
        param.iStudioId = uid;
        param.iVideoId = roomNumID;
        LiveImManager imManager = LiveImManager.getInstance();
        NetCmd cmd = NetCmd.MM_EnterStudio;
        // onResult fills liveRoom before calling super.onResult, and convert returns the liveRoom
        // field. The caller therefore gets the model just built on success or -378, the kick-out
        // stub on -369, and whatever liveRoom held before for any other error code.
        ApiCallback callback = new ApiCallback(requestCallback) {
            @Override
            public void onResult(int errCode, String errMsg, int cmdId, Object response) {
                EnterStudioResp enterStudioResp = (EnterStudioResp) response;
                // -378 follows the full success path; the only difference is the historyDeleted
                // flag. The room model is still filled from the reply.
                if (errCode == 0 || errCode == -378) {
                    // Each handled success first copies the reply's iSystemTime into the
                    // mall-goods, fan-medal, state and common-config modules, before the room
                    // model is built.
                    LiveModule.getInstance().getMallGoodsManager().serverTime = ((EnterStudioResp) response).iSystemTime;
                    LiveModule.getInstance().getFanMedalModule().serverTime = ((EnterStudioResp) response).iSystemTime;
                    LiveModule.getInstance().getStateModule().systemTime = ((EnterStudioResp) response).iSystemTime;
                    LiveModule.getInstance().getCommConfigModule().serverTime = ((EnterStudioResp) response).iSystemTime;
                    // Epoch seconds, used as the base for durations the server sends as remaining
                    // seconds. For example, a guard with iGuardExpire 3600 at now 1000 gets
                    // guardexpire 4600.
                    long now = System.currentTimeMillis() / 1000;

                    LiveRoomModel room = new LiveRoomModel();
                    if (errCode == -378) {
                        //历史直播间被删除
                        room.historyDeleted = true;
                    } else {
                        room.historyDeleted = false;
                    }
                    room.studioid = enterStudioResp.iStudioId;
                    room.eventid = enterStudioResp.iEventId;
                    room.livestatus = enterStudioResp.iStatus;
                    room.viewer = enterStudioResp.iViewCount;
                    room.airtime = enterStudioResp.iBookLiveTime;
                    room.neartime = enterStudioResp.iLastLiveTime;
                    room.m3u8 = enterStudioResp.pcLastVideoUrl;
                    room.thumb = enterStudioResp.pcCover;
                    room.title = enterStudioResp.pcTitle;
                    room.curVideoId = enterStudioResp.iCurVideoId;
                    room.link = enterStudioResp.pcStudioUrl;
                    room.gametype = enterStudioResp.iGameType;
                    room.gameid = enterStudioResp.iGameId;
                    room.gamename = enterStudioResp.pcGameName;
                    room.gamethumb = enterStudioResp.pcGameThumb;
                    room.userid = enterStudioResp.iAnchorUin;
                    room.wgusername = enterStudioResp.pcAnchorUserName;
                    room.nickname = enterStudioResp.pcAnchorNickName;
                    room.avtar = enterStudioResp.pcAnchorHeadImg;
                    room.alv = (int) enterStudioResp.iAnchorLv;
                    room.totalincome = enterStudioResp.dTotalInCome;
                    // The follow state comes from the local RoomHelper lookup by the anchor's user
                    // name, not from the reply.
                    room.isfollow = isFollowed(room.wgusername);
                    room.issigned = (int) enterStudioResp.iIsCurated;
                    room.charms = enterStudioResp.iChamrs;
                    room.kicklefttime = enterStudioResp.iKickOutLeftTime;
                    // rtmp and streamInfo start empty and are filled below as parallel lists of
                    // the same length.
                    room.rtmp = new ArrayList<>();
                    room.streamInfo = new ArrayList<>();
                    // Records when these stream addresses were obtained. getRecvRtmp later updates
                    // this time on the current room.
                    room.rtmpUpdateTime = now;
                    room.relayid = enterStudioResp.iRelayRoomId;
                    room.totalViewCount = enterStudioResp.iTotalViewCount;
                    room.notice = enterStudioResp.pcLiveNotice;
                    room.trail = enterStudioResp.pcLivePreBroadCast;
                    room.voipId = enterStudioResp.pcVoipId;
                    room.pcLang = ((EnterStudioResp) response).pcLang;
                    room.pcLangIconUrl = enterStudioResp.pcLangIconUrl;
                    room.anchorGlobalFlag = enterStudioResp.iAnchoreGlobalIDFlag;
                    room.anchorLinkId = enterStudioResp.pcAnchorLinkId;
                    room.anchorStatus = enterStudioResp.iAnchorStatus;

                    room.iUseCache4Goods = enterStudioResp.iUseCache4Goods;
                    room.iUseCache4Medal = enterStudioResp.iUseCache4Medal;
                    room.iMaxCachedDuration = enterStudioResp.iMaxCachedDuration;
                    //直播间创建时间
                    room.createTime = enterStudioResp.iCreateTime;
                    room.interactInfo = enterStudioResp.tInteractInfo;
                    // The null check is part of the loop condition, so a null ptDefaultRecvRtmp
                    // gives an empty rtmp list. Entries whose pcBuff is null are skipped, so rtmp
                    // can be shorter than the array.
                    for (int i = 0; enterStudioResp.ptDefaultRecvRtmp != null
                            && i < enterStudioResp.ptDefaultRecvRtmp.length; i++) {
                        if (enterStudioResp.ptDefaultRecvRtmp[i].pcBuff != null) {
                            room.rtmp.add(enterStudioResp.ptDefaultRecvRtmp[i].pcBuff);
                        }
                    }
                    // Adds one empty string to streamInfo for each kept address. For example,
                    // three addresses give three empty entries, keeping both lists the same
                    // length.
                    for (int i = 0; i < room.rtmp.size(); i++) {
                        room.streamInfo.add("");
                    }
                    room.currRevName = enterStudioResp.pcDefaultRecvRtmpResolution;
                    // The advertised count drives the loop, so ptRecvRtmpResolutionList must hold
                    // at least iRecvRtmpResolutionCount entries. A count of 0 falls through to the
                    // default-stream fallback.
                    if (enterStudioResp.iRecvRtmpResolutionCount > 0) {
                        room.revenalist = new ArrayList<>();
                        for (int i = 0; i < enterStudioResp.iRecvRtmpResolutionCount; i++) {
                            room.revenalist.add(enterStudioResp.ptRecvRtmpResolutionList[i]);
                        }
                    } else if (enterStudioResp.pcDefaultRecvRtmpResolution != null
                            && enterStudioResp.ptDefaultRecvRtmp != null
                            && enterStudioResp.ptDefaultRecvRtmp.length > 0) {
                        //没有分辨率列表时用默认流
                        room.revenalist = new ArrayList<>();
                        // The single entry pairs the default resolution name with the first
                        // default address. If neither branch applies, revenalist is not assigned
                        // for this room.
                        RecvRtmpResolution defaultResolution = new RecvRtmpResolution();
                        defaultResolution.pcResolutionName = enterStudioResp.pcDefaultRecvRtmpResolution;
                        defaultResolution.pcResolutionHls = enterStudioResp.ptDefaultRecvRtmp[0].pcBuff;
                        room.revenalist.add(defaultResolution);
                    }

                    // Only the first guard in ptGuardList is copied onto the room. Its expiry is
                    // turned from remaining seconds into an absolute time using now.
                    if (enterStudioResp.ptGuardList != null && enterStudioResp.ptGuardList.length > 0) {
                        GuardInfo guardInfo = enterStudioResp.ptGuardList[0];
                        room.guardnickname = guardInfo.pcGuardNickName;
                        room.guardusername = guardInfo.pcGuardUserName;
                        room.guardavtar = guardInfo.pcGuardHeadImg;
                        room.guarduser = guardInfo.iGuardUin;
                        room.guardlv = (int) guardInfo.iLv;
                        room.guardexpire = guardInfo.iGuardExpire + now;
                        room.guardprice = guardInfo.iGuardPrice;
                    }

                    // livestatus 1 or 2 gives olstatus 1, and every other value, including 0,
                    // gives 2.
                    if (room.livestatus == 1 || room.livestatus == 2) {
                        room.olstatus = 1;
                    } else {
                        room.olstatus = 2;
                    }
                    room.across = enterStudioResp.iAcross;
                    room.followcount = enterStudioResp.iAnchorFollowCount;
                    room.fanscount = enterStudioResp.iAnchorFansCount;
                    room.sex = enterStudioResp.iAnchorSex;
                    // liveRoom is set before the audience is seeded. The challenge, SDK and
                    // betting fields assigned after this line land on the same object.
                    liveRoom = room;

                    RoomAudienceModel audience;
                    // Clearing and seeding happen in one locked block, so getAudience and
                    // findAudienceByName see either the old members or only the new entry, never a
                    // mix.
                    synchronized (lock) {
                        audienceList.clear();
                        audienceMap.clear();
                        // 添加本人进去
                        StudioMemberInfo mem = enterStudioResp.tCurMemberInfo;
                        if (mem != null) {
                            audience = new RoomAudienceModel();
                            audience.userid = mem.iUin;
                            audience.username = mem.pcUserName;
                            audience.avtar = mem.pcHeadImg;
                            audience.memberstatus = mem.iMemberStatus;
                            audience.nickname = mem.pcNickName;
                            // updatetime is epoch seconds. gagExpire adds the remaining gag
                            // seconds to it, so iGagExpire 300 at time 1000 gives 1300.
                            audience.updatetime = System.currentTimeMillis() / 1000;
                            audience.gagExpire = mem.iGagExpire + audience.updatetime;
                            audience.lv = (int) mem.iLV;
                            audience.access = mem.iAccess;
                            audience.followed = RoomHelper.getFollowFlag(audience.username);
                            audience.iFansFlag = (int) mem.iFansFlag;
                            audience.coin = mem.dEventCoin;
                            audience.instudio = mem.iIsInStudio == 1;
                            audience.globalflag = mem.iGlobalIDFlag;
                            audience.studioflag = mem.iStudioIDFlag;
                            audience.coinhistory = mem.dHistoryContribution;
                            audience.bookExpire = mem.iSubscribeExpTimeLeft;
                            // The same object goes into the map, the list and anchorMember, so a
                            // later change made through any of them is seen by all three.
                            audienceMap.put(mem.iUin, audience);
                            audienceList.add(audience);
                            anchorMember = audience;
                        }
                    }

                    room.pcChallengeId = enterStudioResp.pcChallengeId;
                    room.pcChallengeTitle = enterStudioResp.pcChallengeTitle;

                    //声网
                    room.iLiveSdkType = enterStudioResp.iLiveSdkType;
                    room.iUid = enterStudioResp.iUid;
                    room.pcSdkKey = enterStudioResp.pcSdkKey;
                    room.pcChannelId = enterStudioResp.pcChannelId;
                    room.iAnchorId = enterStudioResp.iAnchorUid;

                    room.bettingId = enterStudioResp.llBettingId;
                    room.bettingSwitch = enterStudioResp.iBettingSwitch;
                    room.iVideoRecommendFlag = enterStudioResp.iVideoRecommendFlag;
                } else if (errCode == -369) {
                    //被踢出
                    LiveRoomModel room = new LiveRoomModel();
                    // Only kicklefttime is carried over, on a fresh model that replaces any
                    // previous room. The audience collections are left as they were.
                    room.kicklefttime = enterStudioResp.iKickOutLeftTime;
                    liveRoom = room;
                }
                // Reached for every errCode, after liveRoom has been updated for the three handled
                // codes.
                super.onResult(errCode, errMsg, cmdId, enterStudioResp);
            }

            @Override
            public Object convert(int errCode, String errMsg, int cmdId, Object response) {
                return liveRoom;
            }
        };
        // A random UUID is the only link between the packet sent below and this callback in
        // pendingRequests.
        String requestId = UUID.randomUUID().toString();
        imManager.pendingRequests.put(requestId, callback);
        // The packet header is copied field by field from the MM_EnterStudio NetCmd descriptor,
        // including the request and response structure names.
        DataPacket packet = new DataPacket();
        packet.iMMFuncID = cmd.iMMFuncID;
        packet.iRequestCmdID = cmd.iRequestCmdID;
        packet.strRequestStructName = cmd.strRequestStructName;
        packet.iResponseCmdID = cmd.iResponseCmdID;
        packet.strResponseStructName = cmd.strResponseStructName;
        RequestHelper.fillRequest(param, 0);
        packet.objTemp = param;
        int ret = LiveJavaCallC.SendDataPacket(requestId, packet);
        // For return codes -1 and -65530, the packet, the requestId and that code are passed to
        // N2A_SendDataPacket and an error is logged. Other codes are left to the asynchronous
        // reply.
        if (ret == -1 || ret == -65530) {
            imManager.N2A_SendDataPacket(ret, "", requestId, packet);
            Logger.e(imManager.TAG + " callApi Error iRet = " + ret);
        }
    }

    /**
     * ORs bits into syncFlags. For example, adding 1 and then 2 leaves 3 until
     * StudioMembersCallback and getContributionList clear their bits.
     */
    public final void addSyncFlag(int flag) {
        this.syncFlags |= flag;
    }

    public static int isFollowed(String anchorName) {
        // Delegates to RoomHelper.getFollowFlag. It is used for the entered room's anchor and for
        // each contribution entry.
        return RoomHelper.getFollowFlag(anchorName);
    }

    /**
     * 按分辨率获取拉流地址
     *
     * @param studioID   直播间ID
     * @param resolution 分辨率名称
     */
    public final void getRecvRtmp(long studioID, String resolution, RequestCallback<RevResult> callback) {
        GetRecvRtmpByResolutionReq request = new GetRecvRtmpByResolutionReq();
        request.pcRecvRtmpByResolution = resolution;
        request.iStudioId = studioID;
        ApiManager.getInstance().callApi(NetCmd.MM_GetRecvRtmp, request, new ApiCallback<Object, RevResult>(callback) {
            @Override
            public RevResult convert(int errCode, String errMsg, int cmdId,
                                     Object response) {
                GetRecvRtmpByResolutionResp resp = (GetRecvRtmpByResolutionResp) response;
                // Errors and null replies convert to null and leave liveRoom untouched.
                if (errCode != 0 || resp == null) {
                    return null;
                }
                if (liveRoom != null) {
                    // Stamps the refresh time on the current room even though the new addresses
                    // are only returned to the caller, not stored on liveRoom.
                    liveRoom.rtmpUpdateTime = System.currentTimeMillis() / 1000;
                }

                RevResult revResult = new RevResult();
                List<String> rtmps = new ArrayList<>();
                // Addresses are taken only when the count is positive and the array is non-null.
                // Unlike enterStudio, entries with a null pcBuff are kept.
                if (resp.iDefaultRecvRtmpCount > 0 && resp.ptDefaultRecvRtmp != null) {
                    for (SKBuiltinString_t item : resp.ptDefaultRecvRtmp) {
                        rtmps.add(item.pcBuff);
                    }
                }
                revResult.rtmps = rtmps;

                // The uid, channel, SDK key and anchor uid are copied into an AgoraInfo for every
                // successful reply, whether or not any addresses came back.
                AgoraInfo agoraInfo = new AgoraInfo();
                agoraInfo.iUid = resp.iUid;
                agoraInfo.pcChannelId = resp.pcChannelId;
                agoraInfo.pcSdkKey = resp.pcSdkKey;
                agoraInfo.iAnchorUid = resp.iAnchorUid;
                revResult.mAgoraInfo = agoraInfo;

                revResult.curRevName = resp.pcDefaultRecvRtmpResolution;
                if (resp.iRecvRtmpResolutionCount > 0) {
                    // The array is sized from the count cast to int and filled by index, so
                    // ptRecvRtmpResolutionList must hold at least that many entries.
                    revResult.revenalist = new RecvRtmpResolution[(int) resp.iRecvRtmpResolutionCount];
                    for (int i = 0; i < resp.iRecvRtmpResolutionCount; ++i) {
                        revResult.revenalist[i] = resp.ptRecvRtmpResolutionList[i];
                    }
                } else if (resp.pcDefaultRecvRtmpResolution != null
                        && resp.ptDefaultRecvRtmp != null && resp.ptDefaultRecvRtmp.length > 0) {
                    //没有分辨率列表时用默认流
                    revResult.revenalist = new RecvRtmpResolution[1];
                    // Same one-entry fallback as in enterStudio, here as a one-element array. If
                    // neither branch applies, revenalist is left unassigned on the result.
                    revResult.revenalist[0] = new RecvRtmpResolution();
                    revResult.revenalist[0].pcResolutionName = resp.pcDefaultRecvRtmpResolution;
                    revResult.revenalist[0].pcResolutionHls = resp.ptDefaultRecvRtmp[0].pcBuff;
                }
                return revResult;
            }
        });
    }

    public final void resetState() {
        // The audience collections are cleared under lock, as their other writers do. The
        // remaining fields are reset without it.
        synchronized (lock) {
            audienceList.clear();
            audienceMap.clear();
        }
        syncFlags = 0;
        lastMemberUin = 0;
        liveRoom = null;
        guardList.clear();
        contributionList.clear();
        kickOutList.clear();
        kickOutMap.clear();
        historyVideo = null;
        anchorMember = null;
        // Also zeroes the state module's lastRoomTime, so leaving a room resets that module's
        // field too.
        LiveModule.getInstance().getStateModule().lastRoomTime = 0;
    }

    /**
     * 获取直播间成员信息列表
     *
     * @param studioID          直播间ID
     * @param fromStart         未使用
     * @param sortType          排序类型
     */
    public final void getStudioMembers(final long studioID, boolean fromStart, long sortType,
                                       RequestCallback<ArrayList<RoomAudienceModel>> requestCallback) {
        GetStudioMembersReq request = new GetStudioMembersReq();
        request.iStudioId = studioID;
        // Unlike fetchMember, iMemberUin and iLastUin are both 0 here, and only iSortType varies
        // between calls.
        request.iMemberUin = 0L;
        request.iLastUin = 0L;
        request.iSortType = sortType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetStudioMembers, request,
                new ApiCallback<Object, ArrayList<RoomAudienceModel>>(requestCallback) {
                    @Override
                    public void onResult(int errCode, String errMsg, int cmdId, Object response) {
                        // The cast makes a reply of the wrong type fail here, before
                        // super.onResult.
                        super.onResult(errCode, errMsg, cmdId, (GetStudioMembersResp) response);
                    }

                    @Override
                    public ArrayList<RoomAudienceModel> convert(int errCode,
                                                                String errMsg, int cmdId, Object response) {
                        GetStudioMembersResp resp = (GetStudioMembersResp) response;

                        // Builds a fresh list and never touches audienceList or audienceMap. On
                        // error or a null reply, the caller gets an empty list rather than null.
                        ArrayList<RoomAudienceModel> memberList = new ArrayList<>();
                        if (errCode == 0 && resp != null) {

                            for (StudioMemberInfo mem : resp.ptList) {
                                RoomAudienceModel audience = new RoomAudienceModel();
                                audience.userid = mem.iUin;
                                audience.username = mem.pcUserName;
                                audience.avtar = mem.pcHeadImg;
                                audience.memberstatus = mem.iMemberStatus;
                                audience.nickname = mem.pcNickName;
                                audience.updatetime = System.currentTimeMillis() / 1000;
                                audience.gagExpire = mem.iGagExpire + audience.updatetime;
                                audience.lv = (int) mem.iLV;
                                audience.access = mem.iAccess;
                                audience.followed = RoomHelper.getFollowFlag(audience.username);
                                audience.iFansFlag = (int) mem.iFansFlag;
                                audience.coin = mem.dEventCoin;
                                audience.instudio = mem.iIsInStudio == 1;
                                audience.globalflag = mem.iGlobalIDFlag;
                                audience.studioflag = mem.iStudioIDFlag;
                                audience.coinhistory = mem.dHistoryContribution;
                                audience.bookExpire = mem.iSubscribeExpTimeLeft;
                                memberList.add(audience);
                            }

                        }
                        return memberList;
                    }
                });
    }


    /**
     * 拉取直播间成员信息
     *
     * @param studioID 直播间ID
     * @param uid      成员UID
     */
    public final void fetchMember(final long studioID, final long uid,
                                  RequestCallback<RoomAudienceModel> requestCallback) {
        GetStudioMembersReq request = new GetStudioMembersReq();
        request.iStudioId = studioID;
        // Asks for one member by uid. onResult merges the reply into the shared audience state
        // before calling super.onResult, and convert answers with audienceMap's entry for uid.
        // That entry is null if the member never reached the map.
        request.iMemberUin = uid;
        request.iLastUin = 0L;
        request.iSortType = 0L;
        ApiManager.getInstance().callApi(NetCmd.MM_GetStudioMembers, request, new ApiCallback<Object, RoomAudienceModel>(requestCallback) {
            @Override
            public RoomAudienceModel convert(int errCode, String errMsg, int cmdId, Object response) {
                if (errCode == 0) {
                    return getAudience(uid);
                }
                return null;
            }

            @Override
            public void onResult(int errCode, String errMsg, int cmdId, Object response) {
                GetStudioMembersResp resp = (GetStudioMembersResp) response;
                if (errCode == 0 && resp != null) {
                    if (liveRoom != null) {
                        // The room's viewer count takes the reply's total member count.
                        liveRoom.viewer = resp.iTotalCount;
                    }
                    synchronized (lock) {
                        for (StudioMemberInfo member : resp.ptList) {
                            RoomAudienceModel model = new RoomAudienceModel();
                            model.userid = member.iUin;
                            model.username = member.pcUserName;
                            model.avtar = member.pcHeadImg;
                            model.memberstatus = member.iMemberStatus;
                            model.nickname = member.pcNickName;
                            model.updatetime = System.currentTimeMillis() / 1000;
                            model.gagExpire = member.iGagExpire + model.updatetime;
                            model.lv = (int) member.iLV;
                            model.access = member.iAccess;
                            model.followed = RoomHelper.getFollowFlag(model.username);
                            model.iFansFlag = (int) member.iFansFlag;
                            model.coin = member.dEventCoin;
                            model.instudio = member.iIsInStudio == 1;
                            model.globalflag = member.iGlobalIDFlag;
                            model.studioflag = member.iStudioIDFlag;
                            model.coinhistory = member.dHistoryContribution;
                            model.bookExpire = member.iSubscribeExpTimeLeft;

                            // Only members with iIsInStudio == 1 touch the list. A known uid is
                            // swapped in only if its old model was still listed, and a new uid is
                            // appended. The map is updated for every member either way.
                            if (model.instudio) {
                                RoomAudienceModel prev = audienceMap.get(member.iUin);
                                if (prev != null) {
                                    boolean removed = audienceList.remove(prev);
                                    if (removed) {
                                        audienceList.add(model);
                                    }
                                } else {
                                    audienceList.add(model);
                                }
                            }
                            audienceMap.put(member.iUin, model);

                            // Keeps anchorMember pointing at the newest model for the same uid, so
                            // it stays identical to the map entry.
                            if (anchorMember != null && member.iUin == anchorMember.userid) {
                                anchorMember = model;
                            }
                        }
                        // Taking lock again on the same thread is allowed, because Java monitors
                        // are reentrant.
                        synchronized (lock) {
                            // Sorts by coin descending, then by updatetime descending. For
                            // example, (coin, time) pairs (50,10), (80,5), (80,9) end up ordered
                            // (80,9), (80,5), (50,10).
                            Collections.sort(audienceList, new Comparator<RoomAudienceModel>() {
                                @Override
                                public int compare(RoomAudienceModel lhs, RoomAudienceModel rhs) {
                                    int byCoin = Double.compare(rhs.coin, lhs.coin);
                                    if (byCoin == 0) {
                                        return Double.compare(rhs.updatetime, lhs.updatetime);
                                    }
                                    return byCoin;
                                }
                            });
                        }
                    }
                }
                super.onResult(errCode, errMsg, cmdId, resp);
            }
        });
    }


    public final void loadMember(long studioID, long uid, RequestCallback<RoomAudienceModel> callback) {
        // Answers from the local audienceMap when the uid is cached, posting 0 and the cached
        // model through a CallbackHolder. Otherwise it falls back to fetchMember, which also
        // merges the reply into the shared state.
        RoomAudienceModel audience = getAudience(uid);
        CallbackHolder<RoomAudienceModel> holder = CallbackHolder.create(callback);
        if (audience == null) {
            fetchMember(studioID, uid, callback);
        } else {
            holder.postResult(0, audience);
        }
    }

    public final void loadAudience(long uid, RequestCallback<RoomAudienceModel> callback) {
        // Without a current room there is no studio id, so no request is sent. The callback is
        // only passed to CallbackHolder.create(...).takeCallback().
        if (liveRoom != null) {
            loadMember(liveRoom.studioid, uid, callback);
        } else {
            CallbackHolder.create(callback).takeCallback();
        }
    }


    public final RoomAudienceModel getAudience(long userID) {
        synchronized (lock) {
            // Returns null if the uid was never stored or has been removed.
            return audienceMap.get(userID);
        }
    }

    public final RoomAudienceModel removeAudience(long userID) {
        synchronized (lock) {
            // Removes the model from the map and the list together, so the two stay in step. It
            // returns the removed model, or null if the uid was unknown.
            RoomAudienceModel prev = audienceMap.get(userID);
            if (prev != null) {
                audienceMap.remove(prev.userid);
                audienceList.remove(prev);
            }
            return prev;
        }
    }

    /**
     * 批量发送直播间消息
     *
     * @param chatMsgBeen         消息主体
     */
    public static void sendStudioMsgs(List<ChatMsgBean> chatMsgBeen,
                                      RequestCallback<SendStudioMsgResp> requestCallback) {
        SendStudioMsgReq request = new SendStudioMsgReq();
        // One StudioMicroMsgRequest per ChatMsgBean, in list order, with iCount equal to the list
        // size. iToUin is fixed at 0 for every message.
        request.ptList = new StudioMicroMsgRequest[chatMsgBeen.size()];
        request.iCount = request.ptList.length;
        for (int i = 0; i < request.iCount; ++i) {
            ChatMsgBean messageItem = chatMsgBeen.get(i);
            StudioMicroMsgRequest node = new StudioMicroMsgRequest();
            node.tClientMsgId = new SKBuiltinString_t();
            node.tClientMsgId.pcBuff = messageItem.getClientMsgID();
            node.iCreateTime = messageItem.getTimeStamp();
            node.iEmojiFlag = messageItem.getEmojiFlag();
            node.iMsgType = messageItem.getMsgType().intValue();
            node.iStudioId = messageItem.getRoomId();
            node.iToUin = 0;
            node.tMsgContent = new SKBuiltinString_t();
            node.tMsgContent.pcBuff = messageItem.getContent();
            request.ptList[i] = node;
        }
        ApiManager.getInstance().callApi(NetCmd.MM_SendStudioMsg, request,
                new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 回放功能 添加评论 回复
     * @param bean 评论实体
     */
    public static void comment(long iVideoId, boolean isLive, SendCommentBean bean,
                               RequestCallback<CommentResponse> requestCallback) {
        CommentRequest request = new CommentRequest();
        request.iVideoId = iVideoId;
        // Here isLive gives iVideoType 2 and false gives 1.
        request.iVideoType = isLive ? 2 : 1;
        request.pcContent = bean.getContent();
        request.iOptType = bean.getReplyCommentId() == 0 ? 1 : 2; // 1. 添加评论 2. 回复评论
        // The reply fields are filled only when a reply target id is set. A plain comment leaves
        // them unassigned.
        if (bean.getReplyCommentId() != 0) {
            request.iCommentId = bean.getCommentId();
            request.pcReplyNickName = bean.getReplyNickName();
            request.iReplyUin = bean.getReplyUin();
            request.iReplyCommentId = bean.getReplyCommentId(); // 回复哪条评论
        }
        ApiManager.getInstance().callApi(NetCmd.MM_Comment, request,
                new SimpleApiCallback<CommentResponse>(requestCallback));
    }

    /**
     * 送花接口
     *
     * @param uid             直播间ID
     * @param studioID        未使用
     * @param charms          数量
     * @param iCumulative     累计数量
     */
    public static void sendCharm(long uid, long studioID, long charms, long iCumulative,
                                 RequestCallback<SendCharmResponse> requestCallback) {
        SendCharmRequest request = new SendCharmRequest();
        request.iStudioId = uid;
        // iCheckOnly is fixed at 0 for every call from this method. The charm count and cumulative
        // count are forwarded as given.
        request.iCheckOnly = 0l;
        request.iCharmCount = charms;
        request.iCumulative = iCumulative;
        ApiManager.getInstance().callApi(NetCmd.MM_SendCharm, request, new SimpleApiCallback<>(requestCallback));
    }


    /**
     * 设置观众发言权限
     *
     * @param iStudioId       直播间ID
     * @param iGagUin         被设置的人
     * @param iOpType         操作类型
     */
    public static void gagUser(long iStudioId, long iGagUin, int iOpType,
                               RequestCallback<GagUserResponse> requestCallback) {
        GagUserRequest request = new GagUserRequest();
        request.iStudioId = iStudioId;
        request.iGagUin = iGagUin;
        // iOpType is forwarded unchanged, and no local audience state is updated here.
        request.iOpType = iOpType;
        ApiManager.getInstance().callApi(NetCmd.MM_GagUser, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 踢人
     *
     * @param iStudioId       直播间ID
     * @param iOutUin         被踢的人UID
     */
    public static void kickOutUser(long iStudioId, long iOutUin, long iOutTimeLen,
                                   RequestCallback<KickOutUserResponse> requestCallback) {
        KickOutUserRequest request = new KickOutUserRequest();
        request.iStudioId = iStudioId;
        request.iOutUin = iOutUin;
        request.iOutTimeLen = iOutTimeLen;
        // iOpType 0 carries iOutTimeLen. kickOutUserByType instead sends iOpType 1 with
        // iKickOutType and no duration.
        request.iOpType = 0;
        ApiManager.getInstance().callApi(NetCmd.MM_KickOutUser, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 按踢出类型操作（iOpType = 1）
     *
     * @param iStudioId       直播间ID
     * @param iOutUin         被踢的人UID
     * @param iKickOutType    踢出类型
     */
    public static void kickOutUserByType(long iStudioId, long iOutUin, long iKickOutType,
                                         RequestCallback<KickOutUserResponse> requestCallback) {
        KickOutUserRequest request = new KickOutUserRequest();
        request.iOutUin = iOutUin;
        request.iStudioId = iStudioId;
        request.iOpType = 1;
        request.iKickOutType = iKickOutType;
        ApiManager.getInstance().callApi(NetCmd.MM_KickOutUser, request, new SimpleApiCallback<>(requestCallback));
    }


    /**
     * 剪辑视频
     *
     * @param iOpType         操作类型
     * @param iRoomId         剪辑的直播间
     * @param iVideoId        剪辑视频id，为0时不设置
     * @param iClipLength     剪辑时长(秒)
     * @param iEndPoint       剪辑截止点位置，为0时不设置
     * @param pcPreviewUrl    预览图url 可选
     * @param pcClipName      剪辑名字 可选
     * @param pcClarityType   流类型
     * @param pcTsSegment     记录文件索引
     */
    public static void clipVideo(int iOpType, long iRoomId, long iVideoId,
                                 int iClipLength, long iEndPoint, String pcPreviewUrl,
                                 String pcClipName, String pcClarityType, String pcTsSegment,
                                 long iClipToken, RequestCallback<ClipVideoResponse> requestCallback) {
        ClipVideoRequest request = new ClipVideoRequest();
        request.iOpType = iOpType;
        request.iRoomId = iRoomId;
        // A zero iVideoId or iEndPoint, or a null or empty preview URL or clip name, skips the
        // assignment and leaves the request object's initial value in place.
        if (iVideoId != 0) {
            request.iVideoId = iVideoId;
        }
        request.iClipLength = iClipLength;
        if (iEndPoint != 0) {
            request.iEndPoint = iEndPoint;
        }
        if (!TextUtils.isEmpty(pcPreviewUrl)) {
            request.pcPreviewUrl = pcPreviewUrl;
        }
        if (!TextUtils.isEmpty(pcClipName)) {
            request.pcClipName = pcClipName;
        }
        // Clarity type, segment index and token are assigned on every call, even when they are
        // null or empty.
        request.pcClarityType = pcClarityType;
        request.pcTsSegment = pcTsSegment;
        request.iClipToken = iClipToken;

        ApiManager.getInstance().callApi(NetCmd.MM_ClipVideo, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取视频剪辑详情
     *
     * @param iOpType         操作类型
     * @param iClipId         剪辑id
     */
    public static void getClipProfile(int iOpType, long iClipId,
                                      RequestCallback<GetClipProfileResponse> requestCallback) {
        GetClipProfileRequest request = new GetClipProfileRequest();
        request.iClipId = iClipId;
        request.iOpType = iOpType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetClipProfile, request,
                new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取历史视频信息
     *
     * @param opType          未使用，固定传2
     * @param iVideoId        视频ID
     */
    public static void getHistoryVideoProfile(int opType, long iVideoId,
                                              RequestCallback<GetHistoryVideoProfileResponse> requestCallback) {
        GetHistoryVideoProfileRequest request = new GetHistoryVideoProfileRequest();
        request.iVideoId = iVideoId;
        // iOpType is set to 2 whatever the opType argument holds.
        request.iOpType = 2;
        ApiManager.getInstance().callApi(NetCmd.MM_GetHistoryVideoProfile, request,
                new SimpleApiCallback<>(requestCallback));
    }

    public static ProfileAnchorInfo getAnchorInfo() {
        ProfileAnchorInfo anchorInfo = null;
        // Queries the local greenDAO table for the logged-in user's anchor row by user name and
        // takes the first match.
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        ContactManager cache = ModuleManager.getInstance().getContactManager();
        String userName = account.getUserName();
        org.greenrobot.greendao.query.WhereCondition where = ProfileAnchorInfoDao.Properties.UserName.eq(userName);
        List list = org.greenrobot.greendao.query.QueryBuilder.internalCreate(cache.getProfileAnchorInfoDao()).where(where).build().list();
        if (list != null && list.size() > 0) {
            anchorInfo = (ProfileAnchorInfo) list.get(0);
        }
        // This method never returns null. A missing row gives an empty ProfileAnchorInfo and an
        // error log line.
        if (anchorInfo == null) {
            Logger.e("LiveModule", "NoAnchorInfo?");
            anchorInfo = new ProfileAnchorInfo();
        }
        // A zero ICAUId is filled from the account help info's user id, and only when that help
        // info exists.
        if (anchorInfo.getICAUId() == 0 && account.getAccountHelpInfo() != null) {
            Logger.e("LiveModule", "NoAnchorInfoICAUID?");
            anchorInfo.setICAUId(account.getAccountHelpInfo().getUserId());
        }
        return anchorInfo;
    }

    /**
     * 设置管理员
     *
     * @param iStudioId       直播间ID
     * @param iOpUin          被设置的人的UID
     * @param setAdmin        true - 设置， false - 取消
     */
    public static void setStudioAuthority(long iStudioId, long iOpUin, boolean setAdmin,
                                          RequestCallback<SetStudioAuthorityResp> requestCallback) {
        SetStudioAuthorityReq request = new SetStudioAuthorityReq();
        request.iStudioId = iStudioId;
        request.iOpUin = iOpUin;
        // setAdmin gives iOpType 1 and false gives 0. iAccess is 2 in both cases.
        request.iOpType = setAdmin ? 1L : 0L;
        request.iAccess = 2L;// 写死
        ApiManager.getInstance().callApi(NetCmd.MM_SetStudioAuthority, request, new SimpleApiCallback<>(requestCallback));
    }


    /**
     * 获取详单信息
     *
     * @param iFetchRecordType 0 充值记录 1 兑换现金 2 礼物消费
     *                         3 结算记录 4 收入记录
     */
    public final <T> void getAccountRecord(int iFetchRecordType, int iSkipCount, int iFetchCount,
                                           RequestCallback<List<T>> requestCallback) {
        GetAccountRecordRequest request = new GetAccountRecordRequest();
        request.iSkipCount = iSkipCount;
        request.iFetchCount = iFetchCount;
        request.iFetchRecordType = iFetchRecordType;
        // T is unchecked. Each branch decodes the ptList buffers with NativeBridge.BufferToObject
        // into one record class and casts them to T, so the caller's T must match the record type
        // it asks for.
        ApiManager.getInstance().callApi(NetCmd.MM_GetAccountRecord, request, new ApiCallback<Object, List<T>>(requestCallback) {
            @Override
            public List<T> convert(int errCode, String errMsg, int cmdId, Object response) {
                GetAccountRecordResponse recordResponse = (GetAccountRecordResponse) response;
                if (errCode == 0) {
                    // The branch is chosen by the iFetchRecordType echoed in the reply, not by the
                    // requested one. Any value outside 0 to 4, or any error, converts to null.
                    if (recordResponse.iFetchRecordType == 2) {
                        List<T> list = new ArrayList<>();
                        for (SKBuiltinBuffer_t value : recordResponse.ptList) {
                            GiftConsumeRecord liveGiftConsumeRecord = NativeBridge.BufferToObject(GiftConsumeRecord.class, value.pcBuff);
                            list.add((T) liveGiftConsumeRecord);
                        }
                        return list;
                    } else if (recordResponse.iFetchRecordType == 0) {
                        List<T> list = new ArrayList<>();
                        for (SKBuiltinBuffer_t value : recordResponse.ptList) {
                            RechargeRecord rechargeRecord = NativeBridge.BufferToObject(RechargeRecord.class, value.pcBuff);
                            list.add((T) rechargeRecord);
                        }
                        return list;
                    } else if (recordResponse.iFetchRecordType == 1) {
                        List<T> list = new ArrayList<>();
                        for (SKBuiltinBuffer_t value : recordResponse.ptList) {
                            CashRecord cashRecord = NativeBridge.BufferToObject(CashRecord.class, value.pcBuff);
                            list.add((T) cashRecord);
                        }
                        // Type 1 also dispatches an EntityTask that calls onCashResult with the
                        // month's live time and level on the delegates it is handed, cast to
                        // LiveCallback, before the list is returned.
                        LiveRoomApi.this.dispatch(new EntityTask() {

                            @Override
                            public void handleItem(ContactDelegate callbackObj) throws Exception {
                                ((LiveCallback) callbackObj).onCashResult(recordResponse.iLiveTimeCurMonth, recordResponse.pcLiveLevel);
                            }
                        });
                        return list;
                    } else if (recordResponse.iFetchRecordType == 3) {
                        List<T> list = new ArrayList<>();
                        for (SKBuiltinBuffer_t value : recordResponse.ptList) {
                            SettlementRecord settlementRecord = NativeBridge.BufferToObject(SettlementRecord.class, value.pcBuff);
                            list.add((T) settlementRecord);
                        }
                        return list;
                    } else if (recordResponse.iFetchRecordType == 4) {
                        List<T> list = new ArrayList<>();
                        for (SKBuiltinBuffer_t value : recordResponse.ptList) {
                            IncomeRecord incomeRecord = NativeBridge.BufferToObject(IncomeRecord.class, value.pcBuff);
                            list.add((T) incomeRecord);
                        }
                        return list;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 获取打赏排行榜
     *
     * @param fromStart true 重头开始 false 在后面继续追加数据
     */
    public final void getContributionList(long liveRoomId, final boolean fromStart,
                                          RequestCallback<Boolean> requestCallback) {
        HistoryContributionListReq reqParam = new HistoryContributionListReq();
        reqParam.iStudioId = liveRoomId;

        // fromStart restarts at offset 0. Otherwise the request continues from contributionOffset,
        // the running total of entries received so far.
        if (fromStart) {
            reqParam.iOffset = 0;
        } else {
            reqParam.iOffset = contributionOffset;
        }
        ApiManager.getInstance().callApi(NetCmd.MM_GetHistoryContributionList, reqParam,
                new ApiCallback<Object, Boolean>(requestCallback) {
                    @Override
                    public Boolean convert(int errCode, String errMsg, int cmdId, Object response) {
                        HistoryContributionListResp resp = (HistoryContributionListResp) response;
                        // True only for a successful reply with iToBeContinue == 1.
                        return errCode == 0 && resp.iToBeContinue == 1;
                    }

                    @Override
                    public void onResult(int errCode, String errMsg, int cmdId, Object response) {
                        HistoryContributionListResp historyContributionListResp = (HistoryContributionListResp) response;
                        if (errCode == 0 && historyContributionListResp != null) {
                            // Under lock, a fromStart page replaces the list and sets the offset
                            // to its count, say 20. A following page of 15 appends and moves the
                            // offset to 35.
                            synchronized (lock) {
                                if (fromStart) {
                                    contributionList.clear();
                                    contributionOffset = historyContributionListResp.iCount;
                                } else {
                                    contributionOffset += historyContributionListResp.iCount;
                                }
                                for (ContributionInfo info : historyContributionListResp.ptList) {
                                    // Each entry's iIsFollowed is refreshed from the local follow
                                    // lookup before it is stored.
                                    info.iIsFollowed = isFollowed(info.pcUserName);
                                    contributionList.add(info);
                                }
                                // Clears bit 2 of syncFlags once a page is stored.
                                syncFlags &= ~2;
                            }
                        }
                        super.onResult(errCode, errMsg, cmdId, response);
                    }
                });
    }

    /**
     * 由直播间消息生成观众信息
     */
    public static RoomAudienceModel toAudienceModel(StudioAddMsg inBound) {
        // Builds a partial model from a room message, without username, coin or timestamps.
        // Nothing is stored in the audience collections.
        RoomAudienceModel model = new RoomAudienceModel();
        model.access = inBound.iFromAccess;
        model.userid = inBound.iFromUin;
        model.lv = (int) inBound.iFromUserLv;
        model.nickname = inBound.pcFromNickName;
        model.globalflag = inBound.iGlobalIDFlag;
        model.studioflag = inBound.iStudioIDFlag;
        model.avtar = inBound.pcFromHeadImg;
        return model;
    }

    /**
     * 送礼物
     *
     * @param uid             直播间ID
     * @param gift            礼物ID
     * @param nums            礼物数量
     * @param iIndex          序号
     * @param iGroupCount     分组数量
     * @param iForceSend      是否强制发送
     */
    public static void sendLiveGift(long uid, long gift, long nums, long iIndex,
                                    int iGroupCount, boolean iForceSend,
                                    RequestCallback<SendLiveGiftResp> requestCallback) {
        SendLiveGiftReq request = new SendLiveGiftReq();
        request.iStudioId = uid;
        request.iGiftId = gift;
        request.iNums = nums;
        request.iIndex = iIndex;
        request.iGroupCount = iGroupCount;
        // The boolean force flag is sent as 1 or 0.
        request.iForceSend = iForceSend ? 1 : 0;
        ApiManager.getInstance().callApi(NetCmd.MM_SendLiveGift, request, new SimpleApiCallback<>(requestCallback));
    }


    /**
     * 出价竞拍守护
     */
    public static void auctionGuard(long studioID, long offer, RequestCallback<AuctionGuardResp> callback) {
        AuctionGuardReq request = new AuctionGuardReq();
        request.iStudioId = studioID;
        request.iOffer = offer;
        ApiManager.getInstance().callApi(NetCmd.MM_AuctionGuard, request, new SimpleApiCallback<>(callback));
    }

    public final void clearGuard() {
        if (liveRoom != null) {
            // With no current room nothing happens. Otherwise the cached audience entry of the
            // current guard, if any, loses bit 4 of studioflag before the room's guard fields are
            // reset.
            RoomAudienceModel guard = getAudience(liveRoom.guarduser);
            if (guard != null) {
                // 去掉守护标记
                guard.studioflag &= ~4L;
            }

            // Guard uid, price, level and expiry drop to 0, the avatar to an empty string and the
            // user name to null.
            liveRoom.guarduser = 0L;
            liveRoom.guardprice = 0L;
            liveRoom.guardavtar = "";
            liveRoom.guardlv = 0;
            liveRoom.guardexpire = 0;
            liveRoom.guardusername = null;
        }
    }

    /**
     * 发送金币
     *
     * @param iLiveRoomId     直播间ID
     * @param count           发送数额
     * @param iReceiveCount   可供领取个数
     * @param requestCallback 返回金币宝箱ID
     */
    public final void sendGoldBox(long iLiveRoomId, long count, long iReceiveCount,
                                  RequestCallback<String> requestCallback) {
        SendGoldBoxRequest request = new SendGoldBoxRequest();
        request.iLiveRoomId = iLiveRoomId;
        request.iReceiveCount = iReceiveCount;
        request.iTotalGold = count;
        ApiManager.getInstance().callApi(NetCmd.MM_SendGoldBox, request, new ApiCallback<Object, String>(requestCallback) {
            @Override
            public String convert(int errCode, String errMsg, int cmdId, Object response) {
                // The reply is reduced to just the box id string. Errors and null replies give
                // null.
                SendGoldBoxResponse goldBoxResponse = (SendGoldBoxResponse) response;
                if (errCode == 0 && goldBoxResponse != null) {
                    return goldBoxResponse.llGoldBoxId;
                }
                return null;
            }
        });
    }

    /**
     * 领取金币宝箱
     *
     * @param iLiveRoomId     直播间ID
     * @param llGoldBoxId     宝箱ID
     */
    public static void receiveGoldBox(long iLiveRoomId, String llGoldBoxId,
                                      RequestCallback<ReceiveGoldBoxResponse> requestCallback) {
        ReceiveGoldBoxRequest request = new ReceiveGoldBoxRequest();
        request.iLiveRoomId = iLiveRoomId;
        request.llGoldBoxId = llGoldBoxId;
        ApiManager.getInstance().callApi(NetCmd.MM_ReceiveGoldBox, request,
                new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取金币宝箱领取列表
     *
     * @param iLiveRoomId     直播间ID
     * @param llGoldBoxId     宝箱ID
     */
    public static void getGoldBoxReceiveList(long iLiveRoomId, String llGoldBoxId,
                                             RequestCallback<GetGoldBoxReceiveListResponse> requestCallback) {
        GetGoldBoxReceiveListRequest request = new GetGoldBoxReceiveListRequest();
        request.iLiveRoomId = iLiveRoomId;
        request.llGoldBoxId = llGoldBoxId;
        ApiManager.getInstance().callApi(NetCmd.MM_GetGoldBoxReceiveList, request,
                new SimpleApiCallback<>(requestCallback));
    }


    /**
     * 直播间 排行榜
     *
     * @param iRankType       排行榜类型
     */
    public static void getRankList(int iRankType, RequestCallback<GetRankListResp> requestCallback) {
        GetRankListReq request = new GetRankListReq();
        request.iRankType = iRankType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetRankList, request, new SimpleApiCallback<>(requestCallback));
    }


    /**
     * @param studioId        studioId
     * @param timestamp       iEventId
     */
    public static void getLiveTranscripts(long studioId, long timestamp,
                                          RequestCallback<GetLiveTranscriptsResponse> requestCallback) {
        GetLiveTranscriptsRequest request = new GetLiveTranscriptsRequest();
        request.iStudioId = studioId;
        request.iEventId = timestamp;
        ApiManager.getInstance().callApi(NetCmd.MM_GetLiveTranscripts, request,
                new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取直播间信息
     *
     * @param iRoomId         房间ID
     * @param pcLinkId        链接
     */
    public static void getLiveRoomProfile(long iRoomId, String pcLinkId,
                                          RequestCallback<GetLiveRoomProfileResponse> requestCallback) {
        GetLiveRoomProfileRequest request = new GetLiveRoomProfileRequest();
        request.iLiveRoomId = iRoomId;
        request.pcLinkId = pcLinkId;
        // iOpType is fixed at 2, and both the numeric room id and the link id are sent.
        request.iOpType = 2;
        ApiManager.getInstance().callApi(NetCmd.MM_GetLiveRoomProfile, request,
                new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取关注列表
     *
     * @param iGetType        拉取类型
     * @param iSkip           跳过多少条
     */
    public static void getSubscribeList(long iGetType, long iSkip,
                                        RequestCallback<GetSubscribeListResponse> requestCallback) {
        GetSubscribeListRequest request = new GetSubscribeListRequest();
        request.iGetType = iGetType;
        request.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetSubscribeList, request,
                new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 调取检查接口
     */
    public static void check(double dAmount, RequestCallback<CheckResponse> requestCallback) {
        CheckRequest request = new CheckRequest();
        // iCheckType is fixed at 1, and only the amount varies between calls.
        request.iCheckType = 1;
        request.dAmount = dAmount;
        ApiManager.getInstance().callApi(NetCmd.MM_Check, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 关联挑战赛
     */
    public static void relateChallenge(long iRoomId, RequestCallback<RelateChallengeResp> requestCallback) {
        RelateChallengeReq request = new RelateChallengeReq();
        request.iRoomId = iRoomId;

        ApiManager.getInstance().callApi(NetCmd.MM_RelateChallenge, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 上报曝光
     */
    public static void reportStudioExposure(StudioExposureData[] studioExposureDatas, RequestCallback<ReportStudioExposureResponse> requestCallback) {
        ReportStudioExposureRequest requestParam = new ReportStudioExposureRequest();
        // iCount mirrors the array length, so a null array throws before the call.
        requestParam.iCount = studioExposureDatas.length;
        requestParam.ptList = studioExposureDatas;

        ApiManager.getInstance().callApi(NetCmd.MM_ReportStudioExposure, requestParam, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取观看直播奖励列表
     */
    public static void getWatchLiveRewardList(long iRoomId, boolean isFirst, RequestCallback<GetWatchLiveRewardListResponse> requestCallback) {
        GetWatchLiveRewardListRequest requestParam = new GetWatchLiveRewardListRequest();
        requestParam.iRoomId = iRoomId;
        // isFirst is sent as iInitFlag 1 or 0.
        requestParam.iInitFlag = isFirst ? 1 : 0;

        ApiManager.getInstance().callApi(NetCmd.MM_GetWatchLiveRewardList, requestParam, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 领取奖励
     */
    public static void acceptReward(long iRewardId, long iRewardType, long iRoomId, RequestCallback<AcceptRewardResponse> requestCallback) {
        AcceptRewardRequest requestParam = new AcceptRewardRequest();
        requestParam.iRewardId = iRewardId;
        requestParam.iRewardType = iRewardType;
        requestParam.iRoomId = iRoomId;

        ApiManager.getInstance().callApi(NetCmd.MM_AcceptReward, requestParam, new SimpleApiCallback<>(requestCallback));
    }

    public final void saveLocalChatConfig(long encrypt) {
        // Overwrites any previously stored value for this key with the long as given.
        LivePrefs.putPref(getContext(), "key_local_chat_config", encrypt);
    }


    public final RoomAudienceModel findAudienceByName(String nick) {
        synchronized (lock) {
            // Linear scan of the map under lock, comparing username (not nickname) exactly. If
            // names repeat, the first match in HashMap iteration order wins. No match returns
            // null.
            for (RoomAudienceModel audience : audienceMap.values()) {
                if (audience.username != null && audience.username.equals(nick)) {
                    return audience;
                }
            }
        }
        return null;
    }

    /**
     * 获取粉丝团成员列表
     *
     * @param iStudioId       直播间id
     * @param iSkip           跳过多少条
     */
    public static void getFanClubMembers(long iStudioId, long iSkip,
                                         RequestCallback<GetLiveFansListResp> requestCallback) {
        GetLiveFansListReq request = new GetLiveFansListReq();
        request.iStudioId = iStudioId;
        request.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetFanClubMembers, request,
                new SimpleApiCallback<>(requestCallback));
    }

    public static int getLastRecordPage(Context context) {
        // Returns 1 when no page was saved.
        return LivePrefs.getIntPref(context, "key_last_record_page", 1);
    }

    public static void saveLastRecordPage(Context context, int index) {
        LivePrefs.putPref(context, "key_last_record_page", index);
    }

    /**
     * 获取多条评论
     *
     * @param isLive         true为直播，false为视频
     * @param iVideoId       视频id
     * @param iCommentId     评论id
     */
    public static String getHistoryVideoComment(boolean isLive, long iVideoId,
                                                long iCommentId, RequestCallback<GetHistoryVideoCommenResp> requestCallback) {
        GetHistoryVideoCommentReq request = new GetHistoryVideoCommentReq();
        request.iVideoId = iVideoId;
        request.iVideoType = isLive ? 1 : 2; //（1.为直播，2.为视频）
        request.iCommentId = iCommentId;
        request.iTake = 20;//  返回多少条
        // The StringBuilder is handed to callApi, and its contents are returned as soon as callApi
        // returns. The caller gets only what callApi wrote into it before then, possibly an empty
        // string.
        StringBuilder url = new StringBuilder();
        ApiManager.getInstance().callApi(NetCmd.MM_GetHistoryVideoComment, request, url,
                new SimpleApiCallback<>(requestCallback));
        return url.toString();
    }

    /**
     * 获取评论下的回复评论
     */
    public static String getHistoryVideoReplyComments(boolean isLive, long iVideoId,
                                                      long iMinReplyCommentId, long iCommentId,
                                                      RequestCallback<GetHistoryVideoReplyCommentsResp> requestCallback) {
        GetHistoryVideoReplyCommentsReq request = new GetHistoryVideoReplyCommentsReq();
        request.iVideoId = iVideoId;
        request.iVideoType = isLive ? 1 : 2; //（1.为直播，2.为视频）
        request.iCommentId = iCommentId;
        request.iTake = 10;//  返回多少条
        // The caller's iMinReplyCommentId is forwarded with a fixed take of 10. The returned
        // string comes from the same StringBuilder handling as in getHistoryVideoComment.
        request.iMinReplyCommentId = iMinReplyCommentId;

        StringBuilder url = new StringBuilder();
        ApiManager.getInstance().callApi(NetCmd.MM_GetVideoReply, request, url,
                new SimpleApiCallback<>(requestCallback));

        return url.toString();
    }

    /**
     * 获取明日之星列表
     *
     * @param iFetchType      拉取类型
     */
    public static void getRoadToStarList(int iFetchType,
                                         RequestCallback<GetRoadToStarListResponse> requestCallback) {
        GetRoadToStarListRequest request = new GetRoadToStarListRequest();
        request.iFetchType = iFetchType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetRoadToStarList, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取新主播列表
     */
    public static void getNewAnchorList(RequestCallback<GetNewAnchorListResponse> requestCallback) {
        // Sends an empty request with no fields set.
        GetNewAnchorListRequest request = new GetNewAnchorListRequest();
        ApiManager.getInstance().callApi(NetCmd.MM_GetNewAnchorList, request, new SimpleApiCallback<>(requestCallback));
    }

    /**
     * 获取被踢用户列表
     */
    public final void getKickOutUserList(final long studioId, final boolean fromStart,
                                         RequestCallback<GetKickOutUserListResponse> requestCallback) {
        GetKickOutUserListRequest request = new GetKickOutUserListRequest();
        request.iStudioId = studioId;
        request.iTake = 100;
        // fromStart sends iMinId 0. Later pages send the iMinId saved from the previous successful
        // reply, asking for 100 users each time.
        request.iMinId = fromStart ? 0 : kickOutMinId;
        ApiManager.getInstance().callApi(NetCmd.MM_GetKickOutUserList, request,
                new SimpleApiCallback<GetKickOutUserListResponse>(requestCallback) {
                    @Override
                    public void onResult(int errCode, String errMsg, int cmdId, GetKickOutUserListResponse response) {
                        if (errCode == 0) {
                            // The cursor is saved before the list check, so a reply with a null
                            // ptList still moves it. hasMoreKickOut reports true until a reply
                            // returns iMinId 0.
                            kickOutMinId = response.iMinId;
                            if (response.ptList != null) {
                                // Only fromStart clears both collections. Later pages append, so a
                                // repeated uid overwrites its map entry but adds a second list
                                // row.
                                if (fromStart) {
                                    kickOutList.clear();
                                    kickOutMap.clear();
                                }
                                for (NewKickOutUserInfo info : response.ptList) {
                                    RoomAudienceModel user = new RoomAudienceModel();
                                    // kickTime is iOutTimeType hours in seconds: type 2 gives
                                    // 7200.
                                    user.kickTime = 3600 * info.iOutTimeType;
                                    user.userid = info.iOutUin;
                                    user.username = info.pcUserName;
                                    user.nickname = info.pcNickName;
                                    user.avtar = info.pcSmallImgUrl;
                                    user.lv = (int) info.iWeathLevel;
                                    user.studioflag = info.iStudioFlag;
                                    kickOutList.add(user);
                                    kickOutMap.put(user.userid, user);
                                }
                            }
                        }
                        super.onResult(errCode, errMsg, cmdId, response);
                    }
                });
    }

    /**
     * Cursor from the last successful kick-out reply. 0 is both the fromStart value and the
     * no-more-pages signal read by hasMoreKickOut.
     */
    private long kickOutMinId;

    public final void updateKickOut(RoomAudienceModel info, long kickTime) {
        long uid = info.userid;
        // A known uid keeps its stored model and only its kickTime changes. An unknown uid has
        // info itself stored and stamped. kickOutList is not touched either way.
        if (kickOutMap.get(uid) != null) {
            kickOutMap.get(uid).kickTime = kickTime;
        } else {
            kickOutMap.put(uid, info);
            info.kickTime = kickTime;
        }
    }

    public final void removeKickOut(long uin) {
        // Removes the uid from kickOutMap only, and kickOutList keeps its row.
        kickOutMap.remove(uin);
    }

    public final boolean hasMoreKickOut() {
        return kickOutMinId != 0;
    }

    /**
     * 为各分辨率填写描述文字，并在未指定时选定当前分辨率
     */
    public static void initResolutionDesc(Context context, LiveRoomModel room) {
        // Does nothing without a context or a resolution list.
        if (context == null) {
            return;
        }
        if (room.revenalist == null) {
            return;
        }
        // The first recognized name in list order becomes current only when none was set. For
        // example, a list of sd then hd with no current name picks sd. An existing current name is
        // never changed.
        String currRevName = room.currRevName;
        for (int i = 0; i < room.revenalist.size(); i++) {
            RecvRtmpResolution resolution = room.revenalist.get(i);
            String name = resolution.pcResolutionName;
            if (name == null) {
                continue;
            }
            switch (name) {
                case "hd":
                    // Each description is the localized grade string formatted with that entry's
                    // pcResolutionPro. Unrecognized or null names keep their description and
                    // cannot become current.
                    resolution.pcResolutionDesc = context.getString(R.string.sc_stream_txt_grades3,
                            resolution.pcResolutionPro);
                    if (currRevName == null) {
                        currRevName = "hd";
                    }
                    break;
                case "fhd":
                    resolution.pcResolutionDesc = context.getString(R.string.sc_stream_txt_grades2,
                            resolution.pcResolutionPro);
                    if (currRevName == null) {
                        currRevName = "fhd";
                    }
                    break;
                case "sd":
                    resolution.pcResolutionDesc = context.getString(R.string.sc_stream_txt_grades4,
                            resolution.pcResolutionPro);
                    if (currRevName == null) {
                        currRevName = "sd";
                    }
                    break;
                case "original":
                    resolution.pcResolutionDesc = context.getString(R.string.sc_stream_txt_grades1,
                            resolution.pcResolutionPro);
                    if (currRevName == null) {
                        currRevName = "original";
                    }
                    break;
                default:
                    break;
            }
        }
        room.currRevName = currRevName;
        // Logs every entry's name and app HLS address through LocalLogManager after the
        // descriptions are set.
        if (room.revenalist != null && room.revenalist.size() > 0) {
            for (RecvRtmpResolution resolution : room.revenalist) {
                LocalLogManager.getInstance()
                        .d("LiveModule", "rev ena table:" + resolution.pcResolutionName + " hls:" + resolution.pcApphls);
            }
        }
    }
}
