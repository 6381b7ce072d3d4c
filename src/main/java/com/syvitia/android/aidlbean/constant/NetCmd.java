/*
 * Defines a fixed table of network command descriptors, one shared NetCmd instance per command,
 * built once when the class initializes. Each entry pairs a numeric function ID with a request
 * command ID and request structure name, and a response command ID and response structure name.
 * Callers read the fields of a chosen constant directly. The class has no lookup, validation or
 * conversion methods, so anything that maps a received ID back to an entry must search these
 * constants itself. In every entry the response ID equals the request ID plus 10,000,000.
 */
package com.syvitia.android.aidlbean.constant;

/**
 * A plain value holder whose only code is the constructor. No equals, hashCode or toString is
 * declared, so two NetCmd objects compare by identity and a hash map keyed on NetCmd treats each
 * constant as its own key even if two had the same field values.
 */
public class NetCmd {
    /**
     * Function ID. Some entries write it as a hex literal and others in decimal, but both are the
     * same int: MM_Auth's 0x00000065 is 101. It is numbered apart from the request ID, so MM_Check
     * pairs 1133 with 300132 while the next value, 1134, goes with 900053.
     */
    public int iMMFuncID;
    /**
     * Request command ID. The leading digits split the table into families 300xxx, 600xxx, 620xxx,
     * 800xxx/801xxx and 900xxx. It is not unique: 900027 appears in both MM_GetFansList and
     * MM_FansList, so a search on this field alone returns whichever of the two it meets first.
     */
    public int iRequestCmdID;
    /**
     * Request structure name, held as a string and checked against nothing here, so a misspelt
     * name still compiles. It does not always follow the constant's name: MM_GetFanClubMembers
     * carries GetLiveFansListReq and MM_PushSet carries PushSettingRequest. Searches for a struct
     * must therefore use this string, not the constant name.
     */
    public String strRequestStructName;
    /**
     * Response command ID, which in each entry is the request ID plus 10,000,000, so MM_Check's
     * 300132 gives 10300132. Request IDs here have six digits and response IDs eight, so the two
     * ranges do not overlap. The largest value, 10900084, fits easily in an int.
     */
    public int iResponseCmdID;
    /**
     * Response structure name. The suffix style varies between Req/Resp and Request/Response, and
     * MM_SearchSuggest pairs SearchSuggestRequest with SearchSuggestResp. The name cannot be
     * derived by swapping the request's suffix and must be copied exactly.
     */
    public String strResponseStructName;

    /**
     * Package-private, so only classes in com.syvitia.android.aidlbean.constant can create entries;
     * elsewhere the constants below are the only instances. The order is function ID, request ID,
     * request struct, response ID, response struct. Swapping the two ints or the two strings still
     * compiles, so check each new line against its neighbours.
     */
    NetCmd(int iMMFuncID, int iRequestCmdID, String strRequestStructName, int iResponseCmdID, String strResponseStructName) {
        // Stores each argument as given, with no null, range or duplicate checks, so a null name
        // or a reused ID is accepted without complaint. The fields stay assignable after
        // construction. Because each constant is a single shared object, a write through any
        // reference is seen by every holder of that constant.
        this.iMMFuncID = iMMFuncID;
        this.iRequestCmdID = iRequestCmdID;
        this.strRequestStructName = strRequestStructName;
        this.iResponseCmdID = iResponseCmdID;
        this.strResponseStructName = strResponseStructName;
    }

    /**
     * Function 1133 sits next to 1134 of MM_RelateChallenge below, yet their request IDs come from
     * different families (300132 and 900053). Function IDs and request IDs are therefore numbered
     * on separate schemes and cannot be inferred from each other.
     */
    public static final NetCmd MM_Check = new NetCmd(1133, 300132, "CheckRequest", 10300132, "CheckResponse");
    /** From MMFuncDefine.MMFunc_CheckNickName and ProxyProtocol.REQ_CHECK_NICKNAME. */
    public static final NetCmd MM_CheckNickName = new NetCmd(925, 300129, "CheckNickNameRequest", 10300129, "CheckNickNameResponse");
    /** From MMFuncDefine.MMFunc_RelateChallenge and ProxyProtocol.REQ_RELATE_CHALLENGE. */
    public static final NetCmd MM_RelateChallenge = new NetCmd(1134, 900053, "RelateChallengeReq", 10900053, "RelateChallengeResp");

