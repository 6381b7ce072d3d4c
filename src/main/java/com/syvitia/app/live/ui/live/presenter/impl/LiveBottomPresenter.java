/*
 * Presenter behind the live room's bottom controls. It turns view actions into LiveModule,
 * ModuleManager and ApiManager requests and passes the replies to the LiveRoomListener held in
 * view through RequestCallback instances tied to getDelegateHelper(). roomModel, anchorInfo and
 * the audience list are injected by onLiveRoomChanged, showAnchorInfo and showAudienceList, and
 * several methods return early until they are set. A gift tap is checked, reserved and batched in
 * showGiftEffect, flushed by GiftSender's handler task, sent in onGiftSend and settled in
 * SendGiftCallback. Betting runs through BettingPermissionCallback and the Betting*Callback
 * classes.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.model.FreeGiftConf;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.StudioManageConf;
import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.android.aidlbean.request.SubscribeAnchorRequest;
import com.syvitia.android.aidlbean.response.AcceptRewardResponse;
import com.syvitia.android.aidlbean.response.AuctionGuardResp;
import com.syvitia.android.aidlbean.response.CommentResponse;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GagUserResponse;
import com.syvitia.android.aidlbean.response.GetAnchorAdvListResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoCommenResp;
import com.syvitia.android.aidlbean.response.GetHistoryVideoReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetLiveFansListResp;
import com.syvitia.android.aidlbean.response.GetRoomVideoListResponse;
import com.syvitia.android.aidlbean.response.GetWatchLiveRewardListResponse;
import com.syvitia.android.aidlbean.response.InteractResponse;
import com.syvitia.android.aidlbean.response.KickOutUserResponse;
import com.syvitia.android.aidlbean.response.SetStudioAuthorityResp;
import com.syvitia.android.aidlbean.response.SubscribeAnchorResponse;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.BettingPermissionResult;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.api2.LiveStateModule;
import com.syvitia.app.live.core.api2.LiveBettingApi;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.api2.SubscribeCallback;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.model.AdvItemBean;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.live.WatchGiftList;
import com.syvitia.app.live.ui.live.presenter.ChatListPresenter;
import com.syvitia.app.live.ui.live.presenter.GiftSender;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.live.presenter.model.SendGiftModel;
import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogs;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.listeners.account.ImCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.report.SponsorAdEventReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class LiveBottomPresenter extends BaseLifecycleHandler implements LiveRoomView {
    private static final String TAG = "LBP";

    /**
     * The current room; null until onLiveRoomChanged supplies it. Methods that need the studio id
     * or owner id read it from here.
     */
    LiveRoomModel roomModel;
    /**
     * Profile whose coin balance and total silver pay for gifts, gold boxes and guard bids.
     * preUseCoin and preUseSilver hold the amounts reserved by gift taps the server has not
     * answered yet. Its id is compared with roomModel.userid to tell whether the user owns the
     * room.
     */
    ProfileAnchorInfo anchorInfo;
    /**
     * Set by showAudienceList and handed back to the view after kick, admin and gag changes.
     */
    List<RoomAudienceModel> audienceList;
    LiveRoomView.LiveRoomListener view;
    /**
     * Up to 20 fan-club entries from the last loadFans reply. SendGiftCallback raises intimacy in
     * place and re-sorts this list.
     */
    List<ContributionInfo> contributions = new ArrayList<>();
    private GiftSender giftSender;
    /**
     * Recent chat messages, capped at 100 by addChatMessages. getChatMessages hands out a copy.
     */
    private ConcurrentLinkedQueue<ChatMsgBean> chatQueue = new ConcurrentLinkedQueue<>();
    /**
     * Running like total sent with sendCharm. It is raised before the request and lowered again if
     * the request fails.
     */
    int likeCount = 0;
    /**
     * sameChatMsgCount and lastChatMsg limit repeats of identical chat text in isBlockedWord.
     * sameCommentCount and lastComment do the same for sendComment.
     */
    private int sameChatMsgCount;
    /**
     * Time in milliseconds of the last chat that passed the interval check; 0 lets the first chat
     * through.
     */
    private long lastChatTime = 0;
    private int sameCommentCount;
    private String lastChatMsg;
    private String lastComment;
    long fansCount;
    /**
     * Paging cursor for history comments. 0 means the first page; afterwards it holds the lowest
     * comment id received so far.
     */
    long historyCommentCursor;
    /**
     * Number of queued chat messages, counted separately from the queue. It stops growing at 100
     * once addChatMessages starts polling.
     */
    private long chatQueueSize;
    /**
     * True until the first landscape gift load finds a gift list. After that, setLandscapeMode
     * takes the path that shows the local list.
     */
    private boolean firstGiftLoad = true;
    /**
     * Chat list presenter that caches small gift icons. It is set by showGiftPanel and read by
     * GiftIconPreloadTask and GiftIconRequestListener.
     */
    ChatListPresenter giftIconView;

    /**
     * Ids of the last comment request and the last reply request. Their callbacks are removed
     * before a new request of that kind is issued.
     */
    private String commentRequestId;
    private String replyRequestId;
    AccountInfo accountInfo;
    /**
     * Skip offset for the next fan-club page. loadFans resets it to 0 when called with true.
     */
    long fansSkip;
    /**
     * fetchAdvList only sends a request while this is true; it starts true.
     */
    boolean advLoaded = true;
    /**
     * Guards onMuteChanged so only one profile request is pending at a time. The reply clears it.
     */
    boolean userInfoLoading = false;

    /**
     * Field initializers run before this body, so giftEventListener is already set when it is
     * passed to GiftSender. The account info is read once here, and sendComment later uses it for
     * the reply user id.
     */
    public LiveBottomPresenter(Context context, LiveRoomView.LiveRoomListener view) {
        this.view = view;
        giftSender = new GiftSender(context, giftEventListener);
        accountInfo = ModuleManager.getInstance().getAccountInfo();
    }

    /**
     * Receives GiftSender events. onGiftSend performs the network send of a flushed batch. The
     * other methods pass readiness, shortage, balance and display events to the view when one is
     * attached.
     */
    GiftSender.GiftSenderListener giftEventListener = new GiftSender.GiftSenderListener() {

        @Override
        public void onGiftSend(final Gifts gift, int currentNum, int totalNum, int groupCount, int preNum, boolean useFree) {
            if (roomModel == null) {
                return;
            }
            long studioId = roomModel.studioid;
            // Gifts in this send beyond preNum. SendGiftCallback stores it as freeCount; for
            // example, currentNum 7 and preNum 4 give 3.
            int giftNum = currentNum - preNum;
            // A null gift, a studio id of 0 or a failed login check drops the send without a
            // callback, so SendGiftCallback never runs for it.
            if (gift == null || studioId == 0 || !checkLogin(true)) {
                return;
            }
            // The callback's arguments are reordered relative to this call: totalNum is stored as
            // sentNum, currentNum as totalNum, groupCount as comboNum and preNum as prevNum.
            LiveModule.getInstance().getLiveRoomApi().sendLiveGift(studioId, gift.id, currentNum, totalNum, groupCount, useFree,
                    new SendGiftCallback(LiveBottomPresenter.this, getDelegateHelper(), gift, giftNum, studioId, totalNum, currentNum, groupCount, preNum));
        }

        @Override
        public void onGiftReady() {
            if (view != null) {
                view.onSubscriptionRequired();
            }
        }

        @Override
        public void onRatioChanged(double dDeficient) {
            if (view != null) {
                view.showSilverShortage(dDeficient);
            }
        }

        @Override
        public void onAmountChanged(double dDeficient) {
            if (view != null) {
                view.showCoinShortage(dDeficient);
            }
        }

        @Override
        public void onGiftProgress(double balance, double silver) {
            if (view != null) {
                // The balances arrive already net of reservations, as showGiftEffect computes
                // them, and are formatted by formatDecimalTrim.
                view.updateBalance(NumberFormatUtil.formatDecimalTrim(balance),
                        NumberFormatUtil.formatDecimalTrim(silver));
            }
        }

        @Override
        public void onGiftReceived(RecvGiftModel recvGiftModel) {
            if (view != null) {
                // 礼物回调
                view.onGiftSent(recvGiftModel);
                // Every gift batch is shown as sent; only gifts that pass hasSignFlag2 are also
                // shown as received.
                if (RoomHelper.hasSignFlag2(recvGiftModel.gift)) {
                    view.onGiftReceived(recvGiftModel);
                }
            }
        }
    };

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Registers a blacklist-type callback with the contact manager. Its updateWealth copies
        // the new balance and total silver into anchorInfo and shows the balance minus reserved
        // coins, next to the raw silver total. Nothing happens while anchorInfo is unset.
        registerWithType(ModuleManager.getInstance().getContactManager(), new BlacklistCallback() {

            @Override
            public void updateWealth(LiveWealthInfo wealth) {
                if (anchorInfo == null) {
                    return;
                }
                anchorInfo.setFBalance(wealth.dBalance);
                anchorInfo.setDTotalSilver(wealth.dTotalSilver);
                view.updateBalance(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance() - anchorInfo.preUseCoin),
                        NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
            }
        }, 0);
    }

    @Override
    public void setView(LiveRoomView.LiveRoomListener view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isLiveStarted() {
        if (anchorInfo == null) {
            return false;
        }
        // The audience model comes from LiveRoomApi.anchorMember, not from audienceList. Without
        // it, or without anchorInfo, the live state reads false.
        RoomAudienceModel audienceModel = getCurrentAudience();
        if (audienceModel != null) {
            return RoomHelper.hasFlagBit16Alt(audienceModel.studioflag);
        }
        return false;
    }

    @Override
    public List<ChatMsgBean> getChatMessages() {
        // Returns a snapshot, so callers can iterate it while addChatMessages keeps changing the
        // queue.
        return new ArrayList<>(chatQueue);
    }

    @Override
    public void setLandscapeMode(boolean landscape) {
        if (roomModel == null) {
            return;
        }
        LocalLogManager.getInstance().d(TAG, "get gift data");
        // Only a landscape call refreshes the fan-club gift id from the state module. When
        // anchorInfo and view are present, it also tells the view the online status and whether
        // the profile owns the room.
        if (landscape) {
            roomModel.iBeFanClubMemberId = LiveModule.getInstance().getStateModule().iBeFanClubMemberId;
            if (anchorInfo != null && view != null) {
                view.onStateChanged(roomModel.olstatus, anchorInfo.getICAUId().longValue() == roomModel.userid);
            }
        }
        // The first landscape call that finds a gift list sets up free-gift timing and preloads
        // icons in the background. Every other call with a view attached shows the cached list at
        // once.
        if (firstGiftLoad && landscape) {

            List<Gifts> giftList = LiveModule.getInstance().getStateModule().giftList;
            if (giftList == null) {
                // A missing gift list leaves firstGiftLoad true, so the next landscape call tries
                // the full load again.
                return;
            }
            firstGiftLoad = false;
            LocalLogManager.getInstance().d(TAG, "get gift init free gift");
            // 初始化免费礼物数量
            FreeGiftManager freeGiftManager = FreeGiftManager.getInstance(getAppContext());
            // bonusMs starts at 10 and is replaced by iSurplus when the live config carries a
            // free-gift config; iDuration becomes the static unitMs.
            freeGiftManager.bonusMs = 10L;
            LiveStateModule liveStateModule = LiveModule.getInstance().getStateModule();
            FreeGiftConf freeGiftConf;
            if (liveStateModule.liveConfig != null) {
                freeGiftConf = liveStateModule.liveConfig.tFreeGiftConf;
            } else {
                freeGiftConf = null;
            }
            if (freeGiftConf != null) {
                freeGiftManager.bonusMs = freeGiftConf.iSurplus;
                FreeGiftManager.setUnitMs(freeGiftConf.iDuration);
            }
            LocalLogManager.getInstance().d(TAG, "get gift initload gift");
            // An empty list skips the preload, so neither onLevelChanged nor showGiftList runs on
            // this path.
            if (!giftList.isEmpty()) {
                // 获取图片
                bolts.Task.callInBackground(new GiftIconPreloadTask(this, giftList, landscape));
            }
        } else if (view != null) {
            LocalLogManager.getInstance().d(TAG, "get gift info from local");
            List<Gifts> giftList = LiveModule.getInstance().getStateModule().giftList;
            RoomAudienceModel audienceModel = getCurrentAudience();
            if (audienceModel != null) {
                view.onLevelChanged(audienceModel.lv);
            }
            view.showGiftList(giftList, landscape);
        }
    }

    @Override
    public int getScreenOrientation(Context context) {
        // Reads the page that openRoomPage last saved through LiveRoomApi.
        return LiveModule.getInstance().getLiveRoomApi().getLastRecordPage(context);
    }

    @Override
    public void openRoomPage(Context context, int orientation) {
        LiveModule.getInstance().getLiveRoomApi().saveLastRecordPage(context, orientation);
    }

    @Override
    public void setMuted(final boolean muted) {
        if (roomModel == null || anchorInfo == null) {
            return;
        }
        // Comparing roomModel.userid with the profile id unboxes getICAUId, so the room owner
        // never sends this request.
        if (roomModel.userid == anchorInfo.getICAUId()) {
            // 观众号才执行，主播id
            return;
        }

        // Sends !muted as the request flag, while muted itself goes unchanged to onSeatChanged.
        LiveModule.getInstance().getLiveRoomApi().getWatchLiveRewardList(roomModel.studioid, !muted, new RequestCallback(getDelegateHelper()) {

            @Override
            public void deliver(int iCode, Object reslut) {
                GetWatchLiveRewardListResponse resp = (GetWatchLiveRewardListResponse) reslut;
                if (view != null) {
                    // The reply is used only when the array length equals iCount. Any other
                    // failure is logged and shown as an error toast.
                    if (iCode == 0 && resp.ptList != null && resp.ptList.length == resp.iCount) {
                        LocalLogManager.getInstance().d(TAG, "receive currServerCount:" + resp.iCountdownTime + " currentViewLen:" + resp.iCurrentViewLen);
                        WatchGiftList giftList = new WatchGiftList();
                        // At most 6 rewards are kept, whatever iCount says.
                        final int length = (int) Math.min(resp.iCount, 6);
                        giftList.rewards = new WatchLiveReward[length];
                        System.arraycopy(resp.ptList, 0, giftList.rewards, 0, length);
                        // Turns cumulative countdowns into step gaps. It walks backward so each
                        // subtraction uses the earlier entry before that entry is changed. For
                        // example, 60, 180, 300 becomes 60, 120, 120.
                        for (int i = length - 1; i > 0; i--) {
                            LocalLogManager.getInstance().d(TAG, "receive item:" + i + "countdown:" + giftList.rewards[i].iLeftViewLen);
                            giftList.rewards[i].iLeftViewLen -= giftList.rewards[i - 1].iLeftViewLen;
                        }
                        giftList.remainingSeconds = resp.iCountdownTime;
                        // The converted list is also kept on the room model for later reads.
                        roomModel.mWatchGifts = giftList;
                        view.onSeatChanged(giftList, muted);
                    } else {
                        LocalLogManager.getInstance().e(TAG, "MM_GetWatchLiveRewardList fail:" + iCode);
                        ErrorMessages.showErrorToast(iCode);
                    }
                }
            }
        });
    }

    @Override
    public void showWatchReward(final WatchLiveReward reward) {
        // Reads roomModel without a check, so a room must already be set when a reward is
        // accepted.
        LiveModule.getInstance().getLiveRoomApi().acceptReward(reward.iRewardId, reward.iRewardType, roomModel.studioid, new RequestCallback(getDelegateHelper()) {

            @Override
            public void deliver(int iCode, Object reslut) {
                AcceptRewardResponse resp = (AcceptRewardResponse) reslut;
                if (view != null) {
                    // The view hears the result before the local reward is changed, whatever the
                    // code.
                    view.onRewardAccepted(iCode, resp);
                }
                if (iCode == 0) {
                    LocalLogManager.getInstance().d(TAG, "MM_AcceptReward ok, get:" + resp.iRewardId);
                    // The reward is marked with iRewardFlag 1 only when the server confirms the
                    // same id that was requested.
                    if (reward.iRewardId == resp.iRewardId) {
                        reward.iRewardFlag = 1;
                    }
                } else {
                    LocalLogManager.getInstance().e(TAG, "MM_AcceptReward fail:" + iCode);
                }
            }
        });
    }

    @Override
    public void onRoomStatusChanged(final int iItemNum, final long silver, long iToUin) {
        LocalLogManager.getInstance().d(TAG, "sendGiftBag");
        if (!checkLogin(true)) {
            return;
        }
        // Sends a gold box of silver to iToUin. On success it deducts silver from the local coin
        // balance and builds a GiftBagResponse for the view from profile, account and room data.
        LiveModule.getInstance().getLiveRoomApi().sendGoldBox(iToUin, silver, iItemNum, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object result) {
                String strGoldBoxId = (String) result;
                LocalLogManager.getInstance().d(TAG, "sendGiftBagResp:" + iCode);
                if (iCode == 0) {
                    if (anchorInfo != null) {
                        // The amount comes off FBalance, the coin balance, not the silver total.
                        // The shown balance then subtracts reserved coins as elsewhere.
                        anchorInfo.setFBalance(anchorInfo.getFBalance() - (double) silver);
                        view.updateBalance(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance() - anchorInfo.preUseCoin),
                                NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
                        AccountInfo infoSelf = ModuleManager.getInstance().getAccountInfo();
                        GiftBagResponse pGiftBagResponse = new GiftBagResponse();
                        pGiftBagResponse.GoldBoxId = strGoldBoxId;
                        // Creation time in seconds since the epoch, to match the server-side
                        // fields.
                        pGiftBagResponse.CreateTime = System.currentTimeMillis() / 1000;
                        pGiftBagResponse.fromUin = anchorInfo.getICAUId();
                        pGiftBagResponse.UserName = anchorInfo.getUserName();

                        pGiftBagResponse.GiftBagType = 1;
                        pGiftBagResponse.GiftCount = iItemNum;

                        // Nickname and avatar come from the account info read at reply time; with
                        // no account info they stay unset.
                        if (infoSelf != null) {
                            pGiftBagResponse.NickName = infoSelf.getNickName();
                            pGiftBagResponse.HeadImgUrl = infoSelf.getPcSmallHeadImgUrl();
                        }

                        if (roomModel != null) {
                            pGiftBagResponse.LiveRoomId = roomModel.studioid;
                        }

                        pGiftBagResponse.OpenTime = 2 * 60;
                        pGiftBagResponse.Status = 1;
                        pGiftBagResponse.TotalPrize = silver;
                        view.onGiftBagShow(pGiftBagResponse);
                    }
                } else if (iCode != -379) {
                    ErrorMessages.showErrorToast(iCode);
                } else if (view != null) {
                    view.showCoinShortage(-1);
                }
            }
        });
    }

    @Override
    public boolean sendComment(final SendCommentBean bean) {
        Logger.d("LBP sendComment:" + bean.getContent());
        // Identical consecutive comments are allowed three times, and the fourth is refused. The
        // count goes 1, 2, 3, then the next match sees 3 > 2 and returns false. New text resets
        // the count to 1.
        if (lastComment != null && lastComment.equals(bean.getContent())) {
            if (sameCommentCount > 2) {// 过滤重复评论
                ToastUtil.showToastRes(R.string.sc_web_announcement_txt_discontent);
                return false;
            }
            sameCommentCount++;
        } else {
            lastComment = bean.getContent();
            sameCommentCount = 1;
        }
        // The duplicate counter is updated before this check, so a send refused for login or a
        // missing room still counts toward the limit.
        if (checkLogin(true) && roomModel != null) {
            LiveModule.getInstance().getLiveRoomApi().comment(roomModel.curVideoId, false, bean, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int iCode, Object result) {
                    CommentResponse resp = (CommentResponse) result;
                    if (iCode == 0 && resp != null) {
                        bean.setCommentId(resp.iCommentId);
                        // 是否有回复评论
                        if (bean.getReplyCommentId() != 0) {
                            bean.setReplyCommentId(resp.iReplyId);
                        }
                        if (accountInfo != null) {
                            bean.setReplyUin(accountInfo.getAccountHelpInfo().getUserId());
                        }
                        view.onCommentResult(bean, resp.iCommentNumber);
                    } else {
                        ErrorMessages.showError(iCode);
                    }
                }
            });
            // Returns true as soon as the request is issued. The outcome reaches the view through
            // onCommentResult, or an error on failure.
            return true;
        }
        return false;
    }

    @Override
    public boolean isBlockedWord(String content) {
        // Returns true when the user is blacklisted or gagged, and also when the chat message is
        // actually sent. The interval limit, the duplicate limit, a message that cannot be built
        // and a failed login check all return false.
        AccountInfo info = ModuleManager.getInstance().getAccountInfo();
        if (info != null && info.isBlackListed()) {// 是否被禁言
            ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
            return true;
        }
        RoomAudienceModel audienceModel = getCurrentAudience();
        if (audienceModel != null) {
            // The gag check is given the current time in seconds.
            if (RoomHelper.isGaggedAt(audienceModel, (System.currentTimeMillis() / 1000))) {// 被管理员禁言
                ToastUtil.showToastRes(R.string.live_sence_txt_bannedtip);
                return true;
            }
        }
        Logger.d("LBP sendComment:" + content);// 间隔发送
        ChatConf chatConf = LiveModule.getInstance().getStateModule().chatConf;
        // Minimum seconds between chats; 3 when no chat config is loaded.
        final long chatInterval = chatConf != null ? chatConf.iChatInterval : 3;
        // Holds milliseconds. With an interval of 3, a message 2500 ms after the last one is
        // refused because 2500 <= 3000.
        final long currentSec = System.currentTimeMillis();
        if (currentSec - lastChatTime <= 1000 * chatInterval) {
            ToastUtil.showToastRes(R.string.msg_btn);
            return false;
        }
        // The time is recorded before the duplicate check, so a refused duplicate still restarts
        // the interval.
        lastChatTime = currentSec;
        if (lastChatMsg != null && lastChatMsg.equals(content)) {// 过滤重复评论
            // Same three-in-a-row limit as sendComment, counted separately from comments.
            if (sameChatMsgCount > 2) {
                ToastUtil.showToastRes(R.string.sc_web_announcement_txt_discontent);
                return false;
            }
            sameChatMsgCount++;
        } else {
            lastChatMsg = content;
            sameChatMsgCount = 1;
        }

        ChatMsgBean chatMsg = null;
        // A chat message is built only with a room, a view, a non-zero room id, a current audience
        // and a profile; any missing piece makes the method return false.
        if (roomModel != null) {
            if (view != null) {
                long roomId = roomModel.studioid;
                RoomAudienceModel audience = getCurrentAudience();
                if (roomId != 0 && audience != null && roomModel != null) {
                    ProfileAnchorInfo ownerInfo = anchorInfo;
                    if (ownerInfo != null) {
                        BigInteger iOwnerId = new BigInteger(String.valueOf(ownerInfo.getICAUId()));
                        chatMsg = new ChatMsgBean();
                        chatMsg.setRoomId(roomId);
                        // The client message id includes the room id, the profile id and the
                        // current milliseconds. It is reused below as the local message id, so the
                        // echoed copy and the sent one share it.
                        String clientMsgId = "IGG_TEXT" + "#" + roomId + "#" + iOwnerId.toString() + "#" + 0 + "#" + System.currentTimeMillis();
                        chatMsg.setClientMsgID(clientMsgId);
                        chatMsg.setEmojiFlag(1);
                        chatMsg.setMsgType(1);
                        chatMsg.setNickName(audience.nickname);
                        chatMsg.setContent(content);
                        // Timestamp in whole seconds.
                        chatMsg.setTimeStamp((long) ((double) System.currentTimeMillis() / (double) 1000));
                    }
                }
            }
        }

        if (chatMsg == null) {
            return false;
        }

        if (checkLogin(true)) {

            List<ChatMsgBean> chatMsgs = new ArrayList<>(1);
            chatMsgs.add(chatMsg);

            if (anchorInfo != null && audienceModel != null) {// 存到db 更新本地消息
                // The local echo is built from the current audience model and shown by the view
                // before the network send begins, so it appears even if the send fails.
                StudioAddMsg studioMsg = new StudioAddMsg();
                studioMsg.pcFromNickName = audienceModel.nickname;
                studioMsg.iFromUserLv = audienceModel.lv;

                studioMsg.tMsgContent = new SKBuiltinString_t();
                studioMsg.tMsgContent.pcBuff = content;

                studioMsg.iMsgType = 1;
                studioMsg.iFromUin = audienceModel.userid;

                studioMsg.iFromAccess = audienceModel.access;
                studioMsg.iStudioIDFlag = audienceModel.studioflag;
                studioMsg.iGlobalIDFlag = audienceModel.globalflag;

                studioMsg.tMsgId = new SKBuiltinString_t();
                studioMsg.tMsgId.pcBuff = chatMsg.getClientMsgID();

                // The fan-medal module fills in its fields before the message is displayed.
                LiveModule.getInstance().getFanMedalModule().fillStudioMsg(studioMsg);
                view.onStudioMsg(studioMsg);
            }

            LiveModule.getInstance().getLiveRoomApi().sendStudioMsgs(chatMsgs, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int iCode, Object result) {
                    LocalLogManager.getInstance().d(TAG, "sendComment:iCode:" + iCode);
                    // Success only records tracking and statistics events; failures show a mapped
                    // error.
                    if (iCode == 0) {
                        EventRouter.track("liveroom_chat", 1, null);
                        EventRouter.track("liveroom_chat", 2, null);
                        StatisticsAgent.getInstance().onEvent("04030610");
                    } else {
                        ErrorMessages.showError(iCode);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void onMicChanged(boolean isMicMuted, final long likeCount) {
        if (view == null) {
            return;
        }
        if (roomModel != null) {
            if (checkLogin(true)) {
                // The parameter likeCount shadows the field, so the field is reached through this
                // and LiveBottomPresenter.this. The field is raised first and the new total is
                // sent. For example, a total of 10 plus 5 sends 15 and falls back to 10 on error.
                LiveModule.getInstance().getLiveRoomApi().sendCharm(roomModel.studioid, 0, likeCount, (this.likeCount += likeCount), new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int iCode, Object result) {
                        if (iCode != 0) {
                            LiveBottomPresenter.this.likeCount -= likeCount;
                            ErrorMessages.showError(iCode);
                        }
                    }
                });
            } else {
                // A failed login check here shows a network error toast instead of sending.
                ToastUtil.showNetworkError();
            }
        }
    }

    /**
     * Decides whether one gift tap may be sent, reserves its cost and adds it to GiftSender's
     * batch. Taps of the same gift and group count join one pending send. A different gift flushes
     * the pending batch at once, and the fan-club gift is sent immediately. The display model is
     * updated on each tap, so combos show before the server answers.
     */
    @Override
    public void showGiftEffect(Gifts gift, int groupCount, boolean useRoomFree) {
        if (view == null) {
            return;
        }
        if (roomModel == null) {
            return;
        }
        RoomAudienceModel audience = getCurrentAudience();
        // This local anchorInfo shadows the field for the rest of the method, as do the giftSender
        // and roomModel copies below.
        ProfileAnchorInfo anchorInfo = getAnchorInfo();
        if (audience == null || anchorInfo == null) {
            return;
        }
        GiftSender giftSender = this.giftSender;
        LiveRoomModel roomModel = this.roomModel;
        // GiftSender is bound to the first audience, room and profile seen here and is not rebound
        // on later taps.
        if (!giftSender.initialized) {
            giftSender.audienceUser = audience;
            giftSender.liveRoom = roomModel;
            giftSender.anchorInfo = anchorInfo;
            giftSender.initialized = true;
        }
        // 检查礼物能否赠送
        boolean canSend = false;
        // Branches are tried in order and only the first match applies: sending to oneself, the
        // limit flags checked against the viewer's studioflag or guard user, the fan-club gift
        // check, the level check, and then the free, coin or silver funds check.
        if (gift != null && audience != null && roomModel != null) {
            Context context = giftSender.mContext;
            if (audience.userid == roomModel.userid) {
                ToastUtil.showToastRes(R.string.live_scene_toast_errorcode8);
            } else if (RoomHelper.hasLimitFlag2(gift) && !RoomHelper.hasFlagBit16Alt(audience.studioflag)) {
                giftSender.listener.onGiftReady();
            } else if (RoomHelper.hasLimitFlag1(gift) && roomModel.guarduser != audience.userid) {
                ToastUtil.showToast(context.getResources().getString(R.string.live_errorcode_80062));
            } else if (RoomHelper.hasLimitFlag4(gift) && !RoomHelper.hasFlagBit32(audience.studioflag)) {
                ToastUtil.showToast(context.getResources().getString(R.string.sc_gift_txt_fans));
            } else if (roomModel.iBeFanClubMemberId == gift.id && (roomModel.anchorGlobalFlag & 0x80L) == 0L) {
                ToastUtil.showToast(context.getResources().getString(R.string.sc_fans_txt_no));
            } else if (gift.lv > audience.lv) {
                ToastUtil.showToast(context.getResources()
                        .getString(R.string.live_scene_toast_errorcode12, String.valueOf(gift.lv)));
            } else if (RoomHelper.isFreeGift(gift)) {
                // No completed free units and none stored for this room: the user is told the
                // remaining wait. For example, unitMs 60000 and progressMs 45000 show 15000, and
                // the wait is 0 once progressMs passes unitMs.
                if (FreeGiftManager.getInstance(context).getCompletedCount()
                        + FreeGiftManager.getInstance(context).getFreeGiftCount(roomModel.studioid) == 0L) {
                    FreeGiftManager freeGiftManager = FreeGiftManager.getInstance(context);
                    long waitTime;
                    if (freeGiftManager.progressMs > FreeGiftManager.unitMs) {
                        waitTime = 0L;
                    } else {
                        waitTime = FreeGiftManager.unitMs - freeGiftManager.progressMs;
                    }
                    ToastUtil.showToast(context.getString(R.string.live_scene_tip_freegift, String.valueOf(waitTime)));
                } else if (FreeGiftManager.getInstance(context).bonusMs != 0L) {
                    StatisticsAgent.getInstance().onEvent("04030612");
                    canSend = true;
                } else {
                    ToastUtil.showToast(context.getString(R.string.live_gift_tip_sentlimit));
                }
            } else if (!RoomHelper.hasSignFlag4(gift)) {
                // Spendable coins are the balance minus coins reserved for unanswered taps. For
                // example, with balance 100 and 30 reserved, a 20-coin gift in a group of 3 needs
                // 60 and passes. A group of 4 needs 80 and reports a shortfall of 10.
                if (anchorInfo != null
                        && anchorInfo.getFBalance() - anchorInfo.preUseCoin < gift.coin * (double) groupCount) {
                    giftSender.listener.onAmountChanged(
                            gift.coin * (double) groupCount - (anchorInfo.getFBalance() - anchorInfo.preUseCoin));
                } else {
                    StatisticsAgent.getInstance().onEvent("04030612");
                    canSend = true;
                }
            } else if (anchorInfo == null
                    || !(anchorInfo.getDTotalSilver() - anchorInfo.preUseSilver < gift.silver * (long) groupCount)) {
                canSend = true;
            } else {
                giftSender.listener.onRatioChanged((double) (gift.silver * (long) groupCount)
                        - (anchorInfo.getDTotalSilver() - anchorInfo.preUseSilver));
            }
        }
        if (!canSend) {
            return;
        }
        // The cost of the tap is reserved here, and SendGiftCallback releases it when the server
        // answers. The reservation lowers the balances that later taps see, so quick repeated taps
        // cannot overspend what is shown.
        if (anchorInfo != null) {
            if (RoomHelper.isFreeGift(gift)) {
                FreeGiftManager freeGiftManager = FreeGiftManager.getInstance(giftSender.mContext);
                long studioId = roomModel.studioid;
                // The lock is held across the read and the write of the room count and progress.
                // The room's stored count is used first. When it is below 1, progress is rolled
                // back by unitMs per missing unit, or reset to 0 when more than 3 are missing. For
                // example, a count of 0 gives missing 1 and moves progress back one unit, while a
                // count of -3 gives 4 and resets it.
                synchronized (freeGiftManager.progressLock) {
                    int roomFreeCount = freeGiftManager.getFreeGiftCount(studioId);
                    if (roomFreeCount >= 1) {
                        freeGiftManager.saveFreeGiftCount(studioId, roomFreeCount - 1);
                    } else {
                        long missing = 1L - roomFreeCount;
                        if (missing > 3L) {
                            freeGiftManager.progressMs = 0L;
                        } else {
                            freeGiftManager.progressMs = freeGiftManager.progressMs - missing * FreeGiftManager.unitMs;
                        }
                        freeGiftManager.lastGiftCount = freeGiftManager.getCompletedCount();
                        freeGiftManager.persistCount(freeGiftManager.lastGiftCount);
                    }
                }
                freeGiftManager.notifyListeners();
                // Each free tap lowers the bonus by one.
                FreeGiftManager.getInstance(giftSender.mContext).addBonus(-1L);
            } else if (RoomHelper.hasSignFlag4(gift)) {
                // Silver gifts reserve gift.silver times groupCount, and coin gifts reserve
                // gift.coin times groupCount below. Both report the net balances to the view
                // through onGiftProgress.
                anchorInfo.preUseSilver += (double) (gift.silver * groupCount);
                giftSender.listener.onGiftProgress(anchorInfo.getFBalance() - anchorInfo.preUseCoin,
                        anchorInfo.getDTotalSilver() - anchorInfo.preUseSilver);
            } else {
                anchorInfo.preUseCoin += gift.coin * (double) groupCount;
                giftSender.listener.onGiftProgress(anchorInfo.getFBalance() - anchorInfo.preUseCoin,
                        anchorInfo.getDTotalSilver() - anchorInfo.preUseSilver);
            }
        }
        if (audience != null) {
            // Batches are keyed by gift id and group count; for example, gift 12 in groups of 10
            // uses "12_10".
            String key = gift.id + "_" + groupCount;
            SendGiftModel sendModel;
            if (giftSender.sendGiftMap.containsKey(key)) {
                sendModel = giftSender.sendGiftMap.get(key);
                // A tap more than 10 seconds after the previous one restarts the combo count at 1,
                // while unsendNum keeps counting taps not yet flushed.
                if (System.currentTimeMillis() / 1000L - sendModel.lastSendTime > 10L) {
                    sendModel.giftNum = 1;
                } else {
                    sendModel.giftNum++;
                }
                sendModel.unsendNum++;
                if (useRoomFree) {
                    sendModel.useRoomFreeNum++;
                }
                sendModel.lastSendTime = System.currentTimeMillis() / 1000L;
            } else {
                sendModel = new SendGiftModel();
                sendModel.giftNum = 1;
                sendModel.gift = gift;
                sendModel.lastSendTime = System.currentTimeMillis() / 1000L;
                sendModel.userId = audience.userid;
                sendModel.unsendNum = 1;
                sendModel.userInfo = audience;
                sendModel.groupCount = groupCount;
                if (useRoomFree) {
                    sendModel.useRoomFreeNum = 1;
                }
                giftSender.sendGiftMap.put(key, sendModel);
            }
            // The fan-club member gift skips batching and is sent at once. A copy is kept in
            // lastGift so that hideLoading can resend it.
            if (sendModel.gift.id == giftSender.liveRoom.iBeFanClubMemberId) {
                giftSender.currentGift = sendModel;
                giftSender.nextGift = giftSender.currentGift;
                giftSender.lastGift = new SendGiftModel();
                giftSender.lastGift.giftNum = giftSender.currentGift.giftNum;
                giftSender.lastGift.gift = giftSender.currentGift.gift;
                giftSender.lastGift.lastSendTime = giftSender.currentGift.lastSendTime;
                giftSender.lastGift.userId = giftSender.currentGift.userId;
                giftSender.lastGift.unsendNum = giftSender.currentGift.unsendNum;
                giftSender.lastGift.userInfo = giftSender.currentGift.userInfo;
                giftSender.lastGift.groupCount = giftSender.currentGift.groupCount;
                giftSender.lastGift.useRoomFreeNum = giftSender.currentGift.useRoomFreeNum;
                // Cancels any pending delayed run before running the send task directly on this
                // thread.
                giftSender.mHandler.removeCallbacks(giftSender.sendGiftTask);
                giftSender.sendGiftTask.run();
                return;
            }
            // With no pending batch, this tap becomes the batch and is flushed after 3000 ms. A
            // different gift or group count flushes the pending batch now and makes this tap the
            // next one. A repeat of the pending gift only grows its model and leaves the timer set
            // by the first tap.
            if (giftSender.nextGift == null) {
                giftSender.nextGift = sendModel;
                giftSender.currentGift = giftSender.nextGift;
                giftSender.mHandler.removeCallbacks(giftSender.sendGiftTask);
                giftSender.mHandler.postDelayed(giftSender.sendGiftTask, 3000L);
            } else if (giftSender.nextGift.gift.id != gift.id || giftSender.nextGift.groupCount != groupCount) {
                giftSender.currentGift = giftSender.nextGift;
                giftSender.nextGift = sendModel;
                giftSender.mHandler.removeCallbacks(giftSender.sendGiftTask);
                giftSender.sendGiftTask.run();
            }
            // Display starts at giftNum minus unsendNum plus 1. For example, a combo of 5 with 2
            // unsent passes 4 as the start and 5 as the combo count.
            RecvGiftModel recvGiftModel = giftSender.updateRecvGift(sendModel.userInfo, sendModel.gift,
                    sendModel.giftNum - sendModel.unsendNum + 1, sendModel.giftNum, sendModel.groupCount);
            giftSender.listener.onGiftReceived(recvGiftModel);
        }
    }

    /**
     * For types 1 and 2 the sub-action flag comes from the matching InteractInfo field, iLikeFlag
     * or iCollectFlag. Type 3 and any other type send false. Each of the three known types logs
     * its own statistics event.
     */
    @Override
    public void onInteractReceived(final int type, long studioId, final InteractInfo interact) {
        boolean isSubAction = false;
        switch (type) {
            case 1:
                if (interact != null) {
                    isSubAction = interact.iLikeFlag != 0;
                }
                StatisticsAgent.getInstance().onEvent("01011323");
                break;
            case 2:
                if (interact != null) {
                    isSubAction = interact.iCollectFlag != 0;
                }
                StatisticsAgent.getInstance().onEvent("01011325");
                break;
            case 3:
                StatisticsAgent.getInstance().onEvent("01011327");
                break;
        }
        LiveModule.getInstance().getInteractModule().sendInteract(type, studioId, false, isSubAction, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int result, Object reslut) {
                InteractResponse resp = (InteractResponse) reslut;
                // On failure the view gets back the interact passed in, with the same type.
                if (result == 0 && resp != null) {
                    view.onInteractUpdated(type, resp.tInteractInfo);
                } else {
                    view.onInteractUpdated(type, interact);
                }
                switch (result) {
                    // -505 and -506 share one failure toast; any other non-zero code shows its
                    // mapped error.
                    case -505:
                    case -506:
                        ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
                        break;
                    case 0:
                        break;
                    default:
                        ErrorMessages.showError(result);
                }
            }
        });
    }

    /**
     * Resends the copy that the fan-club path of showGiftEffect saved in lastGift, marked
     * forceSend, by running the send task at once. Nothing happens while lastGift is null.
     */
    @Override
    public void hideLoading() {
        GiftSender giftSender = this.giftSender;
        if (giftSender.lastGift != null) {
            giftSender.currentGift = giftSender.lastGift;
            giftSender.nextGift = giftSender.currentGift;
            giftSender.currentGift.forceSend = true;
            giftSender.mHandler.removeCallbacks(giftSender.sendGiftTask);
            giftSender.sendGiftTask.run();
        }
    }

    /**
     * Places a guard bid of dStudioBalance when the amount, the studio id and the login check all
     * pass. On success it stores the remaining coins, may follow the room owner, and records the
     * current audience as the room's guard. onPraiseChanged is called for every reply with the
     * code and whether a follow happened.
     */
    @Override
    public void onRoomClosed(long dStudioBalance) {
        if (view == null) {
            return;
        }
        if (getAnchorInfo() != null) {
            long studioId = roomModel.studioid;
            final long dOffer = dStudioBalance;
            if (dOffer != 0 && studioId != 0 && checkLogin(true)) {
                LiveModule.getInstance().getLiveRoomApi().auctionGuard(studioId, dOffer, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int iCode, Object reslut) {
                        AuctionGuardResp resp = (AuctionGuardResp) reslut;
                        boolean newAudienceFlag = false;
                        if (iCode == 0 && view != null) {
                            anchorInfo.setFBalance(resp.dLeftCoin);
                            view.updateBalance(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance() - anchorInfo.preUseCoin),
                                    NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
                            if (roomModel != null) {
                                // The follow happens only when the room is not followed and the
                                // contact manager has no user info for the owner's username. The
                                // follower count is then raised locally and the view is updated.
                                if (roomModel.isfollow == 0
                                        && ModuleManager.getInstance().getContactManager().getUserInfo(roomModel.wgusername) == null) {// 自动关注
                                    roomModel.isfollow = 1;
                                    ToastUtil.showToastRes(R.string.live_scene_txt_autofollow);
                                    roomModel.fanscount++;
                                    view.onFansInfoUpdated(roomModel.fanscount, roomModel.followcount, roomModel.sex);
                                    view.onStatusUpdated(iCode, 1, false);
                                    newAudienceFlag = true;
                                }

                                StudioManageConf opManageConf = LiveModule.getInstance().getStateModule().getStudioManageConf();
                                RoomAudienceModel audienceModel = getCurrentAudience();
                                if (opManageConf != null && audienceModel != null) {
                                    roomModel.guardprice = resp.iOffer;
                                    roomModel.guardavtar = audienceModel.avtar;
                                    // Expiry is the current time in seconds plus iGuardTimeLen
                                    // from the studio manage config.
                                    roomModel.guardexpire = opManageConf.iGuardTimeLen + System.currentTimeMillis() / 1000;
                                    roomModel.guardnickname = audienceModel.nickname;
                                    roomModel.guarduser = audienceModel.userid;
                                    roomModel.guardusername = audienceModel.username;
                                    roomModel.guardlv = audienceModel.lv;
                                }
                            }
                        }
                        view.onPraiseChanged(iCode, newAudienceFlag);
                    }
                });
            }
        }
    }

    /**
     * Follows or unfollows name, passing iRelationType == 1 as the follow flag. A blacklisted user
     * cannot follow. With userCache set, a cached user is reported through onMessageAdded without
     * any request.
     */
    @Override
    public void onCommentSent(final String name, final long iCmtUserId, final int iRelationType, boolean userCache, final boolean showDialog) {
        if (name == null) {
            return;
        }
        if (iRelationType == 1) {
            boolean isBlacklist = ModuleManager.getInstance().getAccountInfo().isBlackListed();// 判断黑名单
            if (isBlacklist) {
                ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                view.onStatusUpdated(-400, iRelationType, showDialog);
                return;
            }
        }
        if (checkLogin(true)) {
            if (userCache && iRelationType == 1
                    && RoomHelper.isCachedUser(name)) {
                if (view != null) {
                    view.onMessageAdded(name, iCmtUserId, iRelationType, showDialog);
                    return;
                }
            }
            ModuleManager.getInstance().getContactManager().followUser(name, (iRelationType == 1), new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int iCode, Object result) {
                    FollowUserResponse resp = (FollowUserResponse) result;
                    if (view != null) {
                        // Codes -400 and -401 show their mapped message; other failures, including
                        // a null reply, show a generic toast.
                        if (iCode != 0 || resp == null) {
                            if (iCode == -400 || iCode == -401) {
                                ErrorMessages.showErrorToast(iCode);
                            } else {
                                ToastUtil.showToastRes(R.string.live_scene_toast_errorcode5);
                            }
                            view.onStatusUpdated(iCode, iRelationType, showDialog);
                            return;
                        }

                        // Only the first result entry is read; its own iRet can still reject the
                        // operation after a successful call.
                        FollowUserResult followResult = resp.ptUserList[0];
                        if (followResult.iRet != 0) {
                            ErrorMessages.showErrorToast(followResult.iRet);
                            view.onStatusUpdated(followResult.iRet, iRelationType, showDialog);
                            return;
                        }

                        if (resp.iOpType == 1) {
                            EventRouter.track("follow", 1, null);
                            EventRouter.track("follow", 2, null);
                            ToastUtil.showToastRes(R.string.live_scene_msg_successfollow);
                        } else {
                            ToastUtil.showToastRes(R.string.me_game_txt_canceltis);
                        }

                        RoomAudienceModel audience = LiveModule.getInstance().getLiveRoomApi().getAudience(iCmtUserId);
                        // iOpType 1 counts as followed and any other value as unfollowed.
                        int followState = resp.iOpType == 1 ? 1 : 0;
                        if (audience != null) {
                            audience.followed = followState;
                        }
                        // Room counters change only when the target is the room owner; the
                        // per-user follow state below is updated for every target.
                        if (roomModel != null && roomModel.userid == iCmtUserId) {
                            roomModel.isfollow = followState;
                            if (resp.iOpType == 1) {
                                roomModel.fanscount++;
                            } else {
                                // The fan count never drops below 0 on an unfollow.
                                if (roomModel.fanscount > 0) {
                                    roomModel.fanscount--;
                                }
                            }
                            view.onFansInfoUpdated(roomModel.fanscount, roomModel.followcount, roomModel.sex);
                            view.onStatusUpdated(iCode, followState, showDialog);
                        }

                        // 更新关注状态
                        view.onFollowStateChanged(iCmtUserId, followState);
                        view.onPageSelected((int) resp.iOpType);
                    }
                }
            });
        }
    }

    /**
     * Loads the audience for iCmtUserId and asks the view to swap it in for the current audience.
     * Without a current audience, RoomAudienceCallback first loads the model for the profile id
     * and uses that as the outgoing side.
     */
    @Override
    public void onAnchorLeft(final long iCmtUserId) {
        if (anchorInfo != null && roomModel != null) {
            final RoomAudienceModel oldAudience = getCurrentAudience();
            if (oldAudience == null) {
                LiveModule.getInstance().getLiveRoomApi().loadAudience(anchorInfo.getICAUId().longValue(),
                        new RoomAudienceCallback(this, getDelegateHelper(), iCmtUserId));
                return;
            }
            LiveModule.getInstance().getLiveRoomApi().loadAudience(iCmtUserId, new RequestCallback(getDelegateHelper()) {

                @Override
                public void deliver(int iCode, Object reslut) {
                    final RoomAudienceModel audienceModel = (RoomAudienceModel) reslut;
                    if (iCode == 0 && audienceModel != null && view != null) {
                        view.onAudienceSwap(oldAudience, audienceModel, roomModel);
                    }
                }
            });
        }
    }

    @Override
    public void showShareDialog(Activity activity, String roomUrl) {
        LiveBridge.openProfile(activity, roomUrl);
    }

    @Override
    public void loadContributionList(final boolean isChatEnabled) {
        if (roomModel == null) {
            return;
        }
        LiveModule.getInstance().getLiveRoomApi().getContributionList(roomModel.studioid, true, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                // The reply carries only a Boolean; the list itself is read from LiveRoomApi's
                // contributionList cache, and the view receives the negated flag.
                Boolean isChatEnable = (Boolean) reslut;
                if (iCode == 0) {
                    List<ContributionInfo> contributions = LiveModule.getInstance().getLiveRoomApi().contributionList;// 贡献值缓存
                    view.onContributionList(iCode, contributions, !isChatEnable);
                } else {
                    view.onContributionList(iCode, null, false);
                }
            }
        });
    }

    /**
     * Passing true restarts paging from the first page; false continues from the last iNextSkip.
     */
    @Override
    public void loadFans(boolean isGiftEnabled) {
        if (isGiftEnabled) {
            fansSkip = 0;
        }
        if (roomModel == null) {
            return;
        }
        LiveModule.getInstance().getLiveRoomApi().getFanClubMembers(roomModel.studioid, fansSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                GetLiveFansListResp resp = (GetLiveFansListResp) reslut;
                if (iCode == 0 && resp != null && resp.ptList != null) {
                    contributions.clear();
                    long mIndex = 0;
                    int index = 0;
                    // Keeps the first 20 entries but records the profile's 1-based position across
                    // the whole reply. For example, a match at index 24 gives 25 even though only
                    // 20 are kept. A position of 0 means no match.
                    for (int i = 0; i < resp.ptList.length; i++) {
                        ContributionInfo contribution = resp.ptList[i];
                        if (anchorInfo != null && contribution.iUin == anchorInfo.getICAUId()) {
                            mIndex = i + 1;
                        }
                        if (index < 20) {
                            index++;
                            contributions.add(contribution);
                        }
                    }
                    // The next call continues from iNextSkip unless it passes true.
                    fansSkip = resp.iNextSkip;
                    fansCount = resp.iFansCount;
                    if (view != null) {
                        view.showContributionPage(iCode, contributions, true, mIndex, fansCount, roomModel.selfaudience);
                    }
                } else {
                    if (view != null) {
                        view.showContributionPage(iCode, null, false, 0, 0, false);
                    }
                }
            }
        });
    }

    @Override
    public void showNotice(String strId) {
        LiveModule.getInstance().getLiveRoomApi().getRoomVideoList(strId, 2, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                GetRoomVideoListResponse resp = (GetRoomVideoListResponse) reslut;
                if (view != null) {
                    if (iCode == 0) {
                        List<LiveListBean> liveLists = null;
                        // With no history videos the view gets a null list. With a positive count
                        // but a null array it gets an empty list.
                        if (resp != null && resp.iHistoryVideoCount > 0) {
                            HistoryVideoItem[] ptHistoryVideoList = resp.ptHistoryVideoList;
                            liveLists = new ArrayList<>();
                            if (ptHistoryVideoList != null) {
                                int index = 0;
                                for (HistoryVideoItem videoItem : ptHistoryVideoList) {
                                    LiveListBean liveListBean = new LiveListBean();
                                    liveListBean.videoItem = videoItem;
                                    // Items are numbered from 1 in reply order.
                                    liveListBean.videoItemCount = ++index;
                                    liveListBean.type = 2; // 回放列表
                                    liveLists.add(liveListBean);
                                }
                            }
                            if (ptHistoryVideoList != null) {
                                // The first history video is also cached on
                                // LiveRoomApi.historyVideo.
                                LiveModule.getInstance().getLiveRoomApi().historyVideo = ptHistoryVideoList[0];
                            }
                        }
                        view.showLiveList(iCode, liveLists);
                    } else {
                        view.showLiveList(iCode, null);
                    }
                }
            }
        });
    }

    /**
     * Delegates to GiftSender.updateRecvGift; SendGiftCallback uses it to display fan-club gifts
     * after the server confirms them.
     */
    @Override
    public RecvGiftModel buildRecvGift(RoomAudienceModel audience, Gifts gift, int giftNum, int combos, int triggerCount) {
        return giftSender.updateRecvGift(audience, gift, giftNum, combos, triggerCount);
    }

    @Override
    public LiveRoomModel getLiveRoomModel() {
        return roomModel;
    }

    @Override
    public void onLiveRoomChanged(LiveRoomModel roomModel) {
        LocalLogManager.getInstance().d(TAG, "transport roomModel" + (roomModel == null ? "null" : "have"));
        this.roomModel = roomModel;
    }

    @Override
    public void showAnchorInfo(ProfileAnchorInfo anchorInfo) {
        LocalLogManager.getInstance().d(TAG, "transport usermodel:" + (anchorInfo == null ? "null" : "have"));
        this.anchorInfo = anchorInfo;
    }

    /**
     * Logs an error when called before showAnchorInfo, but still returns null.
     */
    @Override
    public ProfileAnchorInfo getAnchorInfo() {
        if (anchorInfo == null) {
            LocalLogManager.getInstance().e(TAG, "no user model?");
        }
        return anchorInfo;
    }

    @Override
    public List<RoomAudienceModel> getAudienceList() {
        return audienceList;
    }

    @Override
    public void showAudienceList(List<RoomAudienceModel> audienceList) {
        this.audienceList = audienceList;
    }

    /**
     * The current audience is the anchorMember held by LiveRoomApi, not a field of this presenter.
     */
    @Override
    public RoomAudienceModel getCurrentAudience() {
        return LiveModule.getInstance().getLiveRoomApi().anchorMember;
    }

    /**
     * Kicks the member for kickTime. On success it records the kick with updateKickOut and
     * refreshes the blocked list. -500 shows a limit warning, and other codes show a mapped error.
     */
    @Override
    public void onAudienceJoinedAt(LiveRoomModel roomModel, final RoomAudienceModel audience, final long kickTime) {
        LiveModule.getInstance().getLiveRoomApi().kickOutUser(roomModel.studioid, audience.userid, kickTime, new RequestCallback(getDelegateHelper()) {

            @Override
            public void deliver(int iCode, Object reslut) {
                KickOutUserResponse resp = (KickOutUserResponse) reslut;
                if (iCode == 0) {// 移除用户
                    LiveModule.getInstance().getLiveRoomApi().updateKickOut(audience, kickTime);

                    if (view != null) {
                        final RoomAudienceModel removeAudience = LiveModule.getInstance().getLiveRoomApi().getAudience(resp.iOutUin);
                        // The success toast appears only if a member with iOutUin is still found;
                        // the list is refreshed either way.
                        if (removeAudience != null) {
                            ToastUtil.showToastRes(R.string.msg_operated_succ);
                        }
                        view.showBlockedAudience(audienceList);
                    }
                } else if (iCode == -500) {
                    if (view != null) {
                        view.showWarningTip(getAppContext().getString(R.string.live_sence_txt_kickout_limit));
                    }
                } else {
                    ErrorMessages.showError(iCode);
                }
            }
        });
    }

    /**
     * Sends kickTime divided by 3600, so 7200 gives 2 and anything under 3600 gives 0. On success
     * kickTime becomes -1 and the kick record is removed. Results go to the float assist while it
     * is showing, otherwise to toasts.
     */
    @Override
    public void onAudienceJoined(LiveRoomModel roomModel, final RoomAudienceModel audience) {
        LiveModule.getInstance().getLiveRoomApi().kickOutUserByType(roomModel.studioid, audience.userid, audience.kickTime / 3600L, new RequestCallback(getDelegateHelper()) {

            @Override
            public void deliver(int iCode, Object reslut) {
                if (GoLiveFloatManager.getInstance().isAssistShowing()) {
                    if (iCode == 0) {
                        audience.kickTime = -1;
                        LiveModule.getInstance().getLiveRoomApi().removeKickOut(audience.userid);
                        GoLiveFloatManager.getInstance().updateCount(R.string.msg_operated_succ);
                    } else {
                        GoLiveFloatManager.getInstance().updateStatus(ErrorMessages.errorMessage(iCode));
                    }
                } else if (iCode == 0) {
                    audience.kickTime = -1;
                    LiveModule.getInstance().getLiveRoomApi().removeKickOut(audience.userid);
                    ToastUtil.showToastRes(R.string.msg_operated_succ);
                } else {
                    ErrorMessages.showError(iCode);
                }
            }
        });
    }

    /**
     * Grants or removes studio authority. Granting also removes any kick record. The local model
     * takes the server's access value, and bit 3 (value 8) of its studioflag is set or cleared to
     * match.
     */
    @Override
    public void onAudienceStateChanged(LiveRoomModel roomModel, final RoomAudienceModel audience, final boolean setAdmin) {
        LiveModule.getInstance().getLiveRoomApi().setStudioAuthority(roomModel.studioid, audience.userid, setAdmin, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                SetStudioAuthorityResp resp = (SetStudioAuthorityResp) reslut;
                if (iCode == 0) {
                    if (view != null) {

                        if (setAdmin) {
                            LiveModule.getInstance().getLiveRoomApi().removeKickOut(resp.iOpUin);
                        }

                        RoomAudienceModel currentAudience = LiveModule.getInstance().getLiveRoomApi().getAudience(audience.userid);
                        if (currentAudience != null) {
                            currentAudience.access = resp.iAccess;
                            if (setAdmin) {
                                currentAudience.studioflag |= 1L << 3;
                                ToastUtil.showToast(getAppContext().getString(R.string.group_profile_gcard_txt_setmanasuccess));
                            } else {
                                currentAudience.studioflag &= ~(1L << 3);
                                ToastUtil.showToast(getAppContext().getString(R.string.group_profile_gcard_txt_cancelmanasuccess));
                            }
                        }

                        // The guest list is shown only when a non-empty audience list is known.
                        if (audienceList != null && audienceList.size() > 0) {
                            if (view != null) {
                                view.showGuestAudience(audienceList);
                            }
                        }
                    }
                } else {
                    ErrorMessages.showError(iCode);
                }
            }
        });
    }

    @Override
    public void onAudienceKicked(long iUserId) {
        LiveModule.getInstance().getLiveRoomApi().removeAudience(iUserId);
    }

    /**
     * Passes 0 to gagUser when allowSpeek is true and 1 otherwise. With iOpType 0, bit 1 (value 2)
     * of memberstatus is set and a toast names the user; any other op type clears it. Both store
     * iGagExpire.
     */
    @Override
    public void onAudienceLeft(LiveRoomModel roomModel, final RoomAudienceModel audienceModel, final boolean allowSpeek) {
        LiveModule.getInstance().getLiveRoomApi().gagUser(roomModel.studioid, audienceModel.userid, allowSpeek ? 0 : 1, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                GagUserResponse resp = (GagUserResponse) reslut;
                if (iCode == 0) {
                    if (view != null) {
                        RoomAudienceModel currentAudience = LiveModule.getInstance().getLiveRoomApi().getAudience(resp.iGagUin);
                        if (currentAudience != null) {
                            if (resp.iOpType == 0) {
                                currentAudience.memberstatus |= 1L << 1;
                                currentAudience.gagExpire = resp.iGagExpire;
                                ToastUtil.showToast(getAppContext().getString(R.string.live_sence_txt_bannedtip3, currentAudience.nickname));
                            } else {
                                currentAudience.memberstatus &= ~(1L << 1);
                                currentAudience.gagExpire = resp.iGagExpire;
                            }
                        }

                        view.showOnlineAudience(audienceList);
                    }
                } else {
                    ErrorMessages.showError(iCode);
                }
            }
        });
    }

    @Override
    public long getAnchorUserId() {
        return LiveModule.getInstance().getStateModule().getAnchorId();
    }

    @Override
    public boolean isMuted() {
        return ModuleManager.getInstance().getAccountInfo().isBlackListed();
    }

    /**
     * Reports targetId with opType through the report module. Returns false without reporting when
     * the network or login check fails, and true once the report is started.
     */
    @Override
    public boolean onRankChanged(long targetId, int opType) {
        if (!checkNetworkAndLogin(true)) {
            return false;
        }
        ModuleManager.getInstance().getReportModule().reportUser(targetId, opType, null, new ImCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                if (view != null) {
                    view.onResultReceived(success, msg);
                }
            }
        });
        return true;
    }

    /**
     * Sends MM_SubscribeAnchor directly through ApiManager, wrapping the reply callback in
     * SubscribeCallback together with LiveRoomApi. checked maps to iFollow 1. roomModel and
     * subInfo are read without checks.
     */
    @Override
    public void onSubscribeChanged(LiveSubscribeInfo subInfo, final boolean checked, final int source) {
        LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
        long studioId = roomModel.studioid;
        long subscribeType = subInfo.iSubscribeType;
        long follow = checked ? 1L : 0L;
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {

            @Override
            public void deliver(int iCode, Object reslut) {
                SubscribeAnchorResponse resp = (SubscribeAnchorResponse) reslut;
                long expTime = 0;
                // On success bit 4 (value 16) of the current audience's studioflag is set. The
                // view gets the code, expTime (0 on failure or a null reply) and source.
                if (iCode == 0 && anchorInfo != null) {
                    RoomAudienceModel audienceModel = getCurrentAudience();
                    if (audienceModel != null) {
                        audienceModel.studioflag |= 1L << 4;
                    }
                    if (resp != null) {
                        expTime = resp.iExpTime;
                    }

                    if (source == 1) {
                        StatisticsAgent.getInstance().onEvent("01011342");
                    }
                }

                if (view != null) {
                    view.onVoteResult(iCode, expTime, source);
                }
            }
        };
        SubscribeAnchorRequest request = new SubscribeAnchorRequest();
        request.iStudioId = studioId;
        request.iSubType = subscribeType;
        request.iFollow = follow;
        ApiManager.getInstance().callApi(NetCmd.MM_SubscribeAnchor, request, new SubscribeCallback(liveRoomApi, callback));
    }

    @Override
    public void showGiftPanel(ChatListPresenter giftIconView) {
        this.giftIconView = giftIconView;
    }

    /**
     * Resets to cursor 0 only when refresh is true; otherwise it continues from
     * historyCommentCursor and the 0 is not used.
     */
    @Override
    public void loadComments(long videoId, boolean refresh) {
        requestComments(videoId, 0L, refresh);
    }

    /**
     * Always resets, so paging restarts from the given cursor.
     */
    @Override
    public void reloadCommentsFrom(long videoId, long cursor) {
        requestComments(videoId, cursor, true);
    }

    /**
     * A reset stores the cursor and removes any pending reply callback. The pending comment
     * callback is removed on every call before the new request id is stored.
     */
    private void requestComments(long videoId, long cursor, final boolean reset) {
        if (reset) {
            this.historyCommentCursor = cursor;
            ApiManager.getInstance().removeCallback(replyRequestId);
        }
        ApiManager.getInstance().removeCallback(commentRequestId);
        commentRequestId = LiveModule.getInstance().getLiveRoomApi().getHistoryVideoComment(true, videoId, this.historyCommentCursor, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                GetHistoryVideoCommenResp resp = (GetHistoryVideoCommenResp) reslut;
                if (iCode == 0) {
                    // firstPage is read before the cursor moves, so a reply for cursor 0 is marked
                    // as the first page. A returned iMinCommentId of 0 means there is nothing
                    // more.
                    boolean firstPage = historyCommentCursor == 0L;
                    historyCommentCursor = resp.iMinCommentId;
                    boolean hasMore = resp.iMinCommentId != 0L;
                    view.showComments(resp.iAllCommentCount, Arrays.asList(resp.ptList), hasMore, firstPage);
                    return;
                }
                ErrorMessages.showErrorToast(iCode);
                // On failure the view gets hasMore true and the reset flag as firstPage, so the
                // same page can be requested again.
                view.showComments(0L, null, true, reset);
            }
        });
    }

    @Override
    public void loadReplyComments(long videoId, final long commentId, final long minReplyId) {
        // Only the latest reply request is tracked; a new one removes the previous callback first.
        ApiManager.getInstance().removeCallback(replyRequestId);
        replyRequestId = LiveModule.getInstance().getLiveRoomApi().getHistoryVideoReplyComments(true, videoId, minReplyId, commentId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object reslut) {
                GetHistoryVideoReplyCommentsResp resp = (GetHistoryVideoReplyCommentsResp) reslut;
                if (iCode == 0) {
                    view.showReplyComments(Arrays.asList(resp.ptReplyList), commentId, resp.iMinReplyCommentId, minReplyId);
                    return;
                }
                ErrorMessages.showErrorToast(iCode);
                view.showReplyComments(null, commentId, 0L, minReplyId);
            }
        });
    }

    @Override
    public void addChatMessages(List<ChatMsgBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                chatQueue.offer(list.get(i));
                // Once 100 messages are counted, each offer is paired with a poll of the oldest,
                // so the queue stays at 100. For example, the 101st message removes the first.
                long size = this.chatQueueSize;
                // 最多保留 100 条
                if (size + 1L > 100L) {
                    chatQueue.poll();
                } else {
                    this.chatQueueSize = size + 1L;
                }
            }
        }
    }

    @Override
    public boolean isFanClubMember() {
        if (anchorInfo == null) {
            return false;
        }
        RoomAudienceModel audienceModel = getCurrentAudience();
        if (audienceModel != null) {
            return RoomHelper.hasFlagBit32(audienceModel.studioflag);
        }
        return false;
    }

    /**
     * Starts the detail-then-ranking chain through BettingDetailCallback for the room owner id;
     * that chain also stores the bettingId that later bets use.
     */
    @Override
    public void refreshRoom() {
        LiveBettingApi.getBettingDetail(roomModel.userid, "0", new BettingDetailCallback(this, getDelegateHelper()));
    }

    /**
     * The room owner is refused locally with code -464 and permission 0. Anyone else first asks
     * for betting permission, and BettingPermissionCallback places the bet if it is allowed.
     */
    @Override
    public void placeBet(long amount, long optionId, LiveGuessDialogs.OnBettingInfoListener listener) {
        if (anchorInfo != null && anchorInfo.getICAUId() == roomModel.userid) {
            if (view != null) {
                view.onBettingPermissionResult(-464, 0L, "");
            }
        } else {
            LiveModule.getInstance().getBettingApi().getBettingPermission(1, roomModel.userid, new BettingPermissionCallback(this, getDelegateHelper(), amount, optionId, listener));
        }
    }

    /**
     * Permission 0 passes the server's error text to the view. Any other value places the bet with
     * the saved amount and option id.
     */
    class BettingPermissionCallback extends RequestCallback {
        final LiveBottomPresenter presenter;
        /**
         * Amount and option id are kept until permission arrives, then passed unchanged to
         * placeBet.
         */
        final long amount;
        final long optionId;
        final LiveGuessDialogs.OnBettingInfoListener listener;

        BettingPermissionCallback(LiveBottomPresenter presenter, CallbackRegistry c, long amount, long optionId, LiveGuessDialogs.OnBettingInfoListener listener) {
            super(c);
            this.presenter = presenter;
            this.amount = amount;
            this.optionId = optionId;
            this.listener = listener;
        }

        @Override
        public void deliver(int iCode, Object reslut) {
            BettingPermissionResult result = (BettingPermissionResult) reslut;
            if (iCode == 0) {
                if (result.permission == 0) {
                    presenter.view.onBettingPermissionResult(iCode, result.permission, result.strErr);
                } else {
                    // The bet uses the bettingId that BettingDetailCallback stores, so the room's
                    // betting detail must have been loaded first.
                    LiveModule.getInstance().getBettingApi().placeBet(presenter.roomModel.bettingId, amount, optionId, new BettingPlaceCallback(presenter, presenter.getDelegateHelper(), listener));
                }
            } else if (presenter.view != null) {
                // A failed request reports permission -1 with empty text, but only while a view is
                // attached.
                presenter.view.onBettingPermissionResult(iCode, -1, "");
            }
        }
    }

    @Override
    public void fetchAdvList() {
        if (advLoaded) {
            LiveModule.getInstance().getAudienceModule().fetchAdvList(roomModel.userid, 1, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int iCode, Object reslut) {
                    GetAnchorAdvListResponse response = (GetAnchorAdvListResponse) reslut;
                    if (iCode == 0 && response != null) {
                        advLoaded = true;
                        // Each successful reply replaces advItems with a new list of at most 5
                        // entries, each marked as not yet submitted in either orientation.
                        advItems = new ArrayList<>();
                        if (response.iAdvCount > 0) {
                            AdvItem[] ptAdvList = response.ptAdvList;
                            int index = 0;
                            for (AdvItem item : ptAdvList) {
                                AdvItemBean advItemBean = new AdvItemBean();
                                advItemBean.mAdvItem = item;
                                advItemBean.submitedVertical = false;
                                advItemBean.submitedHorizontal = false;
                                advItems.add(advItemBean);
                                if (++index >= 5) {
                                    break;
                                }
                            }
                        }
                        // The view gets the list only when a non-zero profile id is found, from
                        // the profile or else the current audience, and a room is set.
                        if (view != null) {
                            ProfileAnchorInfo userInfo = getAnchorInfo();
                            long profileId = 0;
                            if (userInfo != null) {
                                profileId = userInfo.getICAUId();
                            } else if (getCurrentAudience() != null) {
                                profileId = getCurrentAudience().userid;
                            }
                            if (profileId != 0 && roomModel != null) {
                                view.showAdvList(advItems, profileId, roomModel.userid);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public List<AdvItemBean> getAdvItems() {
        // Null until the first successful ad reply.
        return advItems == null ? null : advItems;
    }

    List<AdvItemBean> advItems;

    /**
     * Reports a click keyed by owner id and ad id; for example, owner 5 and ad 9 give "5_9", sent
     * with the viewer id and position. Nothing is reported without a non-zero profile id or a
     * room.
     */
    @Override
    public void showAdvItem(final AdvItem item, final int position) {
        ProfileAnchorInfo userInfo = getAnchorInfo();
        long profileId = 0;
        if (userInfo != null) {
            profileId = userInfo.getICAUId();
        } else if (getCurrentAudience() != null) {
            profileId = getCurrentAudience().userid;
        }
        if (profileId != 0 && roomModel != null) {
            SponsorAdEventReport.report(roomModel.userid + "_" + item.iId, profileId, roomModel.userid, position, "click", System.currentTimeMillis());
        }
    }

    /**
     * Requests the user's profile and shows it with onUserUpdated. Calls made while a request is
     * pending are ignored, and the flag clears on every reply, successful or not.
     */
    @Override
    public void onMuteChanged(long userId) {
        if (userInfoLoading) {
            return;
        }
        userInfoLoading = true;
        ModuleManager.getInstance().getContactManager().requestProfile(null, userId, false, new RequestCallback(getDelegateHelper()) {

            @Override
            public void deliver(int iCode, Object reslut) {
                UserInfo userInfo = (UserInfo) reslut;
                userInfoLoading = false;
                if (iCode == 0 && userInfo != null) {
                    view.onUserUpdated(userInfo);
                }
            }
        });
    }

}
