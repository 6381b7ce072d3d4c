/*
 * Declares the chat side of a live room in two directions. LiveChatView is called for room state,
 * chat messages, voip, clip saving, reports and screen lock, and the nested LiveChatListener
 * receives what comes back, from gift animations and gift bags to follow, balance and audience
 * updates. LiveChatView also links to a LiveRoomView and exposes a ChatListPresenter, and it
 * inherits LifecycleHandler's lifecycle hooks.
 */
package com.syvitia.app.live.ui.live.presenter;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.android.aidlbean.response.ClipVideoResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.im.bean.respones.EndBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;

import java.util.ArrayList;
import java.util.List;

public interface LiveChatView extends LifecycleHandler {

    /**
     * Links this chat view to a LiveRoomView, whose own LiveRoomListener carries room events such
     * as gifts and comments.
     */
    void setLiveRoomView(LiveRoomView liveRoomView);

    LiveRoomView getLiveRoomView();

    void shutDownVoip();

    ClipVideoResponse getClipVideo();

    boolean isVoipEnabled();

    int getSeatCount();

    void startRecording();

    void onReturnRoom();

    void onLeaveRoom();

    /**
     * Sends a report on the room; false when it could not be sent.
     */
    boolean reportLive(int reason, String text);

    boolean isScreenLocked();

    /**
     * Asks for a clip of the stream (isSave false, at position) or saves the pending one under
     * clipName.
     */
    void saveClip(boolean isSave, String clipName, boolean shareAfterSave, long position, String clipDesc);

    RoomAudienceModel getCurrentUser();

    /**
     * Takes the same RecvGiftModel type that GiftSender.updateRecvGift and
     * LiveRoomView.buildRecvGift return, so a record built from one incoming gift can be shown
     * here.
     */
    void showRecvGift(RecvGiftModel recvGiftModel);

    /**
     * Returns the ChatListPresenter type that LiveRoomView.showGiftPanel accepts.
     */
    ChatListPresenter getGiftPresenter();

    AccountInfo getAccountInfo();

    String getRoomTitle();

    void onEndBroadcast(EndBroadcastResponse endBroadcastResponse);

    boolean isChatOpen();

    void onRoomLoaded(long roomId, LiveRoomModel liveRoomModel);

    /**
     * acceptVoip and rejectVoip take the VoipRoomInfo type that LiveChatListener.onVoipInvite
     * delivers, so an invite can be answered with the object it arrived with.
     */
    void acceptVoip(VoipRoomInfo voipRoomInfo);

    void rejectVoip(VoipRoomInfo voipRoomInfo);

    boolean isBlocked(long roomId);

    /**
     * Handles one message and returns a boolean, whereas LiveRoomView.addChatMessages takes a list
     * and returns nothing.
     */
    boolean addChatMessage(ChatMsgBean fromChat);

    void showGiftBagInfo(GiftBagResponse giftBagResponse);

    void setChatVisible(boolean isShow);

    void setScreenLocked(boolean isShow);

    void setVoipVisible(boolean isShow);

    LiveChatConf getChatConfig();

    LiveRoomModel getLiveRoomModel();

    boolean isHideChatList();

    void onStudioMessage(StudioAddMsg studioMsg);

    void onStudioTip(String tips);

    void onRelease();


    interface LiveChatListener {

        void onVoipInvite(VoipRoomInfo voipRoomInfo);

        void showBarrage(ChatMsgBean chatMsgBean);

        /**
         * comboStart, comboEnd and groupCount are three separate ints and are passed as given.
         */
        void showGiftAnimation(RoomAudienceModel roomAudienceModel, Gifts gifts, int comboStart, int comboEnd, int groupCount);

        void showGiftBagReceived(GiftBagItem giftBagItem);

        void showGiftBagEmpty(GiftBagItem giftBagItem);

        void showGiftBagResult(GiftBagItem giftBagItem, long takeGold, int level, String userName);

        void setGiftBagBtnEnable(int enable);

        void onClipPreviewFailed();

        void onMicClosed();

        void onClipPreviewReady(String hlsUrl, String streamInfo, String coverUrl);

        void onPushAddressChanged();

        void onChatConfigLoaded();

        void onVoipInterrupted();

        void onSelfInfoLoaded(ProfileAnchorInfo profileAnchorInfo);

        void preparePlay();

        void initVideo(LiveRoomModel liveRoomModel);

        void onResolutionChanged(LiveRoomModel liveRoomModel);

        void updateRoomInfo(LiveRoomModel liveRoomModel, boolean selfAudience);

        void onVideoDeleted();

        void onLiveEnd();

        void onClipExpired();

        void onLiveByWeb();

        void updateLiveStatus(long liveStatus);

        void showSubscribeExpire(long bookExpire);

        void updateViewerCount(long viewerCount, long totalViewCount);

        void showThanksSticker(LiveStickerInfo liveStickerInfo, String anchorAvatar);

        void onKickedOut(String message);

        void showEnterEffect(StudioAddMsg studioAddMsg, boolean isGuard, String avatarUrl);

        /**
         * Carries shareAfterSave and clipName back under the same names saveClip takes, along with
         * the new clip id, cover and video id.
         */
        void onClipSaved(boolean shareAfterSave, String clipName, long clipId, String clipCover, long videoId);

        void showCharm(boolean isRefreshCharm, long totalCharm, long shownCharm);

        void showRecommendList(List<LiveListBean> arrayList);

        void initRoomSurface(LiveRoomModel liveRoomModel);

        /**
         * Takes followState before userId, the reverse of LiveRoomListener.onFollowStateChanged,
         * and adds an isAnchor flag.
         */
        void onFollowChanged(int followState, long userId, boolean isAnchor);

        void onUnopenedGiftBagsChanged(int unopenedCount);

        void setVoipState(boolean mute);

        void setBettingEnabled(boolean enabled);

        /**
         * Balance and silver arrive as Strings here and in LiveRoomListener.updateBalance, while
         * GiftSenderListener.onAmountChanged reports a double.
         */
        void onBalanceUpdated(String balance, String totalSilver);

        void showMicState();

        void onClipSaveFailed();

        /**
         * Has the same three longs in the same order as LiveRoomListener.onFansInfoUpdated.
         */
        void updateFansInfo(long fansCount, long followCount, long sex);

        /**
         * The whole batch arrives in one call, with hasAnchor applying to all of it.
         */
        void onChatListUpdated(boolean hasAnchor, List<ChatMsgBean> list);

        void onReportResult(boolean success, String message);

        void updateNotice(String notice);

        void onClipFailed(String message);

        void showMicUser(String headImgUrl);

        void updateLevel(int level);

        void onRoomLoadFailed(int errorCode);

        void onRecvListRefreshed(boolean success);

        void updateAudienceList(List<RoomAudienceModel> list);

        void onGiftReceived(long userId, Gifts gifts, int count);

    }

}