    /**
     * Functions 900 to 907 map to request IDs 300100 to 300108 in order, except that 300104 is
     * never used. So 903 goes with 300103 but 904 jumps to 300105, and the pairing shifts by one
     * from there.
     */
    public static final NetCmd MM_EnterStudio = new NetCmd(900, 300100, "EnterStudioReq", 10300100, "EnterStudioResp");
    public static final NetCmd MM_Comment = new NetCmd(1012, 620019, "CommentRequest", 10620019, "CommentResponse"); //评论消息
    public static final NetCmd MM_GetStudioMembers = new NetCmd(901, 300101, "GetStudioMembersReq", 10300101, "GetStudioMembersResp"); //房间内成员列表
    public static final NetCmd MM_GetLiveConfigure = new NetCmd(902, 300102, "GetLiveConfigureReq", 10300102, "GetLiveConfigureResp");
    public static final NetCmd MM_SendStudioMsg = new NetCmd(903, 300103, "SendStudioMsgReq", 10300103, "SendStudioMsgResp"); //直播间发消息
    /**
     * The constant name is shorter than its struct names, which end in ByResolution, so a text
     * search for GetRecvRtmpReq finds nothing.
     */
    public static final NetCmd MM_GetRecvRtmp = new NetCmd(904, 300105, "GetRecvRtmpByResolutionReq", 10300105, "GetRecvRtmpByResolutionResp");
    public static final NetCmd MM_GagUser = new NetCmd(905, 300106, "GagUserRequest", 10300106, "GagUserResponse");
    public static final NetCmd MM_KickOutUser = new NetCmd(906, 300107, "KickOutUserRequest", 10300107, "KickOutUserResponse");
    public static final NetCmd MM_SendCharm = new NetCmd(907, 300108, "SendCharmRequest", 10300108, "SendCharmResponse");
    public static final NetCmd MM_SendLiveSticker = new NetCmd(922, 300126, "SendLiveStickerReq", 10300126, "SendLiveStickerResp"); //发送贴纸
    public static final NetCmd MM_IncrViewCount = new NetCmd(919, 300120, "IncrViewCountReq", 10300120, "IncrViewCountResp");
    /**
     * Placed among the studio entries but uses function 772 and the 620xxx request family.
     * Position in this file does not follow numeric order, so neighbouring lines are no guide to
     * the next free ID.
     */
    public static final NetCmd MM_ReportStudioExposure = new NetCmd(772, 620021, "ReportStudioExposureRequest", 10620021, "ReportStudioExposureResponse");

    /**
     * In this block function and request IDs are out of step: 908 takes 300109, 912 takes 300114
     * and 913 takes 300113. Read each pair from its own line rather than counting from a
     * neighbour.
     */
    public static final NetCmd MM_GetPreStartLiveConf = new NetCmd(909, 300110, "GetPreStartLiveConfReq", 10300110, "GetPreStartLiveConfResp"); //获取开播配置信息
    public static final NetCmd MM_SetStartLiveParam = new NetCmd(910, 300111, "SetStartLiveParamReq", 10300111, "SetStartLiveParamResp"); //设置开播信息
    public static final NetCmd MM_ChangeLiveStatus = new NetCmd(908, 300109, "ChangeLiveStatusRequest", 10300109, "ChangeLiveStatusResponse"); //直播状态
    public static final NetCmd MM_SendLiveGift = new NetCmd(912, 300114, "SendLiveGiftReq", 10300114, "SendLiveGiftResp"); //发送直播礼物
    public static final NetCmd MM_GetHistoryContributionList = new NetCmd(913, 300113, "HistoryContributionListReq", 10300113, "HistoryContributionListResp");
    public static final NetCmd MM_SetStudioAuthority = new NetCmd(911, 300112, "SetStudioAuthorityReq", 10300112, "SetStudioAuthorityResp");
    public static final NetCmd MM_AuctionGuard = new NetCmd(915, 300116, "AuctionGuardReq", 10300116, "AuctionGuardResp");
    public static final NetCmd MM_GetHistoryGuardList = new NetCmd(916, 300117, "GetHistoryGuardListReq", 10300117, "GetHistoryGuardListResp");
    public static final NetCmd MM_GetLiveLangList = new NetCmd(929, 300136, "GetLiveLangListReq", 10300136, "GetLiveLangListResp");
    public static final NetCmd MM_GetLiveShowInfoList = new NetCmd(1014, 300137, "GetLiveShowInfoListReq", 10300137, "GetLiveShowInfoListResp");

    /**
     * The hex literal 0x00000203 is the int 515, written in the same notation as the other hex
     * function IDs further down.
     */
    public static final NetCmd MM_RecallMsg = new NetCmd(0x00000203, 300012, "RecallMsgRequest", 10300012, "RecallMsgResponse"); //撤回消息

    public static final NetCmd MM_DeleteHistoryVideo = new NetCmd(1006, 620007, "DeleteHistoryVideoRequest", 10620007, "DeleteHistoryVideoResponse"); //删除历史回看，精彩视频等
    public static final NetCmd MM_GetHistoryVideoProfile = new NetCmd(1008, 620009, "GetHistoryVideoProfileRequest", 10620009, "GetHistoryVideoProfileResponse"); //获取回看

