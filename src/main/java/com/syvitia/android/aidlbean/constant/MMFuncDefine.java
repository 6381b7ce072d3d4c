/*
 * Holds integer codes, each naming one request or message kind by a constant, grouped under banner
 * comments by the screen or feature area they belong to. The class has no state or behaviour
 * beyond these public static final fields, so all it offers is a fixed name-to-number table. The
 * numbers are not in numeric order and the groups are not contiguous ranges, so a code's group
 * says nothing about its value. Across every constant declared here no two share a value, which
 * keeps a reverse lookup from number to name unambiguous.
 */
package com.syvitia.android.aidlbean.constant;

/**
 * Every field is a compile-time int constant, so Java copies its value into any class that reads
 * it; changing a number here has no effect on such classes until they are recompiled too. Nothing
 * stops the class from being instantiated, but an instance carries no data of its own.
 */
public class MMFuncDefine {
    /************************AWS session **********************************/
    public static final int MMFunc_GetAwsTempCredentials = 123;
    public static final int MMFunc_NewReg = 126;
    public static final int MMFunc_NewReauth = 246;
    public static final int MMFunc_ReportLbs = 1107;    //上报地理位置

    /************************Live Platform**********************************/
    public static final int MMFunc_GetUserClipList = 790;        //获取用户得片段列表信息
    public static final int MMFunc_QueryFollows = 1001;
    public static final int MMFunc_GetLiveRoomProfile = 1013;
    public static final int MMFunc_GetLiveShowInfoList = 1014;
    public static final int MMFunc_GetPreStartLiveConf = 909;
    public static final int MMFunc_SetStartLiveParam = 910;
    public static final int MMFunc_AppNewUpdate = 405;
    public static final int MMFunc_GetVoipMemberList = 175;
    public static final int MMFunc_GetSysHeadImg = 250;
    public static final int MMFunc_DelUser = 418;
    /**
     * 913, 916 and 915 appear out of numeric order; declaration order has no meaning, only each
     * value does.
     */
    public static final int MMFunc_GetHistoryContributionList = 913;
    public static final int MMFunc_GetHistoryGuardList = 916;
    public static final int MMFunc_AuctionGuard = 915;
    public static final int MMFunc_GetUploadVideoProfile = 1010;
    public static final int MMFunc_GetLangList = 1011;


    /************************Study Main UI**********************************/
    public static final int MMFunc_GetFollowList = 740;
    public static final int MMFunc_GetFansList = 739;
    public static final int MMFunc_FansList = 770;
    public static final int MMFunc_GetOnlineInfo = 599;
    public static final int MMFunc_LiveRoomList = 1002;
    public static final int MMFunc_GetBettingList = 1136;


    /************************MY Profile Main UI**********************************/
    public static final int MMFunc_GetHistoryVideoComment = 1018;
    public static final int MMFunc_GetLiveTranscripts = 921;
    public static final int MMFunc_GetHistoryVideoProfile = 1008;
    public static final int MMFunc_GetClipProfile = 1009;
    public static final int MMFunc_DeleteClip = 1007;
    public static final int MMFunc_DeleteHistoryVideo = 1006;
    public static final int MMFunc_GetProfile = 302;

    /************************Live Room UI**********************************/
    public static final int MMFunc_LiveLine = 1000;
    public static final int MMFunc_EnterStudio = 900;
    public static final int MMFunc_GetLiveLangList = 929;
    public static final int MMFunc_CheckNewData = 1016;
    public static final int MMFunc_GetLiveConfigure = 902;
    public static final int MMFunc_SetStudioAuthority = 911;
    public static final int MMFunc_GetRankList = 914;
    public static final int MMFunc_SendCharm = 907;
    public static final int MMFunc_SendLiveSticker = 922;
    public static final int MMFunc_IncrViewCount = 919;
    public static final int MMFunc_SubscribeAnchor = 923;
    public static final int MMFunc_GetSubscribeList = 924;
    public static final int MMFunc_AgoraEventReport = 927;


