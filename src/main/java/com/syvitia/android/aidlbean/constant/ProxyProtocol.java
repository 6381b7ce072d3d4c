/*
 * Integer message codes for the requests a client sends through a proxy and the replies it gets
 * back. The class holds only static final int constants and has no methods. Codes are grouped by
 * feature, and the groups also differ by numeric range: 300xxx for account, messaging and
 * live-studio calls, 620xxx for lists and discovery, 600xxx for playback IM and voice calls,
 * 900xxx for betting, follows and challenges, and 800xxx/801xxx for decals. Wherever a request and
 * its RESP_ code both appear, the reply value is the request value plus 10000000.
 */
package com.syvitia.android.aidlbean.constant;

/**
 * Every field is a compile-time constant, so Java copies each value into the code that reads it.
 * After changing a number, rebuild every module that uses it, or the sender and the receiver will
 * disagree. Because the values are constants, they can also serve as switch case labels.
 */
public class ProxyProtocol {

////////////////////////////////请求协议/////////////////////////////////////////////////

//////////////////////////////////IM API////////////////////////////////////////////////////

	public final static int REQ_REG = 300001; // DICV_REG

	/**
	 * Worked pairing: REQ_AUTH is 300002, and adding 10000000 gives 10300002, which is RESP_AUTH,
	 * declared further down. REQ_REG (300001) pairs with RESP_REG (10300001) the same way.
	 */
	public final static int REQ_AUTH = 300002; // DICV_AUTH

	/**
	 * The value is 300132, in the 3001xx studio range, even though it is declared among the 3000xx
	 * account codes. Declaration order has no effect; only the number is sent. Its reply is
	 * RESP_CHECK, 10300132.
	 */
	public final static int REQ_CHECK = 300132;//DICV_CHECK

	public final static int REQ_NEW_REAUTH = 300003; // DICV_REAUTH

	public final static int REQ_EMAIL_OPT = 300004; // DICV_EMAILOPT

	public final static int REQ_PUSHSETTING = 300005; // DICV_PUSHSETTING

	public final static int REQ_GETPROFILE = 300006; // DICV_GETPROFILE

	public final static int REQ_SET_USERGAME = 300007; // DICV_SETGAME

	public final static int REQ_MODPWD = 300008; // DICV_MODPWD

	public final static int REQ_VERIFYPWD = 300009; // DICV_VERIFYPWD

	public final static int REQ_GET_USERGAMES = 300010; // DICV_GETGAMES

	/**
	 * It is declared out of numeric order (300025, between 300010 and 300011). The reply
	 * RESP_SETEMAIL is 10300025.
	 */
	public final static int REQ_SETEMAIL = 300025; // DICV_MAILSET

	public final static int REQ_NEW_SEND_MSG = 300011; // DICV_SENDMSG

	public final static int REQ_RECALLMSG = 300012; // DICV_RECALLMSG

	public final static int REQ_RELAY_MSG = 300013; // DICV_PARSER_CHATINFO

	public final static int REQ_GET_SYSHEADIMG = 300030; // DICV_GET_SYSHEADIMG

	/**
	 * It pairs with RESP_GETUSERHEADIMG, 300027 + 10000000 = 10300027. The system head-image code
	 * just above is a separate request, 300030.
	 */
	public final static int REQ_GETUSERHEADIMG = 300027;

	public final static int REQ_GET_ROOM_VIDEO = 300016; // DICV_GET_ROOM_VIDEO

	public final static int REQ_GET_MY_CLIP = 300017; // DICV_GET_MY_CLIP

	public final static int REQ_MODUSERNAME = 300018; // DICV_MODUSERNAME

	public final static int REQ_DEL_USER = 300019; // DICV_DEL_USER

	public final static int REQ_MSGREAD_RECEIPT = 300023; // DIC_MSGREAD_RECEIPT

	public final static int REQ_BATCHSYNCSETTING = 300020;

	public final static int REQ_APP_NEWUPDATE = 300021;

	public final static int REQ_GET_AWS_TEMP_CREDENTIAL = 300024;

	/**
	 * The heartbeat request. Its reply is RESP_GET_ONLINEINFO, 10300022.
	 */
	public final static int REQ_GET_ONLINEINFO = 300022;   // 心跳

	/**
	 * The reply is RESP_RELAY_ROOM, 10300031. It is declared near the top of the response section
	 * rather than beside RESP_RELAY_MSG.
	 */
	public final static int REQ_RELAY_ROOM = 300031;    // 验证节目单房间ID的有效性

	public final static int REQ_GET_INVITE_STATS = 300032;