    public static final NetCmd MM_VerifyAccount = new NetCmd(1167, 300160, "VerifyAccountRequest", 10300160, "VerifyAccountResponse"); //验证账号
    public static final NetCmd MM_CheckNewData = new NetCmd(1016, 300139, "CheckNewDataRequest", 10300139, "CheckNewDataResponse"); //检查是否有新的TimeLine视频或者更新
    public static final NetCmd MM_GetKickOutUserList = new NetCmd(932, 300162, "GetKickOutUserListRequest", 10300162, "GetKickOutUserListResponse"); //获取被踢列表
    public static final NetCmd MM_GetHistoryVideoComment = new NetCmd(1018, 600070, "GetHistoryVideoCommentReq", 10600070, "GetHistoryVideoCommenResp"); //获取历史视频评论
    /**
     * The constant name differs from its struct names, which read GetHistoryVideoReplyCommentsReq
     * and GetHistoryVideoReplyCommentsResp.
     */
    public static final NetCmd MM_GetVideoReply = new NetCmd(706, 600073, "GetHistoryVideoReplyCommentsReq", 10600073, "GetHistoryVideoReplyCommentsResp"); //获取历史视频评论回复
    public static final NetCmd MM_Interact = new NetCmd(1180, 600071, "InteractRequest", 10600071, "InteractResponse"); //评论点赞-历史视频点赞
    public static final NetCmd MM_GetCollectList = new NetCmd(1181, 600072, "GetCollectListRequest", 10600072, "GetCollectListResponse"); //获取视频收藏列表
    public static final NetCmd MM_GetInteractMsg = new NetCmd(705, 300163, "GetInteractMsgListRequest", 10300163, "GetInteractMsgListResponse"); //获取@通知

    /**
     * Functions 1000 to 1009 run in step with requests 620001 to 620010: 1000 gives 620001 and
     * 1004 gives 620005. They are spread over several lines here, with 1001 at MM_QueryFollows.
     * The run stops at 1010, which takes 620017.
     */
    public static final NetCmd MM_VideoList = new NetCmd(1003, 620004, "VideoListRequest", 10620004, "VideoListResponse");
    public static final NetCmd MM_LiveRoomList = new NetCmd(1002, 620003, "LiveRoomListRequest", 10620003, "LiveRoomListResponse");
    public static final NetCmd MM_LiveLine = new NetCmd(1000, 620001, "LiveLineRequest", 10620001, "LiveLineResponse");

    /**
     * 1100 to 1102 pair with 620014 to 620016. The next function, 1103, switches to the 900xxx
     * family with 900070.
     */
    public static final NetCmd MM_SendGoldBox = new NetCmd(1100, 620014, "SendGoldBoxRequest", 10620014, "SendGoldBoxResponse");
    public static final NetCmd MM_ReceiveGoldBox = new NetCmd(1101, 620015, "ReceiveGoldBoxRequest", 10620015, "ReceiveGoldBoxResponse");
    public static final NetCmd MM_GetGoldBoxReceiveList = new NetCmd(1102, 620016, "GetGoldBoxReceiveListRequest", 10620016, "GetGoldBoxReceiveListResponse");
    public static final NetCmd MM_GetAccountRecord = new NetCmd(1103, 900070, "GetAccountRecordRequest", 10900070, "GetAccountRecordResponse");

    /**
     * Listed with 1105 first. Requests follow a different order from functions: 1104 takes 300121,
     * 1106 takes 300122 and 1105 takes 300123.
     */
    public static final NetCmd MM_GetAnchorPropList = new NetCmd(1105, 300123, "GetAnchorPropListRequest", 10300123, "GetAnchorPropListResponse");
    public static final NetCmd MM_BuyAnchorProp = new NetCmd(1104, 300121, "BuyAnchorPropRequest", 10300121, "BuyAnchorPropResponse");
    public static final NetCmd MM_UseAnchorProp = new NetCmd(1106, 300122, "UseAnchorPropRequest", 10300122, "UseAnchorPropResponse");

    public static final NetCmd MM_GetLiveTranscripts = new NetCmd(921, 300125, "GetLiveTranscriptsRequest", 10300125, "GetLiveTranscriptsResponse");
    public static final NetCmd MM_GetRankList = new NetCmd(914, 300115, "GetRankListReq", 10300115, "GetRankListResp");
    public static final NetCmd MM_GetFansContributionList = new NetCmd(920, 300124, "GetFansContributionListReq", 10300124, "GetFansContributionListResp");
    public static final NetCmd MM_SubscribeAnchor = new NetCmd(923, 300127, "SubscribeAnchorRequest", 10300127, "SubscribeAnchorResponse");
    public static final NetCmd MM_GetSubscribeList = new NetCmd(924, 300128, "GetSubscribeListRequest", 10300128, "GetSubscribeListResponse");
    public static final NetCmd MM_ClipList = new NetCmd(1004, 620005, "ClipListRequest", 10620005, "ClipListResponse");
    public static final NetCmd MM_ClipVideo = new NetCmd(1005, 620006, "ClipVideoRequest", 10620006, "ClipVideoResponse");
    public static final NetCmd MM_DeleteClip = new NetCmd(1007, 620008, "DeleteClipRequest", 10620008, "DeleteClipResponse");
    public static final NetCmd MM_GetClipProfile = new NetCmd(1009, 620010, "GetClipProfileRequest", 10620010, "GetClipProfileResponse");
    public static final NetCmd MM_GetUploadVideoProfile = new NetCmd(1010, 620017, "GetUploadVideoProfileRequest", 10620017, "GetUploadVideoProfileResponse");
    public static final NetCmd MM_RecommendLiveRooms = new NetCmd(766, 620013, "RecommendLiveRoomsRequest", 10620013, "RecommendLiveRoomsResponse");
    public static final NetCmd MM_Search = new NetCmd(764, 620011, "SearchRequest", 10620011, "SearchResponse");
    public static final NetCmd MM_GetLiveHotSearch = new NetCmd(765, 620012, "GetLiveHotSearchReq", 10620012, "GetLiveHotSearchResp");
    public static final NetCmd MM_GetLangList = new NetCmd(1011, 620018, "GetLangListRequest", 10620018, "GetLangListResponse");
    public static final NetCmd MM_GetLiveRoomProfile = new NetCmd(1013, 620020, "GetLiveRoomProfileRequest", 10620020, "GetLiveRoomProfileResponse");
    public static final NetCmd MM_SyncHistoryMsg = new NetCmd(451, 600069, "SyncHistoryMsgRequest", 10600069, "SyncHistoryMsgResponse");
    public static final NetCmd MM_GetAnchorTagLiveLine = new NetCmd(1170, 620103, "GetAnchorTagLiveLineRequest", 10620103, "GetAnchorTagLiveLineResponse");

