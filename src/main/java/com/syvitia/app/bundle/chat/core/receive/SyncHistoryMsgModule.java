/*
 * Fetches chat history from the server in pages and stores it locally. syncHistoryMsg checks the
 * login and the user name, then builds a request from the stored RecentMsgHistoryKey rows, each a
 * uid with the sequence number to resume from, and sends NetCmd.MM_SyncHistoryMsg through
 * ApiManager. The callback decodes the returned commands into AddMsg objects, drops null or
 * blacklisted ones, and hands the rest to MessageReceiver. When the server says more data remains,
 * it saves each uid's next begin sequence and calls syncHistoryMsg again for the next page. When
 * the server says it is done, it resets the stored history state and clears the keys, and failed
 * responses are retried until syncRetryCount passes 3.
 */
package com.syvitia.app.bundle.chat.core.receive;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.MsgSeqReq;
import com.syvitia.android.aidlbean.model.MsgSeqResp;
import com.syvitia.android.aidlbean.request.SyncHistoryMsgRequest;
import com.syvitia.android.aidlbean.response.SyncHistoryMsgResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.dao.RecentMsgHistoryKeyDao;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsgHistoryKey;
import com.syvitia.app.bundle.chat.core.send.ChatBaseModule2;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.module.system.syncData.NewSyncManager;
import com.syvitia.im.core.module.system.syncData.SyncState;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SyncHistoryMsgModule extends ChatBaseModule2 {

    /**
     * Counts failed responses on this instance. The failure path increments it and stops retrying
     * once it is greater than 3.
     */
    public int syncRetryCount = 0;

    /**
     * Returns true only when a request was sent and callApi returned 0. It returns false when the
     * user is not logged in, the user name is empty, the skip condition below holds, or callApi
     * returns non-zero. Results arrive through the callback, not through this return value.
     */
    public final boolean syncHistoryMsg(final SyncState syncState) {
        int iRet = 0;
        Logger.d("SyncHistoryMsgModule", "sync history msg syncHistoryMsg");
        if (!ChatCoreService.getLoginModule().isLogined()) {
            return false;
        }
        String sUserName = ChatCoreService.getAccountModule().getUserName();
        if (TextUtils.isEmpty(sUserName)) {
            return false;
        }
        // The request is made unless both parts of the inner test hold: history is not yet marked
        // synced and the local store counts zero messages. For example, if ChatSettings reports
        // the user as synced, the sync runs even when countMsgs() is 0. If neither condition lets
        // it run, nothing is sent and false is returned.
        if (!(!ChatSettings.isHistorySynced(sUserName) && getChatCoreService().getChatDBHelper().countMsgs() == 0)) {
            ChatCoreService.getAccountModule();
            // State 11 is written for the user before the request. It is set back to 0 only when a
            // page arrives with iContinueFlag 0, or when failures exceed the retry limit.
            ChatSettings.setSyncHistoryState(sUserName, 11);
            NetCmd mode = NetCmd.MM_SyncHistoryMsg;
            Logger.d("SyncHistoryMsgModule", "start sync history msg ");
            SyncHistoryMsgRequest request = new SyncHistoryMsgRequest();

            // loadAll returns every stored key row, each becoming one MsgSeqReq with its uid and
            // begin sequence. These rows are written by the callback of earlier pages, so the next
            // request resumes where the last page stopped.
            List<RecentMsgHistoryKey> list = getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().recentMsgHistoryKeyDao.loadAll();
            if (list != null && list.size() > 0) {
                request.iSeqCount = list.size();
                request.ptSeqList = new MsgSeqReq[list.size()];
                for (int i = 0; i < request.ptSeqList.length; i++) {
                    RecentMsgHistoryKey mRecentMsgHistoryKey = list.get(i);
                    request.ptSeqList[i] = new MsgSeqReq();
                    request.ptSeqList[i].iUid = mRecentMsgHistoryKey.getIUid();
                    request.ptSeqList[i].iBeginSeq = mRecentMsgHistoryKey.getIBeginSeq();
                }
            } else {
                // With no stored keys the request goes out with a count of 0 and no sequence list.
                request.iSeqCount = 0L;
            }
            iRet = ApiManager.getInstance().callApi(mode, request, new ResponseCallback() {
                @Override
                public final void onResult(int errCode, String errMsg, int errType, Object responseObject) {
                    SyncHistoryMsgResponse response = (SyncHistoryMsgResponse) responseObject;
                    if (errCode == 0) {
                        try {
                            Logger.d("SyncHistoryMsgModule", "sync history msg resp ContinueFlag " + response.iContinueFlag);
                            MessageReceiver receiver = getChatCoreService().getMessageReceiver();
                            // A failure while decoding or saving this page is only logged. Control
                            // still reaches the continue-flag and key handling below, so the
                            // page's sequence progress is still recorded.
                            try {
                                if (!(response.tCmdList == null || response.tCmdList.ptList == null)) {
                                    Logger.d("SyncHistoryMsgModule", "sync history resp CmdList count = " + response.tCmdList.iCount);
                                    ArrayList<AddMsg> msgList = new ArrayList<AddMsg>();
                                    for (CmdItem cmdItem : response.tCmdList.ptList) {
                                        // Commands with a null buffer are skipped. The others are
                                        // decoded with NativeBridge.BufferToObject, and a null
                                        // result or a blacklisted sender drops that message.
                                        if (cmdItem.tCmdBuf.pcBuff != null) {
                                            AddMsg addMsg = NativeBridge.BufferToObject(AddMsg.class, cmdItem.tCmdBuf.pcBuff);
                                            if (!(addMsg == null || ChatCoreService.getContactManager().isBlackListed(addMsg.tFromUserName.pcBuff))) {
                                                Logger.d("SyncHistoryMsgModule", "MsgType = " + addMsg.iMsgType + " toUsername = " + addMsg.tToUserName.pcBuff + " fromUsername = " + addMsg.tFromUserName.pcBuff);
                                                Log.d("SyncHistoryMsgModule", "pcExternalInfo = " + addMsg.pcExternalInfo + "Content = " + addMsg.tContent.pcBuff);
                                                msgList.add(addMsg);
                                            }
                                        }
                                    }
                                    if (msgList.size() > 0) {
                                        // Called only when at least one message survived
                                        // filtering. The fourth argument is true only when this
                                        // page is the server's last one.
                                        receiver.saveMessages(msgList, false, true, response.iContinueFlag == 0, false);
                                        Logger.d("SyncHistoryMsgModule", "sync history parser count = " + msgList.size());
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e("SyncHistoryMsgModule", e.getMessage());
                            }
                            // iContinueFlag 0 ends the sync. The state is reset to 0, every key
                            // row is deleted whatever its user name, the receiving indicator is
                            // cleared, and pending sync is retried only when a SyncState was
                            // passed in.
                            if (response.iContinueFlag == 0) {
                                Logger.d("SyncHistoryMsgModule", " sync history msg complete");
                                ChatSettings.setSyncHistoryState(ChatCoreService.getAccountModule().getUserName(), 0);
                                getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().recentMsgHistoryKeyDao.deleteAll();
                                getChatCoreService().getMessageReceiver().setRecvingMsgShown(false);
                                if (syncState != null) {
                                    NewSyncManager.retryPendingSync();
                                }
                                Logger.d("SyncHistoryMsgModule", "handleSynHistoryResp ++++");
                                return;
                            }
                            // The user name is read again when the response arrives and is used to
                            // find, delete and write key rows.
                            String currentUserName = ChatCoreService.getAccountModule().getUserName();
                            if (!TextUtils.isEmpty(currentUserName) && response.ptSeqList != null) {
                                Logger.d("SyncHistoryMsgModule", "sync history Key SeqList count " + response.ptSeqList.length);
                                MsgSeqResp[] seqList = response.ptSeqList;

                                int seqCount = seqList.length;
                                for (int index = 0; index < seqCount; index++) {

                                    MsgSeqResp msgSeqResp = seqList[index];
                                    // iContinue 0 means this uid is finished, so its key row is
                                    // deleted and later requests leave it out. Any failure in the
                                    // delete is ignored.
                                    if (msgSeqResp.iContinue == 0) {
                                        try {
                                            long iUid = msgSeqResp.iUid;
                                            QueryBuilder queryBuilder = QueryBuilder.internalCreate(getChatCoreService().getChatDBHelper().getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().recentMsgHistoryKeyDao);
                                            queryBuilder.where(RecentMsgHistoryKeyDao.Properties.userNameProperty.eq(currentUserName),
                                                    RecentMsgHistoryKeyDao.Properties.iUidProperty.eq(Long.valueOf(iUid)));
                                            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                                        } catch (Exception e2) {
                                            // a failed key deletion does not stop the sync
                                        }
                                    } else {
                                        long iUid = msgSeqResp.iUid;
                                        // Reuses the first existing row for this user and uid so
                                        // that insertOrReplace overwrites it through its id, or
                                        // creates a new row. For example, uid 7 with iNextBeginSeq
                                        // 500 makes the next request send uid 7 with begin
                                        // sequence 500.
                                        List keyList = QueryBuilder.internalCreate(getChatCoreService().getChatDBHelper().getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().recentMsgHistoryKeyDao)
                                                .where(RecentMsgHistoryKeyDao.Properties.userNameProperty.eq(currentUserName),
                                                        RecentMsgHistoryKeyDao.Properties.iUidProperty.eq(Long.valueOf(iUid))).build().list();
                                        RecentMsgHistoryKey key;
                                        if (keyList != null && keyList.size() != 0) {
                                            key = (RecentMsgHistoryKey) keyList.get(0);
                                        } else {
                                            key = new RecentMsgHistoryKey();
                                        }
                                        key.setUserName(currentUserName);
                                        key.setIUid(msgSeqResp.iUid);
                                        key.setIBeginSeq(msgSeqResp.iNextBeginSeq);
                                        getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().recentMsgHistoryKeyDao.insertOrReplace(key);
                                    }
                                }

                                // Requests the next page with the updated keys. The receiving
                                // indicator stays on only if that request was actually sent.
                                if (!syncHistoryMsg(syncState)) {
                                    receiver.setRecvingMsgShown(false);
                                } else {
                                    receiver.setRecvingMsgShown(true);
                                }
                                Logger.d("SyncHistoryMsgModule", "handleSynHistoryResp ++++");
                            }
                            return;
                        } catch (Exception e3) {
                            Logger.d("SyncHistoryMsgModule", e3.getMessage());
                            return;
                        }
                    }
                    // Reached only when errCode is non-zero. Failures 1, 2 and 3 each send the
                    // request again. On the fourth failure the count is 4, which is greater than
                    // 3, so the state is reset to 0, pending sync is retried if a SyncState was
                    // given, and no further request is made.
                    Logger.d("SyncHistoryMsgModule", "sync history msg fail iRet = " + errCode);
                    getChatCoreService().getMessageReceiver().setRecvingMsgShown(false);
                    syncRetryCount++;
                    if (syncRetryCount > 3) {
                        Logger.d("SyncHistoryMsgModule", "sync history msg fail  ->  new sync");
                        getChatCoreService();
                        ChatSettings.setSyncHistoryState(ChatCoreService.getAccountModule().getUserName(), 0);
                        if (syncState != null) {
                            NewSyncManager.retryPendingSync();
                            return;
                        }
                        return;
                    }
                    Logger.d("SyncHistoryMsgModule", "sync history msg fail ret sync count ->" + syncRetryCount);
                    syncHistoryMsg(syncState);
                }
            });
            Logger.d("SyncHistoryMsgModule", "sync history msg req iRet = " + iRet);
            if (iRet == 0) {
                return true;
            }
        }
        return false;
    }
}