	public final static int REQ_SET_INVITOR = 300033;

	public final static int REQ_REPORT_LBS = 300034;

	/**
	 * 主播直播业务协议
	 */
	public final static int REQ_GETHISTORYCONTRIBUTIONLIST  	= 300113;
	/**
	 * The studio codes below are listed out of numeric order. Entering a studio (300100) is the
	 * lowest, and the block runs up to 300126. Each matching RESP_ constant adds 10000000, for
	 * example 300114 gives RESP_SENDLIVEGIFT = 10300114.
	 */
	public final static int REQ_GETLIVECONFIGURE 				= 300102;
	/**
	 * This is a request code despite its REG_ prefix. Its reply is RESP_GET_LIVE_TRANSCRIPTS,
	 * 300125 + 10000000 = 10300125.
	 */
	public final static int REG_GET_LIVE_TRANSCRIPTS            = 300125;
	public final static int REQ_CHANGELIVESTATUS 				= 300109;
	public final static int REQ_KICKOUTUSER 					= 300107;
	public final static int REQ_AUCTIONGUARD 					= 300116;
	public final static int REQ_SENDLIVEGIFT 					= 300114;
	public final static int REQ_SENDLIVESTICKER 				= 300126;
	public final static int REQ_GAGUSER 						= 300106;
	public final static int REQ_SENDSTUDIOMSG 					= 300103;
	public final static int REQ_SEND_DATA 						= 300104;
	public final static int REQ_GETSTUDIOMEMBERS 				= 300101;
	public final static int REQ_GETRECVRTMP 					= 300105;
	public final static int REQ_ENTERSTUDIO 					= 300100;
	public final static int REQ_SENDCHARM 						= 300108;
	public final static int REQ_GETHISTORYGUARDLIST 			= 300117;
	public final static int REQ_GETRANKLIST 					= 300115;
	public final static int REQ_SETSTARTLIVEPARAM 				= 300111;
	public final static int REQ_SETSTUDIOAUTHORITY 				= 300112;
	public final static int REQ_GETPRESTARTLIVECONF 			= 300110;
	public final static int REQ_INCRVIEWCOUNT 					= 300120;
	//魅力值
	public final static int REQ_BUY_ANCHORPROP                  = 300121;
	public final static int REQ_USE_ANCHORPROP                  = 300122;
	public final static int REQ_GET_ANCHORPROPLIST              = 300123;
	//守护
	public final static int REQ_BUYGOODS                        = 300144;

	/**
	 * 推荐主播，筛选主播，首页，活动中心接口
	 */
	public final static int REQ_RECOMMEND_LIVEROOMS=620013;
	public final static int REQ_LIVELINE=620001;
    public final static int REQ_QUERY_FOLLOWS = 620002;
    public final static int REQ_VIDEO_LIST = 620004;
    public final static int REQ_CLIP_LIST = 620005;
    public final static int REQ_DELETE_CLIP = 620008;
    public final static int REQ_DELETE_HISTORYVIDEO = 620007;
    public final static int REQ_CLIP_VIDEO = 620006;
    public final static int REQ_LIVEROOM_LIST = 620003;
    public final static int REQ_GET_HISTORYVIDEO_PROFILE = 620009;
    public final static int REQ_GET_CLI_PROFILE = 620010;
    public final static int REQ_GET_UPLOADVIDEO_PROFILE = 620017;
    public final static int REQ_GET_LANGLIST = 620018;
    public final static int REQ_GET_LIVEHOTSEARCH = 620012;
	public final static int REQ_SEARCH = 620011;
    /**
     * The gold box codes are 620014 to 620016. Their replies, 10620014 to 10620016, are declared
     * ahead of the main 10620xxx block in the response section.
     */
    public static final int REQ_SENDGOLDBOX = 620014;
    public static final int REQ_RECEIVEGOLDBOX = 620015;
    public static final int REQ_GETGOLDBOX_RECEIVELIST = 620016;

	/**
	 * IM录播页接口
	 */
	public static final int REQ_NEW_INIT_DATA 		= 600065;
	public static final int REQ_NEW_SYNC_DATA 		= 600066;
	public static final int REQ_SYNC_HISTORY_MSG 	= 600069;
	public static final int REQ_HISTORY_VIDEO_COMMENT = 600070;
	public static final int REQ_INTERACT = 600071;
	public static final int REQ_GET_COLLECT_LIST = 600072;
	public static final int REQ_GET_VIDEO_REPLY = 600073;
    /**
     * At 600225 it is far from the 600065 to 600073 codes above it, but it follows the same
     * pairing: RESP_QUERY_SERVICECATEGORY is 10600225.
     */
    public static final int REQ_QUERY_SERVICECATEGORY = 600225;

