/*
 * Singleton hub between the native IM layer and the live-room UI. Native request replies arrive in
 * N2A_SendDataPacket, which matches each one by GUID to a callback in pendingRequests and runs
 * that callback once on a background thread. handleBroadMsg takes a room broadcast plus its
 * already parsed body and routes it by numeric type to one BroadcastListener method. Connection
 * codes go through disposeConnectBack to the ConnectListener. Each listener is a single public
 * field, so assigning one replaces the previous listener, and null stops delivery.
 */
package com.syvitia.app.live.core.im;

import android.text.TextUtils;
import android.util.SparseArray;

import bolts.Task;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.response.Response;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.im.bean.model.KickOutUserInfo;
import com.syvitia.app.live.core.im.bean.model.LiveStatus;
import com.syvitia.app.live.core.im.bean.respones.AnchorChatSwitchMsg;
import com.syvitia.app.live.core.im.bean.respones.AssignAdminInfo;
import com.syvitia.app.live.core.im.bean.respones.BettingMsg;
import com.syvitia.app.live.core.im.bean.respones.CharmBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ClipReadyMsg;
import com.syvitia.app.live.core.im.bean.respones.ConnectMicVoipMsg;
import com.syvitia.app.live.core.im.bean.respones.DeleteHistoryMsg;
import com.syvitia.app.live.core.im.bean.respones.EndBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.FightGuardBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ForbidReason;
import com.syvitia.app.live.core.im.bean.respones.GagInfo;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.im.bean.respones.GiftBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ImitateMsg;
import com.syvitia.app.live.core.im.bean.respones.LiveSubscribeMsg;
import com.syvitia.app.live.core.im.bean.respones.MultiResolutionMsg;
import com.syvitia.app.live.core.im.bean.respones.StartBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.StudioRealTimeInfo;
import com.syvitia.app.live.core.im.bean.respones.ThanksMsg;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.acra.ACRA;

public class LiveImManager {
    /**
     * Instance field, not static. The helper tasks read it as manager.TAG for their own logs.
     */
    public final String TAG = LiveImManager.class.getSimpleName();
    /**
     * volatile makes sure the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile LiveImManager instance;
    /**
     * Callbacks keyed by request GUID. It is concurrent because replies remove entries on the
     * native callback thread.
     */
    public Map<String, ResponseCallback<?>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * A single Gson instance is thread-safe, so parse tasks running at the same time can share it.
     */
    public static final Gson gson = new Gson();
    public BroadcastListener broadcastListener = null;
    public ConnectListener connectListener;
    // broadcast message type -> class its JSON body is parsed into
    public SparseArray<Class<?>> msgTypeClasses = new SparseArray<>();

