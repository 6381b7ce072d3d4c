/*
 * Wraps the VoIP network commands. Each method fills one request struct, wraps the caller's
 * RequestCallback in a SimpleApiCallback and returns the int from ApiManager.callApi. Most calls
 * set setFailFast(0) on that wrapper; answerVoip and shutDownVoip do not. attach installs a
 * VoipNotifyHandler as the native video callback handler. inviteToVoip and answerVoip are instance
 * methods, because they read the network type from the attached context, so they need attach to
 * have run first.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.request.GetVoipMemberListReq;
import com.syvitia.android.aidlbean.request.Request;
import com.syvitia.android.aidlbean.request.VoipAnswerReq;
import com.syvitia.android.aidlbean.request.VoipInviteReq;
import com.syvitia.android.aidlbean.request.VoipReportReq;
import com.syvitia.android.aidlbean.request.VoipShutDownReq;
import com.syvitia.android.aidlbean.request.VoipSyncReq;
import com.syvitia.android.aidlbean.response.GetVoipMemberListResp;
import com.syvitia.android.aidlbean.response.VoipAnswerResp;
import com.syvitia.android.aidlbean.response.VoipInviteResp;
import com.syvitia.android.aidlbean.response.VoipNewChannelResp;
import com.syvitia.android.aidlbean.response.VoipReportResp;
import com.syvitia.android.aidlbean.response.VoipShutDownResp;
import com.syvitia.android.aidlbean.response.VoipSyncResp;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.util.VoipNotifyHandler;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.api.jni.LinkSocketCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.util.NetworkUtil;

import java.util.List;

public class VoipApi extends LiveModuleBase {
    @Override public final void attach (BaseManager manager, Context context) {
        super.attach((LiveModule) manager, context);

        // Replaces any handler set earlier, since the field is static and holds a single handler.
        LinkSocketCallback.nativeVideoCallbacks = new VoipNotifyHandler();
    }

    /**
     * Sends an empty Request; the new channel comes back only through the callback.
     */
    public static int createVoipChannel(RequestCallback<VoipNewChannelResp> callback) {
        final Request request = new Request();
        ApiCallback apiCallback = new SimpleApiCallback(callback).setFailFast(0);
        return ApiManager.getInstance().callApi(NetCmd.MM_VoipNewChannel, request, apiCallback);
    }

    public final int inviteToVoip(long roomId, String roomKey, int inviteType, List<String> ids,
        RequestCallback<VoipInviteResp> callback) {
        // No ids means no request and no callback; -1 tells the caller nothing was sent. A null
        // list throws.
        if (ids.size() == 0) {
            return -1;
        }

        final VoipInviteReq req = new VoipInviteReq();
        // One SKBuiltinString_t per id, in list order, and the count below comes from the same
        // list size.
        req.ptToUserNameList = new SKBuiltinString_t[ids.size()];
        for (int i = 0; i < ids.size(); ++i) {
            req.ptToUserNameList[i] = new SKBuiltinString_t();
            req.ptToUserNameList[i].pcBuff = ids.get(i);
        }
        req.iNetType = NetworkUtil.getNetType(getContext());
        req.iRoomId = roomId;
        req.pcRoomKey = roomKey;
        req.iInviteType = inviteType;
        req.iInviteUserCount = ids.size();

        ApiCallback apiCallback = new SimpleApiCallback(callback) {
            @Override
            public final void onResult (int code, String errMsg, int dataLen, Object data) {
                VoipInviteResp resp = (VoipInviteResp) data;
                if (code != 0) {
                    // Only these four codes show a message to the user; every code, success or
                    // failure, is still passed to the wrapped callback below.
                    if (-311 == code || -305 == code || -11 == code || -309 == code) {
                        ErrorMessages.showError(code);
                    }
                }
                super.onResult(code, errMsg, dataLen, resp);
            }
        }.setFailFast(0);

        return ApiManager.getInstance().callApi(NetCmd.MM_VoipInvite, req, apiCallback);
    }

    public final int answerVoip(long roomId, int answerType, String roomKey, RequestCallback<VoipAnswerResp> callback) {
        final VoipAnswerReq req = new VoipAnswerReq();
        req.iRoomId = roomId;
        req.iAnswerType = answerType;
        req.pcRoomKey = roomKey;
        req.iNetType = NetworkUtil.getNetType(getContext());

        // Unlike the other calls, this wrapper is not given setFailFast(0).
        return ApiManager.getInstance().callApi(NetCmd.MM_VoipAnswer, req, new SimpleApiCallback(callback));
    }

    public static int shutDownVoip(long roomId, String roomKey, RequestCallback<VoipShutDownResp> callback) {
        final VoipShutDownReq req = new VoipShutDownReq();
        req.iRoomId = roomId;
        req.pcRoomKey = roomKey;

        return ApiManager.getInstance().callApi(NetCmd.MM_VoipShutDown, req, new SimpleApiCallback(callback));
    }

    /**
     * seq is not put into the request; only the room id, room key and a fixed sync key are sent.
     */
    public static int syncVoip(long roomId, String roomKey, int seq, RequestCallback<VoipSyncResp> callback) {
        ApiCallback apiCallback = new SimpleApiCallback<>(callback).setFailFast(0);

        final VoipSyncReq req = new VoipSyncReq();
        {
            // A single key pair (key 1, value 0), with iKeyCount taken from the array length so
            // the two match.
            SyncKey syncKey = new SyncKey();
            syncKey.ptKey = new KeyVal[1];
            syncKey.ptKey[0] = new KeyVal();
            syncKey.ptKey[0].iKey = 1;
            syncKey.ptKey[0].iVal = 0;
            syncKey.iKeyCount = syncKey.ptKey.length;

            DataPacket dataPacket = new DataPacket();
            dataPacket.objTemp = syncKey;
            dataPacket.strRequestStructName = "SyncKey";

            // Serializes the SyncKey natively and stores the bytes and their length in tKeyBuf, so
            // tKeyBuf must already exist on a new VoipSyncReq.
            final byte[] keyData = NativeBridge.ObjectToBuffer(syncKey);
            req.tKeyBuf.iLen = keyData.length;
            req.tKeyBuf.pcBuff = keyData;
            req.iRoomId = roomId;
            req.pcRoomKey = roomKey;
            req.iSelector = 1;
        }

        return ApiManager.getInstance().callApi(NetCmd.MM_VoipSync, req, apiCallback);
    }

    public static int reportVoip(long roomId, String roomKey, int reportType, String reportData,
        RequestCallback<VoipReportResp> callback) {
        final VoipReportReq req = new VoipReportReq();
        req.iRoomId = roomId;
        req.pcRoomKey = roomKey;
        req.iReportType = reportType;
        // Writes the text into tReportData, which must already exist on a new VoipReportReq.
        req.tReportData.pcBuff = reportData;

        ApiCallback apiCallback = new SimpleApiCallback(callback).setFailFast(0);
        return ApiManager.getInstance().callApi(NetCmd.MM_VoipReport, req, apiCallback);
    }

    public static int getVoipMembers(long roomId, String roomKey, RequestCallback<GetVoipMemberListResp> callback) {
        final GetVoipMemberListReq req = new GetVoipMemberListReq();
        req.iRoomId = roomId;
        req.pcRoomKey = roomKey;

        ApiCallback apiCallback = new SimpleApiCallback(callback).setFailFast(0);
        return ApiManager.getInstance().callApi(NetCmd.MM_GetVoipMemberList, req, apiCallback);
    }
}
