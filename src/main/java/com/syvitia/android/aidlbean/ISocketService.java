/*
 * Declares the calls the socket service answers: registering callbacks, loading the native
 * library, connecting and checking login state, sync checks, timers, sending data packets,
 * encryption, and converting objects to and from byte buffers. Callers turn an IBinder into this
 * interface with Stub.asInterface. That lookup works only because each Stub registers itself under
 * DESCRIPTOR when it is built. No proxy class is declared, so asInterface yields null for any
 * binder that has no local ISocketService.
 */
package com.syvitia.android.aidlbean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.msg.SocketConfig;

/**
 * The socket service that SocketService binds (LibJavaCallCHelper forwards each call to
 * LibJavaCallC), in the form of an AIDL interface. The .aidl file is absent: this is its
 * in-process form; the service runs in the app's process, so asInterface returns the binder's
 * own Stub.
 */
public interface ISocketService extends IInterface {

    void register(ISocketCallBack listener) throws RemoteException;

    void unregister(ISocketCallBack listener) throws RemoteException;

    void loadLibrary(String logPath, String chatPath, String xmlPath, int logLevel, String[] constants) throws RemoteException;

    boolean isInited() throws RemoteException;

    void connect(String host, int port) throws RemoteException;

    void logout(boolean bResp) throws RemoteException;

    boolean isLogined() throws RemoteException;

    void SetSocketConfig(SocketConfig config) throws RemoteException;

    /**
     * NewSynccheck and NewSyncCheck differ only in capitalisation and in the SyncKey argument, so
     * both names must survive any renaming.
     */
    void NewSynccheck() throws RemoteException;

    void NewSyncCheck(SyncKey syncKey) throws RemoteException;

    boolean IsConnect() throws RemoteException;

    boolean IsDoConnecting() throws RemoteException;

    void SetSrvInfo(String[] ip, int[] port) throws RemoteException;

    void AutoConnectSrv() throws RemoteException;

    void WriteLogFile(String text) throws RemoteException;

    void DirectSendClientBuss(String pkg, String pkgHex) throws RemoteException;

    byte[] AesEncrypt(String data, int key) throws RemoteException;

    byte[] AesDecrypt(byte[] data, int key) throws RemoteException;

    void SetTimer(int timerId, int interval) throws RemoteException;

    void RemoveTimer(int timerId) throws RemoteException;

    int IGGInit(String appId, String[] localIp) throws RemoteException;

    int IGGUnInit() throws RemoteException;

    int SendDataPacket(String cmdSeq, DataPacket packet) throws RemoteException;

    byte[] ObjectToBuffer(String className, ParcelableWrapper parcelable) throws RemoteException;

    ParcelableWrapper BufferToObject(String className, byte[] buf) throws RemoteException;

    String IGGGetRandonKey() throws RemoteException;

    void IM_SetLogLevel(int logLevel) throws RemoteException;

    void SetNewSyncBlock(boolean block) throws RemoteException;

    void setLoginStatus(boolean logined, long uin, byte[] session) throws RemoteException;

    String CheckUrl(String path) throws RemoteException;

    void NotifyNetWorkChange() throws RemoteException;

    /** Local binder of the service. */
    abstract class Stub extends Binder implements ISocketService {
        public static final String DESCRIPTOR = "com.syvitia.android.aidlbean.ISocketService";

        public Stub() {
            // Without this call queryLocalInterface would find nothing, and asInterface would
            // return null even for this process's own stub.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process; null for null or any other binder. */
        public static ISocketService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check also returns null when some other interface was attached under
            // the same descriptor string.
            return local instanceof ISocketService ? (ISocketService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
