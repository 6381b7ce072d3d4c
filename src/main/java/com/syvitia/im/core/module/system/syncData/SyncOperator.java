/*
 * Sends single client-side changes to the server: a contact change or a user profile update. Each
 * change is wrapped as the one command in the oplog of a sync request with scene 0, selector 0 and
 * an empty sync key. createCallback reduces the reply to one result code for the caller: the
 * transport error if the call failed, the first command's result if present, or -1 when a
 * successful reply has no command results.
 */
package com.syvitia.im.core.module.system.syncData;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.CmdList;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.NewModContact;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.request.NewSyncDataRequest;
import com.syvitia.android.aidlbean.response.NewSyncDataResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

public final class SyncOperator {

    /**
     * data must be non-null, since its length is read; the list always holds exactly one item.
     */
    private static CmdList buildCmdList(int iCmdId, byte[] data) {
        CmdList cmdList = new CmdList();
        CmdItem[]  items = new CmdItem[]{ new CmdItem() };
        items[0].iCmdId = iCmdId;
        items[0].tCmdBuf.iLen = data.length;
        items[0].tCmdBuf.pcBuff = data;
        cmdList.ptList = items;
        cmdList.iCount = 1;
        return cmdList;
    }

    public interface OperateCallback{
        void onOperateResult(int iRet);
    }

    private static ResponseCallback createCallback(final OperateCallback callback){
        return new ResponseCallback() {
            @Override
            public void onResult(int iRet, String pErrMsg, int cmdId, Object data) {
                NewSyncDataResponse response = (NewSyncDataResponse) data;
                Logger.d("RequestNewSyncDataOperate onResponse iRet = " + iRet);
                if (iRet == 0) {
                    // The per-command result is read only after a successful call, and only from
                    // the first entry.
                    if (null != response.tOpCmdResp
                            && null != response.tOpCmdResp.ptList
                            && response.tOpCmdResp.ptList.length > 0) {
                        // Equivalent to taking the item's result directly; an item result of -3 is
                        // passed on as -3.
                        iRet = response.tOpCmdResp.ptList[0].iRet == 0 ? 0: response.tOpCmdResp.ptList[0].iRet;
                    } else {
                        // A successful reply with no per-command results counts as failure (-1).
                        iRet = -1;
                    }
                }
                callback.onOperateResult(iRet);
            }
        };
    }

    private static final void sendOperate(CmdList oplog, ResponseCallback callback) {
        final boolean logined = ModuleManager.getInstance().getLoginModule().isLogined();
        // Signed out, the request is dropped and the caller's callback is never invoked.
        if (!logined) {
            return;
        }

        // An empty key with scene and selector 0 so the request carries only the operation.
        SyncKey syncKey = new SyncKey();

        NewSyncDataRequest request = new NewSyncDataRequest();
        request.iScene = 0;
        request.iSelector = 0;
        request.tOplog = oplog;
        byte[] syncKeyBuffer = NativeBridge.ObjectToBuffer(syncKey);
        request.tKeyBuf.iLen = syncKeyBuffer.length;
        request.tKeyBuf.pcBuff = syncKeyBuffer;

        Logger.d("RequestNewSyncDataOperate newSyncData");

        ApiManager.getInstance().callApi(NetCmd.MM_NewSyncData, request, callback);

    }

    public static void sendModContact(String userName, long bitMask, long bitVal, final OperateCallback callback) {
        NewModContact newModContact = new NewModContact();
        newModContact.tUserName.pcBuff = userName;
        newModContact.iBitMask = bitMask;
        newModContact.iBitVal = bitVal;
        byte[] data = NativeBridge.ObjectToBuffer(newModContact);
        // Command id 16 carries the serialised contact change.
        CmdList oplog = buildCmdList(16, data);

        sendOperate(oplog, createCallback(callback));
    }

    /* 修改用户资料 */
    public static void sendModUserInfo(ModUserInfo userInfo, final OperateCallback callback) {
        byte[] data = NativeBridge.ObjectToBuffer(userInfo);
        // Command id 1 carries the serialised user profile.
        CmdList oplog = buildCmdList(1, data);

        sendOperate(oplog, createCallback(callback));
    }
}