	/**
	 * 下注接口
	 */
	public final static int REQ_Get_ACCOUNT_RECORD = 900070;
	public final static int REQ_GET_BETTING_LIST = 900071;
	public final static int REQ_ADD_BETTING = 900072;
	public final static int REQ_DEL_BETTING = 900073;
	public final static int REQ_MOD_BETTING = 900074;
	public final static int REQ_GET_BETTING_DETAIL = 900075;
	public final static int REQ_END_BETTING = 900076;
	public final static int REQ_ANNOUNCE_BETTING = 900077;
	public final static int REQ_BETTING = 900078;
	public final static int REQ_GET_BETTING_RANKINGLIST = 900079;
	public final static int REQ_GET_POINTCOUPONS_RECORD = 900080;
	public final static int REQ_GET_MOREBETTING_POINTCOUPONS = 900081;
	public final static int REQ_BETTING_PERMISSION = 900082;
	public final static int REQ_GET_WATCHLIVE_REWARDLIST = 900083;
	public final static int REQ_ACCEPT_REWARD = 900084;

	/**
	 * 用于拍卖接口
	 */
	public final static int REQ_FOLLOW_USER = 900020;
	public final static int REQ_GET_FANSLIST = 900027;
	public final static int REQ_GET_FOLLOWLIST = 900028;
	public final static int REQ_GET_TAGLIST = 900029;
	public final static int REQ_GET_RECOMMEND_ANCHORLIST = 900030;
	/**
	 * 挑战接口
	 */


	public final static int REQ_ADD_CHALLENGE = 900037;         //发起挑战
	public final static int REQ_CANCEL_CHALLENGE = 900038;      //取消挑战
	public final static int REQ_MOD_CHALLENGE_OPENTIME = 900039;//挑战开奖时间
	public final static int REQ_MOD_CHALLENGE_CONTENT = 900040; //挑战内容
    public final static int REQ_GET_CHALLENGE_VIDEOlIST = 900041;//相关视频列表
    public final static int REQ_GET_CHALLENGE_COMMENTS = 900036; //时间轴留言
    public final static int REQ_DEL_CHALLENGE_COMMENT = 900043;//删除时间轴留言
    public final static int REQ_MOD_CHALLENGE_COMMENT = 900042; //修改时间轴留言
    public final static int REQ_SET_CHALLENGE_SCORE = 900044;   //对挑战打分
    public final static int REQ_RESERVE_CHALLENGE = 900045;     //预约挑战
    public final static int REQ_ADD_CHALLENGE_TIMELINEINFO = 900046; //发布时间轴
    /**
     * The challenge list is 900032, and its reply RESP_GET_CHALLENGELIST is 10900032.
     */
    public final static int REQ_GET_CHALLENGELIST = 900032;
    public final static int REQ_GET_CHALLENGE_DETAIL = 900034;  //拉取挑战详情
    public final static int REQ_GET_CHALLENGE_TIMELINE = 900035; //拉取时间轴
    public final static int REQ_GET_CHALLENGE_CONFIGURE = 900051; //挑战配置
    public final static int REQ_SET_CHALLENGE_ASSOCIATEDVIDEO = 900047; //关联挑战
    public final static int REQ_GET_USER_CHALLENGEORDERLIST = 900049; //拉取预定挑战
    public final static int REQ_GET_CHALLENGE_REPLYCOMMENTS = 900050; //拉取挑战回复
    public final static int REQ_GET_USER_CHALLENGELIST = 900048; //推荐挑战
    public final static int REQ_RELATE_CHALLENGE = 900053; //关联挑战
    public final static int REQ_CHALLENGE_TAG_SEARCH = 900052; //挑战关键字搜索
    public final static int REQ_GET_CHALLENGING_ANCHORCOUNT = 900031; //获取正在挑战中的主播数量


    /**
	 * 初始化验证
	 */
	public final static int RESP_AUTH = 10300002;
	public final static int RESP_REG = 10300001;

	/**
	 * The nickname check request, 300129. Its reply RESP_CHECK_NICKNAME is 10300129.
	 */
	public final static int REQ_CHECK_NICKNAME 	            = 300129;
	//边看边聊界面  top资助榜
	public final static int REG_GETFANSCONTRIBUTIONLIST 	= 300124;

