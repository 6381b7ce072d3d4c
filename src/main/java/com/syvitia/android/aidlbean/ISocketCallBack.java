package com.syvitia.android.aidlbean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.syvitia.android.aidlbean.msg.DataPacket;

/**
 * Callbacks of the socket library to the app (LibCCallJava forwards each native call here), in
 * the form of an AIDL interface. The .aidl file is absent: this is its in-process form; a Stub
 * passed to register is the callback object itself.
 */
public interface ISocketCallBack extends IInterface {

    void socketStatus(int status, String message) throws RemoteException;

    void N2A_RecvError(int errCode, String errMsg, long cmdSeq) throws RemoteException;

    void N2A_SendDataPacket(int result, String errMsg, String cmdSeq, DataPacket packet) throws RemoteException;

    void N2A_SyncSetting(int setId, String key, int[] keys, int[] values) throws RemoteException;

    void N2A_SrvLog(String tag, String log, String date) throws RemoteException;

    int N2A_GetUINetType() throws RemoteException;

    void N2A_NewSyncCheck_End(int countLeft) throws RemoteException;

    void N2A_DirectSendRecv(String pkg, String pkgHex) throws RemoteException;

    void N2A_OnTimer(int timerId) throws RemoteException;

    void N2A_ServerNotify(DataPacket packet) throws RemoteException;

    void N2A_BaseResponseError(int errCode, long seq) throws RemoteException;

    void N2A_NewSyncCheck(long seq) throws RemoteException;

    void N2A_Notify(long seq) throws RemoteException;

    int[] N2A_GetLastCurrSyncKey(int[] keys) throws RemoteException;

    void notifyException(String message) throws RemoteException;

    /** Local binder of the callback. */
    abstract class Stub extends Binder implements ISocketCallBack {
        public static final String DESCRIPTOR = "com.syvitia.android.aidlbean.ISocketCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The callback behind a binder of this process; null for null or any other binder. */
        public static ISocketCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISocketCallBack ? (ISocketCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