    /**
     * Decimal 109 sits among hex-written neighbours; as hex it would be 0x6d, so notation alone
     * does not mark a family.
     */
    public static final NetCmd MM_UserGameList = new NetCmd(109, 300010, "GetUserGamesRequest", 10300010, "GetUserGamesResponse");
    public static final NetCmd MM_AppNewUpdate = new NetCmd(0x00000195, 300021, "AppNewUpdateRequest", 10300021, "AppNewUpdateResponse");
    /**
     * 0x00000065 is 101 and takes request 300002, while MM_NewReg further down, at 0x0000007e
     * (126), takes 300001. The function order is the reverse of the request order.
     */
    public static final NetCmd MM_Auth = new NetCmd(0x00000065, 300002, "AuthRequest", 10300002, "AuthResponse");
    public static final NetCmd MM_NewSendMsg = new NetCmd(0x000002c0, 300011, "NewSendMsgRequest", 10300011, "NewSendMsgResponse");

    public static final NetCmd MM_NewReauth = new NetCmd(0x000000f6, 300003, "NewReauthRequest", 10300003, "NewReauthResponse");
    public static final NetCmd MM_MsgReadReceipt = new NetCmd(519, 300023, "MsgReadReceiptRequest", 10300023, "MsgReadReceiptResponse");
    public static final NetCmd MM_GetOnlineInfo = new NetCmd(599, 300022, "GetOnlineInfoRequest", 10300022, "GetOnlineInfoResponse");

    /**
     * The lower-case letter after MM_ differs from the other constants, so references must use
     * this exact spelling. 0x000001e0 is 480.
     */
    public static final NetCmd MM_batchSyncSetting = new NetCmd(0x000001e0, 300020, "BatchSyncSettingRequest", 10300020, "BatchSyncSettingResponse");
    /**
     * 0x000001fe (510) takes 600066 while MM_NewInitData, at 0x000001ff (511), takes the lower
     * 600065.
     */
    public static final NetCmd MM_NewSyncData = new NetCmd(0x000001fe, 600066, "NewSyncDataRequest", 10600066, "NewSyncDataResponse");
    public static final NetCmd MM_NewInitData = new NetCmd(0x000001ff, 600065, "NewInitDataRequest", 10600065, "NewInitDataResponse");
    public static final NetCmd MM_GetAwsTempCredentials = new NetCmd(0x0000007b, 300024, "GetAwsTempCredentialsRequest", 10300024, "GetAwsTempCredentialsResponse");

    /**
     * Decal requests step by 100 or 10 rather than by 1: 800201, 800301, 800401, then 801050 and
     * 801060. Function IDs mix hex 0x1a7, 0x1ab and 0x1ac (423, 427, 428) with decimal 530 and
     * 531.
     */
    public static final NetCmd MM_GetMyDecalsList = new NetCmd(0x000001ab, 800301, "GetMyDecalsListRequest", 10800301, "GetMyDecalsListResponse");
    public static final NetCmd MM_GetDecalsListInfo = new NetCmd(0x000001a7, 800201, "GetDecalsListInfoRequest", 10800201, "GetDecalsListInfoResponse");
    public static final NetCmd MM_CheckDecalsTaskProgress = new NetCmd(530, 801050, "CheckDecalsTaskProgressReq", 10801050, "CheckDecalsTaskProgressResp");
    public static final NetCmd MM_ReportDecalsTaskProgress = new NetCmd(531, 801060, "ReportDecalsTaskProgressReq", 10801060, "ReportDecalsTaskProgressResp");
    public static final NetCmd MM_UpdateDecalsInfo = new NetCmd(0x000001ac, 800401, "UpdateDecalsInfoRequest", 10800401, "UpdateDecalsInfoResponse");

    public static final NetCmd MM_RelayMsg = new NetCmd(0x000001a1, 300013, "RelayMsgRequest", 10300013, "RelayMsgResponse");
    public static final NetCmd MM_GetSysHeadImg = new NetCmd(0x000000fa, 300030, "GetSysHeadImgRequest", 10300030, "GetSysHeadImgResponse");