	/**
	 * This 6201xx code is declared apart from the other 6201xx requests. Its reply
	 * RESP_GET_ANCHOR_TAG_LIVELINE is 10620103.
	 */
	public final static int REQ_GET_ANCHOR_TAG_LIVELINE = 620103; //标签直接页面

    /**
     * The subscribe, subscription list and start-page advertising codes are 300127, 300128 and
     * 300131. Their replies are 10300127, 10300128 and 10300131.
     */
    public final static int REQ_SUBCRIBE_ANCHOR     = 300127;
    public final static int REQ_GET_SUBCRIBELIST     = 300128;
    public final static int REQ_GET_STARTADVERTISINGPAGELIST     = 300131;
    //app check support fhd res or not
    public final static int REQ_CHECK_SUPPORTFHD     = 300135;

	/**
	 * The fan club, medal and goods codes run down from 300151 to 300143. Each RESP_ counterpart
	 * adds 10000000, for example RESP_GET_LIVEFANSLIST is 10300151.
	 */
	public static final int REQ_GET_LIVEFANSLIST     = 300151;
	public static final int REQ_SET_MYFANCLUBMEDALINFO     = 300150;
	public static final int REQ_GET_MYFANCLUBMEDALINFO     = 300149;
	public static final int REQ_OP_MYMEDAL     = 300148;
	public static final int REQ_GET_MYMEDALLIST     = 300147;
	public static final int REQ_USE_MYGOODS     = 300146;
	public static final int REQ_GET_MYGOODS     = 300145;
	public static final int REQ_GET_MALLGOODS_BYPAGE     = 300143;
    public static final int REQ_AGORAEVENT_REPORT     = 300134;

	/**
	 * The mission, reporting, account and interaction codes fall in 300153 to 300163.
	 * RESP_REPORT_APP_DATA, for example, is 10300158.
	 */
	public static final int REQ_MISSION_REWARD = 300155; //领取奖励
	public static final int REQ_GET_MYMISSIONLIST = 300154; //拉取用户任务列表
	public static final int REQ_REPORT_APP_DATA = 300158; //上报APP数据
	public static final int REQ_VERIFY_ACCOUNT = 300160;
	public static final int REQ_OP_ACCOUNT = 300159;
	public static final int REQ_GETINTERACTMSGLIST = 300163; //拉取互动信息列表
	public static final int REQ_GETKICKOUTUSERLIST = 300162; //拉去被踢出列表
	public static final int REQ_SEARCH_SUGGEST = 300157; //搜索建议
	public static final int REQ_GET_BASEPROFILE     = 300156;
	public static final int REQ_CHECK_EMAIL     = 300153;

	/**
	 * The live show info and live language list codes are 300137 and 300136. They are distinct
	 * from REQ_GET_LANGLIST, which is 620018 in the list range.
	 */
	public static final int REQ_GET_LIVESHOWINFOLIST = 300137;
	public static final int REQ_GET_LIVELANGLIST = 300136;
	public static final int REQ_GET_ACTIVITYCENTER = 300142;

	/**
	 * 新增直播列表
	 */
	public static final int REQ_GET_ADVERTISING_LIST 	= 620100;//广告列表
	public static final int REQ_GET_ANCHOR_ADV_LIST = 620101;
	public static final int REQ_GET_ROAD_TO_STAR_LIST = 620104;
	public static final int REQ_GET_DISCOVERYPAGE_ICON_LIST = 620102;
	public static final int REQ_GET_NEW_ANCHOR_LIST = 620105;
	/**
	 * Although it sits among the 6201xx codes, the value is 300139. Its reply RESP_CHECK_NEWDATA
	 * is 10300139.
	 */
	public static final int REQ_CHECK_NEWDATA     = 300139;
    //CHECK_DECALSTASK_PROGRESS
    public static final int REQ_CHECKDECALSTASKPROGRESS = 801050;
    //REPORT_DECALSTASK_PROGRESS
    public static final int REQ_REPORTDECALSTASKPROGRESS = 801060;
	//DECALS HOTLIST INFO
	public static final int REQ_GETDECALS_LISTINFO = 800201;
	/**
	 * The decal codes step by 100: 800201, 800301 and 800401. The task progress codes are 801050
	 * and 801060. Their replies add 10000000 the same way, so 800401 gives 10800401.
	 */
	public static final int REQ_UPDATEDECALS_INFO = 800401;
	public static final int REQ_GETDECALS_MYLIST = 800301;
	/**
	 * The studio keyword, exposure, live room profile and comment codes lie between 620019 and
	 * 620107. Each reply keeps the same offset, for example RESP_COMMENT is 10620019.
	 */
	public static final int REQ_GET_STUDIO_MSG_KEYWORD_LIST = 620107;
	public static final int REQ_OP_STUDIO_MSG_KEYWORD = 620106;
	public static final int REQ_REPORT_STUDIO_EXPOSURE = 620021;
	public static final int REQ_GET_LIVEROOM_PROFILE = 620020;
	public static final int REQ_COMMENT = 620019;
	/**
	 * The game, common config and sticker codes are 620108 to 620112. Their replies are 10620108
	 * to 10620112.
	 */
	public static final int REQ_GET_GAME_CATEGORY_LIST= 620108;
	public static final int REQ_GET_GAME_LIST= 620109;
	public static final int REQ_GET_COMM_CONF = 620110;
	public static final int REQ_GET_STICKER_LIST = 620111;
	public static final int REQ_OP_STICKER_LIST = 620112;


