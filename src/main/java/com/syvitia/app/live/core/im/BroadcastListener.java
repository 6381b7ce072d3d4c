/*
 * Receives live-room broadcast events that LiveImManager.handleBroadMsg has routed by message
 * type, one method per kind of event. Some methods get only the parsed body, some get only the raw
 * StudioAddMsg, and some get both. Several bodies arrive with sender fields already copied from
 * the StudioAddMsg.
 */
package com.syvitia.app.live.core.im;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.live.core.im.bean.model.KickOutUserInfo;
import com.syvitia.app.live.core.im.bean.model.LiveStatus;
import com.syvitia.app.live.core.im.bean.respones.AnchorChatSwitchMsg;
import com.syvitia.app.live.core.im.bean.respones.AssignAdminInfo;
import com.syvitia.app.live.core.im.bean.respones.BettingMsg;
import com.syvitia.app.live.core.im.bean.respones.CharmBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ClipReadyMsg;
import com.syvitia.app.live.core.im.bean.respones.ConnectMicVoipMsg;
import com.syvitia.app.live.core.im.bean.respones.EndBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.FightGuardBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.GagInfo;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.im.bean.respones.GiftBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ImitateMsg;
import com.syvitia.app.live.core.im.bean.respones.LiveSubscribeMsg;
import com.syvitia.app.live.core.im.bean.respones.MultiResolutionMsg;
import com.syvitia.app.live.core.im.bean.respones.StartBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.StudioRealTimeInfo;
import com.syvitia.app.live.core.im.bean.respones.ThanksMsg;

public interface BroadcastListener {

    /**
     * Type 1, which passes only the raw message.
     */
    void onMessage(StudioAddMsg msg);

    void onClipReady(ClipReadyMsg msg);

    void onCharmBroadcast(StudioAddMsg addMsg, CharmBroadResponse response);

    void onConnectMicVoip(StudioAddMsg addMsg, ConnectMicVoipMsg voipMsg);

    void onLiveSubscribe(StudioAddMsg addMsg, LiveSubscribeMsg subscribeMsg);

    void onThanks(StudioAddMsg addMsg, ThanksMsg msg);

    /**
     * Type 20006. The admin nickname is already passed through RoomHelper.truncateName.
     */
    void onKickOut(KickOutUserInfo userInfo, StudioAddMsg msg);

    void onLiveStatus(LiveStatus liveStatus);

    void onAnchorChatSwitch(AnchorChatSwitchMsg msg);

    void onAssignAdmin(AssignAdminInfo adminInfo, StudioAddMsg msg);

    void onBetting(BettingMsg msg);

    void onEndBroadcast(EndBroadcastResponse response);

    void onFightGuard(FightGuardBroadResponse fightGuardInfo);

    /**
     * Type 20005. The admin nickname is already truncated, as in onKickOut.
     */
    void onGag(GagInfo gagInfo, StudioAddMsg msg);

    /**
     * Type 21001. fromUin is set from the sender before the call.
     */
    void onGiftBagShow(GiftBagResponse giftInfo);

    /**
     * Type 21003, with fromUin set as in onGiftBagShow.
     */
    void onGiftBagOver(GiftBagResponse giftInfo);

    /**
     * Type 21004, with fromUin set as in onGiftBagShow.
     */
    void onGiftBagUpdate(GiftBagResponse giftInfo);

    /**
     * Type 20015. response.uin is already overwritten with msg.iFromUin.
     */
    void onGiftBroadcast(GiftBroadResponse response, StudioAddMsg msg);

    void onImitate(ImitateMsg msg);

    void onMultiResolution(MultiResolutionMsg msg);

    void onStartBroadcast(StartBroadcastResponse response);

    /**
     * Type 10002, which passes the payload only.
     */
    void onRealTimeInfo(StudioRealTimeInfo response);

    /**
     * Type 20003. Gets the sender uin but not the whole message.
     */
    void onRealTimeInfoFrom(StudioRealTimeInfo response, long fromUin);

    /**
     * Type 20002. Gets the payload and the full message.
     */
    void onRealTimeInfoMsg(StudioRealTimeInfo response, StudioAddMsg msg);

    void onSessionEnd();

    void onStudioClosed();

    /**
     * Types 10004 and 10005 both land here with the raw message.
     */
    void onAdminChange(StudioAddMsg msg);

    void onHistoryDeleted(long videoId);

    void onPendingMsg(StudioAddMsg msg);

    void onContentMsg(StudioAddMsg addMsg);

    void onInteractionMsg(StudioAddMsg addMsg);

    /**
     * Type 20007. Reason, description and duration are unpacked from ForbidReason.
     */
    void onForbidden(int reason, String desc, long duration);

    /**
     * Type 21007. Receives the message's content text.
     */
    void onTextMsg(String msg);

    /**
     * Type 21019. Called only when the message has content.
     */
    void onNotice(String msg);
}