    public static final NetCmd MM_GetRoomVideoList = new NetCmd(0x00000315, 300016, "GetRoomVideoListRequest", 10300016, "GetRoomVideoListResponse");
    public static final NetCmd MM_GetUserClipList = new NetCmd(0x00000316, 300017, "GetUserClipListRequest", 10300017, "GetUserClipListResponse");

    public static final NetCmd MM_GetAnchorAdvList = new NetCmd(1168, 620101, "GetAnchorAdvListRequest", 10620101, "GetAnchorAdvListResponse");
    public static final NetCmd MM_GetGameItemList = new NetCmd(1176, 620109, "GetGameItemListRequest", 10620109, "GetGameItemListResponse");
    /**
     * 0x0000022c is 556 and takes request 300007. The struct names use SetUserGames, not the
     * constant's SetUserGame.
     */
    public static final NetCmd MM_SetUserGame = new NetCmd(0x0000022c, 300007, "SetUserGamesRequest", 10300007, "SetUserGamesResponse");
    public static final NetCmd MM_SetEmail = new NetCmd(532, 300025, "SetEmailRequest", 10300025, "SetEmailResponse");
    public static final NetCmd MM_EmailOpt = new NetCmd(0x00000067, 300004, "EmailOptRequest", 10300004, "EmailOptResponse");
    public static final NetCmd MM_NewReg = new NetCmd(0x0000007e, 300001, "NewRegRequest", 10300001, "NewRegResponse");
    public static final NetCmd MM_VerifyPwd = new NetCmd(0x00000069, 300009, "VerifyPwdRequest", 10300009, "VerifyPwdResponse");
    public static final NetCmd MM_ModPwd = new NetCmd(0x0000018a, 300008, "ModPwdRequest", 10300008, "ModPwdResponse");
    public static final NetCmd MM_PushSet = new NetCmd(0x00000185, 300005, "PushSettingRequest", 10300005, "PushSettingResponse");
    public static final NetCmd MM_ModUserName = new NetCmd(0x00000189, 300018, "ModUserNameRequest", 10300018, "ModUserNameResponse");

    public static final NetCmd MM_GetUserHeadImg = new NetCmd(0x0000006b, 300027, "GetUserHeadImgRequest", 10300027, "GetUserHeadImgResponse");
    public static final NetCmd MM_GetProfile = new NetCmd(0x0000012e, 300006, "GetProfileRequest", 10300006, "GetProfileResponse");
    public static final NetCmd MM_GetFollowList = new NetCmd(0x000002e4, 900028, "GetFollowListRequest", 10900028, "GetFollowListResponse"); //关注列表
    public static final NetCmd MM_GetFansList = new NetCmd(0x000002e3, 900027, "GetFansListRequest", 10900027, "GetFansListResponse"); //粉丝列表
    public static final NetCmd MM_FollowUser = new NetCmd(0x000002da, 900020, "FollowUserRequest", 10900020, "FollowUserResponse");
    /**
     * Shares request ID 900027 and response ID 10900027 with MM_GetFansList (function 0x000002e3,
     * which is 739), but has function 770 and different struct names. Any resolution by command ID
     * alone cannot tell these two apart; only the function ID or struct name separates them.
     */
    public static final NetCmd MM_FansList = new NetCmd(770, 900027, "FansListRequest", 10900027, "FansListResponse");
    public static final NetCmd MM_QueryFollows = new NetCmd(1001, 620002, "QueryFollowsInfoRequest", 10620002, "QueryFollowsInfoResponse");

    public static final NetCmd MM_DelUser = new NetCmd(0x000001a2, 300019, "DelUserRequest", 10300019, "DelUserResponse");
    public static final NetCmd MM_RelayRoom = new NetCmd(0x00000231, 300031, "RelayRoomRequest", 10300031, "RelayRoomResponse");

    /**
     * Mall and medal functions 1151 to 1158 fill requests 300143 to 300151. The exception is
     * MM_UseMyGoods, which takes 300146 but function 1159, so 1154 is the one that maps to 300147.
     */
    public static final NetCmd MM_GetMallGoodsByPage = new NetCmd(1151, 300143, "GetMallGoodsByPageReq", 10300143, "GetMallGoodsByPageResp"); //商城-商品列表
    public static final NetCmd MM_BuyGoods = new NetCmd(1152, 300144, "BuyGoodsReq", 10300144, "BuyGoodsResp"); //商城-购买
    public static final NetCmd MM_GetMyGoods = new NetCmd(1153, 300145, "GetMyGoodsReq", 10300145, "GetMyGoodsResp"); //商城-我的商品列表
    public static final NetCmd MM_UseMyGoods = new NetCmd(1159, 300146, "UseMyGoodsReq", 10300146, "UseMyGoodsResp"); //商城-商品使用
    public static final NetCmd MM_GetMyMedalList = new NetCmd(1154, 300147, "GetMyMedalListReq", 10300147, "GetMyMedalListResp"); //我的勋章列表
    public static final NetCmd MM_OpMyMedal = new NetCmd(1155, 300148, "OpMyMedalReq", 10300148, "OpMyMedalResp"); //勋章操作（穿戴、取消穿戴等）
    public static final NetCmd MM_GetFanClubMembers = new NetCmd(1158, 300151, "GetLiveFansListReq", 10300151, "GetLiveFansListResp"); //获取守护列表
    public static final NetCmd MM_GetStudioMsgKeywordList = new NetCmd(1174, 620107, "GetStudioMsgKeywordListRequest", 10620107, "GetStudioMsgKeywordListResponse"); //查询房间消息关键字