	/**
	 * The voice and video call codes use the 6003xx range, from 600300 to 600311. Each is answered
	 * by the RESP_VOIP_ constant with the same suffix plus 10000000, for example 600301 gives
	 * 10600301.
	 */
	public static final int REQ_VOIP_REPORT = 600307; //上报链接结果
	public static final int REQ_VOIP_SYNC = 600305;   //同步状态
	public static final int REQ_VOIP_INVITE = 600301;//邀请
	public static final int REQ_VOIP_NEW_CHANNEL = 600300;//申请建立新的视频语音通话频道
	public static final int REQ_VOIP_GETMEMBERLIST = 600311;//获取成员列表
	public static final int REQ_VOIP_SHUT_DOWN = 600304;//挂断
	public static final int REQ_VOIP_CANCEL_INVITE = 600302;//取消邀请
	public static final int REQ_VOIP_ANSWER = 600303;//应答
	/**
	 * The two notification codes, 700016 and 700010, are in the 7000xx range rather than the
	 * 6003xx range of the other call codes.
	 */
	public static final int REQ_VOIP_NOTIFY = 700016;//广播通知  邀请、接通、挂断

    public static final int REQ_VOIP_INVITE_NOTIFY = 700010;//邀请通知


//////////////////////////////////////Proxy 返回协议/////////////////////////////////////////////////
	public static final int RESP_GETFANSCONTRIBUTIONLISt = 10300124;
	public static final int RESP_GET_LIVE_TRANSCRIPTS    = 10300125;

    /**
     * The reply to REQ_RELAY_ROOM: 300031 + 10000000 = 10300031. The two codes below follow with
     * 10300032 and 10300033.
     */
    public static final int RESP_RELAY_ROOM = 10300031;

    public static final int RESP_GET_INVITE_STATS = 10300032;

    public static final int RESP_SET_INVITOR = 10300033;

    public static final int RESP_REPORT_LBS = 10300034;

	/**
	 * 初始化消息请求
	 */
	public static final int RESP_NEW_REAUTH = 10300003;

	public static final int RESP_EMAIL_OPT = 10300004;

	public static final int RESP_PUSHSETTING = 10300005;

	public static final int RESP_GETPROFILE = 10300006;

	public static final int RESP_SET_USERGAME = 10300007;

	public static final int RESP_MODPWD = 10300008;

	public static final int RESP_VERIFYPWD = 10300009;
	public static final int RESP_GET_USERGAMES = 10300010;
	public static final int RESP_SETEMAIL = 10300025;
	public static final int RESP_NEW_SEND_MSG = 10300011;
	public static final int RESP_RECALLMSG = 10300012;
	public static final int RESP_RELAY_MSG = 10300013;

	public static final int RESP_GET_SYSHEADIMG = 10300030;

	public static final int RESP_GETUSERHEADIMG = 10300027;

	/**
	 * 获取S3临时Token
	 */
	public static final int RESP_GET_AWS_TEMP_CREDENTIAL = 10300024;

	/**
	 * The rank list and live configuration replies are 10300115 and 10300102. Both are studio
	 * replies, but they are declared away from the main studio reply block below.
	 */
	public static final int RESP_GETRANKLIST = 10300115;
	public static final int RESP_GETLIVECONFIGURE = 10300102;

	public static final int RESP_GET_ROOM_VIDEO = 10300016;

	public static final int RESP_GET_MY_CLIP = 10300017;

	public static final int RESP_MODUSERNAME = 10300018;

	public static final int RESP_DEL_USER = 10300019;

	public static final int RESP_MSGREAD_RECEIPT = 10300023;

	public static final int RESP_BATCHSYNCSETTING = 10300020;

	public static final int RESP_APP_NEWUPDATE = 10300021;

