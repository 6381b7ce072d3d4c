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

    void showRecvGift(RecvGiftModel recvGiftModel);

    ChatListPresenter getGiftPresenter();

    AccountInfo getAccountInfo();

    String getRoomTitle();

    void onEndBroadcast(EndBroadcastResponse endBroadcastResponse);

    boolean isChatOpen();

    void onRoomLoaded(long roomId, LiveRoomModel liveRoomModel);

    void acceptVoip(VoipRoomInfo voipRoomInfo);

    void rejectVoip(VoipRoomInfo voipRoomInfo);

    boolean isBlocked(long roomId);

    /**
     * Returns a boolean, so callers learn per message whether the add went through.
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

    /**
     * onRelease is the view's last call. Anything it drops is not expected to be used after it.
     */
    void onRelease();


    interface LiveChatListener {

        void onVoipInvite(VoipRoomInfo voipRoomInfo);

        void showBarrage(ChatMsgBean chatMsgBean);

        /**
         * giftNum, giftCount and groupCount are three separate ints and are passed as given.
         */
        void showGiftAnimation(RoomAudienceModel roomAudienceModel, Gifts gifts, int i, int i2, int i3);

        void showGiftBagReceived(GiftBagItem giftBagItem);

        void showGiftBagEmpty(GiftBagItem giftBagItem);

        void showGiftBagResult(GiftBagItem giftBagItem, long j, int i, String str);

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

        void updateRoomInfo(LiveRoomModel liveRoomModel, boolean z);

        void onVideoDeleted();

        void onLiveEnd();

        void onClipExpired();

        void onLiveByWeb();

        void updateLiveStatus(long j);

        void showSubscribeExpire(long j);

        void updateViewerCount(long j, long j2);

        void showThanksSticker(LiveStickerInfo liveStickerInfo, String str);

        void onKickedOut(String str);

        void showEnterEffect(StudioAddMsg studioAddMsg, boolean z, String str);

        void onClipSaved(boolean z, String str, long j, String str2, long j2);

        void showCharm(boolean z, long j, long j2);

        void showRecommendList(List<LiveListBean> arrayList);

        void initRoomSurface(LiveRoomModel liveRoomModel);

        void onFollowChanged(int i, long j, boolean z);

        void onPageChanged(int offset);

        void setVoipState(boolean z);

        void setBettingEnabled(boolean z);

        void onTagUpdated(String tags, String finishTime);

        void showMicState();

        void onClipSaveFailed();

        void updateFansInfo(long j, long j2, long j3);

        /**
         * The whole batch arrives in one call, with isSend applying to all of it.
         */
        void onChatListUpdated(boolean z, List<ChatMsgBean> list);

        void onReportResult(boolean z, String str);

        void updateNotice(String str);

        void onClipFailed(String str);

        void showMicUser(String str);

        void updateLevel(int i);

        void onTabChanged(int offset);

        void onRecvListRefreshed(boolean z);

        void updateAudienceList(List<RoomAudienceModel> list);

        void onGiftReceived(long j, Gifts gifts, int i);

    }

}