    public static final NetCmd MM_GetAdvertisingList = new NetCmd(1110, 620100, "GetAdvertisingListReq", 10620100, "GetAdvertisingListResp");
    public static final NetCmd MM_GetStartAdvertisingPageList = new NetCmd(926, 300131, "GetStartAdvertisingPageListReq", 10300131, "GetStartAdvertisingPageListResp");
    public static final NetCmd MM_QueryServiceCategory = new NetCmd(255, 600225, "QueryServiceCategoryRequest", 10600225, "QueryServiceCategoryResponse"); //获取分类游戏列表

    public static final NetCmd MM_GetRecommendAnchorList = new NetCmd(1109, 900030, "GetRecommendAnchorListReq", 10900030, "GetRecommendAnchorListResp"); //获取推荐主播列表
    public static final NetCmd MM_GetTagList = new NetCmd(1108, 900029, "GetTagListRequest", 10900029, "GetTagListResponse"); //获取标签列表

    /**
     * For functions 1111 to 1129 the request ID is 900000 plus the function minus 1080. For
     * example, 1117 − 1080 = 37 gives 900037, and 1128 gives 900048.
     */
    public static final NetCmd MM_AddChallenge = new NetCmd(1117, 900037, "AddChallengeReq", 10900037, "AddChallengeResp"); //添加活动
    public static final NetCmd MM_CancelChallenge = new NetCmd(1118, 900038, "CancelChallengeReq", 10900038, "CancelChallengeResp"); //取消活动
    public static final NetCmd MM_ModChallengeOpenTime = new NetCmd(1119, 900039, "ModChallengeOpenTimeReq", 10900039, "ModChallengeOpenTimeResp"); //修改活动是否对外开放
    public static final NetCmd MM_ModChallengeContent = new NetCmd(1120, 900040, "ModChallengeContentReq", 10900040, "ModChallengeContentResp"); //修改活动信息
    public static final NetCmd MM_GetChallengeVideoList = new NetCmd(1121, 900041, "GetChallengeVideoListReq", 10900041, "GetChallengeVideoListResp"); //获取历史视频

    public static final NetCmd MM_GetUserChallengeOrderList = new NetCmd(1129, 900049, "GetUserChallengeOrderListRequest", 10900049, "GetUserChallengeOrderListResponse"); //获取用户挑单列表

    public static final NetCmd MM_ModChallengeComment = new NetCmd(1122, 900042, "ModChallengeCommentReq", 10900042, "ModChallengeCommentResp"); //修改活动评论
    public static final NetCmd MM_DelChallengeComment = new NetCmd(1123, 900043, "DelChallengeCommentReq", 10900043, "DelChallengeCommentResp"); //删除活动评论
    public static final NetCmd MM_SetChallengeScore = new NetCmd(1124, 900044, "SetChallengeScoreReq", 10900044, "SetChallengeScoreResp"); //设置活动评分

    public static final NetCmd MM_ReserveChallenge = new NetCmd(1125, 900045, "ReserveChallengeReq", 10900045, "ReserveChallengeResp"); //预约/取消预约活动，清空通知列表
    public static final NetCmd MM_AddChallengeTimeLineInfo = new NetCmd(1126, 900046, "AddChallengeTimeLineInfoReq", 10900046, "AddChallengeTimeLineInfoResp"); //提交活动更新动态
    public static final NetCmd MM_SetChallengeAssociatedvideo = new NetCmd(1127, 900047, "SetChallengeAssociatedVideoReq", 10900047, "SetChallengeAssociatedVideoResp"); //添加或者删除关联视频
    public static final NetCmd MM_GetUserChallengeList = new NetCmd(1128, 900048, "GetUserChallengeListRequest", 10900048, "GetUserChallengeListResponse");

    public static final NetCmd MM_GetChallengeList = new NetCmd(1112, 900032, "GetChallengeListRequest", 10900032, "GetChallengeListResponse"); //获取活动列表
    public static final NetCmd MM_GetChallengeTimeLine = new NetCmd(1115, 900035, "GetChallengeTimeLineReq", 10900035, "GetChallengeTimeLineResp"); //获取活动动态列表
    public static final NetCmd MM_GetChallengeDetail = new NetCmd(1114, 900034, "GetChallengeDetailRequest", 10900034, "GetChallengeDetailResponse"); //获取活动详情

    public static final NetCmd MM_GetChallengeComments = new NetCmd(1116, 900036, "GetChallengeCommentsReq", 10900036, "GetChallengeCommentsResp"); //获取活动评论
    /**
     * 1131 takes 900050 while MM_GetChallengeConfigure, at 1130, takes 900051. The two break the
     * minus-1080 rule by swapping places.
     */
    public static final NetCmd MM_GetChallengeReplyComments = new NetCmd(1131, 900050, "GetChallengeReplyCommentsReq", 10900050, "GetChallengeReplyCommentsResp"); //获取活动回复评论