	public static final int RESP_GET_ONLINEINFO = 10300022;

	/**
	 * These gold box replies are declared before the other 10620xxx replies. Each still equals its
	 * 6200xx request plus 10000000.
	 */
	public static final int RESP_GETGOLDBOX_RECEIVELIST = 10620016;
	public static final int RESP_RECEIVEGOLDBOX = 10620015;
	public static final int RESP_SENDGOLDBOX = 10620014;

	/**
	 * The studio replies, from 10300100 up. Each matches a request in the 300100 to 300126 block,
	 * for example REQ_ENTERSTUDIO 300100 gives 10300100.
	 */
	public static final int RESP_GETHISTORYCONTRIBUTIONLIST  	= 10300113;
	public static final int RESP_CHANGELIVESTATUS 				= 10300109;
	public static final int RESP_KICKOUTUSER 					= 10300107;
	public static final int RESP_AUCTIONGUARD 					= 10300116;
	public static final int RESP_SENDLIVEGIFT 					= 10300114;
	public final static int RESP_SENDLIVESTICKER 				= 10300126;
	public static final int RESP_GAGUSER 						= 10300106;
	public static final int RESP_SENDSTUDIOMSG 					= 10300103;
	public static final int RESP_GETSTUDIOMEMBERS 				= 10300101;
	public static final int RESP_GETRECVRTMP 					= 10300105;
	public static final int RESP_ENTERSTUDIO 					= 10300100;
	public static final int RESP_SENDCHARM 						= 10300108;
	public static final int RESP_GETHISTORYGUARDLIST 			= 10300117;
	public static final int RESP_SETSTARTLIVEPARAM 				= 10300111;
	public static final int RESP_SETSTUDIOAUTHORITY 			= 10300112;
	public static final int RESP_GETPRESTARTLIVECONF 			= 10300110;
	public static final int RESP_INCRVIEWCOUNT 					= 10300120;

	public final static int RESP_BUY_ANCHORPROP                 = 10300121;
	public final static int RESP_USE_ANCHORPROP                 = 10300122;
	/**
	 * 主播信息相关
	 */
	public static final int RESP_GET_ANCHORPROPLIST             = 10300123;
	//守护 购买
	public static final int RESP_BUYGOODS                       = 10300144;
	
	public static final int RESP_CHECK_NICKNAME                 = 10300129;

	/**
	 * The reply to REQ_GET_LIVESHOWINFOLIST, 300137 + 10000000 = 10300137.
	 */
	public final static int RESP_GET_LIVESHOWINFOLIST           = 10300137;

	/***
	 * 推荐主播，筛选主播，首页，活动中心
	 */
	public final static int RESP_RECOMMEND_LIVEROOMS            = 10620013;
	public final static int RESP_LIVELINE                       = 10620001;
    public final static int RESP_QUERY_FOLLOWS                  = 10620002;
	public final static int RESP_VIDEO_LIST                     = 10620004;
	public final static int RESP_CLIP_LIST                      = 10620005;
    public final static int RESP_DELETE_CLIP                    = 10620008;
    public final static int RESP_DELETE_HISTORYVIDEO            = 10620007;
    public final static int RESP_CLIP_VIDEO                     = 10620006;
    public final static int RESP_LIVEROOM_LIST                  = 10620003;
    public final static int RESP_GET_HISTORYVIDEO_PROFILE       = 10620009;
    public final static int RESP_GET_UPLOADVIDEO_PROFILE        = 10620017;
    public final static int RESP_GET_CLI_PROFILE                = 10620010;
    public final static int RESP_SEARCH                         = 10620011;
    public final static int RESP_GET_LIVEHOTSEARCH              = 10620012;
    /**
	 * 直播IM录播页
	 */
	public static final int RESP_NEW_INIT_DATA 		            = 10600065;
	public static final int RESP_NEW_SYNC_DATA 		            = 10600066;
	public static final int RESP_SYNC_HISTORY_MSG 	            = 10600069;
	public static final int RESP_HISTORY_VIDEO_COMMENT 	        = 10600070;
	public static final int RESP_INTERACT = 10600071;
	public static final int RESP_GET_COLLECT_LIST = 10600072;
	public static final int RESP_GET_VIDEO_REPLY = 10600073;
    //获取服务分类列表
    public static final int RESP_QUERY_SERVICECATEGORY          = 10600225;

