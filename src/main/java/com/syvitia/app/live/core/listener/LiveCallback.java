package com.syvitia.app.live.core.listener;

import com.syvitia.android.aidlbean.model.SimpleVoipRoomInfo;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.im.core.listeners.ContactDelegate;

/**
 * Listener of the live modules (LiveRoomApi, LiveApi, VoipApi). Every event has an empty default,
 * so a listener overrides only the events it needs.
 */
public class LiveCallback implements ContactDelegate {

    /**
     * The room's live state changed: true once the booking is cleared because the anchor went
     * live, false after a booking succeeds.
     */
    public void onLiveStateChanged(boolean isLive) {
    }

    /**
     * Sent with a page of cash records: this month's live time and the live level text.
     */
    public void onCashResult(long iLiveTimeCurMonth, String pcLiveLevel) {
    }

    /**
     * Someone invited this user to a voice connection.
     */
    public void onVoipRoomInfo(VoipRoomInfo roomInfo) {
    }

    /**
     * A voice invitation was cancelled.
     */
    public void onVoipCancelInvite(SimpleVoipRoomInfo roomInfo) {
    }

    /**
     * The voice room asks for a sync.
     */
    public void onVoipSync(SimpleVoipRoomInfo roomInfo) {
    }

    public void onMicStateChanged(boolean state) {
    }

    public void onStickerReceived(long userId, String emotionItemDir) {
    }
}