    public static final NetCmd MM_ChallengeTagSearch = new NetCmd(1132, 900052, "ChallengeTagSearchRequest", 10900052, "ChallengeTagSearchResponse"); //挑战标签搜索

    public static final NetCmd MM_GetChallengeConfigure = new NetCmd(1130, 900051, "GetChallengeConfigureRequest", 10900051, "GetChallengeConfigureResponse");

    public static final NetCmd MM_GetChallengingAnchorCount = new NetCmd(1111, 900031, "GetChallengingAnchorCountRequest", 10900031, "GetChallengingAnchorCountResponse");


    /**
     * Functions 1136 to 1149 map to 900000 plus the function minus 1065. For example, 1143 − 1065
     * = 78 gives 900078, and the run ends with MM_AcceptReward at 1149 and 900084.
     */
    public static final NetCmd MM_GetBettingList = new NetCmd(1136, 900071, "GetBettingListRequest", 10900071, "GetBettingListResponse"); //获取竞猜列表
    public static final NetCmd MM_GetBettingDetail = new NetCmd(1140, 900075, "GetBettingDetailRequest", 10900075, "GetBettingDetailResponse"); //竞猜历史视频，直播间
    public static final NetCmd MM_Betting = new NetCmd(1143, 900078, "BettingRequest", 10900078, "BettingResponse"); //竞猜下注
    public static final NetCmd MM_GetBettingRankingList = new NetCmd(1144, 900079, "GetBettingRankingListRequest", 10900079, "GetBettingRankingListResponse"); //竞猜排行榜
    public static final NetCmd MM_BettingPermission = new NetCmd(1147, 900082, "BettingPermissionRequest", 10900082, "BettingPermissionResponse"); //主播发起竞猜权限

    public static final NetCmd MM_AddBetting = new NetCmd(1137, 900072, "AddBettingRequest", 10900072, "AddBettingResponse"); //主播添加竞猜
    public static final NetCmd MM_DelBetting = new NetCmd(1138, 900073, "DelBettingRequest", 10900073, "DelBettingResponse"); //主播删除竞猜
    public static final NetCmd MM_EndBetting = new NetCmd(1141, 900076, "EndBettingRequest", 10900076, "EndBettingResponse"); //主播结束竞猜
    public static final NetCmd MM_AnnounceBetting = new NetCmd(1142, 900077, "AnnounceBettingRequest", 10900077, "AnnounceBettingResponse"); //主播公布竞猜结果
    public static final NetCmd MM_ModBetting = new NetCmd(1139, 900074, "ModBettingRequest", 10900074, "ModBettingResponse"); //修改竞猜题信息
    public static final NetCmd MM_GetMoreBettingPointCoupons = new NetCmd(1146, 900081, "GetMoreBettingPointCouponsRequest", 10900081, "GetMoreBettingPointCouponsResponse"); //获取更多竞猜点券
    public static final NetCmd MM_GetPointCouponsRecord = new NetCmd(1145, 900080, "GetPointCouponsRecordRequest", 10900080, "GetPointCouponsRecordResponse"); //获取我的竞猜点券

    public static final NetCmd MM_AgoraEventReport = new NetCmd(927, 300134, "AgoraEventReportReq", 10300134, "AgoraEventReportResp");
    public static final NetCmd MM_CheckSupportFHD = new NetCmd(928, 300135, "CheckSupportFHDReq", 10300135, "CheckSupportFHDResp");

    public static final NetCmd MM_GetWatchLiveRewardList = new NetCmd(1148, 900083, "GetWatchLiveRewardListRequest", 10900083, "GetWatchLiveRewardListResponse"); //获取观看领取成就列表
    public static final NetCmd MM_AcceptReward = new NetCmd(1149, 900084, "AcceptRewardRequest", 10900084, "AcceptRewardResponse"); //领取成就奖励

    public static final NetCmd MM_GetActivityCenter = new NetCmd(1150, 300142, "GetActivityCenterReq", 10300142, "GetActivityCenterResp");

    public static final NetCmd MM_CheckEmail = new NetCmd(930, 300153, "CheckEmailRequest", 10300153, "CheckEmailResponse"); //查询邮箱有效性

    public static final NetCmd MM_GetMyMissionList = new NetCmd(1161, 300154, "GetMyMissionListRequest", 10300154, "GetMyMissionListResponse"); //我的任务列表
    public static final NetCmd MM_MissionReward = new NetCmd(1162, 300155, "MissionRewardRequest", 10300155, "MissionRewardResponse"); //我的任务领取奖励
    /**
     * Function 1164 takes 300157 and the next line's 1163 takes 300156, so this pair is listed out
     * of order.
     */
    public static final NetCmd MM_SearchSuggest = new NetCmd(1164, 300157, "SearchSuggestRequest", 10300157, "SearchSuggestResp");
    public static final NetCmd MM_GetBaseProfile = new NetCmd(1163, 300156, "GetBaseProfileRequest", 10300156, "GetBaseProfileResponse");
    /**
     * The constant uses OP in capitals while its struct names use Op.
     */
    public static final NetCmd MM_OPAccount = new NetCmd(1166, 300159, "OpAccountRequest", 10300159, "OpAccountResponse");

