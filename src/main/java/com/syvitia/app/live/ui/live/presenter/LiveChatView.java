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

/**
 * Chat-side contract for a live room, linked to the room screen through setLiveRoomView.
 */
public interface LiveChatView extends LifecycleHandler {

    /**
     * Pairs with getLiveRoomView. Any code that reads the room view needs it set first.
     */
    void setLiveRoomView(LiveRoomView liveRoomView);

    LiveRoomView getLiveRoomView();

    void refreshChat();

    ClipVideoResponse getClipVideo();

    boolean isVoipEnabled();

    int getSeatCount();

    void startRecording();

    void hideBanner();

    void showBanner();

    /**
     * Takes the error code together with the password, so the check can depend on the code that
     * triggered it.
     */
    boolean checkRoomPassword(int errCode, String roomPassword);

    boolean isRecording();

    /**
     * One call carries the whole stream state: audio-only flag, key, start or stop, current time
     * and url.
     */
    void onStreamStateChanged(boolean isAudioOnly, String key, boolean isStart, long currentTime, String url);

    RoomAudienceModel getCurrentUser();

    void showRecvGift(RecvGiftModel recvGiftModel);

    ChatListPresenter getGiftPresenter();

    AccountInfo getAccountInfo();

    String getRoomTitle();

    void onEndBroadcast(EndBroadcastResponse endBroadcastResponse);

    boolean isChatOpen();

    void onRoomLoaded(long roomId, LiveRoomModel liveRoomModel);

    void onVoipJoin(VoipRoomInfo voipRoomInfo);

    void onVoipLeave(VoipRoomInfo voipRoomInfo);

    boolean isBlocked(long roomId);

    /**
     * Returns a boolean, so callers learn per message whether the add went through.
     */
    boolean addChatMessage(ChatMsgBean fromChat);

    void showGiftBagInfo(GiftBagResponse giftBagResponse);

    void setChatVisible(boolean isShow);

    void setGiftVisible(boolean isShow);

    void setVoipVisible(boolean isShow);

    LiveChatConf getChatConfig();

    LiveRoomModel getLiveRoomModel();

    boolean isHideChatList();

    void onStudioMessage(StudioAddMsg studioMsg);

    void onStudioTip(String tips);

    /**
     * onRelease is the view's last call. Anything it drops is not expected to be used after it.
     */
    void onRelease();


    interface LiveChatListener {

        void onVoipInfo(VoipRoomInfo voipRoomInfo);

        void onChatAdded(ChatMsgBean fromChat);

        /**
         * giftNum, giftCount and groupCount are three separate ints and are passed as given.
         */
        void onGiftAnimation(RoomAudienceModel user, Gifts mGift, int giftNum, int giftCount, int groupCount);

        void onGiftBagUpdated(GiftBagItem newGiftItem);

        void showGiftBagItem(GiftBagItem giftBagItem);

        /**
         * The parameter named giftIndex is a GiftBagItem, not an index.
         */
        void onGiftBagSent(GiftBagItem giftIndex, long roomId, int freeGiftCount, String alert);

        void setGiftBagBtnEnable(int enable);

        void onMicOn();

        void onMicOff();

        /**
         * All three ids are Strings here, while the other callbacks take ids as longs.
         */
        void showUserCard(String userId, String errMsg, String roomId);

        void onVoipStart();

        void onVoipStop();

        void onVoipConnect();

        void onAnchorUpdated(ProfileAnchorInfo anchorInfo);

        void onRoomRefresh();

        void onRoomChanged(LiveRoomModel roomModel);

        void onRoomShown(LiveRoomModel roomModel);

        void onRoomUpdated(LiveRoomModel roomModel);

        void onGiftOpen();

        void onChatOpen();

        void onGiftClose();

        void onChatClose();

        void onUserBanned(long roomId);

        void onUserUnbanned(long roomId);

        void onFollowUpdated(long roomId, long anchorId);

        void showSticker(LiveStickerInfo stickerInfo, String toHexId);

        void showHint(String text);

        void onStudioAdded(StudioAddMsg studioMsg, boolean isAdded, String isPk);

        void onLotteryResult(boolean isAdd, String isPk, long roomId, String message, long asId);

        void onAudienceUpdated(boolean isMute, long roomId, long userId);

        /**
         * Takes an ArrayList, not a List, so callers holding another List type must copy first.
         */
        void showLiveList(ArrayList<LiveListBean> liveListBeen);

        void onRoomStateChanged(LiveRoomModel liveRoomModel, boolean isLiveStarted);

        void onSeatUpdated(int tags, long roomId, boolean isLiveStarted);

        void onPageChanged(int offset);

        void setChatFrozen(boolean isEnable);

        void setGiftFrozen(boolean isEnable);

        void onTagUpdated(String tags, String finishTime);

        void onBroadcastStart();

        void onBroadcastStop();

        void onScoreUpdated(long roomId, long blueScore, long purpleScore);

        /**
         * The whole batch arrives in one call, with isSend applying to all of it.
         */
        void onChatBatch(boolean isSend, List<ChatMsgBean> matchingChatMsgs);

        void onResultUpdated(boolean isSend, String googleKey);

        void showInfoText(String text);

        void showWarningText(String text);

        void showErrorText(String text);

        void onTabSelected(int offset);

        void onTabChanged(int offset);

        void setAutoScroll(boolean isEnable);

        void showAudienceList(List<RoomAudienceModel> model);

        /**
         * itemId and freeGiftCount are passed with the Gifts details so one call has everything
         * for the animation.
         */
        void showGiftAnimation(long itemId, Gifts details, int freeGiftCount);

    }

}
