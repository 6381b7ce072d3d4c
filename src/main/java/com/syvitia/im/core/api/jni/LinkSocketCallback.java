/*
 * Receives binder callbacks from the socket layer and routes each one to the matching core
 * component. Socket status and timer ticks go to the system service, send results go to
 * ApiManager, sync checks and notifications go to the sync classes, and 401 errors go to the login
 * module. Direct messages and voip notifications are passed to two static hooks that are set from
 * outside and skipped while null. Non-empty log text is reported to ACRA as a silent exception. As
 * an AIDL stub, its methods may be invoked on binder threads rather than the main thread.
 */
package com.syvitia.im.core.api.jni;

import android.os.RemoteException;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.ISocketCallBack;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.syncData.NewSyncManager;
import com.syvitia.im.core.module.system.syncData.ServerNotifyHandler;
import com.syvitia.im.core.module.system.syncData.SyncKeyUtil;
import com.syvitia.im.core.util.NetworkProbe;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import org.acra.ACRA;

public class LinkSocketCallback extends ISocketCallBack.Stub {

    private static final String TAG = "LinkSocketCallback";

    /**
     * Static and unsynchronised, so there is one hook of each kind per process; while a hook is
     * null its events are skipped.
     */
    public static INativeChatCallbacks nativeChatCallbacks;
    public static INativeVideoCallbacks nativeVideoCallbacks;

    @Override
    public void socketStatus(int iStatus, String sStatusMsg)
    {
        ModuleManager.getInstance().getSystemService().onSocketStatus(iStatus, sStatusMsg);
    }

    @Override
    public void N2A_RecvError(int iErrCode, String errMsg, long cmdSeq)
    {
        // Only error 401 reaches the login module; every other code is ignored.
        if (iErrCode == 401) {
            ModuleManager.getInstance().getLoginModule().notifyLoginResult(iErrCode);
        }
    }

    @Override
    public void N2A_SendDataPacket(int result, String errMsg, String cmdSeq, DataPacket packet)
    {
        ApiManager.getInstance().N2A_SendDataPacket(result, errMsg, cmdSeq, packet);
    }

    @Override
    public void N2A_SyncSetting(int setId, String key, int[] keys, int[] values)
    {
    }

    @Override
    public void N2A_SrvLog(String tag, String log, String date) {
        System.out.println("N2A_SrvLog");
    }

    /**
     * Stores the freshly read network type in NetworkUtil before returning it, so later reads
     * there match what the socket layer was told.
     */
    @Override
    public int N2A_GetUINetType() {
        int nNetType = NetworkUtil.getNetType(ServiceLocator.getInstance().getContext());
        NetworkUtil.setNetType(nNetType);
        return nNetType;
    }

    @Override
    public void N2A_NewSyncCheck_End(int iCountLeft) {
        Logger.d(TAG, "N2A_NewSyncCheck_End ==== " + iCountLeft);
    }

    @Override
    public void N2A_DirectSendRecv(String sFriendUserName, String dateString) {
        Logger.e("from " + sFriendUserName + "Data :" + dateString);
        if (nativeChatCallbacks != null){
           nativeChatCallbacks.N2A_DirectSendRecv(sFriendUserName, dateString);
        }
    }

    /**
     * timerId is ignored; every tick does the same two steps.
     */
    @Override
    public void N2A_OnTimer(int timerId) {
        ModuleManager.getInstance().getSystemService().notifyServerEvent();
        NetworkProbe.pingServersIfDue();
    }

    @Override
    public void N2A_ServerNotify(DataPacket dataPacket) {
        // Dispatch by command ids: response 700010 with request 1 goes to ServerVoipNotify, 700010
        // with request 2 goes to ServerVoipCancelNotify, and 700016 with any odd request id goes
        // to ServerVoipSyncNotify. For example, 700016 with request 3 matches because 3 & 1 is 1,
        // while 700016 with request 2 falls through unhandled, as does every other pair.
        if (dataPacket.iResponseCmdID == 700010L && dataPacket.iRequestCmdID == 1L) {
            if (nativeVideoCallbacks != null){
                nativeVideoCallbacks.N2A_ServerVoipNotify(dataPacket);
            }
        } else if (dataPacket.iResponseCmdID == 700010L
                && dataPacket.iRequestCmdID == 2L) {
           if (nativeVideoCallbacks !=  null){
               nativeVideoCallbacks.N2A_ServerVoipCancelNotify(dataPacket);
           }
        } else if (dataPacket.iResponseCmdID == 700016L && (dataPacket.iRequestCmdID & 1) != 0) {
            if (nativeVideoCallbacks != null){
                nativeVideoCallbacks.N2A_ServerVoipSyncNotify(dataPacket);
            }
        }
    }

    @Override
    public void N2A_BaseResponseError(int errCode, long imCmd) {
        Logger.d(TAG, "N2A_BaseResponseError " + errCode + " cmd id = " +imCmd);
        // Only errCode -1 is reported; the long command id is cast to int, which keeps only its
        // low 32 bits.
        if(errCode == -1){
            ApiManager.reportServerError((int)imCmd);
        }
    }

    @Override
    public void N2A_NewSyncCheck(long checkData) {
        NewSyncManager.requestSyncOrContinue(checkData);
    }

    @Override
    public void N2A_Notify(long updateKey) {
        ServerNotifyHandler.N2A_Notify(updateKey);
    }

    @Override
    public int[] N2A_GetLastCurrSyncKey(int[] keys) {
        // Answers the socket layer's request for current sync keys by delegating to SyncKeyUtil;
        // the array it returns goes back over the binder.
        return SyncKeyUtil.getCurrKeys(keys);
    }

    @Override
    public void notifyException(String logs) throws RemoteException {
        // TextUtils.isEmpty is true for both null and empty strings, so neither produces an error
        // report.
        if (!TextUtils.isEmpty(logs)) {
            ACRA.getErrorReporter().handleSilentException(new CatchedException(logs));
        }
    }
}
