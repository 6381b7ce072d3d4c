/*
 * Declares the live-room view as a LifecycleHandler and defines LiveRoomListener for room events.
 * These cover title and notice, fans, level, score and rank, gifts and gift bags, chat, audience
 * and viewer changes, connect-mic messages, mute and follow state, network quality, and the live
 * lifecycle from prepare through start, pause, resume and stop. LiveRoomViewAdapter gives empty
 * defaults so that a listener writes only the handlers it needs.
 */
package com.syvitia.app.live.ui.golive.model;

import android.content.Intent;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.im.bean.respones.ConnectMicVoipMsg;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;

import java.util.List;

/**
 * Adds no methods of its own beyond LifecycleHandler; everything room-specific lives in the two
 * nested types.
 */
public interface LiveRoomView extends LifecycleHandler {

    /**
     * Empty implementation of every LiveRoomListener method. Twenty-one stay overridable and
     * nineteen are final, among them onPrepareLive, onLiveStarted, onPauseLive, onResumeLive,
     * onRoomChanged, onMicOn, onMicOff, onViewerCountChanged and both connect-mic callbacks.
     * Subclasses of this adapter cannot observe the final ones.
     */
    public static class LiveRoomViewAdapter implements LiveRoomListener {
        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onTitleChanged(String title) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onNoticeChanged(String notice) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onFansCountChanged(int count) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onLevelChanged(int level) {
        }

        /**
         * Overridable, like onLiveStopped, so error and stop handling can be customised even
         * though the start, pause and resume callbacks are final.
         */
        @Override
        public void onLiveError(int reason) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onScoreChanged(int score) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onStreamStatusChanged(String status, boolean success) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onStudioMsgAdded(StudioAddMsg studioAddMsg, boolean success, String text) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onGiftBagUpdated(GiftBagItem giftBagItem) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onGiftBagSent(GiftBagItem giftBagItem, long id, int count, String text) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onGiftBagRemoved(GiftBagItem giftBagItem) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onChatMessage(ChatMsgBean chatMsgBean) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onRequestTimeout(String request, long time) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onAudienceChanged(RoomAudienceModel oldAudience, RoomAudienceModel newAudience, LiveRoomModel liveRoomModel) {
        }

        /**
         * Returns null, so an adapter subclass supplies no intent unless it overrides this.
         */
        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public Intent getLiveIntent() {
            return null;
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onUserKicked(String userName, long userId, int reason) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void setGiftBagBtnEnable(int state) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onLiveStopped() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onNetworkChanged(int type, int quality) {
        }

        /**
         * Final, while onFansCountChanged stays overridable, so viewer counts are dropped for
         * adapter subclasses.
         */
        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onViewerCountChanged(int count) {
        }

        /**
         * This is the batch form of onChatMessage. Both are overridable and independent, so a
         * subclass that overrides only one receives nothing through the other.
         */
        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onChatMessages(List<ChatMsgBean> messages) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onMuteChanged(boolean muted, String userName) {
        }

        /**
         * Both connect-mic callbacks are final here. A listener that must handle ConnectMicVoipMsg
         * events has to implement LiveRoomListener directly.
         */
        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onConnectMicRequest(ConnectMicVoipMsg connectMicVoipMsg) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onConnectMicAccepted(ConnectMicVoipMsg connectMicVoipMsg) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onFollowChanged(boolean followed, String userName) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onUserJoined(String userName, String nickName) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onBalanceChanged(double balance) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onCoverChanged(String cover) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onTagChanged(String tag) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onCameraSwitch() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onBeautyChanged() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onRoomEvent(int event, String message) {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onPrepareLive() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onRoomChanged(LiveRoomModel liveRoomModel) {
        }

        /**
         * Final, like onPauseLive and onResumeLive, so only a direct LiveRoomListener
         * implementation, not an adapter subclass, sees these lifecycle events.
         */
        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onLiveStarted() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onPauseLive() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onResumeLive() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onMicOn() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public final void onMicOff() {
        }

        @Override // com.syvitia.app.live.ui.golive.model.LiveRoomView.LiveRoomListener
        public void onRankChanged(int rank) {
        }
    }

    /**
     * Every method returns void except getLiveIntent, which returns an Intent. setGiftBagBtnEnable
     * is the only method not prefixed with on or get, and it takes an int state.
     */
    public interface LiveRoomListener {
        Intent getLiveIntent();

        /**
         * Receives the previous and the new audience entry together with the room model, in that
         * order.
         */
        void onAudienceChanged(RoomAudienceModel oldAudience, RoomAudienceModel newAudience, LiveRoomModel liveRoomModel);

        void onBalanceChanged(double balance);

        void onBeautyChanged();

        void onCameraSwitch();

        void onChatMessage(ChatMsgBean chatMsgBean);

        void onChatMessages(List<ChatMsgBean> messages);

        void onConnectMicAccepted(ConnectMicVoipMsg connectMicVoipMsg);

        void onConnectMicRequest(ConnectMicVoipMsg connectMicVoipMsg);

        void onCoverChanged(String cover);

        void onFansCountChanged(int count);

        void onFollowChanged(boolean followed, String userName);

        void onGiftBagRemoved(GiftBagItem giftBagItem);

        /**
         * Carries the gift bag item, then a long id, an int count and a text; onGiftBagUpdated and
         * onGiftBagRemoved carry only the item.
         */
        void onGiftBagSent(GiftBagItem giftBagItem, long id, int count, String text);

        void onGiftBagUpdated(GiftBagItem giftBagItem);

        void onLevelChanged(int level);

        /**
         * Takes only an int reason code, whereas onUserKicked pairs its int reason with the user
         * name and id.
         */
        void onLiveError(int reason);

        void onLiveStarted();

        void onLiveStopped();

        /**
         * Mic state arrives as two separate no-argument events rather than one flag; both are
         * final in the adapter.
         */
        void onMicOff();

        void onMicOn();

        void onMuteChanged(boolean muted, String userName);

        void onNetworkChanged(int type, int quality);

        void onNoticeChanged(String notice);

        void onPauseLive();

        void onPrepareLive();

        void onRankChanged(int rank);

        void onRequestTimeout(String request, long time);

        void onResumeLive();

        void onRoomChanged(LiveRoomModel liveRoomModel);

        void onRoomEvent(int event, String message);

        void onScoreChanged(int score);

        /**
         * Pairs a status string with a success flag, so a failed status change arrives through the
         * same callback as a successful one.
         */
        void onStreamStatusChanged(String status, boolean success);

        /**
         * Passes the StudioAddMsg with a success flag and a text, so failures come through the
         * same callback as successes.
         */
        void onStudioMsgAdded(StudioAddMsg studioAddMsg, boolean success, String text);

        void onTagChanged(String tag);

        void onTitleChanged(String title);

        void onUserJoined(String userName, String nickName);

        void onUserKicked(String userName, long userId, int reason);

        void onViewerCountChanged(int count);

        void setGiftBagBtnEnable(int state);
    }
}