	/**
	 * 下注接口
	 */
	public static final int RESP_Get_ACCOUNT_RECORD = 10900070;
	public static final int RESP_GET_BETTING_LIST = 10900071;
	public static final int RESP_ADD_BETTING = 10900072;
	public static final int RESP_DEL_BETTING= 10900073;
	public static final int RESP_MOD_BETTING= 10900074;
	public static final int RESP_GET_BETTING_DETAIL= 10900075;
	public static final int RESP_END_BETTING= 10900076;
	public static final int RESP_ANNOUNCE_BETTING= 10900077;
	public static final int RESP_BETTING= 10900078;
	public static final int RESP_GET_BETTING_RANKINGLIST= 10900079;
	public final static int RESP_GET_POINTCOUPONS_RECORD = 10900080;
	public final static int RESP_GET_MOREBETTING_POINTCOUPONS = 10900081;
	public final static int RESP_BETTING_PERMISSION = 10900082;
	public final static int RESP_GET_WATCHLIVE_REWARDLIST = 10900083;
	public final static int RESP_ACCEPT_REWARD = 10900084;

    /**
     * 挑战接口
     */
    public final static int RESP_ADD_CHALLENGE = 10900037;          //发起挑战
    public final static int RESP_CANCEL_CHALLENGE = 10900038;       //取消挑战
    public final static int RESP_MOD_CHALLENGE_OPENTIME = 10900039; //挑战开奖时间
    public final static int RESP_MOD_CHALLENGE_CONTENT = 10900040;  //挑战内容
    public final static int RESP_GET_CHALLENGE_VIDEOlIST = 10900041;//相关视频列表
    public final static int RESP_GET_CHALLENGE_COMMENTS = 10900036;  //时间轴留言
    public final static int RESP_DEL_CHALLENGE_COMMENT = 10900043;   //删除时间轴留言
    public final static int RESP_MOD_CHALLENGE_COMMENT = 10900042;  // 修改时间轴留言
    public final static int RESP_SET_CHALLENGE_SCORE = 10900044;    //对挑战打分
    public final static int RESP_RESERVE_CHALLENGE = 10900045;      //预约挑战
    public final static int RESP_ADD_CHALLENGE_TIMELINEINFO = 10900046; //发布时间轴
    public final static int RESP_GET_CHALLENGELIST = 10900032;
    public final static int RESP_GET_CHALLENGE_DETAIL = 10900034;   //拉取挑战详情
    public final static int RESP_GET_CHALLENGE_TIMELINE = 10900035;  //拉取时间轴
    public final static int RESP_GET_CHALLENGE_CONFIGURE = 10900051;  //挑战配置
    public final static int RESP_SET_CHALLENGE_ASSOCIATEDVIDEO = 10900047; //关联挑战
    public final static int RESP_GET_USER_CHALLENGEORDERLIST = 10900049; //拉取预定挑战
    public final static int RESP_GET_CHALLENGE_REPLYCOMMENTS = 10900050; //拉取挑战回复
    public final static int RESP_GET_USER_CHALLENGELIST = 10900048; //推荐挑战
    public final static int RESP_RELATE_CHALLENGE = 10900053; //关联挑战
    public final static int RESP_CHALLENGE_TAG_SEARCH = 10900052; //挑战关键字搜索
    public final static int RESP_GET_CHALLENGING_ANCHORCOUNT = 10900031; //获取正在挑战中的主播数量
	/**
	 ** 主播成就相关
	 */
	public static final int RESP_FOLLOW_USER = 10900020;
	public static final int RESP_GET_FOLLOWLIST = 10900028;
	public static final int RESP_GET_FANSLIST = 10900027;

	public static final int RESP_GET_TAGLIST = 10900029;

	public static final int RESP_GET_RECOMMEND_ANCHORLIST = 10900030;

	/**
	 * The medal, fan club and goods replies, 10300143 to 10300150, matching the 3001xx requests.
	 */
	public static final int RESP_SET_MYFANCLUBMEDALINFO = 10300150;
	public static final int RESP_GET_MYFANCLUBMEDALINFO = 10300149;
	public static final int RESP_OP_MYMEDAL = 10300148;
	public static final int RESP_GET_MYMEDALLIST = 10300147;
	public static final int RESP_USE_MYGOODS = 10300146;
	public static final int RESP_GET_MYGOODS = 10300145;
	public static final int RESP_GET_MALLGOODS_BYPAGE = 10300143;

