/*
 * Declares the main live-room contract. LiveRoomView is driven by room events (audience joins and
 * leaves, mute and mic changes, rank, subscription, gifts, comments, betting) and answers queries
 * about the room, the anchor, the audience and chat. The nested LiveRoomListener, registered
 * through setView, receives results for display. Comment and reply loading mirror the clip screen:
 * the same id parameters go in, and lists come back with end flags or totals.
 */
package com.syvitia.app.live.ui.live.presenter;

import android.app.Activity;
import android.content.Context;

import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.android.aidlbean.response.AcceptRewardResponse;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.model.AdvItemBean;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.live.WatchGiftList;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogs;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface LiveRoomView extends LifecycleHandler {


    void refreshRoom();

    void hideLoading();

    void showShareDialog(Activity activity, String id);

    void onLiveRoomChanged(LiveRoomModel liveRoom);



    void onAnchorLeft(long anchorId);

    void onRoomStatusChanged(int type, long timeElapsed, long timeRemaining);


    void onAudienceJoined(LiveRoomModel roomModel, RoomAudienceModel roomAudienceModel);

    void onAudienceJoinedAt(LiveRoomModel roomModel, RoomAudienceModel roomAudienceModel, long timeFrom);

    void onAudienceLeft(LiveRoomModel roomModel, RoomAudienceModel roomAudienceModel, boolean isChangeSeat);

    void onAudienceStateChanged(LiveRoomModel roomModel, RoomAudienceModel roomAudienceModel, boolean isMute);

    void onAudienceKicked(long userId);

    void onMuteChanged(long roomId);

    void onMicChanged(boolean isHandsUp, long socketId);


    void openRoomPage(Context context, int offset);

    void onSubscribeChanged(LiveSubscribeInfo subscribeInfo, boolean isFromMyself, int type);

    void setMuted(boolean isMuted);

    void loadContributionList(boolean enable);

    void loadFans(boolean enable);

    void showAudienceList(List<RoomAudienceModel> roomAudienceModels);


    void showGiftEffect(Gifts gift, int groupCount, boolean force);

    void showGiftPanel(ChatListPresenter chatListPresenter);


    void showNotice(String text);


    boolean onRankChanged(long roomId, int rank);

    void showAnchorInfo(ProfileAnchorInfo profileAnchorInfo);

    void showAdvItem(AdvItem advItem, int showTime);

    void setLandscapeMode(boolean isLandScape);

    void onInteractReceived(int errorCode, long myselfId, InteractInfo info);


    /**
     * Shares ClipView.sendComment's signature; SendCommentBean is also the type
     * LiveRoomListener.onCommentResult pairs with a comment id.
     */
    boolean sendComment(SendCommentBean sendCommentBean);

    boolean isLiveStarted();

    boolean isMuted();


    RoomAudienceModel getCurrentAudience();

    LiveRoomModel getLiveRoomModel();

    ProfileAnchorInfo getAnchorInfo();

    long getAnchorUserId();

    List<ChatMsgBean> getChatMessages();

    List<RoomAudienceModel> getAudienceList();


    List<AdvItemBean> getAdvItems();

    /**
     * Takes the same five arguments in the same order as GiftSender.updateRecvGift: sender, gift,
     * giftNum, toNum and groupCount, and returns a RecvGiftModel.
     */
    RecvGiftModel buildRecvGift(RoomAudienceModel model, Gifts gift, int giftNum, int toNum, int groupCount);


    int getScreenOrientation(Context context);

    boolean isBlockedWord(String text);


    /**
     * 通播/直播间内事件监听
     */
    interface LiveRoomListener {
        /**
         * Takes userId before followState, the reverse order of LiveChatListener.onFollowChanged.
         */
        void onFollowStateChanged(long userId, int followState);

        void updateBalance(String balance, String totalSilver);

        void onFansInfoUpdated(long fansCount, long followCount, long sex);

        void onUserUpdated(UserInfo userInfo);

        void showGiftList(List<Gifts> giftList, boolean isGuess);

        void onAudienceSwap(RoomAudienceModel fromAudience, RoomAudienceModel toAudience, LiveRoomModel roomModel);

        void showAdvList(List<AdvItemBean> itemBeanList, long roomId, long advId);

        void showLiveList(int errCode, List<LiveListBean> liveLists);

        void onContributionList(int rankType, List<ContributionInfo> contributionInfo, boolean isCurPage);

        /**
         * Extends onContributionList's rankType, list and isCurPage with an award flag, a live id
         * and a coin type.
         */
        void showContributionPage(int rankType, List<ContributionInfo> contributionInfo, boolean isCanGiveAward, long liveId, long totalCoinType, boolean isCurPage);

        void onGiftReceived(RecvGiftModel recvGiftModel);

        void onGiftSent(RecvGiftModel recvGiftModel);

        void showGiftUnavailable();

        void onSubscriptionRequired();

        void onPageClosed();

        void onPraiseChanged(int resultCode, boolean isPraise);

        void onCommentResult(SendCommentBean sendCommentBean, long commentId);

        void onMessageAdded(String userName, long userId, int relationType, boolean showDialog);

        /**
         * Parameter order differs between the two: showReplyComments puts the list first and
         * showComments puts videoId first, and ClipListener.showReplies and showClipComments
         * follow the same orders.
         */
        void showReplyComments(List<ReplyCommentInfo> replyCommentInfo, long videoId, long commentId, long totalNum);

        void showComments(long videoId, List<HistoryVideoCommentInfo> historyVideoCommentInfos, boolean isEnd, boolean success);

        void onVoteResult(int resultCode, long giftId, int giftVoteNum);

        void onSeatChanged(WatchGiftList watchGiftList, boolean isHideWatch);

        void onInteractUpdated(int errorCode, InteractInfo info);

        void onBettingPermissionResult(int errCode, long permission, String message);

        void onBettingPlaced(int errCode);

        void showBettingRanking(int errCode, BettingInfo bettingInfo, GetBettingRankingListResponse response);

        void onGiftBagShow(GiftBagResponse giftBagResponse);

        void onRewardAccepted(int resultCode, AcceptRewardResponse acceptRewardResponse);

        void showOnlineAudience(List<RoomAudienceModel> audiences);

        void showGuestAudience(List<RoomAudienceModel> audiences);

        void showBlockedAudience(List<RoomAudienceModel> audiences);

        /**
         * Shortages arrive as doubles, like GiftSenderListener's amounts, while balances arrive as
         * Strings through updateBalance.
         */
        void showCoinShortage(double deficit);

        void onResultReceived(boolean win, String text);

        void onStudioMsg(StudioAddMsg studioAddMsg);

        void onLevelChanged(int level);

        void onStatusUpdated(int code, int relationType, boolean showDialog);

        void showSilverShortage(double silverNeeded);

        void onPageSelected(int position);

        void showFanClubJoined(String text);

        void showWarningTip(String text);

        void onStateChanged(long anchorId, boolean isFollow);

    }
    /**
     * Registers the LiveRoomListener that receives this view's results; it is declared after the
     * nested interface but belongs to LiveRoomView.
     */
    void setView(LiveRoomView.LiveRoomListener view);
    void showWatchReward(WatchLiveReward reward);
    int getLikeCount();
    void onRoomClosed(long dStudioBalance);
    void onCommentSent(String name, long iCmtUserId, int iRelationType, boolean userCache, boolean showDialog);
    /**
     * loadComments, reloadCommentsFrom and loadReplyComments all key by videoId;
     * reloadCommentsFrom adds a cursor and loadReplyComments adds a comment id and minReplyId,
     * matching the ids that showComments and showReplyComments hand back.
     */
    void loadComments(long videoId, boolean refresh);
    void reloadCommentsFrom(long videoId, long cursor);
    void loadReplyComments(long videoId, long commentId, long minReplyId);
    void addChatMessages(List<ChatMsgBean> list);
    boolean isFanClubMember();
    /**
     * The caller passes its own LiveGuessDialogs.OnBettingInfoListener, separate from the
     * onBettingPlaced callback on LiveRoomListener.
     */
    void placeBet(long amount, long optionId, LiveGuessDialogs.OnBettingInfoListener listener);
    void fetchAdvList();
}