    /**
     * Every switch case in handleBroadMsg that casts its payload has a type registered here.
     * 10002, 20002 and 20003 share StudioRealTimeInfo, and 21001, 21003 and 21004 share
     * GiftBagResponse. Types with no entry, such as 1, 10004 or 21009, are handled from the
     * StudioAddMsg alone.
     */
    private LiveImManager() {
        msgTypeClasses.put(4, CharmBroadResponse.class);
        msgTypeClasses.put(20001, EndBroadcastResponse.class);
        msgTypeClasses.put(20002, StudioRealTimeInfo.class);
        msgTypeClasses.put(20003, StudioRealTimeInfo.class);
        msgTypeClasses.put(20015, GiftBroadResponse.class);
        msgTypeClasses.put(20005, GagInfo.class);
        msgTypeClasses.put(20006, KickOutUserInfo.class);
        msgTypeClasses.put(10001, ImitateMsg.class);
        msgTypeClasses.put(10002, StudioRealTimeInfo.class);
        msgTypeClasses.put(10003, LiveStatus.class);
        msgTypeClasses.put(20019, AssignAdminInfo.class);
        msgTypeClasses.put(20000, StartBroadcastResponse.class);
        msgTypeClasses.put(21002, FightGuardBroadResponse.class);
        msgTypeClasses.put(21001, GiftBagResponse.class);
        msgTypeClasses.put(21003, GiftBagResponse.class);
        msgTypeClasses.put(21004, GiftBagResponse.class);
        msgTypeClasses.put(20007, ForbidReason.class);
        msgTypeClasses.put(21006, DeleteHistoryMsg.class);
        msgTypeClasses.put(21010, ThanksMsg.class);
        msgTypeClasses.put(21011, ConnectMicVoipMsg.class);
        msgTypeClasses.put(21014, LiveSubscribeMsg.class);
        msgTypeClasses.put(21015, BettingMsg.class);
        msgTypeClasses.put(21005, MultiResolutionMsg.class);
        msgTypeClasses.put(21016, AnchorChatSwitchMsg.class);
        msgTypeClasses.put(21018, ClipReadyMsg.class);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static LiveImManager getInstance() {
        if (instance == null) {
            synchronized (LiveImManager.class) {
                if (instance == null) {
                    instance = new LiveImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false rather than crashing when the native method is not linked, for example before
     * the library is loaded.
     */
    public static boolean isConnected() {
        try {
            return LiveJavaCallC.IsConnect();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public final void N2A_SendDataPacket(final int nResult, final String strErrMsg, String strGUID, final DataPacket dataPacket) {
        try {
            // Replies without a GUID cannot be matched to a request and are dropped.
            if (TextUtils.isEmpty(strGUID)) {
                return;
            }
            // remove rather than get, so a duplicate reply for the same GUID finds nothing and the
            // callback fires at most once.
            final ResponseCallback callback = pendingRequests.remove(strGUID);
            if (callback != null) {
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() {
                        int iRet = nResult;
                        String strErrTemp = strErrMsg;
                        Response objRespTemp = null;
                        if (dataPacket != null) {
                            objRespTemp = dataPacket.objRespTemp;
                            // Any nonzero transport result on a reply that has a packet is
                            // replaced by -65535, and the server's own code is ignored. With no
                            // packet, nResult and strErrMsg pass through unchanged.
                            if (iRet != 0) {
                                iRet = -65535;
                            } else {
                                // On transport success, the server's base response code and text
                                // win. For example, nResult 0 and tBaseResponse.iRet 5 give the
                                // callback 5. With no base response, the code stays 0.
                                if (objRespTemp != null) {
                                    if (objRespTemp.tBaseResponse != null) {
                                        iRet = objRespTemp.tBaseResponse.iRet;
                                        strErrTemp = objRespTemp.tBaseResponse.tErrMsg.pcBuff;
                                    }
                                }
                            }
                        }
                        // A throwing callback is reported to ACRA and printed so it cannot end the
                        // background task silently.
                        try {
                            // The command id is 0 and the response is null when no packet came
                            // back.
                            callback.onResult(iRet, strErrTemp, dataPacket != null ? (int) dataPacket.iResponseCmdID : 0, objRespTemp);
                        } catch (Exception e) {
                            ACRA.getErrorReporter().handleException(e, DebugFlags.DEBUG);
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
            }
        } catch (Throwable e) {
            ACRA.getErrorReporter().handleException(e, DebugFlags.DEBUG);
        }
    }

    /**
     * broadCastMsg must be an instance of the class this type maps to in msgTypeClasses, or null
     * for types that only read msg. Some cases copy sender fields from msg into the payload,
     * changing it in place before the listener sees it.
     */
    void handleBroadMsg(StudioAddMsg msg, Object broadCastMsg) {
        // With no listener set, the message is dropped and not timed.
        if (broadcastListener != null) {
            long start = System.currentTimeMillis();

            switch (msg.iMsgType) {
                case 1:
                    broadcastListener.onMessage(msg);
                    break;
                case 10001:
                    broadcastListener.onImitate((ImitateMsg) broadCastMsg);
                    break;
                case 10002:
                    broadcastListener.onRealTimeInfo((StudioRealTimeInfo) broadCastMsg);
                    break;
                case 10003:
                    broadcastListener.onLiveStatus((LiveStatus) broadCastMsg);
                    break;
                case 10004:
                case 10005:
                    broadcastListener.onAdminChange(msg);
                    break;
                case 4:
                    broadcastListener.onCharmBroadcast(msg, (CharmBroadResponse) broadCastMsg);
                    break;
                case 20001:
                    broadcastListener.onEndBroadcast((EndBroadcastResponse) broadCastMsg);
                    break;
                case 20005:
                    // The admin nickname is truncated on the payload itself before delivery;
                    // onKickOut below gets the same treatment.
                    GagInfo gagInfo = (GagInfo) broadCastMsg;
                    gagInfo.AdminNickName = RoomHelper.truncateName(gagInfo.AdminNickName);
                    broadcastListener.onGag(gagInfo, msg);
                    break;
                case 20006:
                    KickOutUserInfo kickOutUserInfo = (KickOutUserInfo) broadCastMsg;
                    kickOutUserInfo.AdminNickName = RoomHelper.truncateName(kickOutUserInfo.AdminNickName);
                    broadcastListener.onKickOut(kickOutUserInfo, msg);
                    break;
                case 20007:
                    ForbidReason forbidReason = (ForbidReason) broadCastMsg;
                    broadcastListener.onForbidden(forbidReason.Reason, forbidReason.Desc, forbidReason.TimeLen);
                    break;
                case 20015:
                    // The gift sender comes from the envelope, overwriting whatever uin the JSON
                    // body held.
                    GiftBroadResponse giftBroadResponse = (GiftBroadResponse) broadCastMsg;
                    giftBroadResponse.uin = msg.iFromUin;
                    broadcastListener.onGiftBroadcast(giftBroadResponse, msg);
                    break;
                case 20002:
                    broadcastListener.onRealTimeInfoMsg((StudioRealTimeInfo) broadCastMsg, msg);
                    break;
                case 20003:
                    broadcastListener.onRealTimeInfoFrom((StudioRealTimeInfo) broadCastMsg, msg.iFromUin);
                    break;
                case 20000:
                    broadcastListener.onStartBroadcast((StartBroadcastResponse) broadCastMsg);
                    break;
                // All three gift-bag types copy the envelope's sender into fromUin before
                // dispatch.
                case 21001:// 免费礼包添加
                    GiftBagResponse pGiftBagAdd = (GiftBagResponse) broadCastMsg;
                    pGiftBagAdd.fromUin = msg.iFromUin;
                    broadcastListener.onGiftBagShow(pGiftBagAdd);
                    Logger.d("Giftbag", "show");
                    break;
                case 21003://免费礼包删除
                    GiftBagResponse pGiftBagDel = (GiftBagResponse) broadCastMsg;
                    pGiftBagDel.fromUin = msg.iFromUin;
                    broadcastListener.onGiftBagOver(pGiftBagDel);
                    Logger.d("Giftbag", "over");
                    break;
                case 21004://礼包更新播报
                    GiftBagResponse pGiftBagUpdate = (GiftBagResponse) broadCastMsg;
                    pGiftBagUpdate.fromUin = msg.iFromUin;
                    broadcastListener.onGiftBagUpdate(pGiftBagUpdate);
                    break;
                case 21002: //守护者守护
                    // The guard payload gets its sender identity and flags from the envelope, not
                    // from its own JSON.
                    FightGuardBroadResponse pGuardBroad = (FightGuardBroadResponse) broadCastMsg;
                    pGuardBroad.userid = msg.iFromUin;
                    pGuardBroad.access = msg.iFromAccess;
                    pGuardBroad.nickname = msg.pcFromNickName;
                    pGuardBroad.globalFlag = msg.iGlobalIDFlag;
                    pGuardBroad.studioFlag = msg.iStudioIDFlag;
                    broadcastListener.onFightGuard(pGuardBroad);
                    break;
                case 20008:
                    broadcastListener.onStudioClosed();
                    break;
                case 21006:
                    broadcastListener.onHistoryDeleted(((DeleteHistoryMsg) broadCastMsg).VideoId);
                    break;
                case 21005:
                    broadcastListener.onMultiResolution((MultiResolutionMsg) broadCastMsg);
                    break;
                case 21013:
                    broadcastListener.onInteractionMsg(msg);
                    break;
                case 21007:
                    broadcastListener.onTextMsg(msg.tMsgContent.pcBuff);
                    break;
                case 21009:
                    broadcastListener.onContentMsg(msg);
                    break;
                case 21008:
                    broadcastListener.onPendingMsg(msg);
                    break;
                case 21019:
                    // Only this text case checks for missing content before reading it.
                    if (msg.tMsgContent != null) {
                        broadcastListener.onNotice(msg.tMsgContent.pcBuff);
                    }
                    break;
                case 20019:
                    AssignAdminInfo assignAdminInfo = (AssignAdminInfo) broadCastMsg;
                    broadcastListener.onAssignAdmin(assignAdminInfo, msg);
                    break;
                case 21010:
                    broadcastListener.onThanks(msg, (ThanksMsg) broadCastMsg);
                    break;
                case 21011:
                    broadcastListener.onConnectMicVoip(msg, (ConnectMicVoipMsg) broadCastMsg);
                    break;
                case 21014:
                    broadcastListener.onLiveSubscribe(msg, (LiveSubscribeMsg) broadCastMsg);
                    break;
                case 21015:
                    broadcastListener.onBetting((BettingMsg) broadCastMsg);
                    break;
                case 21018:
                    broadcastListener.onClipReady((ClipReadyMsg) broadCastMsg);
                    break;
                case 21016:
                    broadcastListener.onAnchorChatSwitch((AnchorChatSwitchMsg) broadCastMsg);
                    break;
                // Unknown types are ignored without logging.
                default:
                    break;
            }

            // Debug builds log any dispatch slower than 3 ms. This includes listener time, so a
            // slow handler shows up here.
            if (DebugFlags.DEBUG) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 3) {
                    Logger.i(TAG, "handleBroadMsg: " + msg.iMsgType + " = " + cost);
                }
            }
        }
    }

    /**
     * Turns a native connection code into a ConnectListener call. Codes other than 101, 102 and
     * 103 are only logged. With no listener set, every code is only logged.
     */
    void disposeConnectBack(int nCode, String strMsg) {
        Logger.e(TAG, "disposeConnectBack_nCode:" + nCode + ",strMsg:" + strMsg);
        // 101 counts as connected only if stored account details exist. Otherwise it is reported
        // as failure 102 with "no accountinfo".
        if (nCode == 101) {
            if (connectListener != null) {
                AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                AccountHelpInfo accountHelpInfo = accountInfo != null ? accountInfo.getAccountHelpInfo() : null;
                if (accountHelpInfo != null) {
                    // The user id and session key bytes go to the IM connector before onConnected,
                    // so the listener is told only after that call has returned.
                    LiveModule.getInstance().getImConnector().sendMessage(
                            accountHelpInfo.getUserId().longValue(),
                            accountHelpInfo.getSessionKey().getBytes());
                    connectListener.onConnected();
                } else {
                    connectListener.onConnectFailed(102, "no accountinfo");
                }
            }
        } else if (nCode == 102) {
            if (connectListener != null) {
                connectListener.onConnectFailed(nCode, strMsg);
            }
        } else if (nCode == 103) {
            if (connectListener != null) {
                connectListener.onDisconnected(nCode, strMsg);
            }
        }
    }
}