    public static final NetCmd MM_ReportAppData = new NetCmd(1165, 300158, "ReportAppDataRequest", 10300158, "ReportAppDataResponse");
    /**
     * Functions 1168 to 1179 pair with 620101 to 620112: 1169 gives 620102 and 1177 gives 620110.
     * Members of this run are spread across the file, for example MM_GetAnchorTagLiveLine at 1170.
     * 1180 and 1181 do not continue it and take 600071 and 600072.
     */
    public static final NetCmd MM_GetDiscoveryPageIconList = new NetCmd(1169, 620102, "GetDiscoveryPageIconListRequest", 10620102, "GetDiscoveryPageIconListResponse");
    public static final NetCmd MM_GetNewAnchorList = new NetCmd(1172, 620105, "GetNewAnchorListRequest", 10620105, "GetNewAnchorListResponse");
    public static final NetCmd MM_GetRoadToStarList = new NetCmd(1171, 620104, "GetRoadToStarListRequest", 10620104, "GetRoadToStarListResponse"); //非上播时获取冲上星空列表
    public static final NetCmd MM_GetCommConfigure = new NetCmd(1177, 620110, "GetCommConfigureRequest", 10620110, "GetCommConfigureResponse"); //一些通用开关配置

    //视频贴纸
    public static final NetCmd MM_GetStickerList = new NetCmd(1178, 620111, "GetStickerListRequest", 10620111, "GetStickerListResponse"); //获取视频贴纸列表
    public static final NetCmd MM_OpStickerList = new NetCmd(1179, 620112, "OpStickerListRequest", 10620112, "OpStickerListResponse"); //购买/使用/转职贴纸
    // 免费通话
    public static final NetCmd MM_VoipNewChannel = new NetCmd(181, 600300, "VoipNewChannelReq", 10600300, "VoipNewChannelResp");
    public static final NetCmd MM_VoipInvite = new NetCmd(170, 600301, "VoipInviteReq", 10600301, "VoipInviteResp");
    public static final NetCmd MM_VoipAnswer = new NetCmd(172, 600303, "VoipAnswerReq", 10600303, "VoipAnswerResp");
    public static final NetCmd MM_VoipShutDown = new NetCmd(173, 600304, "VoipShutDownReq", 10600304, "VoipShutDownResp");
    public static final NetCmd MM_VoipSync = new NetCmd(174, 600305, "VoipSyncReq", 10600305, "VoipSyncResp");
    public static final NetCmd MM_VoipReport = new NetCmd(193, 600307, "VoipReportReq", 10600307, "VoipReportResp");
    public static final NetCmd MM_VoipCancelInvite = new NetCmd(171, 600302, "VoipCancelInviteReq", 10600302, "VoipCancelInviteResp");
    public static final NetCmd MM_GetVoipMemberList = new NetCmd(175, 600311, "GetVoipMemberListReq", 10600311, "GetVoipMemberListResp");

    public static final NetCmd MM_GetGameCategoryItemList = new NetCmd(1175, 620108, "GetGameCategoryItemListRequest", 10620108, "GetGameCategoryItemListResponse");

    /**
     * 600 and 601 take 300032 and 300033, next to MM_GetOnlineInfo's 599, which takes 300022.
     */
    public static final NetCmd MM_GetInviteStats = new NetCmd(600, 300032, "GetInviteStatsRequest", 10300032, "GetInviteStatsResponse"); //直播-邀请iggid
    public static final NetCmd MM_SetInvitor = new NetCmd(601, 300033, "SetInvitorRequest", 10300033, "SetInvitorResponse");//直播-接受别人的邀请

    /**
     * 1107 sits in the 300xxx family with 300034, while its numeric neighbours 1108 and 1109 use
     * 900029 and 900030.
     */
    public static final NetCmd MM_ReportLbs = new NetCmd(1107, 300034, "ReportLbsRequest", 10300034, "ReportLbsResponse"); //上报经纬度

    public static final NetCmd MM_OpStudioMsgKeyword = new NetCmd(1173, 620106, "OpStudioMsgKeywordRequest", 10620106, "OpStudioMsgKeywordResponse");

    /**
     * Listed before 1156 although it has the higher numbers. With 1154, 1155 and 1158 these fill
     * 300147 to 300151 in function order, so 1157 takes 300150.
     */
    public static final NetCmd MM_SetMyFanClubMedalInfo = new NetCmd(1157, 300150, "SetMyFanClubMedalInfoReq", 10300150, "SetMyFanClubMedalInfoResp"); //守护勋章装扮

    /**
     * 1156 takes 300149, between MM_OpMyMedal's 300148 and 300150 just above. With it the run
     * 300143 to 300151 has no gaps.
     */
    public static final NetCmd MM_GetMyFanClubMedalInfo = new NetCmd(1156, 300149, "GetMyFanClubMedalInfoReq", 10300149, "GetMyFanClubMedalInfoResp"); //查看我的守护信息

}