	/**
	 * The mission, email, profile, search, account and interaction replies, all within 10300153 to
	 * 10300163.
	 */
	public static final int RESP_MISSION_REWARD = 10300155;
	public static final int RESP_GET_MYMISSIONLIST = 10300154;
	public static final int RESP_CHECK_EMAIL = 10300153;
	public static final int RESP_GET_BASEPROFILE = 10300156;
	public static final int RESP_SEARCH_SUGGEST = 10300157;
	public static final int RESP_REPORT_APP_DATA = 10300158; //上报APP数据
	public static final int RESP_VERIFY_ACCOUNT = 10300160;
	public static final int RESP_OP_ACCOUNT = 10300159;
	public static final int RESP_GETINTERACTMSGLIST = 10300163; //拉取互动信息列表
	public static final int RESP_GETKICKOUTUSERLIST = 10300162; //拉去被踢出列表
	/**
	 * This language list reply (10620018) and RESP_GET_LIVELANGLIST (10300136) answer two
	 * different requests from two ranges, so they must not be swapped.
	 */
	public static final int RESP_GET_LANGLIST = 10620018;
	public static final int RESP_GET_LIVELANGLIST = 10300136;
	public static final int RESP_GET_LIVEFANSLIST = 10300151;

	public static final int RESP_GET_ACTIVITYCENTER = 10300142;
	/**
	 * The reply to REQ_CHECK: 300132 + 10000000 = 10300132.
	 */
	public static final int RESP_CHECK = 10300132;
	/**
	 * 推荐同标签视频
	 */
	public static final int RESP_GET_ROAD_TO_STAR_LIST = 10620104;
	public static final int RESP_GET_ANCHOR_TAG_LIVELINE = 10620103;
	public static final int RESP_GET_ANCHOR_ADV_LIST = 10620101;
	public static final int RESP_GET_NEW_ANCHOR_LIST = 10620105;

	public static final int RESP_GET_DISCOVERYPAGE_ICON_LIST = 10620102;
	public final static int RESP_GET_SUBCRIBELIST = 10300128;
	public final static int RESP_SUBCRIBE_ANCHOR  = 10300127;
	public final static int RESP_GET_STARTADVERTISINGPAGELIST = 10300131;
	public final static int RESP_GET_ADVERTISING_LIST = 10620100;
	//多人语音对讲
	public final static int RESP_VOIP_REPORT = 10600307; //上报链接结果
	public final static int RESP_VOIP_SYNC = 10600305;   //同步状态
	public final static int RESP_VOIP_INVITE = 10600301;//邀请
	public final static int RESP_VOIP_NEW_CHANNEL = 10600300;//申请建立新的视频语音通话频道
	public final static int RESP_VOIP_GETMEMBERLIST = 10600311;//获取成员列表
	public final static int RESP_VOIP_SHUT_DOWN = 10600304;//挂断
	public final static int RESP_VOIP_CANCEL_INVITE = 10600302;//取消邀请
	public final static int RESP_VOIP_ANSWER = 10600303;//应答
    /**
     * The FHD support check and event report replies, 10300135 and 10300134. The check-new-data
     * reply 10300139 follows.
     */
    public final static int RESP_CHECK_SUPPORTFHD = 10300135;
    public final static int RESP_AGORAEVENT_REPORT = 10300134;
	public final static int RESP_CHECK_NEWDATA = 10300139;
    /**
     * The decal replies: progress uses 10801050 and 10801060, and the list, my-list and update
     * replies are 10800201, 10800301 and 10800401.
     */
    public final static int  RESP_CHECKDECALSTASKPROGRESS = 10801050;
    public final static int  RESP_REPORTDECALSTASKPROGRESS = 10801060;
	public final static int  RESP_GETDECALS_LISTINFO = 10800201;
	public final static int RESP_UPDATEDECALS_INFO = 10800401;
	public final static int RESP_GETDECALS_MYLIST = 10800301;
	/**
	 * The studio keyword, exposure, room profile and comment replies, 10620019 to 10620107.
	 */
	public final static int RESP_OP_STUDIO_MSG_KEYWORD = 10620106;
	public final static int RESP_GET_STUDIO_MSG_KEYWORD_LIST = 10620107;
	public final static int RESP_REPORT_STUDIO_EXPOSURE = 10620021;
	public final static int RESP_GET_LIVEROOM_PROFILE = 10620020;
	public final static int RESP_COMMENT = 10620019;
	/**
	 * The game, config and sticker replies, 10620108 to 10620112, matching requests 620108 to
	 * 620112.
	 */
	public final static int RESP_GET_GAME_CATEGORY_LIST= 10620108;
	public final static int RESP_GET_GAME_LIST= 10620109;
	public final static int RESP_GET_COMM_CONF = 10620110;
	public final static int RESP_GET_STICKER_LIST = 10620111;
	public final static int RESP_OP_STICKER_LIST = 10620112;
}