    /************************Live Room Video UI**********************************/
    public static final int MMFunc_CheckSupportFHD = 928;


    /************************Tour Main UI**********************************/
    public static final int MMFunc_GetRecommendAnchorList = 1109;
    public static final int MMFunc_GetTagList = 1108;
    public static final int MMFunc_GetAdvertisingList = 1110;
    public static final int MMFunc_GetNewAnchorList = 1172;//获取新人主播请求

    /************************Tour Search UI**********************************/
    public static final int MMFunc_Search = 764;
    public static final int MMFunc_ReportStudioExposure = 772;
    public static final int MMFunc_FollowUser = 730;


    /************************Debug UI**********************************/
    public static final int MMFunc_Auth = 101;
    public static final int MMFunc_VoipReport = 193;
    public static final int MMFunc_GetAccountRecord = 1103;

    /************************Live Room History Video UI**********************************/
    public static final int MMFunc_GetVideoReply = 706;


    /************************Tour List UI**********************************/
    public static final int MMFunc_RecommendLiveRooms = 766;
    public static final int MMFunc_GetLiveHotSearch = 765;
    public static final int MMFunc_GetStartAdvertisingPageList = 926;

    /************************Anchor Info UI**********************************/
    public static final int MMFunc_GetFansContributionList = 920;

    /************************Chat Profile UI**********************************/
    public static final int MMFunc_GetInteractMsg = 705;
    public static final int MMFunc_NewSendMsg = 704;

    /**
     * 930 stands outside any banner heading; its position between groups carries no meaning.
     */
    public static final int MMFunc_CheckEmail = 930;

