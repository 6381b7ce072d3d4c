// Stand-in for the app's backend server, reached through the LinkSocket stand-in (ShadowLibJavaCallC):
// no such server exists here. It answers each request bean with the response bean named in its
// DataPacket, built from the request and a small in-memory state: accounts registered through it,
// sessions, profiles edited through it, follows, rooms started through go-live, chat and live-chat
// messages, challenges, their supporters and comments, room members (kicked, gagged, admins), coins given by a
// test's own call (addCoins), coin gifts (for the rankings), lives ended (kept as history videos), clips
// saved, and the per-user sync items that carry them. No canned data: every list
// holds only what was created through it; the settings no request creates (chat limits, gift list,
// challenge limits, feedback categories, speed-test nodes, games, their categories, live languages and
// tags, the new-anchor age, discover-page icons, mall goods) come from LinkSocketServer.json beside it.
// A signed anchor is one a test's own call made so (signAnchor).
// Addresses it hands out name this machine.
package com.syvitia.android.im.aidl;

import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.AnchorItem;
import com.syvitia.android.aidlbean.model.BaseUserInfo;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.android.aidlbean.model.BettingPersonInfo;
import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.model.ChallengeImg;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.DiscoveryPageIcon;
import com.syvitia.android.aidlbean.model.FanMedalInfo;
import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.FansContact;
import com.syvitia.android.aidlbean.model.FollowContact;
import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.model.FollowUser;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.model.GameCategoryItem;
import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameItem;
import com.syvitia.android.aidlbean.model.GameHeadImgItem;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.GameStudioCategory;
import com.syvitia.android.aidlbean.model.GoldBoxReceiveRecord;
import com.syvitia.android.aidlbean.model.GiftConsumeRecord;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.android.aidlbean.model.InviteUser;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.IncomeRecord;
import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.KeywordItem;
import com.syvitia.android.aidlbean.model.LangStatisItem;
import com.syvitia.android.aidlbean.model.LiveGiftInfo;
import com.syvitia.android.aidlbean.model.LiveLang;
import com.syvitia.android.aidlbean.model.LiveShowInfo;
import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.android.aidlbean.model.ModFollowContact;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.NewKickOutUserInfo;
import com.syvitia.android.aidlbean.model.NewModContact;
import com.syvitia.android.aidlbean.model.RankItem;
import com.syvitia.android.aidlbean.model.OpCmdResp;
import com.syvitia.android.aidlbean.model.PointCouponsRecord;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.android.aidlbean.model.ServiceCategoryItem;
import com.syvitia.android.aidlbean.model.SettingPair;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.StudioMemberInfo;
import com.syvitia.android.aidlbean.model.StudioMicroMsgRequest;
import com.syvitia.android.aidlbean.model.StudioMicroMsgResponse;
import com.syvitia.android.aidlbean.model.SubscribeInfo;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.model.VoipMemberItem;
import com.syvitia.android.aidlbean.model.VoipMemberItemRet;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.android.aidlbean.model.VoipStatusItem;
import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.android.aidlbean.model.SysHeadImgItem;
import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.request.*;
import com.syvitia.android.aidlbean.response.*;
import com.syvitia.app.common.AppUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class LinkSocketServer {
    private static final String LOCAL = "http://" + com.syvitia.app.common.HttpServices.address();
    private static final int PAGE = 20;

    // result codes of the app's error table (ErrorMessages)
    static final int OK = 0, ERR_ARG = -2, ERR_NO_USER_PROFILE = -4, ERR_PASSWORD = -10, ERR_NO_USER = -11,
            ERR_ACCESS_DENIED = -12, ERR_USER_EXISTS = -14, ERR_NAME_MODIFIED = -28, ERR_SESSION = -177,
            ERR_COINS_OUT = -379, ERR_CLIP_EXPIRED = -380, ERR_NO_INVITER = -408, ERR_SILVER_OUT = -463;

    /** The live IM push of a room message (LiveSocketCallback.N2A_ServerNotify). */
    static final long LIVE_PUSH_CMD = 300104L;

    // sync items: command id -> sync key and its selector bit (CmdKeyMapping on the client)
    private static final int[][] CMD_KEY = {{1, 1, 1}, {16, 2, 2}, {3, 2, 2}, {4, 3, 4}, {5, 5, 8}, {100, 10, 1024}};

    static final class Account {
        long uin;
        String userName, accountName, pwd, session;
        boolean nameModified;
        ModUserInfo profile = new ModUserInfo();
        final Set<Long> follows = new LinkedHashSet<>();
        final Map<Long, Long> followTimes = new HashMap<>();
        final Map<Integer, Long> keySeq = new HashMap<>();
        final List<long[]> itemKeys = new ArrayList<>();   // {key, seq} per item
        final List<CmdItem> items = new ArrayList<>();
        Room room;
        double coins, silver;
        // time watched as a viewer on the day watchDay (seconds, before watchSince: the last
        // entry into a live room), and the watch rewards taken that day
        long watchDay, watched, watchSince;
        final Set<Long> watchRewards = new LinkedHashSet<>();
        // subscribers to this anchor's lives, by uin: the end of their subscription (seconds)
        final Map<Long, Long> subscribers = new LinkedHashMap<>();
        final Map<Long, Long> subscribedSince = new HashMap<>();   // the start of each subscriber's subscription (seconds)
        final Set<Long> contacts = new HashSet<>();   // users whose contact the sync gave this user
        final List<String> keywords = new ArrayList<>();   // the room chat's blocked keywords, newest first
        String medalName = "";   // the fan medal's name and skin (goods id) as the anchor last set them
        long medalGoodsId;
        Account inviter;   // whose invite code the account entered
        String verifying;   // the address a verification mail was sent to, until its link is clicked
        final Set<Long> games = new LinkedHashSet<>();   // the games the account follows
        long chatSwitch;   // the broadcaster's chat filter (setting 29: a bit per kind of room message)
        final List<GoodsInfo> goods = new ArrayList<>();   // the goods bought, newest first, one record each; iStatus 2 in use, 1 not
        boolean signed;
    }

    static final class Room {
        long id, eventId, status, gameId, tagId, across, startTime, lastEnd;
        String title = "", cover = "", lang = "", challengeId = "", clarity = "";
        long sdkType;
        Account anchor;
        final Set<Long> members = new LinkedHashSet<>();
        final List<StudioMicroMsgResponse> messages = new ArrayList<>();
        // member management, by uin: admins, gag expiry (seconds), kick records
        final Set<Long> admins = new LinkedHashSet<>();
        final Map<Long, Long> gagged = new LinkedHashMap<>();
        final Map<Long, NewKickOutUserInfo> kicked = new LinkedHashMap<>();
        // this live's own data, for its summary
        final Set<Long> viewers = new LinkedHashSet<>();
        int peak, fansAtStart;
        double crystal;
        final Map<String, GoldBox> boxes = new LinkedHashMap<>();
        Guess guess;
        // the room's guard: the last winning bid, until it expires (seconds)
        Account guard;
        long guardPrice, guardStart, guardExpire;
    }

    /** A voice channel a room's anchor opened, and who was invited to it, by uin: 1 invited, 2 in it. */
    static final class Voip {
        String key;
        Account owner;
        Room room;
        long createTime;
        final Map<Long, Integer> members = new LinkedHashMap<>();
    }

    /** An anchor's guess in its room, and the viewers' bets on it by uin: {amount, option, times, last time, paid out}. */
    static final class Guess {
        BettingInfo info;
        Room room;
        final Map<Long, long[]> bets = new LinkedHashMap<>();
    }

    /** A gold box sent in a room: its gold is shared out among the first takers, one share each. */
    static final class GoldBox {
        String id;
        Account creator;
        long total, count, createTime;
        final List<GoldBoxReceiveRecord> records = new ArrayList<>();
    }

    /** A live that ended, kept as its history video (replay) and its data (the anchor's live data). */
    static final class Video {
        HistoryVideoItem item;
        LiveShowInfo show;
        Room room;
        long gameId, tagId;
    }

    /** A clip saved from a live or a replay. */
    static final class Clip {
        ClipInfo info;
        long gameId, tagId;
    }

    /** A coin gift as given, for the rankings and the records. */
    static final class Given {
        long from, to, time, giftId, count;
        double coins;
    }

    static final class Comment {
        ChallengeComment comment;
        final List<ReplyChallengeCommentInfo> replies = new ArrayList<>();
    }

    private final Map<String, Account> byAccount = new HashMap<>();
    private final Map<Long, Account> byUin = new LinkedHashMap<>();
    private final Map<String, Account> byUserName = new HashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<String, ChallengeInfo> challenges = new LinkedHashMap<>();
    /** The user names supporting each challenge, by its id. */
    private final Map<String, Set<String>> supporters = new HashMap<>();
    private final Map<String, Guess> guesses = new LinkedHashMap<>();
    private final Map<String, Voip> voips = new LinkedHashMap<>();
    private final Map<String, List<Comment>> comments = new HashMap<>();
    /** The comments on each replay or clip, by its id, newest first. */
    private final Map<Long, List<HistoryVideoCommentInfo>> videoComments = new HashMap<>();
    private final List<Given> given = new ArrayList<>();
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private long nextVideo = 30001;
    private final Map<Long, Clip> clips = new LinkedHashMap<>();
    /** Each user's last clip preview: {room id, video id, token, begin, length}. */
    private final Map<Long, long[]> previews = new HashMap<>();
    private long nextClip = 40001;
    private long nextUin = 10001, nextRoom = 20001, nextMsg = 1, nextChallenge = 1, nextTag = 1, nextComment = 1, nextGuess = 1;
    private static JSONObject settings;

    /** The server's own settings (LinkSocketServer.json beside this class). */
    static synchronized JSONObject settings() {
        if (settings == null) {
            try (InputStream in = LinkSocketServer.class.getResourceAsStream("LinkSocketServer.json")) {
                settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("LinkSocketServer.json", e);
            }
        }
        return settings;
    }

    /** Coins and silver on an account: only a test's own call gives any. */
    synchronized void addCoins(String accountName, double coins, double silver) {
        Account a = byAccount.get(accountName);
        if (a != null) {
            a.coins += coins;
            a.silver += silver;
            wealthChanged(a);
        }
    }

    /** Makes the account a signed anchor: only a test's own call does. */
    synchronized void signAnchor(String accountName) {
        Account a = byAccount.get(accountName);
        if (a != null) {
            a.signed = true;
        }
    }

    /**
     * The click on a verification mail's link, outside the app: only a test's own call does it. The
     * account that asked to verify the address has it verified (status bit 2048) from then on.
     */
    synchronized void verifyEmail(String address) {
        for (Account a : byUin.values()) {
            if (address.equals(a.verifying)) {
                a.verifying = null;
                a.profile.tBindEmail.pcBuff = address;
                a.profile.tPendingEmail.pcBuff = "";
                a.profile.iStatus |= 2048;
                addItem(a, 1, a.profile);
            }
        }
    }

    synchronized void clear() {
        byAccount.clear();
        byUin.clear();
        byUserName.clear();
        rooms.clear();
        challenges.clear();
        supporters.clear();
        guesses.clear();
        voips.clear();
        serverPushes.clear();
        comments.clear();
        videoComments.clear();
        given.clear();
        videos.clear();
        nextVideo = 30001;
        clips.clear();
        previews.clear();
        nextClip = 40001;
        pushes.clear();
        livePushes.clear();
        nextUin = 10001;
        nextRoom = 20001;
        nextMsg = nextChallenge = nextTag = nextComment = nextGuess = 1;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String str(byte[] b) {
        if (b == null) {
            return "";
        }
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The account whose live session the request (or else the connection) carries. */
    private Account caller(Request req, long linkUin, byte[] linkSession) {
        long uin = linkUin;
        String session = str(linkSession);
        if (req != null && req.tBaseRequest != null && req.tBaseRequest.iUin != 0) {
            uin = req.tBaseRequest.iUin;
            session = str(req.tBaseRequest.sSessionKey);
        }
        Account a = byUin.get(uin);
        return a != null && a.session != null && a.session.equals(session) ? a : null;
    }

    synchronized void logout(long uin, byte[] session) {
        Account a = byUin.get(uin);
        if (a != null && a.session != null && a.session.equals(str(session))) {
            a.session = null;
        }
    }

    // packets

    synchronized Response handle(DataPacket pkt, long linkUin, byte[] linkSession) throws Exception {
        Request req = (Request) pkt.objTemp;
        Response resp = (Response) newBean(ShadowLibJavaCallC.beanClass(pkt.strResponseStructName));
        echo(req, resp);
        resp.tBaseResponse.iSeq = req != null && req.tBaseRequest != null ? req.tBaseRequest.iSeq : 0;
        String name = pkt.strRequestStructName;
        int ret;
        if ("NewRegRequest".equals(name)) {
            ret = register((NewRegRequest) req, (NewRegResponse) resp);
        } else if ("AuthRequest".equals(name)) {
            ret = auth((AuthRequest) req, (AuthResponse) resp);
        } else {
            // requests that act on the caller need its live session; the others answer anyone
            Account me = caller(req, linkUin, linkSession);
            ret = me == null && NEEDS_SESSION.contains(name)
                    ? ("NewReauthRequest".equals(name) ? ERR_SESSION : ERR_ACCESS_DENIED)
                    : handle(name, me, req, resp);
        }
        fill(resp, 0);
        resp.tBaseResponse.iRet = ret;
        return resp;
    }

    private static final Set<String> NEEDS_SESSION = new java.util.HashSet<>(java.util.Arrays.asList(
            "NewReauthRequest", "ModPwdRequest", "ModUserNameRequest", "NewInitDataRequest", "NewSyncDataRequest",
            "FollowUserRequest", "GetFollowListRequest", "GetFansListRequest", "QueryFollowsInfoRequest", "GetRecommendAnchorListReq",
            "NewSendMsgRequest", "RelayMsgRequest", "RecallMsgRequest", "SetStartLiveParamReq", "ChangeLiveStatusRequest", "EnterStudioReq",
            "SendStudioMsgReq", "CommentRequest", "AddChallengeReq", "CancelChallengeReq", "ReserveChallengeReq", "ModChallengeContentReq",
            "ModChallengeOpenTimeReq", "SendLiveGiftReq", "GetBettingListRequest", "VoipNewChannelReq", "VoipInviteReq", "VoipAnswerReq", "VoipShutDownReq",
            "GetWatchLiveRewardListRequest", "AcceptRewardRequest", "AddBettingRequest", "ModBettingRequest", "DelBettingRequest", "EndBettingRequest", "AnnounceBettingRequest", "BettingPermissionRequest", "BettingRequest", "SubscribeAnchorRequest", "AuctionGuardReq", "SendGoldBoxRequest", "ReceiveGoldBoxRequest", "GetLiveConfigureReq", "GagUserRequest", "KickOutUserRequest",
            "SetStudioAuthorityReq", "GetChallengeConfigureRequest", "ModChallengeCommentReq", "DelChallengeCommentReq",
            "BatchSyncSettingRequest", "SetEmailRequest", "BuyGoodsReq", "OpStudioMsgKeywordRequest",
            "GetStudioMsgKeywordListRequest", "GetMyFanClubMedalInfoReq", "SetMyFanClubMedalInfoReq",
            "GetInviteStatsRequest", "SetInvitorRequest", "GetUserGamesRequest", "SetUserGamesRequest", "ClipVideoRequest"));

    /** Sync pushes due once the current reply is out: {uin, selector bits}. */
    private final List<long[]> pushes = new ArrayList<>();

    synchronized List<long[]> takePushes() {
        List<long[]> out = new ArrayList<>(pushes);
        pushes.clear();
        return out;
    }

    /** Live IM pushes due once the current reply is out: {uin, DataPacket}. */
    private final List<Object[]> livePushes = new ArrayList<>();

    synchronized List<Object[]> takeLivePushes() {
        List<Object[]> out = new ArrayList<>(livePushes);
        livePushes.clear();
        return out;
    }

    /** Pushes on the user's main connection due once the current reply is out (voice invitations): {uin, DataPacket}. */
    private final List<Object[]> serverPushes = new ArrayList<>();

    synchronized List<Object[]> takeServerPushes() {
        List<Object[]> out = new ArrayList<>(serverPushes);
        serverPushes.clear();
        return out;
    }

    private int handle(String name, Account me, Request r, Response resp) throws JSONException {
        switch (name) {
            case "NewReauthRequest": return reauth(me, (NewReauthResponse) resp);
            case "ModPwdRequest": return modPwd(me, (ModPwdRequest) r);
            case "ModUserNameRequest": return modUserName(me, (ModUserNameRequest) r);
            case "NewInitDataRequest": return initData(me, (NewInitDataRequest) r, (NewInitDataResponse) resp);
            case "NewSyncDataRequest": return syncData(me, (NewSyncDataRequest) r, (NewSyncDataResponse) resp);
            case "GetProfileRequest": return profile(me, (GetProfileRequest) r, (GetProfileResponse) resp);
            case "GetBaseProfileRequest": return baseProfile((GetBaseProfileRequest) r, (GetBaseProfileResponse) resp);
            case "FollowUserRequest": return follow(me, (FollowUserRequest) r, (FollowUserResponse) resp);
            case "GetFollowListRequest": return followList(me, (GetFollowListRequest) r, (GetFollowListResponse) resp);
            case "GetFansListRequest": return fansList(me, (GetFansListRequest) r, (GetFansListResponse) resp);
            case "QueryFollowsInfoRequest": return followsLive(me, (QueryFollowsInfoRequest) r, (QueryFollowsInfoResponse) resp);
            case "GetRecommendAnchorListReq": return recommendAnchors(me, (GetRecommendAnchorListResp) resp);
            case "NewSendMsgRequest": return sendMsg(me, (NewSendMsgRequest) r, (NewSendMsgResponse) resp);
            case "RelayMsgRequest": return relayMsg(me, (RelayMsgRequest) r, (RelayMsgResponse) resp);
            case "RecallMsgRequest": return recallMsg(me, (RecallMsgRequest) r, (RecallMsgResponse) resp);
            case "SetStartLiveParamReq": return startLive(me, (SetStartLiveParamReq) r, (SetStartLiveParamResp) resp);
            case "ChangeLiveStatusRequest": return changeLive(me, (ChangeLiveStatusRequest) r, (ChangeLiveStatusResponse) resp);
            case "EnterStudioReq": return enterStudio(me, (EnterStudioReq) r, (EnterStudioResp) resp);
            case "GetStudioMembersReq": return members(me, (GetStudioMembersReq) r, (GetStudioMembersResp) resp);
            case "GagUserRequest": return gag(me, (GagUserRequest) r, (GagUserResponse) resp);
            case "KickOutUserRequest": return kick(me, (KickOutUserRequest) r);
            case "SetStudioAuthorityReq": return setAdmin(me, (SetStudioAuthorityReq) r);
            case "GetKickOutUserListRequest": return kickedList((GetKickOutUserListRequest) r, (GetKickOutUserListResponse) resp);
            case "GetLiveConfigureReq": return liveConfig(me, (GetLiveConfigureResp) resp);
            case "SendLiveGiftReq": return sendGift(me, (SendLiveGiftReq) r, (SendLiveGiftResp) resp);
            case "HistoryContributionListReq": return roomContributions((HistoryContributionListReq) r, (HistoryContributionListResp) resp);
            case "GetFansContributionListReq": return fansContributions(me, (GetFansContributionListResp) resp);
            case "VoipNewChannelReq": return voipChannel(me, (VoipNewChannelResp) resp);
            case "VoipInviteReq": return voipInvite(me, (VoipInviteReq) r, (VoipInviteResp) resp);
            case "VoipAnswerReq": return voipAnswer(me, (VoipAnswerReq) r, (VoipAnswerResp) resp);
            case "VoipShutDownReq": return voipShutDown(me, (VoipShutDownReq) r);
            case "GetVoipMemberListReq": return voipMembers((GetVoipMemberListReq) r, (GetVoipMemberListResp) resp);
            case "GetWatchLiveRewardListRequest": return watchRewards(me, (GetWatchLiveRewardListRequest) r, (GetWatchLiveRewardListResponse) resp);
            case "AcceptRewardRequest": return acceptWatchReward(me, (AcceptRewardRequest) r, (AcceptRewardResponse) resp);
            case "AddBettingRequest": return addGuess(me, (AddBettingRequest) r, (AddBettingResponse) resp);
            case "ModBettingRequest": return modGuess(me, (ModBettingRequest) r);
            case "DelBettingRequest": return delGuess(me, (DelBettingRequest) r);
            case "GetBettingDetailRequest": return guessDetail(me, (GetBettingDetailRequest) r, (GetBettingDetailResponse) resp);
            case "GetBettingListRequest": return guessList(me, (GetBettingListRequest) r, (GetBettingListResponse) resp);
            case "GetBettingRankingListRequest": return guessRanking((GetBettingRankingListRequest) r, (GetBettingRankingListResponse) resp);
            case "BettingPermissionRequest": return guessPermission(me, (BettingPermissionRequest) r, (BettingPermissionResponse) resp);
            case "BettingRequest": return bet(me, (BettingRequest) r);
            case "EndBettingRequest": return endGuess(me, (EndBettingRequest) r);
            case "AnnounceBettingRequest": return announceGuess(me, (AnnounceBettingRequest) r);
            case "GetPointCouponsRecordRequest": return betRecords(me, (GetPointCouponsRecordRequest) r, (GetPointCouponsRecordResponse) resp);
            case "SubscribeAnchorRequest": return subscribe(me, (SubscribeAnchorRequest) r, (SubscribeAnchorResponse) resp);
            case "GetSubscribeListRequest": return subscriptions(me, (GetSubscribeListRequest) r, (GetSubscribeListResponse) resp);
            case "GetHistoryGuardListReq": return guards((GetHistoryGuardListReq) r, (GetHistoryGuardListResp) resp);
            case "GetAccountRecordRequest": return accountRecords(me, (GetAccountRecordRequest) r, (GetAccountRecordResponse) resp);
            case "AuctionGuardReq": return auctionGuard(me, (AuctionGuardReq) r, (AuctionGuardResp) resp);
            case "SendGoldBoxRequest": return sendGoldBox(me, (SendGoldBoxRequest) r, (SendGoldBoxResponse) resp);
            case "ReceiveGoldBoxRequest": return receiveGoldBox(me, (ReceiveGoldBoxRequest) r, (ReceiveGoldBoxResponse) resp);
            case "GetGoldBoxReceiveListRequest": return goldBoxRecords((GetGoldBoxReceiveListRequest) r, (GetGoldBoxReceiveListResponse) resp);
            case "GetRankListReq": return rankList((GetRankListReq) r, (GetRankListResp) resp);
            case "GetRoadToStarListRequest": return roadToStar(me, (GetRoadToStarListRequest) r, (GetRoadToStarListResponse) resp);
            case "GetNewAnchorListRequest": return newAnchors((GetNewAnchorListResponse) resp);
            case "GetDiscoveryPageIconListRequest": return discoverIcons((GetDiscoveryPageIconListResponse) resp);
            case "GetMallGoodsByPageReq": return goodsPage((GetMallGoodsByPageReq) r, (GetMallGoodsByPageResp) resp);
            case "BuyGoodsReq": return buyGoods(me, (BuyGoodsReq) r, (BuyGoodsResp) resp);
            case "GetMyGoodsReq": return myGoods(me, (GetMyGoodsReq) r, (GetMyGoodsResp) resp);
            case "UseMyGoodsReq": return useGoods(me, (UseMyGoodsReq) r, (UseMyGoodsResp) resp);
            case "GetMyFanClubMedalInfoReq": return fanMedal(me, resp);
            case "SetMyFanClubMedalInfoReq": return setFanMedal(me, (SetMyFanClubMedalInfoReq) r, resp);
            case "GetPreStartLiveConfReq": return preStartConf(me, (GetPreStartLiveConfResp) resp);
            case "GetLiveTranscriptsRequest": return transcripts(me, (GetLiveTranscriptsRequest) r, (GetLiveTranscriptsResponse) resp);
            case "GetLiveShowInfoListReq": return liveShows(me, (GetLiveShowInfoListReq) r, (GetLiveShowInfoListResp) resp);
            case "GetChallengeConfigureRequest": return challengeConfig(me, (GetChallengeConfigureResponse) resp);
            case "ModChallengeCommentReq": return modComment(me, (ModChallengeCommentReq) r, (ModChallengeCommentResp) resp);
            case "DelChallengeCommentReq": return delComment(me, (DelChallengeCommentReq) r);
            case "GetChallengeCommentsReq": return commentList((GetChallengeCommentsReq) r, (GetChallengeCommentsResp) resp);
            case "GetChallengeReplyCommentsReq": return replyList((GetChallengeReplyCommentsReq) r, (GetChallengeReplyCommentsResp) resp);
            case "BatchSyncSettingRequest": return syncSettings(me, (BatchSyncSettingRequest) r);
            case "OpStudioMsgKeywordRequest": return opKeywords(me, (OpStudioMsgKeywordRequest) r, (OpStudioMsgKeywordResponse) resp);
            case "GetStudioMsgKeywordListRequest": return keywords(me, (GetStudioMsgKeywordListResponse) resp);
            case "SetEmailRequest": return setEmail(me, (SetEmailRequest) r);
            case "EmailOptRequest": return emailOpt(me, (EmailOptRequest) r);
            case "GetInviteStatsRequest": return inviteStats(me, (GetInviteStatsRequest) r, (GetInviteStatsResponse) resp);
            case "SetInvitorRequest": return setInviter(me, (SetInvitorRequest) r, (SetInvitorResponse) resp);
            case "QueryServiceCategoryRequest": return serviceCategories((QueryServiceCategoryRequest) r, (QueryServiceCategoryResponse) resp);
            case "SendStudioMsgReq": return studioMsg(me, (SendStudioMsgReq) r, (SendStudioMsgResp) resp);
            case "GetLiveRoomProfileRequest": return roomProfile(me, (GetLiveRoomProfileRequest) r, (GetLiveRoomProfileResponse) resp);
            case "GetHistoryVideoProfileRequest": return videoProfile((GetHistoryVideoProfileRequest) r, (GetHistoryVideoProfileResponse) resp);
            case "CommentRequest": return videoComment(me, (CommentRequest) r, (CommentResponse) resp);
            case "GetHistoryVideoCommentReq": return videoComments((GetHistoryVideoCommentReq) r, (GetHistoryVideoCommenResp) resp);
            case "GetHistoryVideoReplyCommentsReq": return videoReplies((GetHistoryVideoReplyCommentsReq) r, (GetHistoryVideoReplyCommentsResp) resp);
            case "GetRoomVideoListRequest": return roomVideos((GetRoomVideoListRequest) r, (GetRoomVideoListResponse) resp);
            case "VideoListRequest": return gameVideos((VideoListRequest) r, (VideoListResponse) resp);
            case "ClipVideoRequest": return clipVideo(me, (ClipVideoRequest) r, (ClipVideoResponse) resp);
            case "GetClipProfileRequest": return clipProfile((GetClipProfileRequest) r, (GetClipProfileResponse) resp);
            case "GetUserClipListRequest": return userClips((GetUserClipListRequest) r, (GetUserClipListResponse) resp);
            case "ClipListRequest": return gameClips((ClipListRequest) r, (ClipListResponse) resp);
            case "LiveRoomListRequest": return roomList((LiveRoomListRequest) r, (LiveRoomListResponse) resp);
            case "LiveLineRequest": return liveLine((LiveLineRequest) r, (LiveLineResponse) resp);
            case "GetGameCategoryItemListRequest": return gameCategories((GetGameCategoryItemListResponse) resp);
            case "GetGameItemListRequest": return gameItems((GetGameItemListRequest) r, (GetGameItemListResponse) resp);
            case "GetAnchorTagLiveLineRequest": return gameRooms((GetAnchorTagLiveLineRequest) r, (GetAnchorTagLiveLineResponse) resp);
            case "GetLiveLangListReq": return languages((GetLiveLangListResp) resp);
            case "GetLangListRequest": return langList((GetLangListRequest) r, (GetLangListResponse) resp);
            case "GetUserGamesRequest": return userGames(me, (GetUserGamesRequest) r, (GetUserGamesResponse) resp);
            case "SetUserGamesRequest": return setUserGames(me, (SetUserGamesRequest) r, (SetUserGamesResponse) resp);
            case "GetSysHeadImgRequest": return headImages((GetSysHeadImgRequest) r, (GetSysHeadImgResponse) resp);
            case "GetStickerListRequest": return stickers((GetStickerListRequest) r, (GetStickerListResponse) resp);
            case "GetRecvRtmpByResolutionReq": return recvRtmp(me, (GetRecvRtmpByResolutionReq) r, (GetRecvRtmpByResolutionResp) resp);
            case "RecommendLiveRoomsRequest": return recommend((RecommendLiveRoomsRequest) r, (RecommendLiveRoomsResponse) resp);
            case "SearchRequest": return search((SearchRequest) r, (SearchResponse) resp);
            case "SearchSuggestRequest": return suggest((SearchSuggestRequest) r, (SearchSuggestResp) resp);
            case "AddChallengeReq": return addChallenge(me, (AddChallengeReq) r, (AddChallengeResp) resp);
            case "CancelChallengeReq": return cancelChallenge(me, ((CancelChallengeReq) r).llId);
            case "ModChallengeContentReq": return modChallenge(me, (ModChallengeContentReq) r);
            case "ModChallengeOpenTimeReq": return modChallengeTime(me, (ModChallengeOpenTimeReq) r);
            case "ReserveChallengeReq": return reserveChallenge(me, (ReserveChallengeReq) r);
            case "ChallengeTagSearchRequest": return challengeTags((ChallengeTagSearchRequest) r, (ChallengeTagSearchResponse) resp);
            case "GetChallengeListRequest": return challengeList(me, (GetChallengeListRequest) r, (GetChallengeListResponse) resp);
            case "GetUserChallengeListRequest": return userChallenges(me, (GetUserChallengeListRequest) r, (GetUserChallengeListResponse) resp);
            case "GetChallengeDetailRequest": return challengeDetail(me, (GetChallengeDetailRequest) r, (GetChallengeDetailResponse) resp);
            default: return OK;
        }
    }

    // accounts

    private void setLoginFields(Account a, Response resp, boolean newUser) {
        byte[] session = a.session.getBytes(StandardCharsets.UTF_8);
        if (resp instanceof AuthResponse) {
            AuthResponse r = (AuthResponse) resp;
            r.iUin = a.uin;
            r.sSessionKey = session;
            r.iSysTime = now();
            r.tUserInfo = ShadowLibJavaCallC.copy(a.profile);
            r.tAnchorInfo = anchorInfo(a);
            r.tAccount.pcBuff = a.accountName;
            r.tPwd.pcBuff = a.pwd;
            r.iNewUser = newUser ? 1 : 0;
            r.pcFileSvr = r.pcWebSvr = r.pcLiveCover = LOCAL;
            r.pcIMSvr = liveServer();
        } else if (resp instanceof NewRegResponse) {
            NewRegResponse r = (NewRegResponse) resp;
            r.iUin = a.uin;
            r.sSessionKey = session;
            r.iSysTime = now();
            r.tUserInfo = ShadowLibJavaCallC.copy(a.profile);
            r.tAnchorInfo = anchorInfo(a);
            r.tAccount.pcBuff = a.accountName;
            r.tPwd.pcBuff = a.pwd;
            r.iNewUser = 1;
            r.pcFileSvr = r.pcWebSvr = r.pcLiveCover = LOCAL;
            r.pcIMSvr = liveServer();
        }
    }

    private Account create(String accountName, String pwd, String nickName, String lang, String country, long regType) {
        Account a = new Account();
        a.uin = nextUin++;
        a.userName = "user" + a.uin;
        a.accountName = accountName;
        a.pwd = pwd;
        ModUserInfo p = a.profile;
        p.tUserName.pcBuff = a.userName;
        p.tNickName.pcBuff = empty(nickName) ? a.userName : nickName;
        p.pcLanguage = lang;
        p.pcCountry = country;
        p.iRegTime = now();
        p.cRegType = (byte) regType;
        if (accountName.contains("@") && !accountName.contains("@link_auth")) {
            // the registered email is the account's, pending until verified
            p.tBindEmail.pcBuff = accountName;
            p.tPendingEmail.pcBuff = accountName;
        }
        p.pcLinkId = String.valueOf(a.uin);
        p.iSwitchStatus = settings().optLong("newAccountSwitchStatus");
        p.iLiveRoomId = nextRoom++;
        fill(p, 0);
        byAccount.put(accountName, a);
        byUin.put(a.uin, a);
        byUserName.put(a.userName, a);
        return a;
    }

    private int register(NewRegRequest r, NewRegResponse resp) {
        String account = r.tAccount.pcBuff;
        if (empty(account) || empty(r.tPwd.pcBuff)) {
            return ERR_ARG;
        }
        if (byAccount.containsKey(account)) {
            return ERR_USER_EXISTS;
        }
        Account a = create(account, r.tPwd.pcBuff, r.tNickName.pcBuff, r.pcLanguage, r.pcCountry, r.iRegType);
        a.session = UUID.randomUUID().toString();
        setLoginFields(a, resp, true);
        return OK;
    }

    private int auth(AuthRequest r, AuthResponse resp) {
        String account = r.tAccount == null ? null : r.tAccount.pcBuff;
        String pwd = r.tPwd == null ? null : r.tPwd.pcBuff;
        if (empty(account)) {
            return ERR_ARG;
        }
        Account a = byAccount.get(account);
        boolean created = false;
        if (a == null) {
            // a sign-in through another service creates its account on first use
            if (r.iAuthType == 0) {
                return ERR_NO_USER;
            }
            a = create(account, pwd, null, r.pcLanguage, r.pcCountry, r.iAuthType);
            created = true;
        } else if (r.iAuthType == 0 && (pwd == null || !pwd.equals(a.pwd))) {
            return ERR_PASSWORD;
        }
        a.session = UUID.randomUUID().toString();
        setLoginFields(a, resp, created);
        return OK;
    }

    /** The live server's host:port (LiveImConnector splits it): this machine's socket address, as ShadowAppUrls gives it. */
    private static String liveServer() {
        return AppUrls.getHostPort();
    }

    private int reauth(Account me, NewReauthResponse r) {
        r.iUin = me.uin;
        r.sSessionKey = me.session.getBytes(StandardCharsets.UTF_8);
        r.iSysTime = now();
        r.pcFileSvr = r.pcWebSvr = r.pcLiveCover = LOCAL;
        r.pcIMSvr = liveServer();
        return OK;
    }

    private int modPwd(Account me, ModPwdRequest r) {
        if (empty(r.pcNewPwd)) {
            return ERR_ARG;
        }
        if (!empty(r.pcOldPwd) && !r.pcOldPwd.equals(me.pwd)) {
            return ERR_PASSWORD;
        }
        me.pwd = r.pcNewPwd;
        return OK;
    }

    private int modUserName(Account me, ModUserNameRequest r) {
        if (empty(r.pcUserName)) {
            return ERR_ARG;
        }
        if (me.nameModified) {
            return ERR_NAME_MODIFIED;
        }
        if (byUserName.containsKey(r.pcUserName)) {
            return ERR_USER_EXISTS;
        }
        byUserName.remove(me.userName);
        me.userName = r.pcUserName;
        me.profile.tUserName.pcBuff = r.pcUserName;
        me.nameModified = true;
        byUserName.put(me.userName, me);
        addItem(me, 1, me.profile);
        return OK;
    }

    /** Applies the profile fields whose bits the client set (bits of AccountModule.modifyUserInfo). */
    private void applyProfile(Account me, ModUserInfo in) {
        ModUserInfo p = me.profile;
        long f = in.iBitFlag;
        if ((f & 1) != 0) p.tNickName.pcBuff = in.tNickName.pcBuff;
        if ((f & 2) != 0) {
            p.pcBigHeadImgUrl = in.pcBigHeadImgUrl;
            p.pcSmallHeadImgUrl = in.pcSmallHeadImgUrl;
            p.pcOrgHeadImgUrl = in.pcOrgHeadImgUrl;
        }
        if ((f & 8) != 0) p.tBirthday = ShadowLibJavaCallC.copy(in.tBirthday);
        if ((f & 16) != 0) p.iSex = in.iSex;
        if ((f & 32) != 0) {
            p.pcCountry = in.pcCountry;
            p.pcProvince = in.pcProvince;
            p.pcCity = in.pcCity;
        }
        if ((f & 64) != 0) p.pcLanguage = in.pcLanguage;
        if ((f & 128) != 0) p.pcSignature = in.pcSignature;
        if ((f & 256) != 0) p.pcLiveNotice = in.pcLiveNotice;
        if ((f & 512) != 0) p.pcLinkId = in.pcLinkId;
        if ((f & 1024) != 0) p.pcLivePreBroadCast = in.pcLivePreBroadCast;
        fill(p, 0);
    }

    // sync

    private static int[] keyOf(int cmdId) {
        for (int[] k : CMD_KEY) {
            if (k[0] == cmdId) {
                return k;
            }
        }
        return null;
    }

    /** Queues a sync item for the user and tells the connection when that user is logged in on it. */
    private void addItem(Account to, int cmdId, Parcelable bean) {
        int[] k = keyOf(cmdId);
        long seq = to.keySeq.containsKey(k[1]) ? to.keySeq.get(k[1]) + 1 : 1;
        to.keySeq.put(k[1], seq);
        CmdItem item = new CmdItem();
        item.iCmdId = cmdId;
        byte[] buf = ShadowLibJavaCallC.ObjectToBuffer(bean.getClass().getSimpleName(), bean);
        item.tCmdBuf.pcBuff = buf;
        item.tCmdBuf.iLen = buf.length;
        to.items.add(item);
        to.itemKeys.add(new long[]{k[1], seq});
        pushes.add(new long[]{to.uin, k[2]});
    }

    /** Selector bits of the keys where the user has items newer than the given ones. */
    synchronized long newerSelector(long uin, Map<Integer, Long> clientKeys) {
        Account a = byUin.get(uin);
        long bits = 0;
        if (a != null) {
            for (int[] k : CMD_KEY) {
                Long server = a.keySeq.get(k[1]);
                Long client = clientKeys.get(k[1]);
                if (server != null && (client == null || server > client)) {
                    bits |= k[2];
                }
            }
        }
        return bits;
    }

    private static Map<Integer, Long> keys(byte[] buf) {
        Map<Integer, Long> m = new LinkedHashMap<>();
        SyncKey key = buf == null || buf.length == 0 ? null : (SyncKey) ShadowLibJavaCallC.BufferToObject("SyncKey", buf);
        if (key != null && key.ptKey != null) {
            for (KeyVal kv : key.ptKey) {
                if (kv != null) {
                    m.put((int) kv.iKey, kv.iVal);
                }
            }
        }
        return m;
    }

    /** The items past the client's keys (all keys when selector is 0), and the keys after them. */
    private CmdItem[] itemsAfter(Account a, Map<Integer, Long> client, long selector, SyncKey next) {
        List<CmdItem> out = new ArrayList<>();
        Map<Integer, Long> nextKeys = new LinkedHashMap<>(client);
        for (int i = 0; i < a.items.size(); i++) {
            long[] ks = a.itemKeys.get(i);
            int key = (int) ks[0];
            int[] k = keyOf(a.items.get(i).iCmdId);
            if (selector != 0 && (selector & k[2]) == 0) {
                continue;
            }
            Long have = client.get(key);
            if (have == null || ks[1] > have) {
                out.add(ShadowLibJavaCallC.copy(a.items.get(i)));
                nextKeys.put(key, Math.max(ks[1], nextKeys.containsKey(key) ? nextKeys.get(key) : 0));
            }
        }
        KeyVal[] kv = new KeyVal[nextKeys.size()];
        int i = 0;
        for (Map.Entry<Integer, Long> e : nextKeys.entrySet()) {
            kv[i] = new KeyVal();
            kv[i].iKey = e.getKey();
            kv[i++].iVal = e.getValue();
        }
        next.iKeyCount = kv.length;
        next.ptKey = kv;
        return out.toArray(new CmdItem[0]);
    }

    private int initData(Account me, NewInitDataRequest r, NewInitDataResponse resp) {
        SyncKey next = new SyncKey();
        resp.ptCmdList = itemsAfter(me, keys(r.tCurrentSynckey.pcBuff), 0, next);
        resp.iCmdCount = resp.ptCmdList.length;
        byte[] b = ShadowLibJavaCallC.ObjectToBuffer("SyncKey", next);
        resp.tCurrentSynckey.pcBuff = b;
        resp.tCurrentSynckey.iLen = b.length;
        resp.iContinueFlag = 0;
        return OK;
    }

    private int syncData(Account me, NewSyncDataRequest r, NewSyncDataResponse resp) {
        // operations the client sends first: 1 = own profile, 16 = a contact's flags
        List<OpCmdResp> ops = new ArrayList<>();
        if (r.tOplog != null && r.tOplog.ptList != null) {
            for (CmdItem op : r.tOplog.ptList) {
                OpCmdResp o = new OpCmdResp();
                o.iCmdId = op.iCmdId;
                o.iRet = ERR_ARG;
                if (op.iCmdId == 1) {
                    ModUserInfo in = (ModUserInfo) ShadowLibJavaCallC.BufferToObject("ModUserInfo", op.tCmdBuf.pcBuff);
                    if (in != null) {
                        applyProfile(me, in);
                        addItem(me, 1, me.profile);
                        o.iRet = OK;
                    }
                } else if (op.iCmdId == 16) {
                    NewModContact in = (NewModContact) ShadowLibJavaCallC.BufferToObject("NewModContact", op.tCmdBuf.pcBuff);
                    Account who = in == null ? null : byUserName.get(in.tUserName.pcBuff);
                    if (who != null) {
                        NewModContact c = contact(who);
                        c.iBitMask = in.iBitMask;
                        c.iBitVal = in.iBitVal;
                        addItem(me, 16, c);
                        o.iRet = OK;
                    } else {
                        o.iRet = ERR_NO_USER_PROFILE;
                    }
                }
                ops.add(o);
            }
        }
        resp.tOpCmdResp.ptList = ops.toArray(new OpCmdResp[0]);
        resp.tOpCmdResp.iCount = ops.size();
        SyncKey next = new SyncKey();
        // an operation-only request carries an empty key: it gets no items back
        Map<Integer, Long> client = keys(r.tKeyBuf.pcBuff);
        resp.tCmdList.ptList = client.isEmpty() && r.iSelector == 0 ? new CmdItem[0] : itemsAfter(me, client, r.iSelector, next);
        resp.tCmdList.iCount = resp.tCmdList.ptList.length;
        fill(next, 0);
        byte[] b = ShadowLibJavaCallC.ObjectToBuffer("SyncKey", next);
        resp.tKeyBuf.pcBuff = b;
        resp.tKeyBuf.iLen = b.length;
        resp.iContinueFlag = 0;
        return OK;
    }

    // profiles and follows

    private Account find(String userName, long uin) {
        Account a = empty(userName) ? null : byUserName.get(userName);
        return a != null ? a : byUin.get(uin);
    }

    private List<Account> fansOf(Account a) {
        List<Account> out = new ArrayList<>();
        for (Account x : byUin.values()) {
            if (x.follows.contains(a.uin)) {
                out.add(x);
            }
        }
        return out;
    }

    private NewModContact contact(Account a) {
        NewModContact c = newBean(NewModContact.class);
        c.tUserName.pcBuff = a.userName;
        c.tNickName.pcBuff = a.profile.tNickName.pcBuff;
        c.iSex = a.profile.iSex;
        c.pcSignature = a.profile.pcSignature;
        c.pcBigImgUrl = a.profile.pcBigHeadImgUrl;
        c.pcSmallImgUrl = a.profile.pcSmallHeadImgUrl;
        c.pcCountry = a.profile.pcCountry;
        c.iAddTime = now();
        return c;
    }

    private AnchorInfoItem anchorInfo(Account a) {
        AnchorInfoItem info = newBean(AnchorInfoItem.class);
        Room room = a.room;
        info.tLiveInfo.iUID = a.uin;
        info.tLiveInfo.iRoomId = a.profile.iLiveRoomId;
        if (room != null) {
            info.tLiveInfo.iRoomStatus = room.status;
            info.tLiveInfo.pcRoomName = room.title;
            info.tLiveInfo.pcRoomCover = room.cover;
            info.tLiveInfo.iMemberCount = room.members.size();
            info.tLiveInfo.pcLanguage = room.lang;
        }
        info.tWealthInfo.dBalance = a.coins;
        info.tWealthInfo.dTotalSilver = a.silver;
        // the income: the coin gifts received (crystal as their coins), of which nothing is withdrawn here
        for (Given g : given) {
            info.tWealthInfo.dIncome += g.to == a.uin ? g.coins : 0;
        }
        info.tWealthInfo.dTotalIncome = info.tWealthInfo.dIncome;
        return info;
    }

    /** Coins or silver changed: the sync (cmd 100) carries the balance now, in place of an older one not yet taken. */
    private void wealthChanged(Account a) {
        for (int i = a.items.size() - 1; i >= 0; i--) {
            if (a.items.get(i).iCmdId == 100) {
                a.items.remove(i);
                a.itemKeys.remove(i);
            }
        }
        addItem(a, 100, anchorInfo(a).tWealthInfo);
    }

    private int profile(Account me, GetProfileRequest r, GetProfileResponse resp) {
        Account a = find(r.pcUserName, r.iToUin);
        if (a == null) {
            return ERR_NO_USER_PROFILE;
        }
        resp.tUserInfo = ShadowLibJavaCallC.copy(a.profile);
        resp.tAnchorInfo = anchorInfo(a);
        resp.iFollowingUserCount = a.follows.size();
        resp.iFollowedUserCount = fansOf(a).size();
        resp.iFollowing = me != null && me.follows.contains(a.uin) ? 1 : 0;
        resp.iFollowed = me != null && a.follows.contains(me.uin) ? 1 : 0;
        return OK;
    }

    private int baseProfile(GetBaseProfileRequest r, GetBaseProfileResponse resp) {
        Account a = find(r.pcUserName, 0);
        if (a == null) {
            return ERR_NO_USER_PROFILE;
        }
        BaseUserInfo b = resp.tUserInfo;
        b.tUserName.pcBuff = a.userName;
        b.tNickName.pcBuff = a.profile.tNickName.pcBuff;
        b.pcLinkId = a.profile.pcLinkId;
        b.iStatus = a.profile.iStatus;
        b.pcHeadImg = a.profile.pcSmallHeadImgUrl;
        return OK;
    }

    private ModFollowContact followContact(Account a, long time, boolean deleted) {
        ModFollowContact c = newBean(ModFollowContact.class);
        c.tUserName.pcBuff = a.userName;
        c.tNickName.pcBuff = a.profile.tNickName.pcBuff;
        c.iSex = a.profile.iSex;
        c.pcSignature = a.profile.pcSignature;
        c.pcBigImgUrl = a.profile.pcBigHeadImgUrl;
        c.pcSmallImgUrl = a.profile.pcSmallHeadImgUrl;
        c.tBirthday = ShadowLibJavaCallC.copy(a.profile.tBirthday);
        c.iFocusTime = time;
        c.iDelFlag = deleted ? 2 : 0;
        return c;
    }

    private int follow(Account me, FollowUserRequest r, FollowUserResponse resp) {
        boolean on = r.iOpType == 1;
        List<FollowUserResult> results = new ArrayList<>();
        if (r.ptUserList != null) {
            for (FollowUser u : r.ptUserList) {
                FollowUserResult res = newBean(FollowUserResult.class);
                res.pcUserName = u.pcUserName;
                Account a = find(u.pcUserName, 0);
                if (a == null || a == me) {
                    res.iRet = a == null ? ERR_NO_USER_PROFILE : ERR_ARG;
                } else {
                    long t = now();
                    if (on && me.follows.add(a.uin)) {
                        me.followTimes.put(a.uin, t);
                    } else if (!on && me.follows.remove(a.uin)) {
                        me.followTimes.remove(a.uin);
                    }
                    addItem(me, 5, followContact(a, t, !on));
                    res.iRet = OK;
                }
                results.add(res);
            }
        }
        resp.iOpType = r.iOpType;
        resp.ptUserList = results.toArray(new FollowUserResult[0]);
        resp.iUserCount = results.size();
        return OK;
    }

    private static <T> List<T> page(List<T> all, long skip, long take) {
        int from = (int) Math.min(Math.max(skip, 0), all.size());
        int to = (int) Math.min(all.size(), from + (take > 0 ? take : PAGE));
        return all.subList(from, to);
    }

    /** The skip of the page after the one taken from skip, 0 when none follows. */
    private static long nextSkip(long skip, int taken, int total) {
        long next = Math.max(skip, 0) + taken;
        return next < total ? next : 0;
    }

    private int followList(Account me, GetFollowListRequest r, GetFollowListResponse resp) {
        Account owner = empty(r.pcUserName) ? me : find(r.pcUserName, 0);
        if (owner == null) {
            return ERR_NO_USER_PROFILE;
        }
        List<FollowContact> all = new ArrayList<>();
        for (Long uin : owner.follows) {
            Account a = byUin.get(uin);
            FollowContact c = newBean(FollowContact.class);
            c.pcUserName = a.userName;
            c.pcNickName = a.profile.tNickName.pcBuff;
            c.iSex = a.profile.iSex;
            c.pcBigImgUrl = a.profile.pcBigHeadImgUrl;
            c.pcSmallImgUrl = a.profile.pcSmallHeadImgUrl;
            c.iFollowtime = owner.followTimes.get(uin);
            fill(c, 0);
            all.add(c);
        }
        List<FollowContact> p = page(all, r.iSkip, 0);
        resp.ptList = p.toArray(new FollowContact[0]);
        resp.iCount = p.size();
        resp.iTotalCount = all.size();
        resp.iNextSkip = nextSkip(r.iSkip, p.size(), all.size());
        return OK;
    }

    private int fansList(Account me, GetFansListRequest r, GetFansListResponse resp) {
        Account owner = empty(r.pcUserName) ? me : find(r.pcUserName, 0);
        if (owner == null) {
            return ERR_NO_USER_PROFILE;
        }
        List<FansContact> all = new ArrayList<>();
        for (Account a : fansOf(owner)) {
            FansContact c = newBean(FansContact.class);
            c.pcUserName = a.userName;
            c.pcNickName = a.profile.tNickName.pcBuff;
            c.iSex = a.profile.iSex;
            c.pcBigImgUrl = a.profile.pcBigHeadImgUrl;
            c.pcSmallImgUrl = a.profile.pcSmallHeadImgUrl;
            c.iFollowtime = a.followTimes.get(owner.uin);
            fill(c, 0);
            all.add(c);
        }
        List<FansContact> p = page(all, r.iSkip, 0);
        resp.ptList = p.toArray(new FansContact[0]);
        resp.iCount = p.size();
        resp.iTotalCount = all.size();
        resp.iNextSkip = nextSkip(r.iSkip, p.size(), all.size());
        return OK;
    }

    private int followsLive(Account me, QueryFollowsInfoRequest r, QueryFollowsInfoResponse resp) {
        List<FollowLiveInfo> all = new ArrayList<>();
        for (Long uin : me.follows) {
            Account a = byUin.get(uin);
            FollowLiveInfo f = newBean(FollowLiveInfo.class);
            f.pcUserName = a.userName;
            f.pcNickName = a.profile.tNickName.pcBuff;
            f.pcHeadImg = a.profile.pcSmallHeadImgUrl;
            f.iLiveRoomId = a.profile.iLiveRoomId;
            // 1: live now; 3: offline (the follows page lists these)
            f.iLiveRoomFlag = a.room != null && a.room.status == 1 ? 1 : 3;
            if (a.room != null) {
                f.pcRoomName = a.room.title;
                f.pcRoomCover = a.room.cover;
                f.iMemberCount = a.room.members.size();
                f.pcLang = a.room.lang;
                f.llLiveChallengeId = a.room.challengeId;
            }
            fill(f, 0);
            all.add(f);
        }
        List<FollowLiveInfo> p = page(all, r.iSkip, r.iTake);
        resp.ptFollowList = p.toArray(new FollowLiveInfo[0]);
        resp.iFollowCount = p.size();
        resp.iNextSkip = nextSkip(r.iSkip, p.size(), all.size());
        return OK;
    }

    /** Anchors to follow: those live now, then those who went live before; never the caller or whom it follows. */
    private int recommendAnchors(Account me, GetRecommendAnchorListResp resp) throws JSONException {
        JSONArray games = settings().getJSONArray("games");
        List<RecommendAnchorItem> out = new ArrayList<>();
        for (Account a : byUin.values()) {
            if (a.room != null && a != me && !me.follows.contains(a.uin)) {
                RecommendAnchorItem item = newBean(RecommendAnchorItem.class);
                item.pcUserName = a.userName;
                item.pcNickName = a.profile.tNickName.pcBuff;
                item.pcHeadImg = a.profile.pcSmallHeadImgUrl;
                item.iGameId = a.room.gameId;
                for (int k = 0; k < games.length(); k++) {
                    if (games.getJSONObject(k).optLong("id") == item.iGameId) {
                        item.pcGameName = games.getJSONObject(k).optString("name");
                    }
                }
                out.add(a.room.status == 1 ? 0 : out.size(), item);
            }
        }
        resp.ptList = out.toArray(new RecommendAnchorItem[0]);
        resp.iCount = out.size();
        return OK;
    }

    // chat

    private int sendMsg(Account me, NewSendMsgRequest r, NewSendMsgResponse resp) {
        Account to = find(r.pcToUserName, 0);
        if (to == null) {
            return ERR_NO_USER_PROFILE;
        }
        long id = nextMsg++;
        long time = now();
        AddMsg m = newBean(AddMsg.class);
        m.iMsgId = (int) id;
        m.tFromUserName.pcBuff = me.userName;
        m.tToUserName.pcBuff = to.userName;
        m.iMsgType = (int) r.iMsgType;
        m.tContent.pcBuff = r.pcContent;
        m.iCreateTime = time;
        m.pcExternalInfo = empty(r.pcMsgExternalInfo) ? external(me) : r.pcMsgExternalInfo;
        m.pcClientMsgId = r.pcClientMsgId;
        fill(m, 0);
        if (to != me && to.contacts.add(me.uin)) {
            // a first message from this sender brings the sender's contact with it
            addItem(to, 16, contact(me));
        }
        addItem(to, 4, m);
        resp.pcToUserName = to.userName;
        resp.pcClientMsgId = r.pcClientMsgId;
        resp.iMsgType = r.iMsgType;
        resp.pcMsgContent = r.pcContent;
        resp.iCreateTime = time;
        resp.iMsgId = id;
        resp.iContactType = 0;
        return OK;
    }

    /** The sender's name as the receiving client reads it from a message (its "external" element). */
    private static String external(Account me) {
        String nick = me.profile.tNickName.pcBuff.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return "<external nickname=\"" + nick + "\"/>";
    }

    /** A forwarded copy reaches its receiver as a message of the same type and content. */
    private int relayMsg(Account me, RelayMsgRequest r, RelayMsgResponse resp) {
        NewSendMsgRequest send = new NewSendMsgRequest();
        send.pcToUserName = r.pcToUserName;
        send.pcClientMsgId = r.pcClientMsgId;
        send.iMsgType = r.iMsgType;
        send.pcContent = r.pcMsgContent;
        NewSendMsgResponse sent = newBean(NewSendMsgResponse.class);
        int ret = sendMsg(me, send, sent);
        resp.pcToUserName = sent.pcToUserName;
        resp.pcClientMsgId = sent.pcClientMsgId;
        resp.iMsgType = sent.iMsgType;
        resp.pcMsgContent = sent.pcMsgContent;
        resp.iCreateTime = sent.iCreateTime;
        resp.iMsgId = sent.iMsgId;
        return ret;
    }

    /** A recall of the sender's own message tells its receiver (type 7, the recalled message's id). */
    private int recallMsg(Account me, RecallMsgRequest r, RecallMsgResponse resp) {
        Account to = find(r.pcToUserName, 0);
        boolean sent = false;
        for (int i = 0; to != null && i < to.items.size(); i++) {
            CmdItem item = to.items.get(i);
            AddMsg m = item.iCmdId != 4 ? null : (AddMsg) ShadowLibJavaCallC.BufferToObject("AddMsg", item.tCmdBuf.pcBuff);
            sent |= m != null && m.iMsgId == r.iMsgId && m.iMsgType != 7 && me.userName.equals(m.tFromUserName.pcBuff);
        }
        if (!sent) {
            return ERR_ARG;
        }
        AddMsg m = newBean(AddMsg.class);
        m.iMsgId = (int) nextMsg++;
        m.tFromUserName.pcBuff = me.userName;
        m.tToUserName.pcBuff = to.userName;
        m.iMsgType = 7;
        m.tContent.pcBuff = "<recall msgid=\"" + r.iMsgId + "\"/>";
        m.iCreateTime = now();
        m.pcExternalInfo = external(me);
        m.pcClientMsgId = r.pcClientMsgId;
        fill(m, 0);
        addItem(to, 4, m);
        resp.pcToUserName = to.userName;
        resp.pcClientMsgId = r.pcClientMsgId;
        resp.iRecallMsgId = m.iMsgId;
        resp.iMsgId = r.iMsgId;
        resp.iCreateTime = m.iCreateTime;
        return OK;
    }

    // live rooms

    private static String stream(Room room) {
        return "rtmp://" + ShadowLibJavaCallC.LOCAL_HOST + "/live/" + room.id + "_" + room.eventId;
    }

    private static String playback(Room room) {
        return LOCAL + "/live/" + room.id + "_" + room.eventId + ".m3u8";
    }

    private int startLive(Account me, SetStartLiveParamReq r, SetStartLiveParamResp resp) {
        Room room = me.room;
        if (room == null) {
            room = new Room();
            room.id = me.profile.iLiveRoomId;
            room.anchor = me;
            me.room = room;
            rooms.put(room.id, room);
        }
        // 1: the room is still live from an earlier start; else it goes live now
        resp.iStudioStatus = room.status == 1 ? 1 : 0;
        if (room.status != 1) {
            room.eventId++;
            room.status = 1;
            room.startTime = now();
            room.members.clear();
            room.messages.clear();
            room.viewers.clear();
            room.peak = 0;
            room.crystal = 0;
            room.fansAtStart = fansOf(me).size();
            room.title = r.pcTitle;
            room.gameId = r.iGameId;
            room.tagId = r.iTagId;
            room.across = r.iAcross;
            room.lang = r.pcSysLang;
            room.cover = r.pcLiveCover;
            room.challengeId = r.pcLiveChallengeId;
            room.clarity = empty(r.pcClarityType) ? "Middle" : r.pcClarityType;
            room.sdkType = r.iSelectLiveSdkType;
        }
        resp.iStudioId = room.id;
        resp.iEventId = room.eventId;
        resp.ptPushRtmpList = new SKBuiltinString_t[]{new SKBuiltinString_t()};
        resp.ptPushRtmpList[0].pcBuff = stream(room);
        resp.iPushRtmpCount = 1;
        resp.iLiveSdkType = r.iSelectLiveSdkType;
        resp.iUid = (int) me.uin;
        resp.pcChannelId = r.iSelectLiveSdkType == 1 ? String.valueOf(room.id) : "";
        return OK;
    }

    private int changeLive(Account me, ChangeLiveStatusRequest r, ChangeLiveStatusResponse resp) {
        Room room = rooms.get(r.tLiveStatus.iStudioId);
        if (room == null || room.anchor != me) {
            return ERR_ACCESS_DENIED;
        }
        // 0: the anchor ended the live (2: its stream broke off), which is kept as a history video
        boolean ended = room.status != 0 && r.tLiveStatus.iLiveStatus == 0;
        room.status = r.tLiveStatus.iLiveStatus;
        if (room.status != 1) {
            room.lastEnd = now();
        }
        if (ended) {
            keepVideo(room);
        }
        resp.tLiveStatus = ShadowLibJavaCallC.copy(r.tLiveStatus);
        resp.tLiveStatus.iEventId = room.eventId;
        return OK;
    }

    /** The live that just ended as a history video, played back from an HLS address at this machine. */
    private void keepVideo(Room room) {
        Video video = new Video();
        video.room = room;
        video.gameId = room.gameId;
        video.tagId = room.tagId;
        HistoryVideoItem v = video.item = newBean(HistoryVideoItem.class);
        v.iVideoId = nextVideo++;
        v.iLength = Math.max(0, room.lastEnd - room.startTime);
        v.pcVideoTitle = room.title;
        v.pcVideoCover = room.cover;
        v.pcVideoUrl = LOCAL + "/replay/" + v.iVideoId + ".m3u8";
        v.iViewCount = room.viewers.size();
        v.pcAdminUserName = room.anchor.userName;
        v.pcAdminNickName = room.anchor.profile.tNickName.pcBuff;
        v.pcAdminHeadImg = room.anchor.profile.pcSmallHeadImgUrl;
        v.iRoomID = room.id;
        v.pcLang = room.lang;
        RecvRtmpResolution hls = newBean(RecvRtmpResolution.class);
        hls.pcResolutionName = hls.pcResolutionDesc = room.clarity;
        hls.pcApphls = hls.pcResolutionHls = hls.pcWebhls = v.pcVideoUrl;
        v.ptRecvRtmpResolutionList = new RecvRtmpResolution[]{hls};
        v.iRecvRtmpResolutionCount = 1;
        v.pcDefaultRecvRtmpResolution = room.clarity;
        v.tInteractInfo.iVideoId = v.iVideoId;
        v.tInteractInfo.iCommentCount = room.messages.size();
        LiveShowInfo show = video.show = newBean(LiveShowInfo.class);
        show.iIndex = room.eventId;
        show.iShowId = v.iVideoId;
        show.iOpenTime = room.startTime;
        show.pcTitle = room.title;
        show.iLiveLen = v.iLength;
        show.iViewMemberCount = room.viewers.size();
        show.iPCU = room.peak;
        show.iFansIncrement = Math.max(0, fansOf(room.anchor).size() - room.fansAtStart);
        show.dProfit = room.crystal;
        videos.put(v.iVideoId, video);
    }

    private HistoryVideoItem videoItem(Video video) {
        HistoryVideoItem v = ShadowLibJavaCallC.copy(video.item);
        v.iLiveRoomStatus = video.room.status;
        return v;
    }

    /** Whether a room, replay or clip is in the asked game and tag (0 any); games and tags share one id space. */
    private static boolean inGameOrTag(long gameId, long tagId, long askedGame, long askedTag) {
        return (askedGame == 0 || gameId == askedGame) && (askedTag == 0 || tagId == askedTag || gameId == askedTag);
    }

    /** The items of what the filter keeps, newest first (the maps hold them oldest first). */
    private static <V, T> List<T> newestWhere(java.util.Collection<V> all, java.util.function.Predicate<V> keep,
                                              java.util.function.Function<V, T> item) {
        List<T> out = new ArrayList<>();
        for (V v : all) {
            if (keep.test(v)) {
                out.add(0, item.apply(v));
            }
        }
        return out;
    }

    private List<Room> liveRooms() {
        List<Room> out = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.status == 1) {
                out.add(room);
            }
        }
        return out;
    }

    private Room roomById(long id) {
        Room room = rooms.get(id);
        if (room == null) {
            for (Account a : byUin.values()) {
                if (a.profile.iLiveRoomId == id) {
                    room = new Room();
                    room.id = id;
                    room.anchor = a;
                    a.room = room;
                    rooms.put(id, room);
                }
            }
        }
        return room;
    }

    private GameLiveRoomItem roomItem(Room room) {
        GameLiveRoomItem g = newBean(GameLiveRoomItem.class);
        Account a = room.anchor;
        g.iRoomID = room.id;
        g.iStatus = room.status;
        g.pcRoomName = room.title;
        g.pcRoomCover = room.cover;
        g.iMemberCount = room.members.size();
        g.pcAdminUserName = a.userName;
        g.pcAdminNickName = a.profile.tNickName.pcBuff;
        g.pcAdminHeadImg = a.profile.pcSmallHeadImgUrl;
        g.iTagId = room.tagId;
        g.tRoomTag.iTagId = room.tagId;
        g.iRecvRtmpCount = room.status == 1 ? 1 : 0;
        g.iVideoId = room.eventId;
        g.pcVideoUrl = room.status == 1 ? stream(room) : "";
        g.llLiveChallengeId = room.challengeId;
        g.iAnchorUid = (int) a.uin;
        g.pcChannelId = room.sdkType == 1 ? String.valueOf(room.id) : "";
        g.pcLang = room.lang;
        g.pcLinkId = a.profile.pcLinkId;
        fill(g, 0);
        return g;
    }

    private GameLiveRoomItem[] roomItems(List<Room> list) {
        GameLiveRoomItem[] out = new GameLiveRoomItem[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = roomItem(list.get(i));
        }
        return out;
    }

    private StudioMemberInfo member(Account a, Room room, Account viewer) {
        StudioMemberInfo m = newBean(StudioMemberInfo.class);
        m.iUin = a.uin;
        m.pcUserName = a.userName;
        m.pcNickName = a.profile.tNickName.pcBuff;
        m.pcHeadImg = a.profile.pcSmallHeadImgUrl;
        m.iSex = a.profile.iSex;
        m.iIsInStudio = room.members.contains(a.uin) ? 1 : 0;
        m.iFollowed = viewer.follows.contains(a.uin) ? 1 : 0;
        Long gag = room.gagged.get(a.uin);
        // status bits as the client reads them: 2 gagged; -1 kicked
        m.iMemberStatus = room.kicked.containsKey(a.uin) ? -1 : gag != null && gag > now() ? 2 : 0;
        m.iGagExpire = gag != null ? Math.max(0, gag - now()) : 0;
        m.iStudioIDFlag = a == room.anchor ? 2 : room.admins.contains(a.uin) ? 1 : 0;
        m.iAccess = room.admins.contains(a.uin) ? 2 : 0;
        m.iGlobalIDFlag = a == room.anchor ? 1 : 0;
        return m;
    }

    private int enterStudio(Account me, EnterStudioReq r, EnterStudioResp resp) {
        Room room = roomById(r.iStudioId);
        if (room == null) {
            return ERR_ARG;
        }
        Account a = room.anchor;
        if (room.status == 1 && me != a) {
            me.watched = watchedToday(me);
            me.watchSince = now();
            room.members.add(me.uin);
            room.viewers.add(me.uin);
            room.peak = Math.max(room.peak, room.members.size());
            // the anchor and the others in the room are told of the entry with the room's counts (20002)
            Set<Long> to = everyone(room);
            to.remove(me.uin);
            roomPush(room, me, to, 20002, realTime(room));
        }
        resp.iStudioId = room.id;
        resp.iEventId = room.eventId;
        resp.iStatus = room.status;
        resp.iViewCount = room.members.size();
        resp.iTotalViewCount = room.members.size();
        resp.iLastLiveTime = room.lastEnd;
        resp.pcCover = room.cover;
        resp.pcTitle = room.title;
        resp.iGameId = room.gameId;
        resp.iAcross = room.across;
        resp.pcLang = room.lang;
        resp.pcChallengeId = room.challengeId;
        resp.iCreateTime = room.startTime;
        resp.iSystemTime = now();
        resp.iCurVideoId = room.eventId;
        if (room.status == 1) {
            resp.ptDefaultRecvRtmp = new SKBuiltinString_t[]{new SKBuiltinString_t()};
            resp.ptDefaultRecvRtmp[0].pcBuff = stream(room);
            resp.iDefaultRecvRtmpCount = 1;
            // the one playback resolution: the clarity the anchor streams in, as HLS at this machine
            RecvRtmpResolution hls = newBean(RecvRtmpResolution.class);
            hls.pcResolutionName = room.clarity;
            hls.pcResolutionDesc = room.clarity;
            hls.pcApphls = hls.pcResolutionHls = hls.pcWebhls = playback(room);
            resp.ptRecvRtmpResolutionList = new RecvRtmpResolution[]{hls};
            resp.iRecvRtmpResolutionCount = 1;
            resp.pcDefaultRecvRtmpResolution = room.clarity;
            resp.iLiveSdkType = room.sdkType;
        }
        Video video = videos.get(r.iVideoId);
        if (video != null && video.room == room) {
            // a replay: the ended live's one resolution
            resp.ptRecvRtmpResolutionList = copies(video.item.ptRecvRtmpResolutionList, RecvRtmpResolution.class);
            resp.iRecvRtmpResolutionCount = resp.ptRecvRtmpResolutionList.length;
            resp.pcDefaultRecvRtmpResolution = video.item.pcDefaultRecvRtmpResolution;
        }
        resp.iAnchorUin = a.uin;
        resp.iAnchorUid = (int) a.uin;
        resp.pcAnchorUserName = a.userName;
        resp.pcAnchorNickName = a.profile.tNickName.pcBuff;
        resp.pcAnchorHeadImg = a.profile.pcSmallHeadImgUrl;
        resp.pcAnchorLinkId = a.profile.pcLinkId;
        resp.iAnchorSex = a.profile.iSex;
        resp.iAnchorFollowCount = a.follows.size();
        resp.iAnchorFansCount = fansOf(a).size();
        resp.iIsFollowed = me.follows.contains(a.uin) ? 1 : 0;
        resp.pcLiveNotice = a.profile.pcLiveNotice;
        resp.pcLivePreBroadCast = a.profile.pcLivePreBroadCast;
        resp.pcChannelId = room.sdkType == 1 ? String.valueOf(room.id) : "";
        resp.iUid = (int) me.uin;
        resp.tCurMemberInfo = member(me, room, me);
        resp.iBettingSwitch = room.guess != null && guessStatus(room.guess) <= 2 ? 1 : 0;
        if (room.guard != null && room.guardExpire > now()) {
            GuardInfo g = newBean(GuardInfo.class);
            g.iGuardUin = room.guard.uin;
            g.pcGuardUserName = room.guard.userName;
            g.pcGuardNickName = room.guard.profile.tNickName.pcBuff;
            g.pcGuardHeadImg = room.guard.profile.pcSmallHeadImgUrl;
            g.iGuardPrice = room.guardPrice;
            g.iGuardStartTime = room.guardStart;
            // seconds left, as the client counts on from its own clock
            g.iGuardExpire = room.guardExpire - now();
            resp.ptGuardList = new GuardInfo[]{g};
            resp.iGuardCount = 1;
        }
        return OK;
    }

    /**
     * The user's live IM connection ended (it leaves a room so): it is out of the live rooms it
     * was in and stops watching; each anchor is told the room's counts (20003).
     */
    synchronized void leaveRooms(long uin) {
        Account a = byUin.get(uin);
        if (a == null) {
            return;
        }
        a.watched = watchedToday(a);
        a.watchSince = 0;
        for (Room room : rooms.values()) {
            if (room.members.remove(uin)) {
                roomPush(room, a, Collections.singleton(room.anchor.uin), 20003, realTime(room));
            }
        }
    }

    /** The room's real-time counts as the live IM pushes carry them: in the room now, and all who came. */
    private static String realTime(Room room) {
        return "{\"ShowCount\":" + room.members.size() + ",\"RealCount\":" + room.members.size()
                + ",\"TotalViewCount\":" + room.viewers.size() + "}";
    }

    /**
     * The room's member lists by the type asked (iSortType, as the member screens send it): 0 and 1 the
     * audience in the room (0 oldest first, or only iMemberUin when given), 2 the gagged, 3 the admins.
     */
    private int members(Account me, GetStudioMembersReq r, GetStudioMembersResp resp) {
        Room room = roomById(r.iStudioId);
        if (room == null) {
            return ERR_ARG;
        }
        Account viewer = me != null ? me : room.anchor;
        List<Long> uins = new ArrayList<>();
        if (r.iSortType == 2) {
            for (Map.Entry<Long, Long> e : room.gagged.entrySet()) {
                if (e.getValue() > now()) {
                    uins.add(e.getKey());
                }
            }
        } else if (r.iSortType == 3) {
            uins.addAll(room.admins);
        } else if (r.iMemberUin > 0) {
            uins.add(r.iMemberUin);
        } else {
            uins.addAll(room.members);
            if (r.iSortType == 1) {
                Collections.reverse(uins);
            }
        }
        List<StudioMemberInfo> out = new ArrayList<>();
        for (Long uin : uins) {
            Account a = byUin.get(uin);
            if (a != null) {
                out.add(member(a, room, viewer));
            }
        }
        resp.iStudioId = room.id;
        resp.ptList = out.toArray(new StudioMemberInfo[0]);
        resp.iCount = out.size();
        resp.iTotalCount = r.iSortType <= 1 ? room.members.size() : out.size();
        return OK;
    }

    /** A room the caller may manage: its own, or one where the anchor made it an admin. */
    private Room managed(Account me, long studioId) {
        Room room = rooms.get(studioId);
        return room != null && (room.anchor == me || room.admins.contains(me.uin)) ? room : null;
    }

    private int gag(Account me, GagUserRequest r, GagUserResponse resp) throws JSONException {
        Room room = managed(me, r.iStudioId);
        Account who = byUin.get(r.iGagUin);
        if (room == null || who == null || who == room.anchor) {
            return room == null ? ERR_ACCESS_DENIED : ERR_ARG;
        }
        // op type 0 gags for the room's gag length, 1 lifts it (as the anchor's screens send it)
        if (r.iOpType == 0) {
            room.gagged.put(who.uin, now() + settings().getJSONObject("studioManage").optLong("gagTimeLen"));
            resp.iGagExpire = room.gagged.get(who.uin);
        } else {
            room.gagged.remove(who.uin);
        }
        return OK;
    }

    private int kick(Account me, KickOutUserRequest r) {
        Room room = managed(me, r.iStudioId);
        Account who = byUin.get(r.iOutUin);
        if (room == null || who == null || who == room.anchor) {
            return room == null ? ERR_ACCESS_DENIED : ERR_ARG;
        }
        NewKickOutUserInfo k = newBean(NewKickOutUserInfo.class);
        k.iOutUin = who.uin;
        k.iKickCreateTime = now();
        k.iOutTimeType = r.iOpType == 0 ? r.iOutTimeLen : r.iKickOutType;
        k.iLastOutTime = k.iKickCreateTime;
        k.pcUserName = who.userName;
        k.pcNickName = who.profile.tNickName.pcBuff;
        k.pcSmallImgUrl = who.profile.pcSmallHeadImgUrl;
        k.iStudioFlag = room.admins.contains(who.uin) ? 1 : 0;
        room.kicked.put(who.uin, k);
        if (room.members.remove(who.uin)) {
            // one fewer in the room: the anchor's counts (20003)
            roomPush(room, who, Collections.singleton(room.anchor.uin), 20003, realTime(room));
        }
        return OK;
    }

    private int setAdmin(Account me, SetStudioAuthorityReq r) {
        Room room = rooms.get(r.iStudioId);
        Account who = byUin.get(r.iOpUin);
        if (room == null || room.anchor != me) {
            return ERR_ACCESS_DENIED;
        }
        if (who == null || who == me) {
            return ERR_ARG;
        }
        if (r.iOpType == 1) {
            room.admins.add(who.uin);
        } else {
            room.admins.remove(who.uin);
        }
        return OK;
    }

    private int kickedList(GetKickOutUserListRequest r, GetKickOutUserListResponse resp) {
        Room room = rooms.get(r.iStudioId);
        List<NewKickOutUserInfo> out = new ArrayList<>();
        if (room != null) {
            for (NewKickOutUserInfo k : room.kicked.values()) {
                out.add(ShadowLibJavaCallC.copy(k));
            }
        }
        resp.iStudioId = r.iStudioId;
        resp.ptList = out.toArray(new NewKickOutUserInfo[0]);
        resp.iCount = out.size();
        // 0: no further page
        resp.iMinId = 0;
        return OK;
    }

    private int studioMsg(Account me, SendStudioMsgReq r, SendStudioMsgResp resp) {
        List<StudioMicroMsgResponse> out = new ArrayList<>();
        if (r.ptList != null) {
            for (StudioMicroMsgRequest m : r.ptList) {
                StudioMicroMsgResponse o = newBean(StudioMicroMsgResponse.class);
                o.iMsgType = m.iMsgType;
                o.iStudioId = m.iStudioId;
                o.iToUin = m.iToUin;
                o.tClientMsgId.pcBuff = m.tClientMsgId.pcBuff;
                o.iCreateTime = now();
                Room room = rooms.get(m.iStudioId);
                Long gag = room == null ? null : room.gagged.get(me.uin);
                if (room == null || room.status != 1 || room.kicked.containsKey(me.uin)) {
                    o.iRet = ERR_ARG;
                } else if (gag != null && gag > now()) {
                    o.iRet = ERR_ACCESS_DENIED;
                } else {
                    if (me != room.anchor) {
                        room.members.add(me.uin);
                    }
                    room.messages.add(o);
                    o.iRet = OK;
                    broadcast(room, me, m);
                }
                out.add(o);
            }
        }
        resp.ptList = out.toArray(new StudioMicroMsgResponse[0]);
        resp.iCount = out.size();
        return OK;
    }

    /** The message as the live IM push that the anchor and the other members of the room receive. */
    private void broadcast(Room room, Account from, StudioMicroMsgRequest m) {
        Set<Long> to = new LinkedHashSet<>(room.members);
        to.add(room.anchor.uin);
        to.remove(from.uin);
        for (Long uin : to) {
            StudioAddMsg msg = newBean(StudioAddMsg.class);
            msg.iMsgType = (int) m.iMsgType;
            msg.tMsgId.pcBuff = String.valueOf(nextMsg++);
            msg.iStudioId = room.id;
            msg.iFromUin = from.uin;
            msg.tMsgContent.pcBuff = m.tMsgContent == null ? "" : m.tMsgContent.pcBuff;
            msg.iEmojiFlag = m.iEmojiFlag;
            msg.iCreateTime = now();
            msg.pcFromNickName = from.profile.tNickName.pcBuff;
            msg.pcFromHeadImg = from.profile.pcSmallHeadImgUrl;
            msg.iGlobalIDFlag = from == room.anchor ? 1 : 0;
            msg.iStudioIDFlag = from == room.anchor ? 2 : room.admins.contains(from.uin) ? 1 : 0;
            msg.iFromAccess = room.admins.contains(from.uin) ? 2 : 0;
            DataPacket packet = new DataPacket();
            packet.iResponseCmdID = LIVE_PUSH_CMD;
            packet.strResponseStructName = "StudioAddMsg";
            packet.objTemp = msg;
            livePushes.add(new Object[]{uin, packet});
        }
    }

    // live settings, gifts and summary

    private int liveConfig(Account me, GetLiveConfigureResp resp) throws JSONException {
        JSONObject chat = settings().getJSONObject("chat");
        resp.tChatConf.iChatContentLen = chat.optLong("contentLen");
        resp.tChatConf.iChatInterval = chat.optLong("interval");
        resp.tChatConf.iChatRepeatCount = chat.optLong("repeatCount");
        resp.tChatConf.iAnchorChatSwitch = me.chatSwitch;
        JSONObject manage = settings().getJSONObject("studioManage");
        resp.tStudioManageConf.iGagTimeLen = manage.optLong("gagTimeLen");
        resp.tStudioManageConf.iKickOutTimeLen = manage.optLong("kickOutTimeLen");
        resp.tStudioManageConf.iGuardFloorPrice = manage.optLong("guardFloorPrice");
        resp.tStudioManageConf.iGuardAuctionIncr = manage.optLong("guardAuctionIncr");
        resp.tStudioManageConf.iGuardMaxPrice = manage.optLong("guardMaxPrice");
        resp.tStudioManageConf.iGuardTimeLen = manage.optLong("guardTimeLen");
        resp.tStudioManageConf.iGoldBoxMinRecvCount = manage.optLong("goldBoxMinRecvCount");
        resp.tStudioManageConf.iGoldBoxMaxRecvCount = manage.optLong("goldBoxMaxRecvCount");
        resp.tStudioManageConf.iGoldBoxMinGold = manage.optLong("goldBoxMinGold");
        resp.tStudioManageConf.iGoldBoxMaxGold = manage.optLong("goldBoxMaxGold");
        JSONArray gifts = settings().getJSONArray("gifts");
        LiveGiftInfo[] list = new LiveGiftInfo[gifts.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = gift(gifts.getJSONObject(i));
        }
        resp.tLiveGiftConf.ptGiftList = list;
        resp.tLiveGiftConf.iGiftCount = list.length;
        resp.tLiveGiftConf.dLeftCoin = me.coins;
        resp.tLiveGiftConf.dLeftSilver = me.silver;
        JSONArray subs = settings().getJSONArray("subscriptions");
        LiveSubscribeInfo[] options = new LiveSubscribeInfo[subs.length()];
        for (int i = 0; i < options.length; i++) {
            JSONObject o = subs.getJSONObject(i);
            options[i] = newBean(LiveSubscribeInfo.class);
            options[i].iSubscribeType = o.optLong("type");
            options[i].pcSubscribeName = o.optString("name");
            options[i].pcSubscribeDesc = o.optString("desc");
            options[i].dCoin = o.optDouble("coin", 0);
        }
        resp.tLiveSubscribeConf.ptSubscribeList = options;
        resp.tLiveSubscribeConf.iSubscribeCount = options.length;
        resp.tLiveSubscribeConf.dLeftCoin = me.coins;
        resp.tLiveSubscribeConf.dLeftSilver = me.silver;
        resp.iRefreshTime = now();
        return OK;
    }

    private static LiveGiftInfo gift(JSONObject g) throws JSONException {
        LiveGiftInfo info = newBean(LiveGiftInfo.class);
        info.iGiftId = g.optLong("id");
        info.iGiftType = g.optLong("type");
        info.pcGiftName = g.optString("name");
        info.pcGiftDesc = g.optString("desc");
        info.dCoin = g.optDouble("coin", 0);
        info.iSilver = g.optLong("silver");
        info.iSignFlag = g.optLong("signFlag");
        info.dCrystal = info.dCoin;
        return info;
    }

    private static JSONObject findGift(long id) throws JSONException {
        JSONArray gifts = settings().getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).optLong("id") == id) {
                return gifts.getJSONObject(i);
            }
        }
        return null;
    }

    /** A gift is paid from the sender's coins (silver for a silver gift); a short balance sends none. */
    private int sendGift(Account me, SendLiveGiftReq r, SendLiveGiftResp resp) throws JSONException {
        Room room = rooms.get(r.iStudioId);
        JSONObject g = findGift(r.iGiftId);
        if (room == null || room.status != 1 || g == null || r.iNums <= 0 || room.anchor == me) {
            return ERR_ARG;
        }
        long n = r.iNums * Math.max(1, r.iGroupCount);
        boolean silver = (g.optLong("signFlag") & 4) != 0;
        double cost = n * (silver ? g.optLong("silver") : g.optDouble("coin", 0));
        if (silver ? me.silver < cost : me.coins < cost) {
            return silver ? ERR_SILVER_OUT : ERR_COINS_OUT;
        }
        if (silver) {
            me.silver -= cost;
        } else {
            me.coins -= cost;
            room.crystal += cost;
            Given gift = new Given();
            gift.from = me.uin;
            gift.to = room.anchor.uin;
            gift.time = now();
            gift.coins = cost;
            gift.giftId = r.iGiftId;
            gift.count = n;
            given.add(gift);
            wealthChanged(room.anchor);
        }
        wealthChanged(me);
        resp.iGiftId = r.iGiftId;
        resp.iSendNums = r.iNums;
        resp.iSendSuccCount = r.iNums;
        resp.dLeftCoin = me.coins;
        resp.dLeftSilver = me.silver;
        return OK;
    }

    /** The coin gifts given to the anchor, summed by giver, most given first. */
    private List<ContributionInfo> contributions(Account anchor) {
        Map<Long, Double> values = new LinkedHashMap<>();
        for (Given g : given) {
            if (g.to == anchor.uin) {
                values.merge(g.from, g.coins, Double::sum);
            }
        }
        List<ContributionInfo> out = new ArrayList<>();
        for (Map.Entry<Long, Double> v : values.entrySet()) {
            Account a = byUin.get(v.getKey());
            ContributionInfo c = newBean(ContributionInfo.class);
            c.iUin = a.uin;
            c.pcUserName = a.userName;
            c.pcNickName = a.profile.tNickName.pcBuff;
            c.pcHeadImg = a.profile.pcSmallHeadImgUrl;
            c.dContributionValue = v.getValue();
            c.iFansFlag = a.follows.contains(anchor.uin) ? 1 : 0;
            out.add(c);
        }
        out.sort((x, y) -> Double.compare(y.dContributionValue, x.dContributionValue));
        return out;
    }

    /** The supporters of the room's anchor, a page from iOffset. */
    private int roomContributions(HistoryContributionListReq r, HistoryContributionListResp resp) {
        Room room = roomById(r.iStudioId);
        if (room == null) {
            return ERR_ARG;
        }
        List<ContributionInfo> all = contributions(room.anchor);
        List<ContributionInfo> p = page(all, r.iOffset, PAGE);
        resp.ptList = p.toArray(new ContributionInfo[0]);
        resp.iCount = p.size();
        resp.iStudioId = room.id;
        resp.iToBeContinue = r.iOffset + p.size() < all.size() ? 1 : 0;
        return OK;
    }

    /** The caller's supporters, with the users guarding the caller's room now. */
    private int fansContributions(Account me, GetFansContributionListResp resp) {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        List<ContributionInfo> all = contributions(me);
        resp.ptList = all.toArray(new ContributionInfo[0]);
        resp.iCount = all.size();
        Room room = me.room;
        boolean guarded = room != null && room.guard != null && room.guardExpire > now();
        resp.piGuardUinList = guarded ? new long[]{room.guard.uin} : new long[0];
        resp.iGuardCount = resp.piGuardUinList.length;
        return OK;
    }

    /** Seconds the caller has watched lives today (days end at midnight UTC), up to now. */
    private static long watchedToday(Account me) {
        long day = now() / 86400L;
        if (me.watchDay != day) {
            me.watchDay = day;
            me.watchRewards.clear();
            me.watched = 0;
            me.watchSince = me.watchSince > 0 ? Math.max(me.watchSince, day * 86400L) : 0;
        }
        return me.watched + (me.watchSince > 0 ? now() - me.watchSince : 0);
    }

    /**
     * The day's watch rewards (data file), each with the watching time still due and whether it
     * was taken, the time watched today and the seconds until the rewards start again.
     */
    private int watchRewards(Account me, GetWatchLiveRewardListRequest r, GetWatchLiveRewardListResponse resp) throws JSONException {
        long watched = watchedToday(me);
        JSONArray all = settings().getJSONArray("watchRewards");
        WatchLiveReward[] list = new WatchLiveReward[all.length()];
        for (int i = 0; i < list.length; i++) {
            JSONObject o = all.getJSONObject(i);
            WatchLiveReward w = newBean(WatchLiveReward.class);
            w.iRewardId = o.optLong("id");
            w.iRewardType = o.optLong("type");
            w.dRewardCount = o.optDouble("silver", 0);
            w.pcRewardName = o.optString("name");
            w.pcRewardDesc = o.optString("desc");
            w.iMustViewLen = o.optLong("mustView");
            w.iLeftViewLen = Math.max(0, w.iMustViewLen - watched);
            w.iRewardFlag = me.watchRewards.contains(w.iRewardId) ? 1 : 0;
            list[i] = w;
        }
        resp.ptList = list;
        resp.iCount = list.length;
        resp.iCurrentViewLen = watched;
        resp.iCountdownTime = 86400L - now() % 86400L;
        return OK;
    }

    /** A watch reward whose watching time is done and not yet taken today: its silver goes to the caller. */
    private int acceptWatchReward(Account me, AcceptRewardRequest r, AcceptRewardResponse resp) throws JSONException {
        long watched = watchedToday(me);
        JSONArray all = settings().getJSONArray("watchRewards");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optLong("id") == r.iRewardId && o.optLong("mustView") <= watched && me.watchRewards.add(r.iRewardId)) {
                me.silver += o.optDouble("silver", 0);
                resp.iRewardId = r.iRewardId;
                return OK;
            }
        }
        return ERR_ARG;
    }

    /** A voice channel for the caller's live room, named by its key; the voice SDK key is the data file's. */
    private int voipChannel(Account me, VoipNewChannelResp resp) throws JSONException {
        if (me.room == null || me.room.status != 1) {
            return ERR_ARG;
        }
        Voip v = new Voip();
        v.key = me.room.id + "-voice-" + (voips.size() + 1);
        v.owner = me;
        v.room = me.room;
        v.createTime = now();
        v.members.put(me.uin, 2);
        voips.put(v.key, v);
        resp.pcRoomKey = v.key;
        resp.iUid = me.uin;
        resp.pcSdkKey = settings().getJSONObject("voice").optString("sdkKey");
        resp.iSdkType = settings().getJSONObject("voice").optLong("sdkType");
        return OK;
    }

    private VoipRoomInfo voipInfo(Voip v, long inviteType) throws JSONException {
        VoipRoomInfo info = newBean(VoipRoomInfo.class);
        info.pcRoomKey = v.key;
        info.iRoomId = v.room.id;
        info.llCreateTime = String.valueOf(v.createTime);
        List<VoipStatusItem> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : v.members.entrySet()) {
            VoipStatusItem item = newBean(VoipStatusItem.class);
            item.pcUsername = byUin.get(e.getKey()).userName;
            item.iStatus = e.getValue();
            item.iUId = e.getKey();
            item.iSequence = list.size();
            list.add(item);
        }
        info.ptMemberStatus = list.toArray(new VoipStatusItem[0]);
        info.iMemberCount = list.size();
        info.pcCallerUserName = v.owner.userName;
        info.iInviteType = inviteType;
        info.pcSdkKey = settings().getJSONObject("voice").optString("sdkKey");
        info.iSdkType = settings().getJSONObject("voice").optLong("sdkType");
        return info;
    }

    /** The channel's owner invites members of its room; each is told on their main connection. */
    private int voipInvite(Account me, VoipInviteReq r, VoipInviteResp resp) throws JSONException {
        Voip v = voips.get(r.pcRoomKey);
        if (v == null || v.owner != me || v.room.status != 1) {
            return ERR_ARG;
        }
        List<VoipMemberItemRet> out = new ArrayList<>();
        List<Account> invited = new ArrayList<>();
        for (SKBuiltinString_t name : r.ptToUserNameList == null ? new SKBuiltinString_t[0] : r.ptToUserNameList) {
            Account a = find(name.pcBuff, 0);
            VoipMemberItemRet ret = newBean(VoipMemberItemRet.class);
            ret.pcUserName = name.pcBuff;
            ret.iRet = a == null || !v.room.members.contains(a.uin) ? ERR_ARG : OK;
            if (ret.iRet == OK) {
                ret.iUId = a.uin;
                v.members.put(a.uin, 1);
                invited.add(a);
            }
            out.add(ret);
        }
        for (Account a : invited) {
            DataPacket packet = new DataPacket();
            packet.iResponseCmdID = 700010L;
            packet.iRequestCmdID = 1L;
            packet.strResponseStructName = "VoipRoomInfo";
            packet.objTemp = voipInfo(v, r.iInviteType);
            serverPushes.add(new Object[]{a.uin, packet});
        }
        resp.iRoomId = v.room.id;
        resp.pcRoomKey = v.key;
        resp.ptUserList = out.toArray(new VoipMemberItemRet[0]);
        resp.iUserCount = out.size();
        resp.llInviteTime = String.valueOf(now());
        return OK;
    }

    private JSONObject micMsg(Voip v, Account a, int op) throws JSONException {
        return new JSONObject().put("LiveRoomId", v.room.id).put("UserName", a.userName)
                .put("NickName", a.profile.tNickName.pcBuff).put("HeadImgUrl", a.profile.pcSmallHeadImgUrl)
                .put("OpTime", now()).put("VoipId", v.key).put("OpType", op);
    }

    /**
     * An invited member answers (1 accepts, 2 declines); on accepting it is in the channel, plays the
     * room's stream, and the room is told who is on the mic (21011).
     */
    private int voipAnswer(Account me, VoipAnswerReq r, VoipAnswerResp resp) throws JSONException {
        Voip v = voips.get(r.pcRoomKey);
        Integer status = v == null ? null : v.members.get(me.uin);
        if (status == null || status != 1 || (r.iAnswerType != 1 && r.iAnswerType != 2)) {
            return ERR_ARG;
        }
        if (r.iAnswerType == 1) {
            v.members.put(me.uin, 2);
            roomPush(v.room, me, everyone(v.room), 21011, micMsg(v, me, 3).toString());
            resp.pcCurPushAddr = stream(v.room);
        } else {
            v.members.remove(me.uin);
        }
        resp.iRoomId = v.room.id;
        resp.iAnswerType = r.iAnswerType;
        resp.pcRoomKey = v.key;
        resp.iUId = me.uin;
        return OK;
    }

    /** The owner ends the channel, or a member leaves it; the room is told the mic is off (21013). */
    private int voipShutDown(Account me, VoipShutDownReq r) throws JSONException {
        Voip v = voips.get(r.pcRoomKey);
        if (v == null || !v.members.containsKey(me.uin)) {
            return ERR_ARG;
        }
        if (me == v.owner) {
            voips.remove(v.key);
        } else {
            v.members.remove(me.uin);
        }
        roomPush(v.room, me, everyone(v.room), 21013, micMsg(v, me, me == v.owner ? 5 : 6).toString());
        return OK;
    }

    /** Who is in a voice channel or invited to it. */
    private int voipMembers(GetVoipMemberListReq r, GetVoipMemberListResp resp) {
        Voip v = voips.get(r.pcRoomKey);
        if (v == null) {
            return ERR_ARG;
        }
        List<VoipMemberItem> out = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : v.members.entrySet()) {
            Account a = byUin.get(e.getKey());
            VoipMemberItem m = newBean(VoipMemberItem.class);
            m.pcUsername = a.userName;
            m.pcNickName = a.profile.tNickName.pcBuff;
            m.pcSmallImgUrl = a.profile.pcSmallHeadImgUrl;
            m.iStatus = e.getValue();
            m.iIdentityFlag = a == v.owner ? 1 : 0;
            out.add(m);
        }
        resp.iRoomId = v.room.id;
        resp.pcRoomKey = v.key;
        resp.ptUserList = out.toArray(new VoipMemberItem[0]);
        resp.iUserCount = out.size();
        return OK;
    }

    /**
     * A guess the anchor of a live room opens, with its title, time and options; the room is told
     * that it can guess (21015).
     */
    private int addGuess(Account me, AddBettingRequest r, AddBettingResponse resp) throws JSONException {
        Room room = me.room;
        if (room == null || room.status != 1 || !validGuess(r.pcTitle, r.ptBettingOptionList, r.iBeginTime, r.iEndTime)) {
            return ERR_ARG;
        }
        Guess g = new Guess();
        g.room = room;
        BettingInfo b = newBean(BettingInfo.class);
        b.llId = String.valueOf(nextGuess++);
        b.pcUsername = me.userName;
        b.pcNickname = me.profile.tNickName.pcBuff;
        b.pcHeadImg = me.profile.pcSmallHeadImgUrl;
        b.iCreateTime = now();
        b.iObjectType = 1;
        setGuess(b, r.pcTitle, r.ptBettingOptionList, r.iBeginTime, r.iEndTime);
        g.info = b;
        guesses.put(b.llId, g);
        room.guess = g;
        roomPush(room, me, everyone(room), 21015, "{\"Switch\":1}");
        resp.llId = b.llId;
        return OK;
    }

    private static boolean validGuess(String title, BettingOption[] options, long begin, long end) {
        return !empty(title) && options != null && options.length >= 2 && end > begin;
    }

    /** A guess's title, times and options, each option at the settings' odds. */
    private static void setGuess(BettingInfo b, String title, BettingOption[] options, long begin, long end) throws JSONException {
        b.pcTitle = title;
        b.iBeginTime = begin;
        b.iEndTime = end;
        b.ptBettingOptionList = copies(options, BettingOption.class);
        b.iBettingOptionCount = b.ptBettingOptionList.length;
        for (BettingOption o : b.ptBettingOptionList) {
            o.dOdds = settings().getJSONObject("guess").optDouble("odds");
        }
    }

    /** 1 not started, 2 taking bets, 4 closed, 8 result announced, 16 void (as the guess screens read it). */
    private static long guessStatus(Guess g) {
        return g.info.iWinOption == VOID_GUESS ? 16 : g.info.iWinOption != 0 ? 8
                : now() < g.info.iBeginTime ? 1 : now() < g.info.iEndTime ? 2 : 4;
    }

    /** The option the anchor's announce sends for a guess cancelled. */
    private static final int VOID_GUESS = 9999;

    /** The anchor stops its guess taking bets: it closes now, and the room's guess goes off (21015). */
    private int endGuess(Account me, EndBettingRequest r) {
        Guess g = guesses.get(r.llId);
        if (g == null || g.room.anchor != me || guessStatus(g) != 2) {
            return ERR_ARG;
        }
        g.info.iEndTime = now();
        roomPush(g.room, me, everyone(g.room), 21015, "{\"Switch\":0}");
        return OK;
    }

    /**
     * The anchor announces the winning option of its closed guess, or voids it: each bet on the
     * winner is paid its amount at the option's odds (as the bet panel shows the win), in silver as
     * bets are paid; a void guess gives each bet back.
     */
    private int announceGuess(Account me, AnnounceBettingRequest r) {
        Guess g = guesses.get(r.llId);
        if (g == null || g.room.anchor != me || guessStatus(g) != 4 || r.iChosenOption != VOID_GUESS
                && (r.iChosenOption < 1 || r.iChosenOption > g.info.iBettingOptionCount)) {
            return ERR_ARG;
        }
        g.info.iWinOption = r.iChosenOption;
        g.info.iCompleteTime = now();
        for (Map.Entry<Long, long[]> e : g.bets.entrySet()) {
            long[] bet = e.getValue();
            bet[4] = r.iChosenOption == VOID_GUESS ? bet[0]
                    : bet[1] == r.iChosenOption ? (long) (bet[0] * g.info.ptBettingOptionList[(int) bet[1] - 1].dOdds) : 0;
            byUin.get(e.getKey()).silver += bet[4];
            wealthChanged(byUin.get(e.getKey()));
        }
        return OK;
    }

    /**
     * The anchor edits its guess before it starts (as the guess management allows): a new title,
     * times and options.
     */
    private int modGuess(Account me, ModBettingRequest r) throws JSONException {
        Guess g = guesses.get(r.llId);
        if (g == null || g.room.anchor != me || guessStatus(g) != 1
                || !validGuess(r.pcTitle, r.ptBettingOptionList, r.iBeginTime, r.iEndTime)) {
            return ERR_ARG;
        }
        setGuess(g.info, r.pcTitle, r.ptBettingOptionList, r.iBeginTime, r.iEndTime);
        return OK;
    }

    /** The anchor deletes its guess before it starts; if it is the room's guess, that goes off (21015). */
    private int delGuess(Account me, DelBettingRequest r) {
        Guess g = guesses.get(r.llId);
        if (g == null || g.room.anchor != me || guessStatus(g) != 1) {
            return ERR_ARG;
        }
        guesses.remove(r.llId);
        if (g.room.guess == g) {
            g.room.guess = null;
            roomPush(g.room, me, everyone(g.room), 21015, "{\"Switch\":0}");
        }
        return OK;
    }

    /** No such guess: the room screens show an empty guess then. */
    private static final int ERR_NO_GUESS = -461;

    /** A guess by id, or ("0") the current one in the anchor's room, with the caller's own bet. */
    private int guessDetail(Account me, GetBettingDetailRequest r, GetBettingDetailResponse resp) {
        Account anchor = byUin.get(r.iAnchroUin);
        Guess g = "0".equals(r.llBettingId) || empty(r.llBettingId)
                ? anchor == null || anchor.room == null ? null : anchor.room.guess
                : guesses.get(r.llBettingId);
        if (g == null) {
            return ERR_NO_GUESS;
        }
        BettingInfo b = ShadowLibJavaCallC.copy(g.info);
        b.iBettingStatus = guessStatus(g);
        b.iParticipateNum = g.bets.size();
        b.pcMaxBettingUserName = null; // none until somebody bets
        long top = 0;
        for (Map.Entry<Long, long[]> e : g.bets.entrySet()) {
            if (e.getValue()[0] > top) {
                top = e.getValue()[0];
                b.pcMaxBettingUserName = byUin.get(e.getKey()).userName;
                b.pcMaxBettingNickName = byUin.get(e.getKey()).profile.tNickName.pcBuff;
            }
        }
        b.dMaxBettingAmount = top;
        long[] mine = me == null ? null : g.bets.get(me.uin);
        if (mine != null) {
            b.dBettingAmount = mine[0];
            b.iChosenOption = mine[1];
            b.iBettingTime = mine[3];
            // 1 not announced, 2 won, 3 lost, 4 void
            b.iBettingResult = b.iWinOption == 0 ? 1 : b.iWinOption == VOID_GUESS ? 4 : mine[1] == b.iWinOption ? 2 : 3;
        }
        resp.tBettingInfo = b;
        return OK;
    }

    /** The caller's guesses, newest first: those it bet on (type 1) or those it opened (type 2). */
    private int guessList(Account me, GetBettingListRequest r, GetBettingListResponse resp) {
        List<BettingInfo> all = new ArrayList<>();
        for (Guess g : guesses.values()) {
            if (r.iGetType == 1 ? g.bets.containsKey(me.uin) : r.iGetType == 2 && g.room.anchor == me) {
                GetBettingDetailRequest q = new GetBettingDetailRequest();
                q.llBettingId = g.info.llId;
                GetBettingDetailResponse d = newBean(GetBettingDetailResponse.class);
                guessDetail(me, q, d);
                all.add(0, d.tBettingInfo);
            }
        }
        List<BettingInfo> out = page(all, r.iSkip, PAGE);
        resp.iSkip = r.iSkip;
        resp.iNextSkip = r.iSkip + out.size();
        resp.ptBettingInfoList = out.toArray(new BettingInfo[0]);
        resp.iCount = out.size();
        return OK;
    }

    private BettingPersonInfo bettor(long uin, long[] bet) {
        Account a = byUin.get(uin);
        BettingPersonInfo p = newBean(BettingPersonInfo.class);
        p.iUin = uin;
        p.pcUsername = a.userName;
        p.pcNickname = a.profile.tNickName.pcBuff;
        p.pcHeadImg = a.profile.pcSmallHeadImgUrl;
        p.dAmount = bet[0];
        p.iBettingTimes = bet[2];
        return p;
    }

    /** The room's current guess: who bet most coins, and who bet most often. */
    private int guessRanking(GetBettingRankingListRequest r, GetBettingRankingListResponse resp) {
        Room room = rooms.get(r.iRoomId);
        if (room == null || room.guess == null) {
            return ERR_ARG;
        }
        Map.Entry<Long, long[]> most = null, often = null;
        for (Map.Entry<Long, long[]> e : room.guess.bets.entrySet()) {
            most = most == null || e.getValue()[0] > most.getValue()[0] ? e : most;
            often = often == null || e.getValue()[2] > often.getValue()[2] ? e : often;
        }
        if (most != null) {
            resp.tGambleGod = bettor(most.getKey(), most.getValue());
            resp.tBettingGod = bettor(often.getKey(), often.getValue());
        }
        return OK;
    }

    /**
     * Whether the caller may bet in the anchor's room (type 1: anyone but the anchor), or open
     * guesses (type 2: an anchor, who has gone live).
     */
    private int guessPermission(Account me, BettingPermissionRequest r, BettingPermissionResponse resp) {
        resp.iPermission = r.iBettingPermissionType == 1 ? (r.iAnchorUin == me.uin ? 0 : 1) : (me.room != null ? 1 : 0);
        return OK;
    }

    /**
     * The caller's guess records, newest first, a page from iSkip: type 2 (spent) its bets, one a guess;
     * type 1 (income) what its announced guesses paid it.
     */
    private int betRecords(Account me, GetPointCouponsRecordRequest r, GetPointCouponsRecordResponse resp) {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        List<PointCouponsRecord> all = new ArrayList<>();
        for (Guess g : guesses.values()) {
            long[] mine = g.bets.get(me.uin);
            if (mine != null && (r.iFetchRecordType == 2 || r.iFetchRecordType == 1 && mine[4] > 0)) {
                PointCouponsRecord c = newBean(PointCouponsRecord.class);
                c.pcId = g.info.llId;
                c.pcName = g.info.pcTitle;
                c.dPointCoupons = r.iFetchRecordType == 2 ? mine[0] : mine[4];
                c.iCreateTime = r.iFetchRecordType == 2 ? mine[3] : g.info.iCompleteTime;
                all.add(0, c);
            }
        }
        List<PointCouponsRecord> p = page(all, r.iSkip, PAGE);
        resp.ptList = p.toArray(new PointCouponsRecord[0]);
        resp.iCount = p.size();
        resp.iFetchRecordType = all.isEmpty() ? 0 : 1;
        resp.iSkip = r.iSkip;
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    /**
     * A bet of silver (the guess balance; the bet panel reads -463 as too little) on one option of a
     * guess that takes bets; a viewer stays with one option.
     */
    private int bet(Account me, BettingRequest r) {
        Guess g = guesses.get(r.llId);
        if (g == null || guessStatus(g) != 2 || g.room.anchor == me || r.dAmount <= 0
                || r.iChosenOption < 1 || r.iChosenOption > g.info.iBettingOptionCount) {
            return ERR_ARG;
        }
        long[] mine = g.bets.get(me.uin);
        if (mine != null && mine[1] != r.iChosenOption) {
            return ERR_ARG;
        }
        if (me.silver < r.dAmount) {
            return ERR_SILVER_OUT;
        }
        me.silver -= r.dAmount;
        if (mine == null) {
            mine = new long[]{0, r.iChosenOption, 0, 0, 0};
            g.bets.put(me.uin, mine);
        }
        mine[0] += (long) r.dAmount;
        mine[2]++;
        mine[3] = now();
        return OK;
    }

    /**
     * A subscription to a room's anchor of one of the server's subscription types, paid from the
     * caller's coins: it runs the type's days on from now or from the end of the caller's current
     * one; the caller follows the anchor when asked to; the room is told (21014).
     */
    private int subscribe(Account me, SubscribeAnchorRequest r, SubscribeAnchorResponse resp) throws JSONException {
        Room room = roomById(r.iStudioId);
        JSONObject type = null;
        JSONArray subs = settings().getJSONArray("subscriptions");
        for (int i = 0; i < subs.length(); i++) {
            if (subs.getJSONObject(i).optLong("type") == r.iSubType) {
                type = subs.getJSONObject(i);
            }
        }
        if (room == null || type == null || room.anchor == me) {
            return ERR_ARG;
        }
        double cost = type.optDouble("coin", 0);
        if (me.coins < cost) {
            return ERR_COINS_OUT;
        }
        me.coins -= cost;
        Account a = room.anchor;
        Long end = a.subscribers.get(me.uin);
        long exp = Math.max(now(), end == null ? 0 : end) + type.optLong("days") * 86400L;
        if (end == null || end < now()) {
            a.subscribedSince.put(me.uin, now());
        }
        a.subscribers.put(me.uin, exp);
        if (r.iFollow == 1 && me.follows.add(a.uin)) {
            me.followTimes.put(a.uin, now());
            addItem(me, 5, followContact(a, now(), false));
        }
        if (room.status == 1) {
            room.crystal += cost;
            JSONObject m = new JSONObject().put("SubType", r.iSubType).put("AnchorIncome", cost).put("SendEventCost", cost);
            roomPush(room, me, everyone(room), 21014, m.toString());
        }
        resp.dLeftCoin = me.coins;
        resp.iExpTime = exp;
        return OK;
    }

    /**
     * The caller's subscriptions, newest first: type 1 those to anchors, else (the app's "to me" tab, 2)
     * the users subscribed to the caller; a page from iSkip, iNextSkip equal to iSkip at the end.
     */
    private int subscriptions(Account me, GetSubscribeListRequest r, GetSubscribeListResponse resp) {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        List<SubscribeInfo> all = new ArrayList<>();
        for (Account anchor : byUin.values()) {
            for (Map.Entry<Long, Long> e : anchor.subscribers.entrySet()) {
                Account other = r.iGetType == 1 ? (e.getKey() == me.uin ? anchor : null) : (anchor == me ? byUin.get(e.getKey()) : null);
                if (other != null) {
                    SubscribeInfo info = newBean(SubscribeInfo.class);
                    info.pcUserName = other.userName;
                    info.pcNickName = other.profile.tNickName.pcBuff;
                    info.pcHeadImg = other.profile.pcSmallHeadImgUrl;
                    info.iStartTime = anchor.subscribedSince.getOrDefault(e.getKey(), 0L);
                    info.iExpTime = e.getValue();
                    info.iIdentityFlag = other.signed ? 1 : 0;
                    all.add(0, info);
                }
            }
        }
        List<SubscribeInfo> p = page(all, r.iSkip, PAGE);
        resp.ptList = p.toArray(new SubscribeInfo[0]);
        resp.iCount = p.size();
        resp.iSkip = r.iSkip;
        resp.iNextSkip = r.iSkip + p.size();
        resp.iTotalCount = all.size();
        return OK;
    }

    /** The room's guards: the server keeps the last winning bid, in office or ended. */
    private int guards(GetHistoryGuardListReq r, GetHistoryGuardListResp resp) {
        Room room = rooms.get(r.iStudioId);
        List<GuardInfo> all = new ArrayList<>();
        if (room != null && room.guard != null) {
            GuardInfo g = newBean(GuardInfo.class);
            g.iGuardUin = room.guard.uin;
            g.pcGuardUserName = room.guard.userName;
            g.pcGuardNickName = room.guard.profile.tNickName.pcBuff;
            g.pcGuardHeadImg = room.guard.profile.pcSmallHeadImgUrl;
            g.iGuardPrice = room.guardPrice;
            g.iGuardStartTime = room.guardStart;
            g.iGuardExpire = room.guardExpire;
            all.add(g);
        }
        List<GuardInfo> p = page(all, r.iOffset, PAGE);
        resp.ptList = p.toArray(new GuardInfo[0]);
        resp.iCount = p.size();
        resp.iToBeContinue = r.iOffset + p.size() < all.size() ? 1 : 0;
        return OK;
    }

    /**
     * The caller's account records of the type asked, newest first, a page from iSkipCount: 2 the coin
     * gifts it gave, 4 the gifts it received (crystal as their coins); the server keeps no other kind.
     */
    private int accountRecords(Account me, GetAccountRecordRequest r, GetAccountRecordResponse resp) throws JSONException {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        List<Parcelable> all = new ArrayList<>();
        for (Given g : given) {
            JSONObject gift = findGift(g.giftId);
            String name = gift == null ? "" : gift.optString("name");
            if (r.iFetchRecordType == 2 && g.from == me.uin) {
                GiftConsumeRecord c = newBean(GiftConsumeRecord.class);
                c.iItemId = g.giftId;
                c.pcItemName = name;
                c.iItemCount = g.count;
                c.fCoinCount = (float) g.coins;
                c.pcToNickName = byUin.get(g.to).profile.tNickName.pcBuff;
                c.iCreateTime = g.time;
                all.add(0, c);
            } else if (r.iFetchRecordType == 4 && g.to == me.uin) {
                IncomeRecord c = newBean(IncomeRecord.class);
                c.iItemId = g.giftId;
                c.pcItemName = name;
                c.iItemCount = g.count;
                c.fCrystalCount = (float) g.coins;
                c.pcFromNickName = byUin.get(g.from).profile.tNickName.pcBuff;
                c.iCreateTime = g.time;
                all.add(0, c);
            }
        }
        List<Parcelable> p = page(all, r.iSkipCount, r.iFetchCount);
        resp.ptList = new SKBuiltinBuffer_t[p.size()];
        for (int i = 0; i < p.size(); i++) {
            resp.ptList[i] = newBean(SKBuiltinBuffer_t.class);
            resp.ptList[i].pcBuff = ShadowLibJavaCallC.ObjectToBuffer(p.get(i).getClass().getSimpleName(), p.get(i));
            resp.ptList[i].iLen = resp.ptList[i].pcBuff.length;
        }
        resp.iFetchRecordType = r.iFetchRecordType;
        resp.iCount = p.size();
        resp.iNextSkipCount = r.iSkipCount + p.size();
        return OK;
    }

    /**
     * A bid for a live room's guard, paid from the bidder's coins: with no guard in office at least
     * the floor price, else the guard's price and one increment, at most the top price. The winner
     * guards the room for the guard time; the room is told (21002).
     */
    private int auctionGuard(Account me, AuctionGuardReq r, AuctionGuardResp resp) throws JSONException {
        Room room = rooms.get(r.iStudioId);
        JSONObject manage = settings().getJSONObject("studioManage");
        boolean held = room != null && room.guard != null && room.guardExpire > now();
        long min = held ? room.guardPrice + manage.optLong("guardAuctionIncr") : manage.optLong("guardFloorPrice");
        if (room == null || room.status != 1 || me == room.anchor || r.iOffer < min
                || r.iOffer > manage.optLong("guardMaxPrice")) {
            return ERR_ARG;
        }
        if (me.coins < r.iOffer) {
            return ERR_COINS_OUT;
        }
        me.coins -= r.iOffer;
        room.crystal += r.iOffer;
        room.guard = me;
        room.guardPrice = r.iOffer;
        room.guardStart = now();
        room.guardExpire = room.guardStart + manage.optLong("guardTimeLen");
        // a bid follows the anchor, as the app counts it
        if (me.follows.add(room.anchor.uin)) {
            me.followTimes.put(room.anchor.uin, now());
            addItem(me, 5, followContact(room.anchor, now(), false));
        }
        JSONObject b = new JSONObject().put("GuardUserName", me.userName).put("GuardHeadImg", me.profile.pcSmallHeadImgUrl)
                .put("GuardPrice", r.iOffer).put("GuardExpire", manage.optLong("guardTimeLen"))
                .put("GuardEventCost", r.iOffer).put("AnchorIncome", r.iOffer);
        roomPush(room, me, everyone(room), 21002, b.toString());
        resp.iStudioId = room.id;
        resp.iOffer = r.iOffer;
        resp.dLeftCoin = me.coins;
        return OK;
    }

    /** A room push of a message type whose content is the JSON body the client parses, to the given users. */
    private void roomPush(Room room, Account from, Set<Long> to, long type, String json) {
        for (Long uin : to) {
            StudioAddMsg msg = newBean(StudioAddMsg.class);
            msg.iMsgType = (int) type;
            msg.tMsgId.pcBuff = String.valueOf(nextMsg++);
            msg.iStudioId = room.id;
            msg.iFromUin = from.uin;
            msg.tMsgContent.pcBuff = json;
            msg.iCreateTime = now();
            msg.pcFromNickName = from.profile.tNickName.pcBuff;
            msg.pcFromHeadImg = from.profile.pcSmallHeadImgUrl;
            msg.iGlobalIDFlag = from == room.anchor ? 1 : 0;
            msg.iStudioIDFlag = from == room.anchor ? 2 : room.admins.contains(from.uin) ? 1 : 0;
            DataPacket packet = new DataPacket();
            packet.iResponseCmdID = LIVE_PUSH_CMD;
            packet.strResponseStructName = "StudioAddMsg";
            packet.objTemp = msg;
            livePushes.add(new Object[]{uin, packet});
        }
    }

    /** The room's anchor and members. */
    private static Set<Long> everyone(Room room) {
        Set<Long> to = new LinkedHashSet<>(room.members);
        to.add(room.anchor.uin);
        return to;
    }

    private static JSONObject goldBoxJson(Room room, GoldBox box, long status) throws JSONException {
        return new JSONObject().put("GoldBoxId", box.id).put("Status", status).put("GiftBagType", 1)
                .put("GiftCount", box.count).put("TotalPrize", box.total).put("CreateTime", box.createTime)
                .put("OpenTime", box.createTime).put("UserName", box.creator.userName)
                .put("NickName", box.creator.profile.tNickName.pcBuff)
                .put("HeadImgUrl", box.creator.profile.pcSmallHeadImgUrl).put("LiveRoomId", room.id);
    }

    /**
     * A gold box from the anchor or a member of a live room, within the room's gold box limits and
     * paid from the sender's coins; the room is told of it (21001).
     */
    private int sendGoldBox(Account me, SendGoldBoxRequest r, SendGoldBoxResponse resp) throws JSONException {
        Room room = rooms.get(r.iLiveRoomId);
        JSONObject manage = settings().getJSONObject("studioManage");
        if (room == null || room.status != 1 || (me != room.anchor && !room.members.contains(me.uin))
                || r.iReceiveCount < Math.max(1, manage.optLong("goldBoxMinRecvCount"))
                || r.iReceiveCount > manage.optLong("goldBoxMaxRecvCount") || r.iTotalGold < r.iReceiveCount
                || r.iTotalGold < manage.optLong("goldBoxMinGold") || r.iTotalGold > manage.optLong("goldBoxMaxGold")) {
            return ERR_ARG;
        }
        if (me.coins < r.iTotalGold) {
            return ERR_COINS_OUT;
        }
        me.coins -= r.iTotalGold;
        GoldBox box = new GoldBox();
        box.id = room.id + "-" + (room.boxes.size() + 1);
        box.creator = me;
        box.total = r.iTotalGold;
        box.count = r.iReceiveCount;
        box.createTime = now();
        room.boxes.put(box.id, box);
        roomPush(room, me, everyone(room), 21001, goldBoxJson(room, box, 1).toString());
        resp.llGoldBoxId = box.id;
        resp.dLeftCoin = me.coins;
        return OK;
    }

    /**
     * One share of a box for the caller (status 1, with the gold taken; 2 already taken; 3 none
     * left): the box's gold left over its shares left, the last share taking what remains. The
     * room is told when the last share is taken (21003).
     */
    private int receiveGoldBox(Account me, ReceiveGoldBoxRequest r, ReceiveGoldBoxResponse resp) throws JSONException {
        Room room = rooms.get(r.iLiveRoomId);
        GoldBox box = room == null ? null : room.boxes.get(r.llGoldBoxId);
        if (box == null) {
            return ERR_ARG;
        }
        resp.pcCreatorUserName = box.creator.userName;
        resp.pcCreatorNickName = box.creator.profile.tNickName.pcBuff;
        long taken = 0;
        for (GoldBoxReceiveRecord rec : box.records) {
            taken += rec.iTakeGold;
            if (rec.iUin == me.uin) {
                resp.iReceiveStatus = 2;
                resp.iTakeGold = rec.iTakeGold;
                return OK;
            }
        }
        long left = box.count - box.records.size();
        if (left <= 0) {
            resp.iReceiveStatus = 3;
            return OK;
        }
        GoldBoxReceiveRecord rec = newBean(GoldBoxReceiveRecord.class);
        rec.iUin = me.uin;
        rec.pcUserName = me.userName;
        rec.pcNickName = me.profile.tNickName.pcBuff;
        rec.pcSmallHeadImgUrl = me.profile.pcSmallHeadImgUrl;
        rec.iSex = me.profile.iSex;
        rec.iTakeGold = (box.total - taken) / left;
        rec.iReceiveTime = now();
        box.records.add(rec);
        me.coins += rec.iTakeGold;
        resp.iReceiveStatus = 1;
        resp.iTakeGold = rec.iTakeGold;
        if (left == 1) {
            roomPush(room, box.creator, everyone(room), 21003, goldBoxJson(room, box, 1).toString());
        }
        return OK;
    }

    /** Who took what from a box, and its luckiest taker once it is empty. */
    private int goldBoxRecords(GetGoldBoxReceiveListRequest r, GetGoldBoxReceiveListResponse resp) {
        Room room = rooms.get(r.iLiveRoomId);
        GoldBox box = room == null ? null : room.boxes.get(r.llGoldBoxId);
        if (box == null) {
            return ERR_ARG;
        }
        resp.pcCreatorUserName = box.creator.userName;
        resp.pcCreatorNickName = box.creator.profile.tNickName.pcBuff;
        resp.pcCreatorHeadImgUrl = box.creator.profile.pcSmallHeadImgUrl;
        resp.iCreatorUin = box.creator.uin;
        resp.iTotalItemCount = box.count;
        resp.iTotalGold = box.total;
        resp.iReceiveCount = box.records.size();
        resp.ptReceiveRecordList = copies(box.records.toArray(new GoldBoxReceiveRecord[0]), GoldBoxReceiveRecord.class);
        GoldBoxReceiveRecord lucky = null;
        for (GoldBoxReceiveRecord rec : box.records) {
            if (lucky == null || rec.iTakeGold > lucky.iTakeGold) {
                lucky = rec;
            }
        }
        resp.pcLuckyUser = lucky != null && box.records.size() == box.count ? lucky.pcUserName : "";
        return OK;
    }

    /**
     * The rankings by the code the ranking tabs send: 4, 5, 6 the anchors by the coins their rooms
     * got, 7, 8, 9 the users by the coins they gave, 1, 2, 3 the users by the fans they gained; each
     * for this day, week (from Monday) or month (UTC), iNextRefreshTime the end of that period.
     */
    private int rankList(GetRankListReq r, GetRankListResp resp) {
        int code = (int) r.iRankType;
        ZonedDateTime start = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS);
        ZonedDateTime next = start.plusDays(1);
        if (code == 2 || code == 5 || code == 8) {
            start = start.with(DayOfWeek.MONDAY);
            next = start.plusWeeks(1);
        } else if (code == 3 || code == 6 || code == 9) {
            start = start.withDayOfMonth(1);
            next = start.plusMonths(1);
        }
        long from = start.toEpochSecond();
        Map<Long, Double> values = new HashMap<>();
        if (code >= 4) {
            for (Given g : given) {
                if (g.time >= from) {
                    values.merge(code <= 6 ? g.to : g.from, g.coins, Double::sum);
                }
            }
        } else {
            for (Account fan : byUin.values()) {
                for (Map.Entry<Long, Long> f : fan.followTimes.entrySet()) {
                    if (f.getValue() >= from) {
                        values.merge(f.getKey(), 1.0, Double::sum);
                    }
                }
            }
        }
        List<Long> uins = new ArrayList<>(values.keySet());
        uins.sort((x, y) -> Double.compare(values.get(y), values.get(x)));
        List<RankItem> out = new ArrayList<>();
        for (Long uin : page(uins, 0, PAGE)) {
            Account a = byUin.get(uin);
            RankItem item = newBean(RankItem.class);
            item.iUin = a.uin;
            item.pcUserName = a.userName;
            item.pcNickName = a.profile.tNickName.pcBuff;
            item.pcHeadImg = a.profile.pcSmallHeadImgUrl;
            item.dValue = values.get(uin);
            item.iStudioId = a.profile.iLiveRoomId;
            item.iStudioStatus = a.room != null && a.room.status == 1 ? 1 : 0;
            out.add(item);
        }
        resp.ptList = out.toArray(new RankItem[0]);
        resp.iCount = out.size();
        resp.iPerCount = PAGE;
        resp.iNextRefreshTime = next.toEpochSecond();
        return OK;
    }

    private AnchorItem anchorItem(Account a) {
        AnchorItem item = newBean(AnchorItem.class);
        Room room = a.room;
        boolean live = room != null && room.status == 1;
        item.iUin = a.uin;
        item.pcUserName = a.userName;
        item.pcNickName = a.profile.tNickName.pcBuff;
        item.pcHeadImg = a.profile.pcSmallHeadImgUrl;
        item.iStudioId = a.profile.iLiveRoomId;
        item.iStudioStatus = live ? 1 : 0;
        item.dLiveLen = live ? now() - room.startTime : 0;
        item.dAcu = live ? room.members.size() : 0;
        item.dScore = fansOf(a).size();
        return item;
    }

    /**
     * Road to star, by the page type asked: 1 (hot) the anchors live now by audience, 2 (gaming) those
     * live now in a game by time live, 3 (famous) every anchor by fans; with the caller's place on it.
     */
    private int roadToStar(Account me, GetRoadToStarListRequest r, GetRoadToStarListResponse resp) {
        List<AnchorItem> all = new ArrayList<>();
        for (Room room : rooms.values()) {
            boolean live = room.status == 1;
            if (room.eventId > 0 && (r.iFetchType == 3 || live && (r.iFetchType != 2 || room.gameId != 0))) {
                all.add(anchorItem(room.anchor));
            }
        }
        all.sort((x, y) -> Double.compare(r.iFetchType == 1 ? y.dAcu : r.iFetchType == 2 ? y.dLiveLen : y.dScore,
                r.iFetchType == 1 ? x.dAcu : r.iFetchType == 2 ? x.dLiveLen : x.dScore));
        List<AnchorItem> p = page(all, 0, PAGE);
        resp.ptList = p.toArray(new AnchorItem[0]);
        resp.iCount = p.size();
        resp.iTotalCount = all.size();
        resp.iUinRankType = r.iFetchType;
        for (int i = 0; me != null && i < all.size(); i++) {
            if (all.get(i).iUin == me.uin) {
                resp.iUinCurrentRank = i + 1;
            }
        }
        return OK;
    }

    /** The anchors who went live within newAnchorDays (LinkSocketServer.json) of registering, newest first. */
    private int newAnchors(GetNewAnchorListResponse resp) {
        long days = settings().optLong("newAnchorDays");
        List<Account> found = new ArrayList<>();
        for (Room room : rooms.values()) {
            long reg = room.anchor.profile.iRegTime;
            if (room.eventId > 0 && now() - reg <= days * 86400) {
                found.add(room.anchor);
            }
        }
        found.sort((x, y) -> Long.compare(y.profile.iRegTime, x.profile.iRegTime));
        List<AnchorItem> out = new ArrayList<>();
        for (Account a : page(found, 0, PAGE)) {
            out.add(anchorItem(a));
        }
        resp.ptList = out.toArray(new AnchorItem[0]);
        resp.iCount = out.size();
        return OK;
    }

    /** The discover page's icons: each names the page it opens (iJumpPageId, as the client routes it). */
    private int discoverIcons(GetDiscoveryPageIconListResponse resp) throws JSONException {
        JSONArray icons = settings().getJSONArray("discoverIcons");
        resp.ptList = new DiscoveryPageIcon[icons.length()];
        for (int i = 0; i < icons.length(); i++) {
            JSONObject c = icons.getJSONObject(i);
            resp.ptList[i] = newBean(DiscoveryPageIcon.class);
            resp.ptList[i].pcName = c.optString("name");
            resp.ptList[i].iJumpPageId = c.optLong("page");
        }
        resp.iCount = icons.length();
        return OK;
    }

    private static GoodsInfo goods(JSONObject g) {
        GoodsInfo info = newBean(GoodsInfo.class);
        info.iGoodsId = g.optLong("id");
        info.iGoodsType = g.optLong("type");
        info.pcTitle = g.optString("title");
        info.pcDesc = g.optString("desc");
        info.iCoin = g.optLong("coin");
        info.iSliver = g.optLong("silver");
        info.pcParam1 = g.optString("param1");
        return info;
    }

    /** The mall's goods, a page from iSkip; iNextSkip 0 when no more follow. */
    private int goodsPage(GetMallGoodsByPageReq r, GetMallGoodsByPageResp resp) throws JSONException {
        JSONArray list = settings().getJSONArray("goods");
        List<GoodsInfo> all = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            all.add(goods(list.getJSONObject(i)));
        }
        List<GoodsInfo> p = page(all, r.iSkip, 0);
        resp.ptGoodsList = p.toArray(new GoodsInfo[0]);
        resp.iCount = p.size();
        resp.iNextSkip = r.iSkip + p.size() < all.size() ? r.iSkip + p.size() : 0;
        resp.iSystemTime = now();
        return OK;
    }

    /** Goods are paid from the buyer's coins (iPayType 1) or silver (2); a short balance buys nothing. */
    private int buyGoods(Account me, BuyGoodsReq r, BuyGoodsResp resp) throws JSONException {
        JSONArray list = settings().getJSONArray("goods");
        JSONObject g = null;
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optLong("id") == r.iGoodsId) {
                g = list.getJSONObject(i);
            }
        }
        if (g == null) {
            return ERR_ARG;
        }
        boolean silver = r.iPayType == 2;
        double cost = silver ? g.optLong("silver") : g.optLong("coin");
        if (silver ? me.silver < cost : me.coins < cost) {
            return silver ? ERR_SILVER_OUT : ERR_COINS_OUT;
        }
        if (silver) {
            me.silver -= cost;
        } else {
            me.coins -= cost;
        }
        wealthChanged(me);
        GoodsInfo own = goods(g);
        own.pcRecordId = UUID.randomUUID().toString();
        own.iValidateUnit = 4;   // the data file gives goods no time limit: they last
        own.iStatus = 1;
        me.goods.add(0, own);
        resp.iGoodsId = r.iGoodsId;
        resp.pcRecordId = own.pcRecordId;
        resp.tWealthInfo.dBalance = me.coins;
        resp.tWealthInfo.dTotalSilver = me.silver;
        return OK;
    }

    /**
     * The caller's goods of the type asked (0: any), only those in use when iStatus asks 2, a page
     * from iSkip; with the record of that type in use (none: the default).
     */
    private int myGoods(Account me, GetMyGoodsReq r, GetMyGoodsResp resp) {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        List<GoodsInfo> all = new ArrayList<>();
        for (GoodsInfo g : me.goods) {
            if ((r.iType == 0 || g.iGoodsType == r.iType) && (r.iStatus == 0 || g.iStatus == r.iStatus)) {
                all.add(g);
            }
            if (g.iGoodsType == r.iType && g.iStatus == 2) {
                resp.pcUsingGoodsRecordId = g.pcRecordId;
            }
        }
        List<GoodsInfo> p = page(all, r.iSkip, 0);
        resp.ptGoodsList = p.toArray(new GoodsInfo[0]);
        resp.iCount = p.size();
        resp.iNextSkip = r.iSkip + p.size() < all.size() ? r.iSkip + p.size() : 0;
        resp.iType = r.iType;
        resp.iSystemTime = now();
        return OK;
    }

    /** The caller puts one of its goods records in use in place of the type's one in use; goods id 0 is the default. */
    private int useGoods(Account me, UseMyGoodsReq r, UseMyGoodsResp resp) {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        GoodsInfo used = null;
        for (GoodsInfo g : me.goods) {
            used = g.pcRecordId.equals(r.pcRecordId) ? g : used;
        }
        if (r.iGoodsId != 0 && used == null) {
            return ERR_ARG;
        }
        for (GoodsInfo g : me.goods) {
            if (g.iGoodsType == r.iGoodsType) {
                g.iStatus = g == used ? 2 : 1;
            }
        }
        resp.iGoodsId = r.iGoodsId;
        resp.pcRecordId = r.pcRecordId;
        resp.iGoodsType = r.iGoodsType;
        return OK;
    }

    /** The anchor's fan medal. Its name stands once set (1; 0 is "under review", which locks it): no review here, renames free. */
    private int fanMedal(Account me, Response resp) {
        FanMedalInfo m = newBean(FanMedalInfo.class);
        m.iMedalId = me.uin;
        m.pcShowNickName = me.medalName;
        m.iGoodsId = me.medalGoodsId;
        m.pcAnchorNickName = me.profile.tNickName.pcBuff;
        if (resp instanceof GetMyFanClubMedalInfoResp) {
            ((GetMyFanClubMedalInfoResp) resp).tMyFanMedalInfo = m;
            ((GetMyFanClubMedalInfoResp) resp).iStatus = 1;
            ((GetMyFanClubMedalInfoResp) resp).pcVerifyShowNickName = me.medalName;
        } else {
            ((SetMyFanClubMedalInfoResp) resp).tMyFanMedalInfo = m;
            ((SetMyFanClubMedalInfoResp) resp).iStatus = 1;
            ((SetMyFanClubMedalInfoResp) resp).pcVerifyShowNickName = me.medalName;
        }
        return OK;
    }

    private int setFanMedal(Account me, SetMyFanClubMedalInfoReq r, Response resp) {
        if (empty(r.pcShowNickName)) {
            return ERR_ARG;
        }
        me.medalName = r.pcShowNickName;
        me.medalGoodsId = r.iGoodsId;
        return fanMedal(me, resp);
    }

    /** Go-live settings: the room's last cover and the speed-test nodes, all at this machine. */
    private int preStartConf(Account me, GetPreStartLiveConfResp resp) throws JSONException {
        int nodes = settings().optInt("speedTestNodes");
        resp.ptSpeedRtmpList = new SKBuiltinString_t[nodes];
        for (int i = 0; i < nodes; i++) {
            resp.ptSpeedRtmpList[i] = new SKBuiltinString_t();
            resp.ptSpeedRtmpList[i].pcBuff = SpeedTestNode.address(i);
        }
        resp.iSpeedCount = nodes;
        JSONArray tags = settings().getJSONArray("liveTags");
        resp.ptTagList = new LiveTag[tags.length()];
        for (int i = 0; i < tags.length(); i++) {
            resp.ptTagList[i] = newBean(LiveTag.class);
            resp.ptTagList[i].iTagId = tags.getJSONObject(i).optLong("id");
            resp.ptTagList[i].pcName = tags.getJSONObject(i).optString("name");
            resp.ptTagList[i].iTagType = 1;
        }
        resp.iTagCount = tags.length();
        // bit 1: a signed anchor (who may set a cover)
        resp.iGlobalIDFlag = me != null && me.signed ? 1 : 0;
        if (me != null && me.room != null) {
            resp.pcLastLiveCover = me.room.cover;
        }
        return OK;
    }

    /** The caller's lives started in the asked month (UTC), newest first, a page from iSkip. */
    private int liveShows(Account me, GetLiveShowInfoListReq r, GetLiveShowInfoListResp resp) {
        if (me == null) {
            return ERR_ACCESS_DENIED;
        }
        List<LiveShowInfo> all = newestWhere(videos.values(), v -> {
            ZonedDateTime at = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(v.show.iOpenTime), ZoneOffset.UTC);
            return v.room.anchor == me && at.getYear() == r.iYear && at.getMonthValue() == r.iMonth;
        }, v -> v.show);
        List<LiveShowInfo> p = page(all, r.iSkip, PAGE);
        resp.ptList = p.toArray(new LiveShowInfo[0]);
        resp.iCount = p.size();
        resp.iNextSkip = nextSkip(r.iSkip, p.size(), all.size());
        return OK;
    }

    /** The summary of the room's last live (the summary screen asks with event 0), from the room's own data. */
    private int transcripts(Account me, GetLiveTranscriptsRequest r, GetLiveTranscriptsResponse resp) {
        Room room = rooms.get(r.iStudioId);
        if (room == null) {
            return ERR_ARG;
        }
        long end = room.status == 1 ? now() : room.lastEnd;
        resp.iStudioId = room.id;
        resp.iVideoId = room.eventId;
        resp.iDuration = Math.max(0, end - room.startTime);
        resp.iCumulativeNum = room.viewers.size();
        resp.iHighestNum = room.peak;
        resp.iAddFans = Math.max(0, fansOf(room.anchor).size() - room.fansAtStart);
        resp.fGetCrystal = (float) room.crystal;
        resp.tVideoInfo.iVideoId = room.eventId;
        resp.tVideoInfo.iLength = resp.iDuration;
        resp.tVideoInfo.pcVideoTitle = room.title;
        resp.tVideoInfo.pcVideoCover = room.cover;
        resp.tVideoInfo.iViewCount = room.viewers.size();
        resp.tVideoInfo.iRoomID = room.id;
        resp.tVideoInfo.pcAdminUserName = room.anchor.userName;
        resp.tVideoInfo.pcAdminNickName = room.anchor.profile.tNickName.pcBuff;
        resp.tVideoInfo.tInteractInfo.iVideoId = room.eventId;
        resp.tVideoInfo.tInteractInfo.iCommentCount = room.messages.size();
        return OK;
    }

    private int roomProfile(Account me, GetLiveRoomProfileRequest r, GetLiveRoomProfileResponse resp) {
        Room room = roomById(r.iLiveRoomId);
        if (room == null) {
            return ERR_ARG;
        }
        resp.tRoomInfo = roomItem(room);
        resp.iIsLiveVideo = room.status == 1 ? 1 : 0;
        return OK;
    }

    private int videoProfile(GetHistoryVideoProfileRequest r, GetHistoryVideoProfileResponse resp) {
        Video video = videos.get(r.iVideoId);
        if (video == null) {
            return ERR_ARG;
        }
        resp.tVideoInfo = videoItem(video);
        return OK;
    }

    /**
     * A comment on a replay or a clip (iOptType 1), or a reply under one of its comments (2); the
     * answer carries the new id and the number of comments the video now has.
     */
    private int videoComment(Account me, CommentRequest r, CommentResponse resp) {
        List<HistoryVideoCommentInfo> list = videoComments.computeIfAbsent(r.iVideoId, k -> new ArrayList<>());
        HistoryVideoCommentInfo parent = null;
        for (HistoryVideoCommentInfo c : list) {
            if (c.iCommentId == r.iCommentId) {
                parent = c;
            }
        }
        if ((!videos.containsKey(r.iVideoId) && !clips.containsKey(r.iVideoId)) || empty(r.pcContent)
                || (r.iOptType == 2 && parent == null)) {
            return ERR_ARG;
        }
        long id = nextComment++;
        if (r.iOptType == 2) {
            ReplyCommentInfo reply = newBean(ReplyCommentInfo.class);
            reply.iUin = me.uin;
            reply.iCommentId = parent.iCommentId;
            reply.iReplyCommentId = id;
            reply.pcContent = r.pcContent;
            reply.pcUserName = me.userName;
            reply.pcNickName = me.profile.tNickName.pcBuff;
            reply.pcHeadImg = me.profile.pcSmallHeadImgUrl;
            reply.iCreateTime = now();
            Account to = byUin.get(r.iReplyUin);
            reply.pcWithUsername = to != null ? to.userName : "";
            reply.pcWithNickname = r.pcReplyNickName;
            reply.iReplyUin = r.iReplyUin;
            reply.iReplyedCommentId = r.iReplyCommentId;
            List<ReplyCommentInfo> replies = new ArrayList<>(java.util.Arrays.asList(parent.ptReplyList));
            replies.add(reply);
            parent.ptReplyList = replies.toArray(new ReplyCommentInfo[0]);
            parent.iReplyCount = parent.iAllReplyCount = replies.size();
            resp.iCommentId = parent.iCommentId;
            resp.iReplyId = id;
        } else {
            HistoryVideoCommentInfo c = newBean(HistoryVideoCommentInfo.class);
            c.iCommentId = id;
            c.iUin = me.uin;
            c.iCreateTime = now();
            c.pcContent = r.pcContent;
            c.pcUserName = me.userName;
            c.pcNickName = me.profile.tNickName.pcBuff;
            c.pcSmallImgUrl = me.profile.pcSmallHeadImgUrl;
            c.ptReplyList = new ReplyCommentInfo[0];
            list.add(0, c);
            resp.iCommentId = id;
        }
        resp.iCommentNumber = list.size();
        return OK;
    }

    /**
     * A replay's or clip's comments, newest first, iTake of them older than the cursor iCommentId
     * (0: from the newest); each carries its first reply inline and the count of all its replies.
     */
    private int videoComments(GetHistoryVideoCommentReq r, GetHistoryVideoCommenResp resp) {
        List<HistoryVideoCommentInfo> all = videoComments.getOrDefault(r.iVideoId, Collections.emptyList());
        List<HistoryVideoCommentInfo> out = new ArrayList<>();
        long take = r.iTake > 0 ? r.iTake : PAGE;
        boolean more = false;
        for (HistoryVideoCommentInfo c : all) {
            if (r.iCommentId == 0 || c.iCommentId < r.iCommentId) {
                if (out.size() == take) {
                    more = true;
                    break;
                }
                HistoryVideoCommentInfo copy = ShadowLibJavaCallC.copy(c);
                copy.ptReplyList = java.util.Arrays.copyOf(copy.ptReplyList, Math.min(1, copy.ptReplyList.length));
                copy.iReplyCount = copy.ptReplyList.length;
                out.add(copy);
            }
        }
        resp.ptList = out.toArray(new HistoryVideoCommentInfo[0]);
        resp.iCount = out.size();
        resp.iMinCommentId = more ? out.get(out.size() - 1).iCommentId : 0;
        resp.iAllCommentCount = all.size();
        return OK;
    }

    /**
     * A comment's replies after the last one shown (iMinReplyCommentId), oldest first, iTake of
     * them; iMinReplyCommentId answers the cursor for the next page, 0 on the last.
     */
    private int videoReplies(GetHistoryVideoReplyCommentsReq r, GetHistoryVideoReplyCommentsResp resp) {
        HistoryVideoCommentInfo parent = null;
        for (HistoryVideoCommentInfo c : videoComments.getOrDefault(r.iVideoId, Collections.emptyList())) {
            if (c.iCommentId == r.iCommentId) {
                parent = c;
            }
        }
        if (parent == null) {
            return ERR_ARG;
        }
        List<ReplyCommentInfo> out = new ArrayList<>();
        long take = r.iTake > 0 ? r.iTake : PAGE;
        boolean more = false;
        for (ReplyCommentInfo reply : parent.ptReplyList) {
            if (reply.iReplyCommentId > r.iMinReplyCommentId) {
                if (out.size() == take) {
                    more = true;
                    break;
                }
                out.add(ShadowLibJavaCallC.copy(reply));
            }
        }
        resp.iVideoId = r.iVideoId;
        resp.iVideoType = r.iVideoType;
        resp.iCommentId = r.iCommentId;
        resp.ptReplyList = out.toArray(new ReplyCommentInfo[0]);
        resp.iReplyCount = out.size();
        resp.iMinReplyCommentId = more ? out.get(out.size() - 1).iReplyCommentId : 0;
        return OK;
    }

    /** A user's history videos, newest first, with the user's room as it is now; iEndFlag 1 on the last page. */
    private int roomVideos(GetRoomVideoListRequest r, GetRoomVideoListResponse resp) {
        Account a = find(r.pcUserName, 0);
        if (a == null) {
            return ERR_NO_USER_PROFILE;
        }
        List<HistoryVideoItem> all = newestWhere(videos.values(), v -> v.room.anchor == a, this::videoItem);
        List<HistoryVideoItem> p = page(all, r.iSkip, r.iTake);
        resp.ptHistoryVideoList = p.toArray(new HistoryVideoItem[0]);
        resp.iHistoryVideoCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        resp.iEndFlag = resp.iNextSkip >= all.size() ? 1 : 0;
        resp.tAnchorInfo = anchorInfo(a);
        return OK;
    }

    /** The history videos of a game or tag (as roomList matches them; 0 any), newest first; no uploaded videos. */
    private int gameVideos(VideoListRequest r, VideoListResponse resp) {
        List<HistoryVideoItem> all = newestWhere(videos.values(), v -> inGameOrTag(v.gameId, v.tagId, r.iGameId, r.iTagId), this::videoItem);
        List<HistoryVideoItem> p = page(all, r.iHistoryVideoSkip, r.iHistoryVideoTake);
        resp.ptHistoryVideoList = p.toArray(new HistoryVideoItem[0]);
        resp.iHistoryVideoCount = p.size();
        resp.iNextHistoryVideoSkip = r.iHistoryVideoSkip + p.size() < all.size() ? r.iHistoryVideoSkip + p.size() : 0;
        return OK;
    }

    private static String previewUrl(long roomId, long videoId, long token) {
        return LOCAL + "/clip/preview/" + roomId + "_" + videoId + "_" + token + ".m3u8";
    }

    /**
     * Clips by op type, as the room's clip control sends them: 1 (from a live) and 3 (from a replay)
     * cut a preview, ready at once, told to the caller by a clip-ready push (live IM type 21018);
     * 2 and 4 save the caller's last preview under the name given.
     */
    private int clipVideo(Account me, ClipVideoRequest r, ClipVideoResponse resp) throws JSONException {
        Room room = rooms.get(r.iRoomId);
        Video video = videos.get(r.iVideoId);
        if (room == null || (r.iOpType == 1 && room.status != 1) || (r.iOpType == 3 && video == null)) {
            return ERR_ARG;
        }
        long videoId = r.iOpType <= 2 ? room.eventId : r.iVideoId;
        if (r.iOpType == 1 || r.iOpType == 3) {
            long length = r.iClipLength > 0 ? r.iClipLength : 30;
            previews.put(me.uin, new long[]{room.id, videoId, r.iClipToken, Math.max(0, r.iBeginPoint - length), length});
            resp.pcPreviewUrl = previewUrl(room.id, videoId, r.iClipToken);
            resp.iOverTime = settings().getJSONObject("clip").optLong("previewSeconds");
            JSONObject ready = new JSONObject();
            ready.put("ClipToken", r.iClipToken);
            ready.put("StudioId", room.id);
            ready.put("VideoId", r.iVideoId);
            ready.put("ShowId", room.eventId);
            ready.put("Uin", me.uin);
            ready.put("sClipUrl", resp.pcPreviewUrl);
            ready.put("Apphls", resp.pcPreviewUrl);
            ready.put("sClipCoverImg", room.cover);
            ready.put("RetCode", 0);
            StudioAddMsg msg = newBean(StudioAddMsg.class);
            msg.iMsgType = 21018;
            msg.tMsgId.pcBuff = String.valueOf(nextMsg++);
            msg.iStudioId = room.id;
            msg.tMsgContent.pcBuff = ready.toString();
            msg.iCreateTime = now();
            DataPacket packet = new DataPacket();
            packet.iResponseCmdID = LIVE_PUSH_CMD;
            packet.strResponseStructName = "StudioAddMsg";
            packet.objTemp = msg;
            livePushes.add(new Object[]{me.uin, packet});
            return OK;
        }
        long[] preview = previews.get(me.uin);
        if (preview == null || preview[0] != room.id) {
            return ERR_CLIP_EXPIRED;
        }
        Clip clip = new Clip();
        clip.gameId = room.gameId;
        clip.tagId = room.tagId;
        ClipInfo c = clip.info = newBean(ClipInfo.class);
        c.iClipId = nextClip++;
        c.iVideoId = preview[1];
        c.iLength = preview[4];
        c.iStartPosition = preview[3];
        c.iEndPosition = preview[3] + preview[4];
        c.pcVideoTitle = empty(r.pcClipName) ? room.title : r.pcClipName;
        c.pcVideoCover = room.cover;
        c.pcVideoUrl = c.pcClipUrl = c.pcApphls = c.pcWebhls = LOCAL + "/clip/" + c.iClipId + ".m3u8";
        c.pcAnchorUserName = room.anchor.userName;
        c.pcAnchorNickName = room.anchor.profile.tNickName.pcBuff;
        c.pcAnchorHeadImg = room.anchor.profile.pcSmallHeadImgUrl;
        c.pcAnchorLinkId = room.anchor.profile.pcLinkId;
        c.iRoomId = room.id;
        c.iCreateTime = now();
        c.pcLang = room.lang;
        clips.put(c.iClipId, clip);
        previews.remove(me.uin);
        resp.iRoomId = room.id;
        resp.iVideoId = c.iVideoId;
        resp.iClipId = c.iClipId;
        resp.pcClipName = c.pcVideoTitle;
        resp.pcClipCover = c.pcVideoCover;
        resp.iClipLength = c.iLength;
        resp.pcPreviewUrl = previewUrl(room.id, preview[1], preview[2]);
        resp.pcAppHls = c.pcApphls;
        return OK;
    }

    private ClipInfo clipInfo(Clip clip) {
        ClipInfo c = ShadowLibJavaCallC.copy(clip.info);
        Account a = byUserName.get(c.pcAnchorUserName);
        c.iAnchorFansCount = a == null ? 0 : fansOf(a).size();
        return c;
    }

    private int clipProfile(GetClipProfileRequest r, GetClipProfileResponse resp) {
        Clip clip = clips.get(r.iClipId);
        if (clip == null) {
            return ERR_ARG;
        }
        resp.tClipInfo = clipInfo(clip);
        return OK;
    }

    /** An anchor's clips, newest first; iEndFlag 1 on the last page. */
    private int userClips(GetUserClipListRequest r, GetUserClipListResponse resp) {
        List<ClipInfo> all = newestWhere(clips.values(), c -> c.info.pcAnchorUserName.equals(r.pcUserName), this::clipInfo);
        List<ClipInfo> p = page(all, r.iSkip, r.iTake);
        resp.ptClipList = p.toArray(new ClipInfo[0]);
        resp.iClipCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        resp.iEndFlag = resp.iNextSkip >= all.size() ? 1 : 0;
        return OK;
    }

    /** The clips of a game or tag (as roomList matches them; 0 any), newest first; iNextSkip 0 when no more follow. */
    private int gameClips(ClipListRequest r, ClipListResponse resp) {
        List<ClipInfo> all = newestWhere(clips.values(), c -> inGameOrTag(c.gameId, c.tagId, r.iGameId, r.iTagId), this::clipInfo);
        List<ClipInfo> p = page(all, r.iSkip, PAGE);
        resp.ptClipList = p.toArray(new ClipInfo[0]);
        resp.iClipCount = p.size();
        resp.iNextSkip = r.iSkip + p.size() < all.size() ? r.iSkip + p.size() : 0;
        return OK;
    }

    /** The live's stream addresses again (the app asks when its address has timed out). */
    private int recvRtmp(Account me, GetRecvRtmpByResolutionReq r, GetRecvRtmpByResolutionResp resp) {
        Room room = rooms.get(r.iStudioId);
        if (room == null) {
            return ERR_ARG;
        }
        if (room.status == 1) {
            resp.ptDefaultRecvRtmp = new SKBuiltinString_t[]{new SKBuiltinString_t()};
            resp.ptDefaultRecvRtmp[0].pcBuff = stream(room);
            resp.iDefaultRecvRtmpCount = 1;
            RecvRtmpResolution hls = newBean(RecvRtmpResolution.class);
            hls.pcResolutionName = hls.pcResolutionDesc = room.clarity;
            hls.pcApphls = hls.pcResolutionHls = hls.pcWebhls = playback(room);
            resp.ptRecvRtmpResolutionList = new RecvRtmpResolution[]{hls};
            resp.iRecvRtmpResolutionCount = 1;
            resp.pcDefaultRecvRtmpResolution = room.clarity;
            resp.iLiveSdkType = room.sdkType;
        }
        resp.pcChannelId = room.sdkType == 1 ? String.valueOf(room.id) : "";
        resp.iAnchorUid = (int) room.anchor.uin;
        resp.iUid = me != null ? (int) me.uin : 0;
        return OK;
    }

    private int roomList(LiveRoomListRequest r, LiveRoomListResponse resp) {
        List<Room> all = new ArrayList<>();
        for (Room room : liveRooms()) {
            // games and tags share one id space: the app asks for a game's channel by the game as iTagId
            if (inGameOrTag(room.gameId, room.tagId, r.iGameId, r.iTagId) && inLang(room, r.pcQueryLang)) {
                all.add(room);
            }
        }
        List<Room> p = page(all, r.iSkip, r.iTake);
        resp.ptRoomList = roomItems(p);
        resp.iRoomCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    /** A room in the asked language, or any room when the query is empty or all ("lang_all", LiveApi.ALL_LANG_CODE). */
    private static boolean inLang(Room room, String lang) {
        return empty(lang) || "lang_all".equals(lang) || lang.equals(room.lang);
    }

    /** Query type bits as the client sends them: 4 every game (go-live picker, game list), 1 the hot games (hot tab's row). */
    private int liveLine(LiveLineRequest r, LiveLineResponse resp) throws JSONException {
        if ((r.iQueryType & 5) != 0) {
            games(r, resp, (r.iQueryType & 4) == 0);
        }
        List<Room> live = liveRooms();
        live.removeIf(room -> !inLang(room, r.pcQueryLang));
        List<Room> hot = new ArrayList<>(live);
        Collections.sort(hot, (x, y) -> Integer.compare(y.members.size(), x.members.size()));
        List<Room> fresh = new ArrayList<>(live);
        Collections.sort(fresh, (x, y) -> Long.compare(y.startTime, x.startTime));
        resp.ptHotRoomList = roomItems(hot);
        resp.iHotRoomCount = hot.size();
        resp.ptNewRoomList = roomItems(fresh);
        resp.iNewRoomCount = fresh.size();
        resp.iAllLiveRoomCount = live.size();
        return OK;
    }

    /**
     * The games (LinkSocketServer.json; only the hot ones when asked) matching the keyword, each with
     * its rooms live now, a page from the cursor iGameSkip (-1: the first page); iNextGameSkip 0 when
     * no more follow.
     */
    private void games(LiveLineRequest r, LiveLineResponse resp, boolean hotOnly) throws JSONException {
        JSONArray all = settings().getJSONArray("games");
        String key = r.pcGameKeyWord == null ? "" : r.pcGameKeyWord.toLowerCase();
        List<GameInfo> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if ((key.isEmpty() || matches(g.optString("name"), key)) && (!hotOnly || g.optLong("hot") == 1)) {
                GameInfo info = newBean(GameInfo.class);
                info.iGameId = g.optLong("id");
                info.pcGameName = g.optString("name");
                info.iHotFlag = g.optLong("hot");
                info.iScreenMode = g.optLong("screenMode");
                for (Room room : liveRooms()) {
                    info.iStatisObjCount += room.gameId == info.iGameId ? 1 : 0;
                }
                found.add(info);
            }
        }
        int skip = Math.max(0, r.iGameSkip);
        List<GameInfo> p = page(found, skip, PAGE);
        resp.ptGameList = p.toArray(new GameInfo[0]);
        resp.iGameCount = p.size();
        resp.iAllGameCount = found.size();
        resp.iNextGameSkip = skip + p.size() < found.size() ? skip + p.size() : 0;
    }

    /** The game categories (LinkSocketServer.json), all on the first level. */
    private int gameCategories(GetGameCategoryItemListResponse resp) throws JSONException {
        JSONArray all = settings().getJSONArray("gameCategories");
        resp.ptList = new GameCategoryItem[all.length()];
        for (int i = 0; i < all.length(); i++) {
            resp.ptList[i] = newBean(GameCategoryItem.class);
            resp.ptList[i].iCategoryId = all.getJSONObject(i).optLong("id");
            resp.ptList[i].pcName = all.getJSONObject(i).optString("name");
            resp.ptList[i].iLevel = 1;
        }
        resp.iCount = all.length();
        return OK;
    }

    /** The games of a category (0: every game), a page from iSkip; iNextSkip 0 when no more follow. */
    private int gameItems(GetGameItemListRequest r, GetGameItemListResponse resp) throws JSONException {
        JSONArray all = settings().getJSONArray("games");
        List<GameItem> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if (r.iGameCategoryId == 0 || g.optLong("category") == r.iGameCategoryId) {
                GameItem item = newBean(GameItem.class);
                item.iGameId = g.optLong("id");
                item.pcGameName = g.optString("name");
                found.add(item);
            }
        }
        List<GameItem> p = page(found, r.iSkip, PAGE);
        resp.ptGameList = p.toArray(new GameItem[0]);
        resp.iCount = p.size();
        resp.iNextSkip = r.iSkip + p.size() < found.size() ? r.iSkip + p.size() : 0;
        return OK;
    }

    private int languages(GetLiveLangListResp resp) throws JSONException {
        JSONArray all = settings().getJSONArray("languages");
        resp.ptLiveLangList = new LiveLang[all.length()];
        for (int i = 0; i < all.length(); i++) {
            resp.ptLiveLangList[i] = newBean(LiveLang.class);
            resp.ptLiveLangList[i].pcLang = all.getJSONObject(i).optString("lang");
            resp.ptLiveLangList[i].pcLangDesc = all.getJSONObject(i).optString("desc");
        }
        resp.iLiveLangCount = all.length();
        return OK;
    }

    /** The account's followed games (query 1), else the hot games of LinkSocketServer.json a first run offers. */
    private int userGames(Account me, GetUserGamesRequest r, GetUserGamesResponse resp) throws JSONException {
        JSONArray all = settings().getJSONArray("games");
        List<UserGameItem> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            boolean followed = me.games.contains(g.optLong("id"));
            if (r.iQueryType == 1 ? followed : g.optLong("hot") == 1) {
                UserGameItem item = newBean(UserGameItem.class);
                item.iGameId = g.optLong("id");
                item.pcGameName = g.optString("name");
                item.iIsFollow = followed ? 1 : 0;
                item.iIsRecommend = g.optLong("hot");
                out.add(item);
            }
        }
        resp.ptGameList = out.toArray(new UserGameItem[0]);
        resp.iCount = out.size();
        return OK;
    }

    /** Follows (op 1) or drops (op 2) games; answers the anchors live in the followed ones. */
    private int setUserGames(Account me, SetUserGamesRequest r, SetUserGamesResponse resp) {
        for (long id : r.piGameId == null ? new long[0] : r.piGameId) {
            if (r.iOpType == 2) {
                me.games.remove(id);
            } else {
                me.games.add(id);
            }
        }
        List<RecommendAnchorItem> anchors = new ArrayList<>();
        for (Room room : liveRooms()) {
            if (room.anchor != me && me.games.contains(room.gameId)) {
                RecommendAnchorItem a = newBean(RecommendAnchorItem.class);
                a.pcUserName = room.anchor.userName;
                a.pcNickName = room.anchor.profile.tNickName.pcBuff;
                a.pcHeadImg = room.anchor.profile.pcSmallHeadImgUrl;
                a.iGameId = room.gameId;
                anchors.add(a);
            }
        }
        resp.ptRecommendAnchorList = anchors.toArray(new RecommendAnchorItem[0]);
        resp.iRecommendCount = anchors.size();
        return OK;
    }

    /** The system head images by game (LinkSocketServer.json), served at this machine; a page of games from iSkip. */
    private int headImages(GetSysHeadImgRequest r, GetSysHeadImgResponse resp) throws JSONException {
        JSONArray games = settings().getJSONArray("games"), heads = settings().getJSONArray("headImages");
        List<GameHeadImgItem> all = new ArrayList<>();
        for (int i = 0; i < heads.length(); i++) {
            JSONObject h = heads.getJSONObject(i);
            GameHeadImgItem item = newBean(GameHeadImgItem.class);
            item.iGameId = h.optLong("gameId");
            for (int k = 0; k < games.length(); k++) {
                if (games.getJSONObject(k).optLong("id") == item.iGameId) {
                    item.pcGameName = games.getJSONObject(k).optString("name");
                }
            }
            JSONArray images = h.getJSONArray("images");
            item.ptHeadImgList = new SysHeadImgItem[images.length()];
            for (int k = 0; k < images.length(); k++) {
                item.ptHeadImgList[k] = newBean(SysHeadImgItem.class);
                item.ptHeadImgList[k].pcSmallHeadImgUrl = item.ptHeadImgList[k].pcBigHeadImgUrl = LOCAL + "/heads/" + images.getString(k);
            }
            item.iHeadImgCount = images.length();
            all.add(item);
        }
        List<GameHeadImgItem> p = page(all, r.iSkip, 0);
        resp.ptGameList = p.toArray(new GameHeadImgItem[0]);
        resp.iGameCount = p.size();
        resp.iNewSkip = (int) nextSkip(r.iSkip, p.size(), all.size());
        return OK;
    }

    /**
     * The stickers of a room's panel, page by page: the general ones (fetch type 1) named in
     * LinkSocketServer.json; an anchor's own (type 2) are none, as no request here adds them.
     */
    private int stickers(GetStickerListRequest r, GetStickerListResponse resp) throws JSONException {
        JSONObject set = settings().getJSONObject("stickers");
        JSONArray names = r.iFetchType == 1 ? set.getJSONArray("general") : new JSONArray();
        List<StickerItem> all = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            StickerItem item = newBean(StickerItem.class);
            item.iId = i + 1;
            item.iFetchType = 1;
            item.pcStickerName = "[" + names.getString(i) + "]";
            item.pcStickerUrl = LOCAL + "/stickers/" + names.getString(i) + ".png";
            all.add(item);
        }
        List<StickerItem> p = page(all, r.iSkip, 0);
        resp.ptList = p.toArray(new StickerItem[0]);
        resp.iCount = p.size();
        resp.iSkip = r.iSkip;
        resp.iNextSkip = nextSkip(r.iSkip, p.size(), all.size());
        resp.iRefleshInterval = set.getLong("refreshInterval");
        return OK;
    }

    /**
     * The languages (LinkSocketServer.json) a list can be filtered by, each with its rooms live now in
     * the game or tag iDataId (0: any) when the live list asks (iQueryType 1).
     */
    private int langList(GetLangListRequest r, GetLangListResponse resp) throws JSONException {
        JSONArray all = settings().getJSONArray("languages");
        resp.ptLangList = new LangStatisItem[all.length()];
        for (int i = 0; i < all.length(); i++) {
            LangStatisItem item = newBean(LangStatisItem.class);
            item.pcLang = all.getJSONObject(i).optString("lang");
            item.pcLangName = all.getJSONObject(i).optString("desc");
            for (Room room : r.iQueryType == 1 ? liveRooms() : new ArrayList<Room>()) {
                if (item.pcLang.equals(room.lang) && (r.iDataId == 0 || room.gameId == r.iDataId || room.tagId == r.iDataId)) {
                    item.iObjCount++;
                }
            }
            resp.ptLangList[i] = item;
        }
        resp.iLangCount = all.length();
        return OK;
    }

    /**
     * The discover page's live lines: one category per game (LinkSocketServer.json) with rooms live in
     * it in the language asked, as hot anchors (iDataType 1), a page from iGameCategorySkip;
     * iNextGameCategorySkip 0 when no more follow.
     */
    private int gameRooms(GetAnchorTagLiveLineRequest r, GetAnchorTagLiveLineResponse resp) throws JSONException {
        JSONArray games = settings().getJSONArray("games");
        List<GameStudioCategory> all = new ArrayList<>();
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            List<Room> live = new ArrayList<>();
            for (Room room : liveRooms()) {
                if (room.gameId == g.optLong("id") && inLang(room, r.pcQueryLang)) {
                    live.add(room);
                }
            }
            if (!live.isEmpty()) {
                GameStudioCategory c = newBean(GameStudioCategory.class);
                c.iGameId = g.optLong("id");
                c.pcGameName = g.optString("name");
                c.iDataType = 1;
                c.ptLiveRoomList = roomItems(live);
                c.iLiveRoomCount = live.size();
                c.iAllDataCount = live.size();
                c.pcReturnLang = r.pcQueryLang;
                all.add(c);
            }
        }
        int skip = Math.max(0, r.iGameCategorySkip);
        List<GameStudioCategory> p = page(all, skip, PAGE);
        resp.ptGameStudioCategoryList = p.toArray(new GameStudioCategory[0]);
        resp.iGameCategoryCount = p.size();
        resp.iNextGameCategorySkip = skip + p.size() < all.size() ? skip + p.size() : 0;
        return OK;
    }

    private int recommend(RecommendLiveRoomsRequest r, RecommendLiveRoomsResponse resp) {
        List<Room> all = new ArrayList<>();
        for (Room room : liveRooms()) {
            if (room.id != r.iSkipLiveRoomId && (r.iGameId == 0 || room.gameId == r.iGameId)) {
                all.add(room);
            }
        }
        List<Room> p = page(all, 0, r.iTake);
        resp.ptRoomList = roomItems(p);
        resp.iRoomCount = p.size();
        return OK;
    }

    private static boolean matches(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    private int search(SearchRequest r, SearchResponse resp) {
        String key = r.pcKeyWord == null ? "" : r.pcKeyWord.toLowerCase();
        if (key.isEmpty()) {
            return OK;
        }
        List<Room> roomsFound = new ArrayList<>();
        for (Room room : liveRooms()) {
            if (matches(room.title, key) || matches(room.anchor.profile.tNickName.pcBuff, key)) {
                roomsFound.add(room);
            }
        }
        List<SearchContactItem> users = new ArrayList<>();
        for (Account a : byUin.values()) {
            if (matches(a.profile.tNickName.pcBuff, key) || matches(a.userName, key)) {
                SearchContactItem s = newBean(SearchContactItem.class);
                s.tUserName.pcBuff = a.userName;
                s.tNickName.pcBuff = a.profile.tNickName.pcBuff;
                s.iSex = a.profile.iSex;
                s.pcSignature = a.profile.pcSignature;
                s.pcBigImgUrl = a.profile.pcBigHeadImgUrl;
                s.pcSmallImgUrl = a.profile.pcSmallHeadImgUrl;
                s.iFansCount = fansOf(a).size();
                s.iRoomId = a.profile.iLiveRoomId;
                s.iLiveStatus = a.room != null ? a.room.status : 0;
                fill(s, 0);
                users.add(s);
            }
        }
        List<Room> rp = page(roomsFound, r.iLiveRoomSkip, r.iLiveRoomTake);
        resp.ptRoomList = roomItems(rp);
        resp.iRoomCount = rp.size();
        resp.iNextLiveRoomSkip = r.iLiveRoomSkip + rp.size();
        List<SearchContactItem> up = page(users, r.iUserSkip, r.iUserTake);
        resp.ptUserList = up.toArray(new SearchContactItem[0]);
        resp.iUserCount = up.size();
        resp.iNextUserSkip = r.iUserSkip + up.size();
        return OK;
    }

    /** Search suggestions: the user names, live rooms' titles and games (LinkSocketServer.json) that hold the keyword. */
    private int suggest(SearchSuggestRequest r, SearchSuggestResp resp) throws JSONException {
        String key = r.pcKeyWord == null ? "" : r.pcKeyWord.toLowerCase();
        Set<String> found = new LinkedHashSet<>();
        if (!key.isEmpty()) {
            for (Account a : byUin.values()) {
                if (matches(a.profile.tNickName.pcBuff, key)) {
                    found.add(a.profile.tNickName.pcBuff);
                }
            }
            for (Room room : liveRooms()) {
                if (matches(room.title, key)) {
                    found.add(room.title);
                }
            }
            JSONArray games = settings().getJSONArray("games");
            for (int i = 0; i < games.length(); i++) {
                if (matches(games.getJSONObject(i).optString("name"), key)) {
                    found.add(games.getJSONObject(i).optString("name"));
                }
            }
        }
        List<SKBuiltinString_t> out = new ArrayList<>();
        for (String text : page(new ArrayList<>(found), 0, 10)) {
            SKBuiltinString_t item = new SKBuiltinString_t();
            item.pcBuff = text;
            out.add(item);
        }
        resp.ptSuggestList = out.toArray(new SKBuiltinString_t[0]);
        resp.iCount = out.size();
        return OK;
    }

    // account settings and feedback

    /** Setting keys and the switch bits they set (as the client's SettingsSyncModule maps them). */
    private static final long[][] SETTING_BITS = {{1, 1}, {2, 2}, {11, 64}, {27, 4096}};

    private int syncSettings(Account me, BatchSyncSettingRequest r) {
        if (r.ptSettingList != null) {
            for (SettingPair pair : r.ptSettingList) {
                if (pair != null && pair.iKey == 29) {
                    me.chatSwitch = pair.iValue;
                }
                for (long[] kb : SETTING_BITS) {
                    if (pair != null && pair.iKey == kb[0]) {
                        me.profile.iSwitchStatus = pair.iValue == 1
                                ? me.profile.iSwitchStatus | kb[1] : me.profile.iSwitchStatus & ~kb[1];
                    }
                }
            }
        }
        return OK;
    }

    /** Adds (1) or removes (2) the account's blocked room-chat keywords: a result per keyword. */
    private int opKeywords(Account me, OpStudioMsgKeywordRequest r, OpStudioMsgKeywordResponse resp) {
        KeywordItem[] in = r.ptList == null ? new KeywordItem[0] : r.ptList;
        resp.ptList = new KeywordItem[in.length];
        for (int i = 0; i < in.length; i++) {
            String word = in[i] == null ? null : in[i].pcKeyword;
            resp.ptList[i] = newBean(KeywordItem.class);
            resp.ptList[i].pcKeyword = word;
            if (empty(word) || r.iOpType == 2 && !me.keywords.remove(word) || r.iOpType != 1 && r.iOpType != 2) {
                resp.ptList[i].iRet = ERR_ARG;
            } else if (r.iOpType == 1 && !me.keywords.contains(word)) {
                me.keywords.add(0, word);
            }
        }
        resp.iCount = in.length;
        return OK;
    }

    private int keywords(Account me, GetStudioMsgKeywordListResponse resp) {
        resp.ptList = new SKBuiltinString_t[me.keywords.size()];
        for (int i = 0; i < resp.ptList.length; i++) {
            resp.ptList[i] = new SKBuiltinString_t();
            resp.ptList[i].pcBuff = me.keywords.get(i);
        }
        resp.iCount = resp.ptList.length;
        return OK;
    }

    /** A new email is the account's, pending until verified. */
    private int setEmail(Account me, SetEmailRequest r) {
        if (empty(r.pcEmail) || !r.pcEmail.contains("@")) {
            return ERR_ARG;
        }
        if (!empty(r.pcPwd) && !r.pcPwd.equals(me.pwd)) {
            return ERR_PASSWORD;
        }
        me.profile.tBindEmail.pcBuff = r.pcEmail;
        me.profile.tPendingEmail.pcBuff = r.pcEmail;
        addItem(me, 1, me.profile);
        return OK;
    }

    private static final int ERR_NO_EMAIL = -16;

    /**
     * Email operations: 3 mails a verification link to the account's pending address, which stays
     * pending until it is clicked; 4 mails a sign-in (password reset) code to an account's address.
     */
    private int emailOpt(Account me, EmailOptRequest r) {
        if (r.iOptCode == 4) {
            for (Account a : byUin.values()) {
                if (!empty(r.pcEmail) && r.pcEmail.equals(a.profile.tBindEmail.pcBuff)) {
                    return OK;
                }
            }
            return ERR_NO_EMAIL;
        }
        if (r.iOptCode == 3) {
            if (me == null || empty(r.pcEmail) || !r.pcEmail.equals(me.profile.tPendingEmail.pcBuff)) {
                return me == null ? ERR_ACCESS_DENIED : ERR_ARG;
            }
            me.verifying = r.pcEmail;
        }
        return OK;
    }

    private static InviteUser inviteUser(Account a) {
        InviteUser u = newBean(InviteUser.class);
        u.pcUserName = a.userName;
        u.pcNickName = a.profile.tNickName.pcBuff;
        u.pcSmallImg = a.profile.pcSmallHeadImgUrl;
        u.pcBigImg = a.profile.pcBigHeadImgUrl;
        return u;
    }

    /** The account's inviter and the inviter's code (its link id) once entered, and the accounts it invited. */
    private int inviteStats(Account me, GetInviteStatsRequest r, GetInviteStatsResponse resp) {
        List<InviteUser> all = new ArrayList<>();
        for (Account a : byUin.values()) {
            if (a.inviter == me) {
                all.add(inviteUser(a));
            }
        }
        List<InviteUser> p = page(all, r.iSkip, 0);
        resp.ptInviteeList = p.toArray(new InviteUser[0]);
        resp.iInviteeCount = p.size();
        resp.iInviteeTotalCount = all.size();
        resp.iNextSkip = nextSkip(r.iSkip, p.size(), all.size());
        resp.iIsOpen = 1;
        resp.iIsInvitorSet = me.inviter != null ? 1 : 0;
        // an account with no inviter yet may still enter a code
        resp.iIsAllowSetInvitor = me.inviter == null ? 1 : 0;
        if (me.inviter != null) {
            resp.tInvitor = inviteUser(me.inviter);
            resp.pcInviteCode = me.inviter.profile.pcLinkId;
        }
        return OK;
    }

    /** Looks up the inviter by invite code (iOp 0) or binds it (else), once per account. */
    private int setInviter(Account me, SetInvitorRequest r, SetInvitorResponse resp) {
        Account inviter = null;
        for (Account a : byUin.values()) {
            if (a != me && !empty(r.pcInviteCode) && r.pcInviteCode.equals(a.profile.pcLinkId)) {
                inviter = a;
            }
        }
        if (inviter == null) {
            return ERR_NO_INVITER;
        }
        if (me.inviter != null) {
            return ERR_ARG;
        }
        resp.tInvitor = inviteUser(inviter);
        if (r.iOp != 0) {
            me.inviter = inviter;
        }
        return OK;
    }

    private int serviceCategories(QueryServiceCategoryRequest r, QueryServiceCategoryResponse resp) throws JSONException {
        JSONArray list = settings().getJSONArray("feedbackCategories");
        ServiceCategoryItem[] out = new ServiceCategoryItem[list.length()];
        for (int i = 0; i < out.length; i++) {
            JSONObject c = list.getJSONObject(i);
            out[i] = newBean(ServiceCategoryItem.class);
            out[i].iCategoryId = c.optLong("id");
            out[i].tCategoryName.pcBuff = c.optString("name");
            out[i].tCategoryDesc.pcBuff = c.optString("desc");
            out[i].iIsPayment = c.optLong("payment");
        }
        resp.pcAppPkgId = r.pcAppPkgId;
        resp.ptCategoryList = out;
        resp.iCategoryCount = out.length;
        return OK;
    }

    // challenge settings and comments

    private int challengeConfig(Account me, GetChallengeConfigureResponse resp) throws JSONException {
        JSONObject c = settings().getJSONObject("challenge");
        JSONArray periods = c.getJSONArray("collectPeriods");
        ChallengeConf conf = resp.tChallengeConf;
        conf.iMinOrderNum = c.optLong("minOrderNum");
        conf.iMaxOrderNum = c.optLong("maxOrderNum");
        conf.iMinLevel = c.optLong("minLevel");
        conf.iWealthExperience = c.optLong("wealthExperience");
        conf.piCollectPeriodList = new long[periods.length()];
        for (int i = 0; i < periods.length(); i++) {
            conf.piCollectPeriodList[i] = periods.getLong(i);
        }
        conf.iCollectPeriodCount = periods.length();
        conf.iDefaultCollectPeriod = c.optLong("defaultCollectPeriod");
        conf.iMaxChallengingNum = c.optLong("maxChallengingNum");
        // the caller's own level and the challenges it has collecting now
        conf.iLevel = 0;
        conf.iChallengingNum = challengesWhere(me, me.userName, 1, null).size();
        return OK;
    }

    private Comment findComment(String challengeId, long id) {
        List<Comment> list = comments.get(challengeId);
        if (list != null) {
            for (Comment c : list) {
                if (c.comment.iCommentId == id) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Op types as the comment screens send them: 1 add, 2 change, 3 reply to iCommentId. */
    private int modComment(Account me, ModChallengeCommentReq r, ModChallengeCommentResp resp) {
        if (!challenges.containsKey(r.llChallengeId)) {
            return ERR_ARG;
        }
        if (r.iOptType == 1) {
            if (empty(r.pcContent)) {
                return ERR_ARG;
            }
            Comment c = new Comment();
            c.comment = newBean(ChallengeComment.class);
            c.comment.iCommentId = nextComment++;
            c.comment.pcContent = r.pcContent;
            c.comment.pcUserName = me.userName;
            c.comment.pcNickName = me.profile.tNickName.pcBuff;
            c.comment.pcSmallHeadImg = me.profile.pcSmallHeadImgUrl;
            c.comment.iCreateTime = now();
            c.comment.pcClientId = r.pcClientId;
            comments.computeIfAbsent(r.llChallengeId, k -> new ArrayList<>()).add(c);
            resp.iCommentId = c.comment.iCommentId;
            return OK;
        }
        Comment c = findComment(r.llChallengeId, r.iCommentId);
        if (c == null || empty(r.pcContent)) {
            return ERR_ARG;
        }
        if (r.iOptType == 2) {
            if (!me.userName.equals(c.comment.pcUserName)) {
                return ERR_ACCESS_DENIED;
            }
            c.comment.pcContent = r.pcContent;
            resp.iCommentId = c.comment.iCommentId;
            return OK;
        }
        if (r.iOptType == 3) {
            ReplyChallengeCommentInfo reply = newBean(ReplyChallengeCommentInfo.class);
            reply.iReplyCommentId = nextComment++;
            reply.pcContent = r.pcContent;
            reply.pcUserName = me.userName;
            reply.pcNickName = me.profile.tNickName.pcBuff;
            reply.pcHeadImg = me.profile.pcSmallHeadImgUrl;
            reply.iCreateTime = now();
            reply.pcClientId = r.pcClientId;
            reply.pcWithUsername = c.comment.pcUserName;
            reply.pcWithNickname = c.comment.pcNickName;
            c.replies.add(reply);
            resp.iCommentId = reply.iReplyCommentId;
            return OK;
        }
        return ERR_ARG;
    }

    /** Deletes the caller's comment (or, with iReplyCommentId, its reply). */
    private int delComment(Account me, DelChallengeCommentReq r) {
        List<Comment> list = comments.get(r.llChallengeId);
        if (list == null) {
            return ERR_ARG;
        }
        for (Comment c : list) {
            if (r.iReplyCommentId == 0 && c.comment.iCommentId == r.iCommentId) {
                if (!me.userName.equals(c.comment.pcUserName)) {
                    return ERR_ACCESS_DENIED;
                }
                list.remove(c);
                return OK;
            }
            for (ReplyChallengeCommentInfo reply : c.replies) {
                long id = r.iReplyCommentId != 0 ? r.iReplyCommentId : r.iCommentId;
                if (reply.iReplyCommentId == id) {
                    if (!me.userName.equals(reply.pcUserName)) {
                        return ERR_ACCESS_DENIED;
                    }
                    c.replies.remove(reply);
                    return OK;
                }
            }
        }
        return ERR_ARG;
    }

    private int commentList(GetChallengeCommentsReq r, GetChallengeCommentsResp resp) {
        List<ChallengeComment> all = new ArrayList<>();
        List<Comment> list = comments.get(r.llChallengeId);
        if (list != null) {
            for (Comment c : list) {
                ChallengeComment out = ShadowLibJavaCallC.copy(c.comment);
                out.iTotalReplyCount = c.replies.size();
                out.ptReplyList = copies(c.replies.toArray(new ReplyChallengeCommentInfo[0]), ReplyChallengeCommentInfo.class);
                out.iReplyCount = out.ptReplyList.length;
                all.add(out);
            }
        }
        List<ChallengeComment> p = page(all, r.iSkip, r.iTake);
        resp.llChallengeId = r.llChallengeId;
        resp.iSkip = r.iSkip;
        resp.ptCommentList = p.toArray(new ChallengeComment[0]);
        resp.iCommentCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    private int replyList(GetChallengeReplyCommentsReq r, GetChallengeReplyCommentsResp resp) {
        Comment c = findComment(r.llChallengeId, r.iCommentId);
        if (c == null) {
            return ERR_ARG;
        }
        List<ReplyChallengeCommentInfo> p = page(c.replies, r.iSkip, r.iTake);
        resp.llChallengeId = r.llChallengeId;
        resp.iCommentId = r.iCommentId;
        resp.iSkip = r.iSkip;
        resp.ptReplyList = copies(p.toArray(new ReplyChallengeCommentInfo[0]), ReplyChallengeCommentInfo.class);
        resp.iReplyCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    // challenges: status bits 1 collecting, 4 cancelled (as the challenge screens read them)

    private int addChallenge(Account me, AddChallengeReq r, AddChallengeResp resp) {
        if (empty(r.pcTitle)) {
            return ERR_ARG;
        }
        ChallengeInfo c = newBean(ChallengeInfo.class);
        c.llId = String.valueOf(nextChallenge++);
        c.pcUsername = me.userName;
        c.pcNickname = me.profile.tNickName.pcBuff;
        c.pcHeadImg = me.profile.pcSmallHeadImgUrl;
        c.iCreateTime = now();
        c.pcTitle = r.pcTitle;
        c.pcContent = r.pcContent;
        // the supporters asked for; those won come in through ReserveChallengeReq
        c.iReservationNum = r.iOrderedNum;
        c.iCollectPeriod = r.iCollectPeriod;
        c.iLeftCollectTime = r.iCollectPeriod;
        c.iGameId = r.iGameId;
        c.iLiveRoomId = me.profile.iLiveRoomId;
        c.pcLang = me.profile.pcLanguage;
        c.ptImgList = r.ptImgList == null ? new ChallengeImg[0] : copies(r.ptImgList, ChallengeImg.class);
        c.iImgCount = c.ptImgList.length;
        c.ptTagList = tags(r.ptTagList);
        c.iTagCount = c.ptTagList.length;
        c.iChallengeStatus = 1;
        c.iSystemTime = now();
        fill(c, 0);
        challenges.put(c.llId, c);
        resp.llId = c.llId;
        resp.ptTagList = copies(c.ptTagList, ChallengeTag.class);
        resp.iTagCount = resp.ptTagList.length;
        return OK;
    }

    /** Tags as sent, each new one given an id. */
    private ChallengeTag[] tags(ChallengeTag[] in) {
        if (in == null) {
            return new ChallengeTag[0];
        }
        ChallengeTag[] out = copies(in, ChallengeTag.class);
        for (ChallengeTag t : out) {
            if (empty(t.llTagId) || "0".equals(t.llTagId)) {
                String id = null;
                for (ChallengeInfo c : challenges.values()) {
                    for (ChallengeTag old : c.ptTagList) {
                        if (old.pcTagContent != null && old.pcTagContent.equals(t.pcTagContent)) {
                            id = old.llTagId;
                        }
                    }
                }
                t.llTagId = id != null ? id : String.valueOf(nextTag++);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T[] copies(T[] in, Class<T> type) {
        T[] out = (T[]) Array.newInstance(type, in.length);
        for (int i = 0; i < in.length; i++) {
            out[i] = in[i] == null ? newBean(type) : ShadowLibJavaCallC.copy(in[i]);
        }
        return out;
    }

    private int cancelChallenge(Account me, String id) {
        ChallengeInfo c = challenges.get(id);
        if (c == null) {
            return ERR_ARG;
        }
        if (!me.userName.equals(c.pcUsername)) {
            return ERR_ACCESS_DENIED;
        }
        // 16: cancelled (4 is under way, live)
        c.iChallengeStatus = 16;
        return OK;
    }

    private int modChallenge(Account me, ModChallengeContentReq r) {
        ChallengeInfo c = challenges.get(r.llId);
        if (c == null) {
            return ERR_ARG;
        }
        if (!me.userName.equals(c.pcUsername)) {
            return ERR_ACCESS_DENIED;
        }
        if (r.pcContent != null) {
            c.pcContent = r.pcContent;
        }
        if (r.ptTagList != null) {
            c.ptTagList = tags(r.ptTagList);
            c.iTagCount = c.ptTagList.length;
        }
        return OK;
    }

    private int modChallengeTime(Account me, ModChallengeOpenTimeReq r) {
        ChallengeInfo c = challenges.get(r.llId);
        if (c == null) {
            return ERR_ARG;
        }
        if (!me.userName.equals(c.pcUsername)) {
            return ERR_ACCESS_DENIED;
        }
        c.iOpenTime = r.iOpenTime;
        c.iModOpenTimeTimes++;
        return OK;
    }

    private static boolean hasTag(ChallengeInfo c, String tagId) {
        for (ChallengeTag t : c.ptTagList) {
            if (tagId.equals(t.llTagId)) {
                return true;
            }
        }
        return false;
    }

    private List<ChallengeInfo> challengesWhere(Account me, String user, long status, String tagId) {
        List<ChallengeInfo> out = new ArrayList<>();
        for (ChallengeInfo c : challenges.values()) {
            if ((user == null || user.equals(c.pcUsername)) && (status == 0 || (c.iChallengeStatus & status) != 0)
                    && (empty(tagId) || "0".equals(tagId) || hasTag(c, tagId))) {
                out.add(seenBy(me, c));
            }
        }
        return out;
    }

    /** A challenge as the caller gets it: iOrderFlag 1 when it supports it. */
    private ChallengeInfo seenBy(Account me, ChallengeInfo c) {
        c.iSystemTime = now();
        ChallengeInfo out = ShadowLibJavaCallC.copy(c);
        out.iOrderFlag = me != null && supports(me, c) ? 1 : 0;
        return out;
    }

    private boolean supports(Account a, ChallengeInfo c) {
        return supporters.getOrDefault(c.llId, Collections.emptySet()).contains(a.userName);
    }

    /** iAction 1 supports the challenge; another (the challenge screens send 0) takes the support back. */
    private int reserveChallenge(Account me, ReserveChallengeReq r) {
        ChallengeInfo c = challenges.get(r.llId);
        if (c == null) {
            return ERR_ARG;
        }
        Set<String> names = supporters.computeIfAbsent(c.llId, k -> new HashSet<>());
        if (r.iAction == 1) {
            names.add(me.userName);
        } else {
            names.remove(me.userName);
        }
        c.iOrderedNum = names.size();
        return OK;
    }

    /** Type 3 (the challenge home's popular tags): the tags the kept challenges carry, most used first. */
    private int challengeTags(ChallengeTagSearchRequest r, ChallengeTagSearchResponse resp) {
        if (r.iType != 3) {
            return OK;
        }
        Map<String, ChallengeDetailTag> byId = new LinkedHashMap<>();
        Map<String, Integer> uses = new HashMap<>();
        for (ChallengeInfo c : challenges.values()) {
            for (ChallengeTag t : c.ptTagList) {
                ChallengeDetailTag tag = byId.computeIfAbsent(t.llTagId, k -> newBean(ChallengeDetailTag.class));
                tag.llId = t.llTagId;
                tag.pcName = t.pcTagContent;
                tag.iFlag = 1;
                uses.merge(t.llTagId, 1, Integer::sum);
            }
        }
        List<ChallengeDetailTag> all = new ArrayList<>(byId.values());
        all.sort((a, b) -> uses.get(b.llId) - uses.get(a.llId));
        List<ChallengeDetailTag> p = page(all, r.iSkip, r.iTake);
        resp.ptList = p.toArray(new ChallengeDetailTag[0]);
        resp.iCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    private int challengeList(Account me, GetChallengeListRequest r, GetChallengeListResponse resp) {
        // ChallengeListView asks with 4 for the unfinished challenges (1 recruiting, 2 ready, 4 live)
        // and with 8 for the finished ones (8, 16 cancelled, 32 ended)
        long status = r.iChallengeStatus == 0 ? 0 : r.iChallengeStatus <= 4 ? 1 | 2 | 4 : 8 | 16 | 32;
        List<ChallengeInfo> p = page(challengesWhere(me, null, status, r.llTagId), r.iSkip, 0);
        resp.ptChallengeInfoList = p.toArray(new ChallengeInfo[0]);
        resp.iCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    private int userChallenges(Account me, GetUserChallengeListRequest r, GetUserChallengeListResponse resp) {
        Account owner = find(r.pcUserName, 0);
        if (owner == null) {
            return ERR_NO_USER_PROFILE;
        }
        // iGetFlag 3: the challenges the user supports; else the user's own
        List<ChallengeInfo> all = challengesWhere(me, r.iGetFlag == 3 ? null : owner.userName, r.iChallengeStatus, null);
        if (r.iGetFlag == 3) {
            all.removeIf(c -> !supports(owner, c));
        }
        List<ChallengeInfo> p = page(all, r.iSkip, 0);
        resp.ptChallengeInfoList = p.toArray(new ChallengeInfo[0]);
        resp.iCount = p.size();
        resp.iNextSkip = r.iSkip + p.size();
        return OK;
    }

    private int challengeDetail(Account me, GetChallengeDetailRequest r, GetChallengeDetailResponse resp) {
        ChallengeInfo c = challenges.get(r.llChallengeId);
        if (c == null) {
            return ERR_ARG;
        }
        resp.tChallengeInfo = seenBy(me, c);
        return OK;
    }

    // bean building

    private static boolean isBean(Class<?> t) {
        return t.getName().startsWith("com.syvitia.android.aidlbean.");
    }

    /** A bean as the native unmarshaller hands it out: no null strings, arrays or nested beans. */
    @SuppressWarnings("unchecked")
    static <T> T newBean(Class<T> type) {
        try {
            T bean = type.newInstance();
            fill(bean, 0);
            return bean;
        } catch (Exception e) {
            throw new IllegalStateException(type.getName(), e);
        }
    }

    static void fill(Object bean, int depth) {
        if (bean == null || depth > 6) {
            return;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    Class<?> t = f.getType();
                    if (v == null) {
                        if (t == String.class) {
                            f.set(bean, "");
                        } else if (t.isArray()) {
                            f.set(bean, Array.newInstance(t.getComponentType(), 0));
                        } else if (isBean(t)) {
                            Object child = t.newInstance();
                            fill(child, depth + 1);
                            f.set(bean, child);
                        }
                    } else if (isBean(t)) {
                        fill(v, depth + 1);
                    }
                } catch (Exception ignored) {
                    // a field the bean cannot take stays as it is
                }
            }
        }
    }

    /** Copies the request's plain values that the response names alike (ids, types, names). */
    private static void echo(Request req, Response resp) {
        if (req == null) {
            return;
        }
        for (Field rf : resp.getClass().getDeclaredFields()) {
            Class<?> t = rf.getType();
            if (Modifier.isStatic(rf.getModifiers()) || rf.getName().contains("Count")
                    || !(t.isPrimitive() || t == String.class)) {
                continue;
            }
            try {
                Field qf = req.getClass().getField(rf.getName());
                if (qf.getType() == t) {
                    rf.setAccessible(true);
                    rf.set(resp, qf.get(req));
                }
            } catch (Exception ignored) {
                // the request has no such value
            }
        }
        fill(resp, 0);
    }
}