    /**
     * From here the block runs mostly downward from 1181 to 1137, but 1181 and 1151 break that
     * order and 1160 is not used, so neither position nor gaps can be relied on to find an unused
     * code.
     */
    public static final int MMFunc_Interact = 1180;//互动弹幕请求协议
    public static final int MMFunc_OpStickerList = 1179;//运营贴子相关列表请求协议
    public static final int MMFunc_GetStickerList = 1178;//用户请求贴子列表请求协议
    public static final int MMFunc_GetCommConfigure = 1177;//获取公共配置请求协议
    public static final int MMFunc_GetCollectList = 1181;//获取可收集物品请求协议
    public static final int MMFunc_GetGameItemList = 1176;//游戏物品列表请求协议
    public static final int MMFunc_GetGameCategoryItemList = 1175;//获取游戏可用物品请求协议
    public static final int MMFunc_GetStudioMsgKeywordList = 1174;//获取房间弹幕关键字请求
    public static final int MMFunc_OpStudioMsgKeyword = 1173;//运营设置房间弹幕关键字请求协议
    public static final int MMFunc_GetRoadToStarList = 1171;//获取新星征程根据stage
    public static final int MMFunc_GetAnchorTagLiveLine = 1170;    //tag下的直播列表
    public static final int MMFunc_GetDiscoveryPageIconList = 1169;//发现页数据获取
    public static final int MMFunc_GetAnchorAdvList = 1168; // 获取主播中心动态顶部广告位
    public static final int MMFunc_VerifyAccount = 1167; // 验证登录账号
    public static final int MMFunc_OPAccount = 1166;
    public static final int MMFunc_ReportAppData = 1165;
    public static final int MMFunc_SearchSuggest = 1164;//搜索关键字联想
    public static final int MMFunc_GetBaseProfile = 1163;//获取基本基本资料
    public static final int MMFunc_MissionReward = 1162;//任务奖励
    public static final int MMFunc_GetMyMissionList = 1161;//获取我的任务列表请求协议
    public static final int MMFunc_GetMallGoodsByPage = 1151;//商城商品
    public static final int MMFunc_UseMyGoods = 1159;//使用背包道具请求
    public static final int MMFunc_SetMyFanClubMedalInfo = 1157;//设置粉丝团勋章请求协议
    public static final int MMFunc_GetMyFanClubMedalInfo = 1156;//获取粉丝团勋章请求协议
    public static final int MMFunc_OpMyMedal = 1155;//购买徽章背心请求协议
    public static final int MMFunc_GetMyMedalList = 1154;//获取登录用户已佩戴的徽章背心请求协议
    public static final int MMFunc_GetFanClubMembers = 1158;//获取粉丝团成员请求协议
    public static final int MMFunc_GetMyGoods = 1153;//获取用户道具列表请求协议
    public static final int MMFunc_BuyGoods = 1152;//购买商品请求协议
    public static final int MMFunc_GetActivityCenter = 1150;//获取活动中心请求协议
    public static final int MMFunc_AcceptReward = 1149;////领奖请求协议
    public static final int MMFunc_GetWatchLiveRewardList = 1148;////观看直播间步数奖励列表请求协议
    public static final int MMFunc_BettingPermission = 1147;////查询用户下注权限请求协议
    public static final int MMFunc_GetMoreBettingPointCoupons = 1146;////赠送提币券请求协议
    public static final int MMFunc_GetPointCouponsRecord = 1145;////获取提币券记录请求协议
    public static final int MMFunc_GetBettingRankingList = 1144;////Betting排行榜请求协议
    public static final int MMFunc_Betting = 1143; ////Betting用户下注请求协议
    public static final int MMFunc_AnnounceBetting = 1142; ////Betting公布结果请求协议
    public static final int MMFunc_EndBetting = 1141; ////Betting手动结束Betting请求协议
    public static final int MMFunc_GetBettingDetail = 1140; ////获取Betting详情请求协议
    public static final int MMFunc_ModBetting = 1139; ////修改Betting内容请求协议
    public static final int MMFunc_DelBetting = 1138; ////删除下注选项请求协议
    public static final int MMFunc_AddBetting = 1137; //// 增加下注选项请求协议
    /**
     * 530-532 share the 5xx numbering with the chat codes 510-519 declared further down, although
     * they sit in this mixed block.
     */
    public static final int MMFunc_CheckDecalsTaskProgress = 530;    //粉丝贴纸获取云端任务进度
    public static final int MMFunc_ReportDecalsTaskProgress = 531;    //上报粉丝贴纸任务进度
    public static final int MMFunc_SetEmail = 532;    //设置邮箱
    public static final int MMFunc_GetDecalsListInfo = 423;
    public static final int MMFunc_GetMyDecalsList = 427;
    public static final int MMFunc_UpdateDecalsInfo = 428;
    ///**********************Main UI**********************************/
    public static final int MMFunc_RelayMsg = 417;                //接收服务器转发的消息
    public static final int MMFunc_UserGameList = 109;    //获取用户游戏列表
    public static final int MMFunc_SetUserGame = 556;//设置用户游戏信息
    ///**********************Challenge**********************************/
    public static final int MMFunc_GetChallengingAnchorCount = 1111;
    public static final int MMFunc_GetChallengeList = 1112;
    public static final int MMFunc_GetChallengeDetail = 1114;
    public static final int MMFunc_GetChallengeTimeLine = 1115;
    public static final int MMFunc_GetChallengeComments = 1116;
    public static final int MMFunc_AddChallenge = 1117;                //addChallenge
    public static final int MMFunc_CancelChallenge = 1118;
    public static final int MMFunc_ModChallengeOpenTime = 1119;
    public static final int MMFunc_ModChallengeContent = 1120;
    public static final int MMFunc_ModChallengeComment = 1122;
    public static final int MMFunc_DelChallengeComment = 1123;
    public static final int MMFunc_SetChallengeScore = 1124;
    public static final int MMFunc_ReserveChallenge = 1125;
    public static final int MMFunc_AddChallengeTimeLineInfo = 1126;
    public static final int MMFunc_SetChallengeAssociatedvideo = 1127;
    public static final int MMFunc_GetChallengeConfigure = 1130;
    public static final int MMFunc_GetChallengeReplyComments = 1131;
    ///**********************Chat UI**********************************/
    public static final int MMFunc_QueryServiceCategory = 255;                //查询服务分类
    public static final int MMFunc_SyncHistoryMsg = 451;                    //同步离线信息
    public static final int MMFunc_MsgReadReceipt = 519;                                    // 信息已读回执
    public static final int MMFunc_RecallMsg = 515;                                             // 撤回信息
    public static final int MMFunc_NewSyncData = 510;
    public static final int MMFunc_NewInitData = 511;
    //Live Room
    public static final int MMFunc_RelayRoom = 561;                                          // 接收直播间相关信息
    public static final int MMFunc_GetGoldBoxReceiveList = 1102;    //查询领取金宝箱用户名单(送方)
    public static final int MMFunc_ReceiveGoldBox = 1101;    //领取金宝箱
    public static final int MMFunc_SendGoldBox = 1100;    //发送金宝箱
    //主播道具
    public static final int MMFunc_BuyAnchorProp = 1104;
    public static final int MMFunc_UseAnchorProp = 1106;    //使用主播道具
    public static final int MMFunc_GetAnchorPropList = 1105;    //获取主播可用道具列表
    public static final int MMFunc_ChangeLiveStatus = 908;    //设置直播状态（开始直播、结束直播）
    public static final int MMFunc_GetChallengeVideoList = 1121;    //获取addChallenge列表（type=0直播，type=1回放）
    public static final int MMFunc_GetUserChallengeList = 1128;    //获取用户预约过或者参与过的挑战列表
    public static final int MMFunc_GetUserChallengeOrderList = 1129;    //获取用户预约过或者参与过的挑战订单列表
    public static final int MMFunc_ChallengeTagSearch = 1132;    // 获取有关past Challenge的标签
    public static final int MMFunc_Check = 1133;
    public static final int MMFunc_RelateChallenge = 1134;    //关联或取消关联challenge
    public static final int MMFunc_Comment = 1012;           ////评论发送
    public static final int MMFunc_SendLiveGift = 912;      //发送直播间赠送礼物协议
    public static final int MMFunc_batchSyncSetting = 480;    //批量设置通知
    ///**********************UserInviter UI**********************************/
    public static final int MMFunc_SendStudioMsg = 903;//发送直播间信息
    public static final int MMFunc_GetRecvRtmp = 904;//获取主播的直播流地址
    public static final int MMFunc_GagUser = 905;//禁言用户
    public static final int MMFunc_KickOutUser = 906;//踢出用户
    public static final int MMFunc_GetInviteStats = 600;//获取邀请好友信息
    public static final int MMFunc_GetStudioMembers = 901;//获取直播间成员
    public static final int MMFunc_CheckNickName = 925;//检查昵称
    ///**********************Live **********************************/
    public static final int MMFunc_VideoList = 1003;//获取视频列表
    public static final int MMFunc_GetRoomVideoList = 789;//获取视频列表-直播间内
    public static final int MMFunc_PushSet = 389;//推送通知设置
    public static final int MMFunc_ModPwd = 394;//修改密码
    public static final int MMFunc_ModUserName = 393;    //修改用户名
    public static final int MMFunc_EmailOpt = 103;    //邮箱操作，暂时是绑定/解绑
    ///**********************voip *****************************/
    public static final int MMFunc_VoipSync = 174;// 音视频同步信息
    ///**********************AppSetting *****************************/
    public static final int MMFunc_GetUserHeadImg = 107;    //查询头像
    public static final int MMFunc_VerifyPwd = 105;    //验证密码
    public static final int MMFunc_SetInvitor = 601;    //添加邀请人
    ///**********************voip call *****************************/
    public static final int MMFunc_VoipInvite = 170;
    public static final int MMFunc_VoipCancelInvite = 171;
    public static final int MMFunc_VoipNewChannel = 181;
    public static final int MMFunc_VoipAnswer = 172;
    public static final int MMFunc_VoipShutDown = 173;
    ///**********************Video / Clip *****************************/
    public static final int MMFunc_GetKickOutUserList = 932;    //获取踢出用户名单
    public static final int MMFunc_ClipVideo = 1005;    //剪辑视频
    public static final int MMFunc_ClipList = 1004;    //获取用户剪辑视频
}
